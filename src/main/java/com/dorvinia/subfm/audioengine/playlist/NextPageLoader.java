package com.dorvinia.subfm.audioengine.playlist;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.proto.ResponseMessage;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.service.request.ProgramListRequest;
import com.dorvinia.subfm.protocol.ResponseParser;
import com.dorvinia.subfm.sync.GroupInfoRequest;
import com.dorvinia.subfm.util.ToastUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Singleton that fetches further pages of programs for the radio now playing. At most one request
 * is in flight at a time, tracked in activeRequest.
 */
public class NextPageLoader implements RequestListener {
    private static NextPageLoader instance;
    private LinkedList pendingQueue;
    private GroupInfoRequest activeRequest;

    /**
     * Registers for ops 32 and 55 once, when the singleton is first built. Successful results are
     * acted on only for op 55.
     */
    private NextPageLoader() {
        super();
        AppContext.getNetwork().addListener(32, this);
        AppContext.getNetwork().addListener(55, this);
        this.pendingQueue = new LinkedList();
    }

    /**
     * While a request is in flight this only logs. It also does nothing when the radio id is not
     * positive or its album is not stored.
     */
    public static void requestNextPage() {
        NextPageLoader nextPageLoader = getInstance();
        if(nextPageLoader.activeRequest == null) {
            long radioId = PlayListManager.getPlayer().getRadioId();
            if(radioId > 0) {
                int size = AppContext.getStorage().programStorage.getPrograms(radioId).size();
                Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
                if(album == null) {
                    return;
                }

                // request the next 10 programs after those already stored
                nextPageLoader.activeRequest = new GroupInfoRequest(radioId, size, 10, album.programStamp);
                AppContext.getNetwork().send(nextPageLoader.activeRequest);
                Logger.info("PlayerNetworkDataLoader start requesting more program scene");
            }
            else {
                Logger.info("PlayerNetworkDataLoader request more program scene but the radio is not valid!!");
            }

            return;
        }

        Logger.info("PlayerNetworkDataLoader is requesting more program scene!!");
    }

    /**
     * Builds the singleton lazily under the class lock, so listeners are registered only once.
     */
    private static NextPageLoader getInstance() {
        if(NextPageLoader.instance == null) {
            synchronized(NextPageLoader.class) {
                if(NextPageLoader.instance == null) {
                    NextPageLoader.instance = new NextPageLoader();
                }
            }
        }

        return NextPageLoader.instance;
    }

    @Override
    public final void onTaskResult(int errType, int errCode, String errMsg, NetworkTask task) {
        // An error is any errType other than 0 or 4, or an errCode of 249 or more. Clearing our
        // own activeRequest lets a later page be requested, whatever op failed.
        if((errType != 0 && errType != 4) || errCode >= 249) {
            if(this.activeRequest == task) {
                this.activeRequest = null;
            }
            ToastUtils.showError(App.context, false, errType, errCode);
        }
        else if(task != null) {
            switch(task.getOp()) {
                case 55: {
                    // Results of other requests with the same op are ignored.
                    if(this.activeRequest == task) {
                        Logger.info("PlayerNetworkDataLoader end requesting more program scene");
                        this.activeRequest = null;
                        if(errCode == 0) {
                            GroupInfoRequest groupInfoRequest = (GroupInfoRequest) task;
                            ProgramListRequest programListRequest = (ProgramListRequest) groupInfoRequest.reqResp.getRequest();
                            ResponseMessage response = ((ResponseParser) groupInfoRequest.reqResp.getResponse()).response;
                            // The page is dropped unless rcode is 0 and the player's radio id
                            // still equals the request's programId. A reply that arrives after a
                            // radio switch therefore does nothing.
                            if(response != null && response.hasRcode() && response.rcode == 0 && PlayListManager.getPlayer().getRadioId() == programListRequest.programId) {
                                List programs = response.programs;
                                Logger.info("response next page list is %s", new Object[]{programs});
                                if(programs != null) {
                                    Logger.info("response next page list size is %s", new Object[]{Integer.valueOf(programs.size())});
                                    // A non-empty page continues playback within the radio. An
                                    // empty page means no more programs, so playback moves to the
                                    // adjacent list.
                                    if(programs.size() > 0) {
                                        PlayListManager.getPlayer().addPrograms((Program[]) null);
                                        // adjustForPlayOrder(false) gives true in mode 1 and false
                                        // otherwise.
                                        PlayListManager.skipNext(PlayListManager.adjustForPlayOrder(false));
                                        break;
                                    }

                                    PlayListManager.playAdjacentList(true);
                                }
                            }
                        }
                    }

                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}
