package com.dorvinia.subfm.Sub.check.activity;

import android.widget.SeekBar;

import com.dorvinia.subfm.AppContext;

final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BasePlayControlActivity activity;

    ProgressSeekBarListener(BasePlayControlActivity host) {
        this.activity = host;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time text; programmatic progress changes are ignored here.
        if (fromUser) {
            int duration = AppContext.getPlayer().getDuration();
            // Seconds, in integer math: duration 185000 ms at progress 40 gives 185 * 40 / 100 =
            // 74.
            this.activity.updateTimeText(duration / 1000 * progress / 100, duration / 1000);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Stays true from touch start until the seek is issued in onStopTrackingTouch.
        this.activity.seeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        float fraction = seekBar.getProgress() / 100F;
        // Progress is a percent: 40 on a 185000 ms track seeks to 74000 ms.
        AppContext.getPlayer().seekTo((int) (fraction * AppContext.getPlayer().getDuration()));
        // Cleared only after the seek call has been made.
        this.activity.seeking = false;
    }
}
