/*
 * Progress task for SubTemplate21PlayProgressView. Each tick reads the player's position and
 * duration, passes their ratio to the view and schedules the next tick 1000 later.
 */
package com.dorvinia.subfm.Sub.check.views;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.util.ProgressTask;

/*package-local*/final class PlayProgressTicker implements ProgressTask {
    /*package-local*/final SubTemplate21PlayProgressView view;

    /*package-local*/PlayProgressTicker(SubTemplate21PlayProgressView view) {
        this.view = view;
    }

    @Override
    public boolean onTick() {
        float position = AppContext.getPlayer().getPosition();
        float duration = AppContext.getPlayer().getDuration();
        // The ratio is a fraction of the whole, e.g. position 30000 over duration 120000 gives
        // 0.25.
        view.setPlayProgress(position / duration);
        view.progressTask.schedule(1000L);
        return false;
    }

}
