/*
 * Seek bar listener for SubCheckPlayProgressView that treats the bar's progress as a percentage.
 * While the user drags, it previews the target time; on release, it seeks the player there. The
 * seeking flag is true between touch start and touch stop.
 */
package com.dorvinia.subfm.Sub.check.views;

import android.widget.SeekBar;

import com.dorvinia.subfm.AppContext;

/*package-local*/final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    /*package-local*/final SubCheckPlayProgressView view;

    /*package-local*/ProgressSeekListener(SubCheckPlayProgressView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            int duration = AppContext.getPlayer().getDuration();
            // Whole seconds, e.g. a duration of 240000 at progress 25 gives 240 * 25 / 100 = 60 of
            // 240.
            view.updateProgressTv(duration/1000 * progress / 100, duration/1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        view.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        float progress = (float) seekBar.getProgress() / 100.0F;
        // e.g. progress 50 with duration 200000 gives 0.5 * 200000 = 100000.
        AppContext.getPlayer().seekTo((int) (progress * AppContext.getPlayer().getDuration()));
        view.seeking = false;
    }

}
