/*
 * Shared playback logic for a list of programs tied to one radio. Subclasses supply getRadioId and
 * getPlayList, which may build a fresh list on every call. The list tracks the current programId
 * and an index position that syncPosition re-derives from programId before it is relied on.
 * playProgram is the central path: it resolves a start offset from the playlist table, inserts or
 * updates that table, starts the player, then marks the radio and program active. selectAndPlay
 * and skip move position, go through playCurrent into playProgram, and then notify the listener.
 */
package com.dorvinia.subfm.audioengine.playlist;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.sync.ProgramSyncTask;
import com.dorvinia.subfm.util.database.PlayRadioDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class BasePlayList implements PlayerEngine {

    /**
     * Index of the current program in getPlayList(), or -1 when there is none. It can go stale
     * when the list changes, which is why syncPosition exists.
     */
    protected int position;
    /**
     * Id of the program last started; it is set back to 0 by stopIfCurrent.
     */
    protected long programId;
    protected PlayStateListener callback;
    protected ProgramChangeListener listener;
    private Random random = new Random();

    /**
     * Returns a new reversed list, leaving the source list as it was; null gives an empty list.
     */
    protected static List reversedCopy(List programs) {
        List arrayList = new ArrayList();
        if (programs != null) {
            arrayList.addAll(programs);
        }
        if (arrayList.size() > 0) {
            Collections.reverse(arrayList);
        }
        return arrayList;
    }

    /**
     * Reads the first row the DAO returns for the radio, taking column 1 as the program id.
     * Returns 0 when there is no cursor or no row.
     */
    protected static long getSavedProgramId(long radioId) {
        long programId = 0L;
        Cursor cursor = AppContext.getStorage().playRadioDao.queryRadioPrograms(radioId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                programId = cursor.getLong(1);
                Logger.info("[getPlayedIndex] radioId = %s, programId = %s, position = %s", radioId, Long.valueOf(programId), Integer.valueOf(cursor.getInt(2)));
            }
            cursor.close();
        }
        return programId;
    }

    @Override
    public Program getCurrentProgram() {
        return AppContext.getStorage().playRadioDao.getProgram(getRadioId(), programId);
    }

    @Override
    public void selectAndPlay(int position, boolean fromUser, int offset) {
        // Out-of-range positions are ignored without playing or notifying.
        if (position >= 0 && position < getPlayList().size()) {
            this.position = position;
            playCurrent(fromUser, offset);
            notifyListener(true);
        }
    }

    @Override
    public void stopIfCurrent(long programId) {
        // Stops only when the given id is the one playing; otherwise the player keeps going.
        if (programId == this.programId) {
            AppContext.getPlayer().stop(false);
            this.programId = 0L;
            position = -1;
        }
    }

    @Override
    public void restoreState(PlayList currentList, long programId) {
    }

    @Override
    public final void setPlayCallback(PlayStateListener callback) {
        this.callback = callback;
    }

    @Override
    public final void setListener(ProgramChangeListener programChangeListener) {
        listener = programChangeListener;
    }

    /**
     * Bounds are checked again because the list is read fresh from the subclass.
     */
    private void playCurrent(boolean fromUser, int offset) {
        if (position >= 0 && position < getPlayList().size()) {
            playProgram((Program) getPlayList().get(position), fromUser, offset);
        }
    }

    @Override
    public int getPosition() {
        syncPosition();
        return position;
    }

    /**
     * Keeps position if it still points at programId and otherwise scans the list for it. For
     * example, with list ids [5,7,9], programId 9 and position 0, the scan sets position 2; if 9
     * is absent, position stays -1.
     */
    protected final void syncPosition() {
        List programs = getPlayList();
        Program currentProgram = null;
        if (programs.size() > position && position >= 0)
            currentProgram = (Program) programs.get(position);
        if (currentProgram == null || currentProgram.id != programId) {
            position = -1;
            for (int i = 0; ; i++) {
                if (i >= programs.size())
                    return;
                if (((Program) programs.get(i)).id == programId) {
                    position = i;
                    break;
                }
            }
        }
    }

    @Override
    public final void playProgram(Program program, boolean isManuallyTriggered, int offset) {
        if (program != null) {
            // Called before programId changes, so it runs while the previous program is still
            // current.
            PlayListManager.savePlayPosition();
            programId = program.id;
            syncPosition();
            if (program == null) {
                offset = 0;
            } else {
                PlayRadioDao dao = AppContext.getStorage().playRadioDao;
                long radioId = getRadioId();
                // Looks for this program's row under the current radio, reading column 2 as the
                // saved offset.
                Cursor cursor = dao.database.query("playlist", null, new StringBuilder("radio_id = ").append(radioId).append(" AND program_id = ").append(program.id).toString(), null);
                // whether the program is already stored for this radio, and whether its saved offset differs
                int found = 0;
                int changed = 0;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int savedOffset = cursor.getInt(2);
                        // A negative offset means resume. For example, offset -1 with a saved 3000
                        // becomes 3000, while offset 500 against a saved 3000 sets changed.
                        if (offset < 0) {
                            offset = savedOffset;
                        } else if (offset != savedOffset) {
                            changed = 1;
                        }
                        found = 1;
                    }
                    cursor.close();
                }
                if (found == 0) {
                    // When the program is not stored under this radio, any row for the program id
                    // is used to reuse its saved offset.
                    cursor = AppContext.getStorage().playRadioDao.queryByProgramId(program.id);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int savedOffset = cursor.getInt(2);
                            if (offset < 0) {
                                offset = savedOffset;
                            } else if (offset != savedOffset) {
                                changed = 1;
                            }
                        }
                        cursor.close();
                    }
                }
                // Resuming with no saved row starts from 0.
                if (offset < 0) {
                    offset = 0;
                }
                // A radio id of 0 or less never gets rows inserted or updated here.
                if (found == 0 && getRadioId() > 0L) {
                    // Brings the program's other rows to the new offset before inserting the copy
                    // for this radio.
                    if (changed != 0) {
                        AppContext.getStorage().playRadioDao.updatePosition(String.valueOf(program.id), offset);
                    }
                    dao = AppContext.getStorage().playRadioDao;
                    radioId = getRadioId();
                    // The new row copies the program's metadata and both audio bands, and starts
                    // as not deleted.
                    ContentValues contentvalues = new ContentValues();
                    contentvalues.put("radio_id", Long.valueOf(radioId));
                    contentvalues.put("program_id", Long.valueOf(program.id));
                    contentvalues.put("position", Integer.valueOf(offset));
                    contentvalues.put("date", Long.valueOf(System.currentTimeMillis()));
                    contentvalues.put("real_radio_id", Long.valueOf(program.radioId));
                    contentvalues.put("name", program.name);
                    contentvalues.put("duration", Integer.valueOf(program.duration));
                    contentvalues.put("createTime", Integer.valueOf(program.createTime));
                    contentvalues.put("lb_file", program.audioSource.lowBand.file);
                    contentvalues.put("lb_formate", program.audioSource.lowBand.format);
                    contentvalues.put("lb_samplerate", Integer.valueOf(program.audioSource.lowBand.sampleRate));
                    contentvalues.put("lb_bitrate", Integer.valueOf(program.audioSource.lowBand.bitRate));
                    contentvalues.put("lb_stereo", Integer.valueOf(program.audioSource.lowBand.stereo ? 1 : 0));
                    contentvalues.put("lb_size", Integer.valueOf(program.audioSource.lowBand.size));
                    contentvalues.put("hb_file", program.audioSource.highBand.file);
                    contentvalues.put("hb_formate", program.audioSource.highBand.format);
                    contentvalues.put("hb_samplerate", Integer.valueOf(program.audioSource.highBand.sampleRate));
                    contentvalues.put("hb_bitrate", Integer.valueOf(program.audioSource.highBand.bitRate));
                    contentvalues.put("hb_stereo", Integer.valueOf(program.audioSource.highBand.stereo ? 1 : 0));
                    contentvalues.put("hb_size", Integer.valueOf(program.audioSource.highBand.size));
                    contentvalues.put("jockey", Long.valueOf(program.jockey));
                    contentvalues.put("shareUrl", program.shareUrl);
                    contentvalues.put("image_url", program.imageUrl);
                    contentvalues.put("deleted", Integer.valueOf(0));
                    dao.database.insert("playlist", null, contentvalues);
                } else if (found != 0 && changed != 0 && getRadioId() > 0L) {
                    AppContext.getStorage().playRadioDao.updatePosition(String.valueOf(program.id), offset);
                }
            }
            // Sends a sync request for this program's data when the id is positive.
            if (programId > 0L) {
                ProgramSyncTask task = new ProgramSyncTask(Collections.singletonList(programId));
                AppContext.getNetwork().send(task);
            }
            // The player gets the program key as radioId,programId, such as 12,345. It also gets
            // canSkip results for the two directions PlayListManager.adjustForPlayOrder maps to.
            AppContext.getPlayer().onProgramStart(PlayListManager.getPlayUrl(program), getRadioId() + "," + program.id, offset, isManuallyTriggered, PlayListManager.buildPlayingProgramData(program, canSkip(PlayListManager.adjustForPlayOrder(true)), canSkip(PlayListManager.adjustForPlayOrder(false))));
            PlayRadioDao radioDao = AppContext.getStorage().playRadioDao;
            long radioId = getRadioId();
            int transaction = radioDao.database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("active", Integer.valueOf(0));
            // Every active radio is cleared before this one is set, all in one transaction, so the
            // rows of other radios end inactive.
            radioDao.database.update("playradiolist", values, new StringBuilder().append("active=1").toString());
            values.put("active", Integer.valueOf(1));
            radioDao.database.update("playradiolist", values, new StringBuilder().append("radio_id=").append(radioId).toString());
            radioDao.database.setTransactionSuccessful(transaction);
            radioDao.database.endTransaction(transaction);

            radioDao = AppContext.getStorage().playRadioDao;
            radioId = getRadioId();
            long programId = this.programId;
            transaction = radioDao.database.beginTransaction();
            values = new ContentValues();
            values.put("active", Integer.valueOf(0));
            // Same pattern for this radio's programs: clear all, then mark this program active
            // with a fresh date and undeleted.
            radioDao.database.update("playlist", values, new StringBuilder().append("active=1 AND radio_id = ").append(radioId).toString());
            values.put("active", Integer.valueOf(1));
            values.put("date", Long.valueOf(System.currentTimeMillis()));
            radioDao.database.update("playlist", values, new StringBuilder().append("radio_id=").append(radioId).append(" AND program_id = ").append(programId).toString());
            radioDao.setProgramDeleted(programId, 0);
            radioDao.database.setTransactionSuccessful(transaction);
            radioDao.database.endTransaction(transaction);
        }
    }

    /**
     * Tells the program-change listener, if one is set, passing the current program read from
     * storage.
     */
    public final void notifyListener(boolean goNext) {
        if (listener != null)
            listener.onProgramChanged(goNext, getCurrentProgram());
    }

    @Override
    public boolean addPrograms(Program[] programs) {
        syncPosition();
        return true;
    }

    @Override
    public boolean skip(boolean goNext) {
        boolean moveSuccess = false;
        if (canSkip(goNext)) {
            position = (goNext ? (position + 1) : (position - 1));
            moveSuccess = true;
        } else if (getPlayList().size() > 1) {
            int pos = position;
            if (!goNext) {
                pos = getPlayList().size() - 1;
            } else {
                pos = 0;
            }
            position = pos;
            moveSuccess = true;
        }
        if (moveSuccess) {
            // Offset -1 resumes from the saved position.
            playCurrent(true, -1);
            notifyListener(goNext);
        }
        return moveSuccess;
    }

    @Override
    public boolean canAdvanceList(boolean goNext) {
        return true;
    }

    /**
     * Next is refused at the last index or with no position. Previous is refused below 0, and at 0
     * only when the radio's program count equals the list size. For example, position 0, count 20
     * and list size 15 still allow previous.
     */
    @Override
    public boolean canSkip(boolean goNext) {
        boolean flag = true;
        syncPosition();
        if (goNext) {
            if ((position == -1 + getPlayList().size()) || (position < 0))
                flag = false;
        } else if ((position <= 0) && ((position != 0) || (getRadioProgramCount() == getPlayList().size())))
            flag = false;
        return flag;
    }

    /**
     * Uses position as stored, without calling syncPosition. Returns true only for previous at
     * position 0 when the radio count differs from the list size.
     */
    @Override
    public boolean canSkipInRadio(boolean goNext) {
        boolean flag = true;
        if (!goNext) {
            Logger.info("haoran mCurPlayPos = %s, radio_p_c = %s, programList.size = %s", position, getRadioProgramCount(), getPlayList().size());
            if ((position != 0) || (getRadioProgramCount() == getPlayList().size()))
                flag = false;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Reports radio id 0 when there is no current program or its id is not positive.
     */
    public final void notifyCallback(boolean goNext) {
        if (callback != null) {
            Program program = getCurrentProgram();
            callback.onProgramChanged(goNext, (program != null) && (program.id > 0L) ? getRadioId() : 0L, program);
        }
    }

    /**
     * Program count recorded on the radio's album, or 0 when the radio is unknown.
     */
    protected int getRadioProgramCount() {
        int count;
        Album album = AppContext.getStorage().radioStorage.getRadio(getRadioId());
        if (album != null) {
            count = album.programCount;
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * For a positive id, returns the first index whose program has that id, skipping null slots,
     * or -1 if none matches. An empty or null list gives -1.
     */
    protected final int indexOfProgram(long programId) {
        int index = -1;
        List programs = getPlayList();
        if (programs != null && programs.size() > 0) {
            if (programId > 0L) {
                int i = 0;
                while (i < programs.size()) {
                    if (programs.get(i) != null && ((Program) programs.get(i)).id == programId) {
                        index = i;
                        break;
                    }
                    i++;
                }
            } else {
                // no program given: pick one of the last (up to) ten programs at random
                index = programs.size() - random.nextInt(programs.size() < 10 ? programs.size() : 10) - 1;
            }
        }
        return index;
    }
}
