/*
 * Progress task for SubCheckPlayProgressView. Each tick shows the position and duration as whole
 * seconds, sets the bar to position over duration, and schedules the next tick 1000 later.
 */
package com.dorvinia.subfm.Sub.check.views;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.util.ProgressTask;

/*package-local*/final class SubCheckProgressTicker implements ProgressTask {
    /*package-local*/final SubCheckPlayProgressView view;

    /*package-local*/SubCheckProgressTicker(SubCheckPlayProgressView view) {
        this.view = view;
    }

    @Override
    public boolean onTick() {
        float position = AppContext.getPlayer().getPosition();
        float duration = AppContext.getPlayer().getDuration();
        // The cast applies before the division, so each float is truncated to an int and then
        // divided as an integer, e.g. 65400 gives 65.
        view.updateProgressTv((int) position / 1000, (int) duration / 1000);
        view.setPlayProgress(position / duration);
        view.progressTask.schedule(1000L);
        return false;
    }

}
