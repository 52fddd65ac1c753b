/*
 * Base screen that keeps a page of stored radio ids, asks the server for fresh info on each
 * locally owned radio, and reacts to the replies. loadRadioPage fills the id list once and sends a
 * ProgramInfoRequest for each radio whose platId is 0, and the "radio_ids_back" notification
 * triggers it again. Replies under op 54 with rcode 0 lead to a GroupInfoRequest for that radio's
 * programs and a "radio_update_key" notification. The static playRadio starts a radio from its
 * last program or, failing that, from its first cached one.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.dialog.PromptDialogs;
import com.dorvinia.subfm.notification.Observer;
import com.dorvinia.subfm.proto.PlaybackSession;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.protocol.PlayerResponse;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.service.request.ProgramDetailRequest;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.sync.GroupInfoRequest;
import com.dorvinia.subfm.sync.ProgramInfoRequest;

import java.util.List;

public class BaseRadioActivity extends BaseActivity implements RequestListener, Observer {

    /**
     * Picks the program to start: the last one recorded in playRadioDao, otherwise the first
     * cached program of the radio. For example, with no last program and a cache starting with
     * program 7, program 7 starts; a stored last program 12 skips the lookup and starts 12.
     * Nothing plays when radioId is not positive or when neither source gives an id.
     */
    public static void playRadio(long radioId) {
        long program = AppContext.getStorage().playRadioDao.getLastProgramId(radioId);
        if (program == 0L) {
            long programId = 0;
            if (radioId != 0) {
                List playlist = AppContext.getStorage().programStorage.getPrograms(radioId);
                if (playlist.size() > 0) {
                    Program program2 = (Program) playlist.get(0);
                    programId = program2.id;
                }
            }

            if (radioId > 0 && programId > 0) {
                PlayListManager.playRadioProgram(0, radioId, programId);
            }
        }
        // A non-zero program here means the fallback block above was skipped, so at most one play
        // call happens.
        if (radioId > 0 && program > 0) {
            PlayListManager.playRadioProgram(0, radioId, program);
        }
    }

    /**
     * Stays null until loadRadioPage runs, and once it holds ids it is never reloaded.
     */
    private List radioIds;

    /**
     * Number of ids read from radioStorage in one load; a non-positive size passed to
     * loadRadioPage keeps the previous value.
     */
    private int pageSize = 20;

    protected final void loadRadioPage(int size) {
        if (size > 0) {
            this.pageSize = size;
        }

        // The load runs only while the list is null or empty, so later calls only change pageSize.
        if (radioIds == null || radioIds.size() <= 0) {
            radioIds = AppContext.getStorage().radioStorage.getRadioIds(0, pageSize);
            int newestIndex = 0;
            for(int i = 0; i < radioIds.size(); i++) {
                long id = (long)radioIds.get(i);
                if (id > 0L) {
                    Album album = AppContext.getStorage().radioStorage.getRadio(id);
                    if (album != null) {
                        // Only radios with platId 0 get a ProgramInfoRequest, stamped with their
                        // radioStamp.
                        if (album.platId == 0) {
                            if (album != null) {
                                newestIndex = album.radioStamp;
                            }
                            ProgramInfoRequest request = new ProgramInfoRequest(id, newestIndex);
                            AppContext.getNetwork().send(request);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This registration and its removal in onDestroy must stay paired, or callbacks would keep
        // reaching a destroyed activity.
        AppContext.getNetwork().addListener(54, this);
        AppContext.getNotificationCenter().addObserver("radio_ids_back", this);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation through an exit dialog instead of finishing the activity
        // directly.
        Dialog dialog = PromptDialogs.createExitDialog(this, new ConfirmClickListener(this));
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.getNotificationCenter().removeObserver("radio_ids_back", this);
        AppContext.getNetwork().removeListener(54, this);
    }

    @Override
    public Context getObserverContext() {
        return this;
    }

    @Override
    public void onUpdate(final String eventName, Object content) {
        if ("radio_ids_back".equals(eventName)) {
            loadRadioPage(pageSize);
        }
    }

    @Override
    public void onTaskResult(int errType, int errCode, String errMsg, NetworkTask task) {
        if (null == task) {
            return;
        }

        switch(task.getOp()) {
            case 54:
                // Only replies with errType 0 or 4 and errCode under 249 are read.
                if (errType == 0 || errType == 4) {
                    if (errCode < 249) {
                        ProgramInfoRequest programRequest = (ProgramInfoRequest) task;

                        PlayerResponse response = (PlayerResponse) programRequest.reqResp.getResponse();

                        PlaybackSession playbackSession = response.response;
                        ProgramDetailRequest programDetail = (ProgramDetailRequest) programRequest.reqResp.getRequest();
                        // From here on, the request's programId is used as the radio id.
                        long radioId = programDetail.programId;
                        if (playbackSession != null && playbackSession.hasRcode()) {
                            Logger.debug("QRX REQUEST_GROUP_INFO back Rcode = " + playbackSession.rcode);
                            switch(playbackSession.rcode) {
                                case 0:
                                    if (radioId > 0) {
                                        Album radio2 = AppContext.getStorage().radioStorage.getRadio(radioId);
                                        int newestIndex = 0;
                                        if (radio2 != null) {
                                            newestIndex = radio2.programStamp;
                                        }
                                        // Asks for up to 30 programs from offset 0 and passes the
                                        // radio's programStamp, which is 0 when the radio is not
                                        // stored.
                                        GroupInfoRequest groupInfoRequest = new GroupInfoRequest(radioId, 0, 30, newestIndex);
                                        AppContext.getNetwork().send(groupInfoRequest);
                                    }
                                    // Posted for every rcode 0 reply, even when radioId is not
                                    // positive and no program request was sent.
                                    AppContext.getNotificationCenter().post("radio_update_key", Long.valueOf(programRequest.groupId));
                                    Logger.debug("QRX REQUEST_GROUP_INFO back");
                                default:

                            }
                        }
                    }
                }
            default:
                break;
        }
    }
}
