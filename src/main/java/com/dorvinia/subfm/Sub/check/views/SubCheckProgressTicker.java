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
        float currentCheckInProgram = AppContext.getPlayer().getPosition();
        float currentCheckInProgramDuration = AppContext.getPlayer().getDuration();
        view.updateProgressTv((int) currentCheckInProgram / 1000, (int) currentCheckInProgramDuration / 1000);
        view.setPlayProgress(currentCheckInProgram / currentCheckInProgramDuration);
        view.progressTask.schedule(1000L);
        return false;
    }

}
