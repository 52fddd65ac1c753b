package com.dorvinia.subfm.Sub.check.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.views.SubSwipeView;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.audioengine.AudioEngineHub;
import com.dorvinia.subfm.audioengine.PlaybackEventListener;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.audioengine.playlist.PlayListListener;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.common.util.PeriodicTask;
import com.dorvinia.subfm.dialog.PromptDialogs;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.PlayingProgramData;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.service.request.ProgramDetailRequest;
import com.dorvinia.subfm.protocol.PlayerResponse;
import com.dorvinia.subfm.sync.GroupInfoRequest;
import com.dorvinia.subfm.sync.ProgramInfoRequest;
import com.dorvinia.subfm.proto.PlaybackSession;
import com.dorvinia.subfm.util.StringUtils;

import java.util.List;

/**
 * Shared base for play-control screens. It listens to the audio engine, the play list and network
 * op 54. It also keeps a cursor into the radio ids loaded in onCreate, so next and previous cycle
 * through them.
 */
public abstract class BasePlayControlActivity extends BaseActivity implements PlaybackEventListener, PlayListListener, RequestListener {
    private int currentIndex;
    List radioIds;
    protected TextView titleView;
    protected TextView programNameView;
    protected TextView timeView;
    protected Button prevButton;
    protected Button playButton;
    protected Button nextButton;
    protected SeekBar progressBar;
    protected boolean seeking;
    protected ImageView prevImage;
    protected ImageView nextImage;
    protected SubSwipeView swipeView;
    protected boolean bound;
    boolean showExitConfirm = true;
    /**
     * This drives the time text and progress bar. setControlsEnabled starts and stops it, and
     * onDestroy cancels it.
     */
    PeriodicTask progressTimer = new PeriodicTask(new PlayProgressTicker(this), false);

    @Override
    public final void onTaskResult(int errType, int errCode, String errMsg, NetworkTask networkTask) {
        if (networkTask == null) {
            return;
        }
        // Only op 54 replies are handled. Every other op, and every failure branch below, simply
        // returns.
        switch (networkTask.getOp()) {
            case 54:
                // Only error types 0 and 4 with an error code below 249 go on to read the
                // response. Anything else is dropped.
                if ((errType == 0 || errType == 4) && errCode < 249) {
                    ProgramInfoRequest programInfoRequest = (ProgramInfoRequest) networkTask;
                    PlaybackSession playbackSession = ((PlayerResponse) programInfoRequest.reqResp.getResponse()).response;
                    long radioId = ((ProgramDetailRequest) programInfoRequest.reqResp.getRequest()).programId;
                    // A missing session or rcode is ignored, and so is any rcode other than 0.
                    if (playbackSession != null && playbackSession.hasRcode()) {
                        switch (playbackSession.rcode) {
                            case 0:
                                if (radioId > 0) {
                                    Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
                                    // Asks for 30 entries starting at 0, with the stored program
                                    // stamp. A radio that is not in storage sends stamp 0.
                                    GroupInfoRequest groupInfoRequest = new GroupInfoRequest(radioId, 0, 30, album != null ? album.programStamp : 0);
                                    AppContext.getNetwork().send(groupInfoRequest);
                                }
                                Logger.debug("DEV REQUEST_GROUP_INFO back");
                                return;
                            default:
                                return;
                        }
                    }
                }
            default:
                return;
        }
    }

    @Override
    public final void onPlayingDataChanged(PlayingProgramData playingProgramData, boolean changed) {
    }

    /**
     * Values are whole seconds. While the user drags the seek bar, or for a negative position,
     * neither the text nor onTimeChanged is updated. onTimeChanged still runs when timeView is
     * null.
     */
    final void updateTimeText(int positionSec, int durationSec) {
        if (positionSec >= 0 && !this.seeking) {
            String position = StringUtils.formatTime(positionSec);
            String duration = StringUtils.formatTime(durationSec);
            if (this.timeView != null) {
                this.timeView.setText(position + ":" + duration);
            }
            onTimeChanged(positionSec, durationSec);
        }
    }

    @Override
    public final void onBufferingUpdate(String url, int percent) {
    }

    /**
     * UI work is posted to the main handler instead of being done inside the callback. States 0
     * and 2 start, 3 resumes, and 1 and 4 stop. Other states are ignored.
     */
    @Override
    public final void onStateChanged(String url, int state, long position, boolean fromUser) {
        switch (state) {
            case 0:
            case 2:
                Logger.info("mediaPlayer state notify playing");
                LizhiFMApplication.mainHandler.post(new PlayingStartRunnable(this));
                return;
            case 1:
            case 4:
                Logger.info("mediaPlayer state notify stop");
                LizhiFMApplication.mainHandler.post(new StopRunnable(this));
                return;
            case 3:
                Logger.info("mediaPlayer state notify playing");
                LizhiFMApplication.mainHandler.post(new PlayingResumeRunnable(this));
                return;
            default:
                return;
        }
    }

    /**
     * Moves the cursor to this radio's position in radioIds. A radio that is not in the list
     * resets the cursor to 0.
     */
    @Override
    public final void onProgramChanged(boolean changed, long radioId, Program program) {
        onProgramChanged(changed, program);
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 >= this.radioIds.size()) {
                this.currentIndex = 0;
                return;
            } else if (radioId == ((Long) this.radioIds.get(i2)).longValue()) {
                this.currentIndex = i2;
                return;
            } else {
                i = i2 + 1;
            }
        }
    }

    /**
     * Does nothing until bindControls has set bound. After that, nextButton, prevButton and
     * programNameView must be non-null. A null program shows an empty name.
     */
    @Override
    public final void onProgramChanged(boolean changed, Program program) {
        if (this.bound) {
            this.nextButton.setEnabled(PlayListManager.canSkip(true));
            this.prevButton.setEnabled(PlayListManager.canSkip(false));
            this.programNameView.setText(program != null ? program.name : "");
            onProgramChanged(program);
        }
    }

    /**
     * Clamps to [0, 1] and maps onto the 0..100 range set in bindControls, so 0.256 gives 25. A
     * NaN fraction, for example 0/0, ends as 0 because the int cast maps NaN to 0.
     */
    void setProgressFraction(float fraction) {
        if (!this.seeking && this.progressBar != null) {
            this.progressBar.setProgress((int) (Math.min(1.0f, Math.max(0.0f, fraction)) * 100.0f));
        }
    }

    // Moves playback by the given offset in milliseconds, clamped to the track bounds.
    void seekBy(int offset) {
        int position = AppContext.getPlayer().getPosition() + offset;
        int duration = AppContext.getPlayer().getDuration();
        if (position <= 0) {
            position = 0;
        } else if (position >= duration) {
            // Past the end, the seek lands one second before the end. A duration of 180000 gives
            // 179000, and durations under 1000 give 0.
            position = Math.max(0, duration - 1000);
        }
        setProgressFraction((float) position / duration);
        updateTimeText(position / 1000, duration / 1000);
        AppContext.getPlayer().seekTo(position);
    }

    /**
     * Plays the first stored program of the radio. If none is stored, a program-info request is
     * sent and nothing plays now. Radio id 0 does nothing.
     */
    static void playFirstProgram(long radioId) {
        long programId;
        if (radioId != 0) {
            List programs = AppContext.getStorage().programStorage.getPrograms(radioId);
            if (programs.size() > 0) {
                programId = ((Program) programs.get(0)).id;
            } else {
                fetchProgramInfo(radioId);
                programId = 0;
            }
        } else {
            programId = 0;
        }
        if (radioId > 0 && programId > 0) {
            PlayListManager.playRadioProgram(0, radioId, programId);
        }
    }

    /**
     * Resumes the last recorded program of the radio. When none is recorded (id 0), it falls back
     * to playFirstProgram.
     */
    private static void playRadio(long radioId) {
        long lastProgramId = AppContext.getStorage().playRadioDao.getLastProgramId(radioId);
        if (lastProgramId == 0) {
            playFirstProgram(radioId);
        }
        if (radioId > 0 && lastProgramId > 0) {
            PlayListManager.playRadioProgram(0, radioId, lastProgramId);
        }
    }

    /**
     * Sends only for a positive id whose radio is stored with platId 0. All other radios are
     * skipped without notice.
     */
    private static void fetchProgramInfo(long radioId) {
        int radioStamp = 0;
        if (radioId > 0) {
            Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
            if (album != null && album.platId == 0) {
                radioStamp = album.radioStamp;
                ProgramInfoRequest programInfoRequest = new ProgramInfoRequest(radioId, radioStamp);
                AppContext.getNetwork().send(programInfoRequest);
            }
        }
    }

    /**
     * No effect before bindControls. Enabling schedules the first tick 10 ms out, and each tick
     * then reschedules itself.
     */
    void setControlsEnabled(boolean enabled) {
        if (this.bound) {
            if (this.progressBar != null) {
                this.progressBar.setEnabled(enabled);
            }
            if (this.prevImage != null && this.nextImage != null) {
                this.prevImage.setEnabled(enabled);
                this.nextImage.setEnabled(enabled);
            }
            if (enabled) {
                this.progressTimer.schedule(10L);
            } else {
                this.progressTimer.cancel();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (this.showExitConfirm) {
            PromptDialogs.createExitDialog(this, new ConfirmClickListener(this)).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onError(String url, int errorCode) {
    }

    /**
     * Subclasses must assign prevButton, playButton and nextButton before calling this.
     * progressBar, prevImage, nextImage and swipeView may be null. bound is set first so the
     * guarded calls below take effect.
     */
    protected final void bindControls() {
        boolean playing = true;
        this.bound = true;
        if (this.bound) {
            this.prevButton.setOnClickListener(new PrevButtonClickListener(this));
            this.playButton.setOnClickListener(new PlayPauseClickListener(this));
            this.nextButton.setOnClickListener(new NextButtonClickListener(this));
            if (this.progressBar != null) {
                this.progressBar.setMax(100);
                this.progressBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
            }
            if (this.prevImage != null) {
                this.prevImage.setOnClickListener(new PrevImageClickListener(this));
            }
            if (this.nextImage != null) {
                this.nextImage.setOnClickListener(new NextImageClickListener(this));
            }
            if (this.swipeView != null) {
                this.swipeView.setSwipeGestureListener(new SwipeGestureListener(this));
            }
        }
        int state = AppContext.getPlayer().getState();
        // Player states 0, 2 and 3 count as playing. This matches the states onStateChanged treats
        // as started or resumed.
        if (!(state == 3 || state == 2 || state == 0)) {
            playing = false;
        }
        onPlayStateChanged(playing);
        setControlsEnabled(playing);
        // Syncs the name and buttons with whatever is already loaded, and places the cursor on its
        // radio.
        onProgramChanged(true, PlayListManager.getPlayer().getRadioId(), PlayListManager.getPlayer().getCurrentProgram());
    }

    /**
     * Wraps from the last id back to 0. With an empty list the cursor stays at 0 and the range
     * check skips playback.
     */
    protected final void playNext() {
        if (this.currentIndex >= this.radioIds.size() - 1) {
            this.currentIndex = 0;
        } else {
            this.currentIndex++;
        }
        if (this.currentIndex >= 0 && this.currentIndex < this.radioIds.size()) {
            playRadio(((Long) this.radioIds.get(this.currentIndex)).longValue());
        }
    }

    /**
     * Wraps below 0 to the last id; with 5 ids, index 0 becomes 4. An empty list leaves the cursor
     * at -1 and plays nothing.
     */
    protected final void playPrevious() {
        if (this.currentIndex <= 0) {
            this.currentIndex = this.radioIds.size() - 1;
        } else {
            this.currentIndex--;
        }
        if (this.currentIndex >= 0 && this.currentIndex < this.radioIds.size()) {
            playRadio(((Long) this.radioIds.get(this.currentIndex)).longValue());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AudioEngineHub.getInstance().addListener(this);
        PlayListManager.addListener(this);
        AppContext.getNetwork().addListener(54, this);
        this.radioIds = AppContext.getStorage().radioStorage.getRadioIds(0, 10);
        for (int i = 0; i < this.radioIds.size(); i++) {
            fetchProgramInfo(((Long) this.radioIds.get(i)).longValue());
        }
    }

    /**
     * Removes every listener onCreate added and stops the ticker, so no later tick touches this
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioEngineHub.getInstance().removeListener(this);
        PlayListManager.removeListener(this);
        AppContext.getNetwork().removeListener(54, this);
        this.progressTimer.cancel();
    }

    abstract void onPlayStateChanged(boolean playing);

    abstract void onProgramChanged(Program program);

    /**
     * Both values are in whole seconds.
     */
    abstract void onTimeChanged(int position, int duration);
}
