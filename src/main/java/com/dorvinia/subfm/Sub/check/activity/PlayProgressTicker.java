/*
 * Repeating task that reads player position and duration, sends whole seconds and a fraction to
 * the activity, then schedules itself again one second later.
 */
package com.dorvinia.subfm.Sub.check.activity;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.util.ProgressTask;

final class PlayProgressTicker implements ProgressTask {
    final BasePlayControlActivity activity;

    PlayProgressTicker(BasePlayControlActivity basePlayControlActivity) {
        this.activity = basePlayControlActivity;
    }

    @Override
    public final boolean onTick() {
        float position = AppContext.getPlayer().getPosition();
        float duration = AppContext.getPlayer().getDuration();
        // Integer division truncates, so a position of 65400 gives 65.
        this.activity.updateTimeText(((int) position) / 1000, ((int) duration) / 1000);
        this.activity.setProgressFraction(position / duration);
        this.activity.progressTimer.schedule(1000L);
        return false;
    }
}
