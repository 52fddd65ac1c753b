/*
 * Home screen that shows one radio at a time from the first 20 stored radio ids, with a page
 * indicator, cover, name, intro, program count and score. On creation it sends a
 * ProgramInfoRequest for each radio with platId 0, then renders the entry at currentIndex, and the
 * swipe and button listeners receive this activity. When a reply for the shown radio arrives under
 * op 54, the view is redrawn and its program list is requested. isCurrentRadioPlaying compares the
 * player's radio and state with currentRadioId to choose between the play and pause icons.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.views.SubSwipeView;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.audioengine.AudioEngineHub;
import com.dorvinia.subfm.audioengine.PlaybackEventListener;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.PlayingProgramData;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.proto.PlaybackSession;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.service.request.ProgramDetailRequest;
import com.dorvinia.subfm.protocol.PlayerResponse;
import com.dorvinia.subfm.sync.GroupInfoRequest;
import com.dorvinia.subfm.sync.ProgramInfoRequest;
import com.dorvinia.subfm.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SubTemplate23HomePage extends BaseActivity implements PlaybackEventListener, RequestListener {

    /**
     * Radio id of the entry last rendered; only renderCurrentView sets it, and only for a valid
     * index, and the play button and reply handling read it.
     */
    long currentRadioId;

    /**
     * Zero-based position in radioIds; the indicator shows this value plus one.
     */
    int currentIndex;

    /**
     * Holds boxed Long ids and is replaced in onCreate by the ids read from radioStorage.
     */
    List radioIds = new ArrayList();

    private SubSwipeView swipeView;
    private ImageView programListButton;
    private ImageView playControlButton;
    private TextView pageIndicator;
    private ImageView playToggle;

    private ImageView coverImage;
    private TextView titleView;
    private TextView subtitleView;

    private TextView countView;
    private TextView scoreView;

    /**
     * Sends a request for the first 10 programs of the radio, from offset 0, with its programStamp
     * (0 when the radio is not stored); ids that are not positive are ignored.
     */
    private static void requestProgramList(long radioId) {
        if (radioId > 0) {
            Album radio = AppContext.getStorage().radioStorage.getRadio(radioId);
            int newestIndex = 0;
            if (radio != null) {
                newestIndex = radio.programStamp;
            }
            GroupInfoRequest groupInfoRequest = new GroupInfoRequest(radioId, 0, 10, newestIndex);
            AppContext.getNetwork().send(groupInfoRequest);
        }
    }

    /**
     * Starts the first cached program of the radio; the page argument is not read.
     */
    static void playRadio(SubTemplate23HomePage page, long radioId) {
        long programId;
        if (radioId != 0L) {
            List programs = AppContext.getStorage().programStorage.getPrograms(radioId);
            if (programs.size() > 0) {
                programId = ((Program) programs.get(0)).id;
            } else {
                // nothing cached yet: fetch the program list of the shown radio
                requestProgramList(radioId);
                // With no program id, the check below skips playback, so the radio plays only on a
                // later call once programs are cached.
                programId = 0L;
            }
        } else {
            programId = 0L;
        }
        if (radioId > 0L && programId > 0L) {
            PlayListManager.playRadioProgram(0, radioId, programId);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_three_template);

        swipeView = (SubSwipeView) findViewById(R.id.swipeView);
        programListButton = (ImageView) findViewById(R.id.programListButton);
        playControlButton = (ImageView) findViewById(R.id.playControlButton);
        pageIndicator = (TextView) findViewById(R.id.pageIndicator);
        playToggle = (ImageView) findViewById(R.id.playToggle);

        coverImage = (ImageView) findViewById(R.id.coverImage);
        titleView = (TextView) findViewById(R.id.titleView);
        subtitleView = (TextView) findViewById(R.id.subtitleView);

        countView = (TextView) findViewById(R.id.countView);
        scoreView = (TextView) findViewById(R.id.scoreView);

        programListButton.setOnClickListener(new SubTemplate23ProgramListOpenListener(this));

        playControlButton.setOnClickListener(new SubTemplate23PlayControlOpenListener(this));

        swipeView.setSwipeGestureListener(new SubTemplate23SwipeListener(this));

        playToggle.setOnClickListener(new SubTemplate23PlayToggleListener(this));

        // Takes the first 20 ids; each radio with platId 0 gets a ProgramInfoRequest carrying its
        // radioStamp, and the reply under op 54 may redraw the page.
        radioIds = AppContext.getStorage().radioStorage.getRadioIds(0, 20);
        for (Object object : radioIds) {
            long id = (Long)object;
            if (id > 0L) {
                Album radio = AppContext.getStorage().radioStorage.getRadio(id);
                if (radio != null) {
                    if (radio.platId == 0) {
                        int newestIndex = 0;
                        if (radio != null) {
                            newestIndex = radio.radioStamp;
                        }
                        ProgramInfoRequest request = new ProgramInfoRequest(id, newestIndex);
                        AppContext.getNetwork().send(request);
                    }
                }
            }
        }

        // Renders before the listeners are registered, using whatever is already in storage.
        renderCurrentView();

        AudioEngineHub.getInstance().addListener(this);

        // Both ops are registered here and removed in onDestroy; onTaskResult acts only on op 54.
        AppContext.getNetwork().addListener(54, this);
        AppContext.getNetwork().addListener(55, this);

    }

    /**
     * The indicator is written before the bounds check, so an empty list shows "1/0" (currentIndex
     * 0, size 0) and nothing else changes.
     */
    final void renderCurrentView() {
        int size = radioIds.size();
        pageIndicator.setText(String.format(
                "%s/%s",
                currentIndex + 1,
                size));

        if (currentIndex < 0 || currentIndex >= size) {
            return;
        }

        // Ids are stored boxed, so the element is cast to Long and unboxed.
        long radioId =  ((Long)radioIds.get(currentIndex)).longValue();

        currentRadioId = radioId;

        Album radio = AppContext.getStorage().radioStorage.getRadio(radioId);
        if (radio != null) {
            titleView.setText(radio.name);
            subtitleView.setText(radio.intro);
            if (radio.cover != null) {
                if (radio.cover.thumb != null) {
                    if (!StringUtils.isEmpty(radio.cover.thumb.url)) {
                        ImageLoader.getInstance().displayImage(radio.cover.thumb.url, coverImage);
                    }
                }
            }
            countView.setText(String.valueOf(radio.programCount));
            // Score is scaled by 100 before formatCount, so a score of 3 is formatted from 300.
            scoreView.setText(String.valueOf(StringUtils.formatCount(radio.score * 100)));
            // The play icon is refreshed only when the radio is found in storage.
            updatePlayButton();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioEngineHub.getInstance().removeListener(this);
        AppContext.getNetwork().removeListener(54, this);
        AppContext.getNetwork().removeListener(55, this);
    }

    @Override
    public void onStateChanged(String streamId, int state, long positionMs, boolean activeListener) {
        // UI work is posted through LizhiFMApplication.mainHandler rather than done inline. States
        // 0 and 2 post the refresh runnable, 1 and 4 the update runnable, and 3 the reload
        // runnable.
        switch(state) {
            case 0:
            case 2:
                Logger.info("mediaPlayer state notify playing");
                LizhiFMApplication.mainHandler.post(new SubTemplate23RefreshRunnable(this));
                break;
            case 1:
            case 4:
                Logger.info("mediaPlayer state notify stop");
                LizhiFMApplication.mainHandler.post(new SubTemplate23UpdateRunnable(this));
                break;
            case 3:
                Logger.info("mediaPlayer state notify playing");
                LizhiFMApplication.mainHandler.post(new SubTemplate23ReloadRunnable(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayingDataChanged(PlayingProgramData data, boolean dataValid) {

    }

    @Override
    public void onBufferingUpdate(String taskId, int state) {
    }

    @Override
    public void onError(String taskId, int state) {
    }

    /**
     * Shows the pause icon while the shown radio plays and the play icon otherwise.
     */
    final void updatePlayButton() {
        if (!isCurrentRadioPlaying()) {
            playToggle.setImageResource(R.drawable.icon_play);
        } else {
            playToggle.setImageResource(R.drawable.icon_pause);
        }
    }

    /**
     * Runs three checks in order: the player's radio must equal currentRadioId, the player state
     * must be 0, 2 or 3, and a current program must exist. For example, a player on radio 5 in
     * state 2 while radio 8 is shown gives false at the first check.
     */
    final boolean isCurrentRadioPlaying() {
        long playerRadioId = PlayListManager.getPlayer().getRadioId();
        boolean playing;
        if (currentRadioId != playerRadioId) {
            playing = false;
        } else {
            int playStatus = AppContext.getPlayer().getState();
            if (playStatus != 3 && playStatus != 2 && playStatus != 0) {
                playing = false;
            } else {
                Program playingProgram = PlayListManager.getPlayer().getCurrentProgram();
                if (playingProgram == null) {
                    playing = false;
                } else {
                    // playing counts when the program on air is any of the shown radio's
                    playing = playingProgram.radioId == currentRadioId;
                }
            }
        }
        return playing;
    }

    @Override
    public void onTaskResult(int errType, int errCode, String errMsg, NetworkTask task) {
        if (null == task) {
            return;
        }

        switch(task.getOp()) {
            case 54:
                if (errType == 0 || errType == 4) {
                    if (errCode < 249) {
                        ProgramInfoRequest programRequest = (ProgramInfoRequest)task;

                        PlayerResponse response = (PlayerResponse) programRequest.reqResp.getResponse();

                        PlaybackSession playbackSession = response.response;
                        ProgramDetailRequest programDetail = (ProgramDetailRequest) programRequest.reqResp.getRequest();
                        long radioId = programDetail.programId;
                        if (playbackSession != null && playbackSession.hasRcode()) {
                            switch(playbackSession.rcode) {
                                case 0:
                                    // Replies for other radios are ignored here, so only the shown
                                    // page is redrawn and has its program list fetched.
                                    if (radioId == currentRadioId) {
                                        Logger.debug("qrx renderCurrentView radioId = %s", radioId);
                                        renderCurrentView();
                                        requestProgramList(currentRadioId);
                                    }
                                    break;
                                default:
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
