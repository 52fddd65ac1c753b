/*
 * Plays through the history of radios kept by playRadioDao by wrapping an inner PlayList for one
 * radio at a time, built by PlayListManager.createProgramList from the radio's type. Most calls
 * delegate to that inner list and fall back to empty results when none is set. Stopping a program
 * removes it from history, or removes the whole radio once its list is empty. canAdvanceList moves
 * to the adjacent radio in history, deleting radios that have neither programs nor a saved
 * program.
 */
package com.dorvinia.subfm.audioengine.playlist;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Program;

import java.util.ArrayList;
import java.util.List;

public final class HistoryPlayList extends BasePlayList implements PlayerEngine {

    private PlayList currentList = null;

    /**
     * Starts on the active radio and resumes its saved program, without marking the play as
     * user-triggered. A saved id of 0 makes indexOfProgram pick one of the last ten programs.
     */
    public HistoryPlayList() {
        long radioId = AppContext.getStorage().playRadioDao.getActiveRadioId();
        long savedProgramId = getSavedProgramId(radioId);
        Logger.debug("HistoryPlayList radioId = %s, programId = %s", Long.valueOf(radioId), Long.valueOf(savedProgramId));
        Program program = AppContext.getStorage().playRadioDao.getProgram(radioId, savedProgramId);
        Logger.debug("HistoryPlayList programId = %s", program);
        if ((this.currentList = PlayListManager.createProgramList(AppContext.getStorage().playRadioDao.getRadioType(radioId), radioId)) != null && this.hasPrograms()) {
            int index = this.indexOfProgram(savedProgramId);
            // Plays by index only when the entry there matches the stored program. Otherwise it
            // uses playProgram, which does nothing for a null program.
            if (index >= 0 && index < this.getPlayList().size() && (program == null || ((Program) this.getPlayList().get(index)).id == program.id)) {
                this.currentList.selectAndPlay(index, false, -1);
            } else {
                this.currentList.playProgram(program, false, -1);
            }
        }
    }

    @Override
    public final long getRadioId() {
        long radioId = 0;
        if (this.currentList != null) {
            radioId = this.currentList.getRadioId();
        }
        return radioId;
    }

    /**
     * Returns a new empty list when no inner list is set, so callers need not check for null.
     */
    @Override
    public final List getPlayList() {
        List programs = new ArrayList();
        if (this.currentList != null) {
            programs = this.currentList.getPlayList();
        }
        return programs;
    }

    @Override
    public final int getPosition() {
        int position = -1;
        if (this.currentList != null) {
            position = this.currentList.getPosition();
        }
        return position;
    }

    @Override
    public final Program getCurrentProgram() {
        Program program = null;
        if (this.currentList != null) {
            program = this.currentList.getCurrentProgram();
        }
        return program;
    }

    @Override
    public final void selectAndPlay(int position, boolean fromUser, int offset) {
        if (this.currentList != null) {
            if ((position >= 0) && (position < this.getPlayList().size())) {
                this.currentList.selectAndPlay(position, fromUser, offset);
            }
        }
    }

    @Override
    public final void stopIfCurrent(long programId) {
        if (this.currentList != null) {
            this.currentList.stopIfCurrent(programId);
            // hasPrograms reads the inner list fresh after the stop. An empty list removes the
            // whole radio from history and drops the inner list.
            if (!this.hasPrograms()) {
                AppContext.getStorage().playRadioDao.deleteRadio(this.currentList.getRadioId());
                this.currentList = null;
            } else {
                AppContext.getStorage().playRadioDao.deleteProgram(this.currentList.getRadioId(), programId);
            }
            Program currentProgram = this.getCurrentProgram();
            // With nothing current, notifyCallback passes radio id 0 to the callback.
            if ((currentProgram == null) || (currentProgram.id == 0L)) {
                this.notifyCallback(true);
            }
        }
    }

    /**
     * Adopts the given list and plays programId from it as a user action: by index when it is in
     * the list, or else by loading it from programStorage. The callback is notified only when
     * something was played, and a null list changes nothing.
     */
    @Override
    public final void restoreState(final PlayList currentList, final long programId) {
        if (currentList != null) {
            this.currentList = currentList;
            final List programs = this.currentList.getPlayList();
            int index = -1;
            if (programs != null) {
                index = -1;
                if (programs.size() > 0) {
                    int i = 0;
                    while (true) {
                        index = -1;
                        if (i >= programs.size()) {
                            break;
                        }
                        if (((Program) programs.get(i)).id == programId) {
                            index = i;
                            break;
                        }
                        ++i;
                    }
                }
            }
            if (index >= 0) {
                this.currentList.selectAndPlay(index, true, -1);
                this.notifyCallback(true);
            } else {
                final Program program = AppContext.getStorage().programStorage.getProgram(programId);
                if (program != null) {
                    this.currentList.playProgram(program, true, -1);
                    this.notifyCallback(true);
                }
            }
        }
    }

    @Override
    public final boolean addPrograms(final Program[] programs) {
        // Returns false when no inner list is set.
        return this.currentList != null && this.currentList.addPrograms(programs);
    }

    private boolean hasPrograms() {
        final List programs = this.currentList.getPlayList();
        return programs != null && programs.size() > 0;
    }

    @Override
    public final boolean canSkip(final boolean goNext) {
        return this.currentList != null && this.currentList.canSkip(goNext);
    }

    @Override
    public final boolean canSkipInRadio(final boolean goNext) {
        return this.currentList != null && this.currentList.canSkipInRadio(goNext);
    }

    @Override
    public final boolean skip(final boolean goNext) {
        boolean canSkip = false;
        if (this.currentList != null) {
            // The inner list notifies its own listener; this line then notifies the listener set
            // on this wrapper.
            canSkip = this.currentList.skip(goNext);
            if (canSkip) {
                this.notifyListener(goNext);
            }
        }
        return canSkip;
    }

    @Override
    public final boolean canAdvanceList(final boolean goNext) {
        // Kept so the current list can be restored when no adjacent radio can be played.
        final PlayList previousList = this.currentList;
        long radioId = AppContext.getStorage().playRadioDao.getAdjacentRadioId(goNext);
        long savedProgramId;
        while (true) {
            // Each pass tries one adjacent radio, and the inner list is replaced before it is
            // known to have programs.
            savedProgramId = getSavedProgramId(radioId);
            this.currentList = PlayListManager.createProgramList(AppContext.getStorage().playRadioDao.getRadioType(radioId), radioId);
            if (this.currentList != null && this.hasPrograms()) {
                break;
            }
            if (radioId <= 0L) {
                this.currentList = previousList; // no adjacent radio: stay on the current list
                return false;
            }
            // A radio with no listed programs but a saved program is played through a list built
            // with type 0 for that program's own radio id.
            if (savedProgramId > 0L) {
                this.restoreState(PlayListManager.createProgramList(0, AppContext.getStorage().playRadioDao.getProgram(radioId, savedProgramId).radioId), savedProgramId);
                return true;
            }
            // A radio with neither programs nor a saved program is dropped from history before the
            // next adjacent one is requested.
            AppContext.getStorage().playRadioDao.deleteRadio(radioId);
            radioId = AppContext.getStorage().playRadioDao.getAdjacentRadioId(goNext);
            if (radioId <= 0L) {
                this.currentList = previousList;
                // Restores the previous list and hands over to PlayListManager.playAdjacentList
                // before reporting failure.
                PlayListManager.playAdjacentList(goNext);
                return false;
            }
        }
        Logger.info("playlist [playNextProgramList] mProgramList = %s", this.currentList);
        if (this.currentList != null) {
            // A saved id of 0 picks one of the last ten programs, so a non-empty list always
            // yields an index here.
            final int indexOfProgram = this.indexOfProgram(savedProgramId);
            Logger.info("playlist [playNextProgramList] index = %s", indexOfProgram);
            if (indexOfProgram >= 0) {
                this.currentList.selectAndPlay(indexOfProgram, true, -1);
                this.notifyCallback(goNext);
            } else if (savedProgramId > 0L) {
                this.currentList.playProgram(AppContext.getStorage().programStorage.getProgram(savedProgramId), true, -1);
            }
        }
        return true;
    }
}
