/*
 * Base fragment for a player panel. It wires optional buttons, a seek bar and a swipe view to the
 * shared player and play-list manager, and reflects engine state back into them. Engine state
 * callbacks are posted as runnables that switch the playing UI and start or stop a progress
 * updater, which ticks once a second. playlistIds holds the first 10 stored radio ids; swipes and
 * the play button choose from it, and currentIndex tracks the playing one. Subclasses assign the
 * view fields and then call initPlayerViews; until then controlsEnabled is false and control
 * updates are skipped.
 */
package com.dorvinia.subfm.Sub.check.radio;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.Sub.views.SubSwipeView;
import com.dorvinia.subfm.activities.fragments.base.BaseFragment;
import com.dorvinia.subfm.audioengine.AudioEngineHub;
import com.dorvinia.subfm.audioengine.PlaybackEventListener;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.audioengine.playlist.PlayListListener;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.common.util.PeriodicTask;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.PlayingProgramData;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.proto.PlaybackSession;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.protocol.PlayerResponse;
import com.dorvinia.subfm.service.request.ProgramDetailRequest;
import com.dorvinia.subfm.sync.GroupInfoRequest;
import com.dorvinia.subfm.sync.ProgramInfoRequest;
import com.dorvinia.subfm.util.StringUtils;

import java.util.List;

public abstract class BasePlayerActivity extends BaseFragment
		implements
			PlaybackEventListener,
			PlayListListener,
			RequestListener {
	/**
	 * Index into playlistIds of the playing radio, or 0 when that radio is not in the list.
	 */
	int currentIndex;
	protected TextView programTitleText;
	protected Button playButton;
	protected Button previousButton;
	protected Button nextButton;
	protected SubSwipeView swipeView;
	protected SeekBar seekBar;
	/**
	 * Set true only in initPlayerViews; it gates setControlsEnabled and the program-changed UI
	 * update.
	 */
	protected boolean controlsEnabled;
	/**
	 * True while the user drags the seek bar, so progress ticks do not move the bar or time text
	 * underneath.
	 */
	protected boolean seeking;
	protected ImageView rewindButton;
	protected ImageView forwardButton;
	protected TextView timeText;
	PeriodicTask progressUpdater;
	/**
	 * Stored radio ids loaded in onCreate; it must be set before initPlayerViews, which searches
	 * it.
	 */
	List playlistIds;

	public BasePlayerActivity() {
		progressUpdater = new PeriodicTask(new PlayerProgressCallback(this),
				false);
	}

	/**
	 * Clamps the fraction to 0..1 and scales it to the bar's 0..100 range, so 0.256 becomes 25. By
	 * Java rules an infinite fraction clamps to 100 and NaN casts to 0.
	 */
	void updateSeekBar(float fraction) {
		if (!seeking && seekBar != null) {
			int progress = (int) (100F * Math.min(1.0F, Math.max(0.0F, fraction)));
			seekBar.setProgress(progress);
		}
	}

	abstract void onProgramChanged(Program program);

	/**
	 * Resumes the program last played on this radio. When none is recorded (id 0) it falls back to
	 * playRadio, which starts the first stored program.
	 */
	static void playProgram(long radioId) {
		long programId = AppContext.getStorage().playRadioDao.getLastProgramId(radioId);
		if (programId == 0) {
			playRadio(radioId);
		}
		if (radioId > 0 && programId > 0) {
			PlayListManager.playRadioProgram(0, radioId, programId);
		}
	}

	/**
	 * Takes seconds and shows them as "position:duration". Negative positions and calls made while
	 * seeking are ignored, and the subclass hook runs only when the text is updated.
	 */
	void updateTimeText(int position, int duration) {
		if (position >= 0 && !seeking) {
			Logger.debug((new StringBuilder()).append("YKS curTime :").append(position)
					.toString());
			String playPosStr = StringUtils.formatTime(position);
			String durStr = StringUtils.formatTime(duration);

			Logger
					.debug((new StringBuilder()).append("YKS playPosStr :")
							.append(playPosStr).toString());

			if (timeText != null) {
				timeText.setText((new StringBuilder()).append(playPosStr)
						.append(":").append(durStr).toString());
			}
			onProgressUpdated(position, duration);
		}
	}

	abstract void onProgressUpdated(int position, int duration);

	/**
	 * Does nothing until initPlayerViews has run. Enabling starts progress ticks after 10 ms;
	 * disabling cancels them.
	 */
	void setControlsEnabled(boolean flag) {
		if (controlsEnabled) {
			if (seekBar != null) {
				seekBar.setEnabled(flag);
			}
			if (rewindButton != null && forwardButton != null) {
				rewindButton.setEnabled(flag);
				forwardButton.setEnabled(flag);
			}
			if (flag) {
				progressUpdater.schedule(10L);
				return;

			}
			progressUpdater.cancel();

		} else {
			return;
		}
	}

	/**
	 * Plays the radio's first stored program. When none is stored it only requests program info,
	 * and nothing plays on this call.
	 */
	static void playRadio(long radioId) {
		long programId = 0;
		if (radioId != 0) {
			List list = AppContext.getStorage().programStorage.getPrograms(
					radioId);
			if (list.size() > 0) {
				programId = ((Program) list.get(0)).id;
			} else {
				loadRadio(radioId);
			}
		}
		if (radioId > 0 && programId > 0) {
			PlayListManager.playRadioProgram(0, radioId, programId);
		}
	}

	/**
	 * Requests program info only for a positive id whose album is stored with platId 0.
	 */
	private static void loadRadio(long id) {
		if (id > 0) {
			Album album = AppContext.getStorage().radioStorage.getRadio(id);
			if (album != null) {
				if (album.platId == 0) {
					ProgramInfoRequest request = new ProgramInfoRequest(id,
							album != null ? album.radioStamp : 0);
					AppContext.getNetwork().send(request);
				}
			}
		}
	}

	@Override
	public final void onTaskResult(int errType, final int errCode,
			final String errMsg, final NetworkTask task) {
		if (task != null) {
			switch (task.getOp()) {
			case 54: {
				// Replies with an errType other than 0 or 4, or an errCode of 249 or more, are
				// skipped.
				if ((errType != 0 && errType != 4)
						|| errCode >= 249) {
					break;
				}
				ProgramInfoRequest request = (ProgramInfoRequest) task;
				PlaybackSession playbackSession = ((PlayerResponse) request.reqResp
						.getResponse()).response;
				ProgramDetailRequest pdRequest= ((ProgramDetailRequest) request.reqResp
						.getRequest());
				// The radio id is taken from the request's programId field.
				long radioId =pdRequest.programId;
				if (playbackSession == null || !playbackSession.hasRcode()) {
					return;
				}

				switch (playbackSession.rcode) {
				case 0:
					// On rcode 0 it asks for the first 30 programs of the group, using the album's
					// programStamp or 0 when the album is missing.
					if (radioId > 0) {
						Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
						int programStamp =(album != null) ? album.programStamp : 0;
						GroupInfoRequest groupRequest = new GroupInfoRequest(
								radioId, 0, 30, programStamp);
						AppContext.getNetwork().send(groupRequest);
					}

					Logger.debug("YKS REQUEST_GROUP_INFO back");

				}
				break;
			}
			}
		}
	}

	@Override
	public final void onPlayingDataChanged(PlayingProgramData playingProgramData,
			boolean flag) {
		return;
	}

	@Override
	public final void onBufferingUpdate(String dataSourceIdentify, int playerInfo) {
		return;
	}

	@Override
	public final void onStateChanged(String dataSourceIdentify,
			int state, long time, boolean flag) {
		Runnable runnable = null;
		// States 0 and 2 map to PlayStateRunnable, 1 and 4 to PlayStopRunnable, and 3 to
		// PlayStartRunnable; other states do nothing.
		switch (state) {
		default:
			break;

		case 0 :
		case 2 :
			Logger.info("mediaPlayer state notify playing");
			runnable = new PlayStateRunnable(this);
			break;

		case 1 :
		case 4 :
			Logger.info("mediaPlayer state notify stop");
			runnable = new PlayStopRunnable(this);
			break;

		case 3 :
			Logger.info("mediaPlayer state notify playing");
			runnable = new PlayStartRunnable(this);
			break;

		}
		if (runnable != null) {
			// View changes are posted to the application's main handler rather than made inside
			// this callback.
			LizhiFMApplication.mainHandler.post(runnable);
		}
	}

	@Override
	public final void onProgramChanged(boolean flag, long curId, Program program) {
		onProgramChanged(flag, program);
		// Example: with playlistIds [7, 9, 12], curId 9 sets currentIndex to 1, and curId 5 resets
		// it to 0.
		for (int i = 0; i < playlistIds.size(); i++) {
			if (curId == ((Long) playlistIds.get(i)).longValue()) {
				currentIndex = i;
				return;
			}
		}
		currentIndex = 0;

	}

	@Override
	public final void onProgramChanged(boolean flag, Program program) {
		if (controlsEnabled) {
			if (nextButton != null) {
				// Next and previous are enabled only when the play-list manager reports a skip in
				// that direction is possible.
				nextButton.setEnabled(PlayListManager.canSkip(true));
			}
			if (previousButton != null) {
				previousButton.setEnabled(PlayListManager.canSkip(false));
			}
			programTitleText.setText((program != null) ? program.name : "");
			onProgramChanged(program);
		}
	}

	abstract void setPlayingUi(boolean flag);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AudioEngineHub.getInstance().addListener(this);
		PlayListManager.addListener(this);
		AppContext.getNetwork().addListener(54, this);
		// Loads the playlist once and requests program info for each radio in it, so taps and
		// swipes can find programs later.
		playlistIds = AppContext.getStorage().radioStorage.getRadioIds(0, 10);
		for (int i = 0; i < playlistIds.size(); i++) {
			loadRadio(((Long) playlistIds.get(i)).longValue());
		}
	}

	@Override
	public final void onError(String dataSourceIdentify, int playerInfo) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AudioEngineHub.getInstance().removeListener(this);
		PlayListManager.removeListener(this);
		AppContext.getNetwork().removeListener(54, this);
		// Cancels the updater so no tick runs after the fragment is gone.
		progressUpdater.cancel();
	}

	/**
	 * Must run after the subclass assigns its views and after onCreate; it attaches listeners only
	 * to views that are present.
	 */
	protected final void initPlayerViews() {
		controlsEnabled = true;
		if (controlsEnabled) {
			if (previousButton != null) {
				previousButton.setOnClickListener(new PreviousClickListener(this));
			}
			if (playButton != null) {
				playButton.setOnClickListener(new PlayToggleClickListener(this));
			}
			if (nextButton != null) {
				nextButton.setOnClickListener(new NextClickListener(
						this));
			}
			if (seekBar != null) {
				// A max of 100 matches the percent scale used by updateSeekBar and the seek
				// listener.
				seekBar.setMax(100);
				seekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(
						this));
			}
			if (rewindButton != null) {
				rewindButton.setOnClickListener(new RewindClickListener(this));
			}
			if (forwardButton != null) {
				forwardButton
						.setOnClickListener(new ForwardClickListener(this));
			}

			if (swipeView != null) {
				swipeView.setSwipeGestureListener(new PlaylistSwipeListener(
						this));
			}
		}
		int mediaPlayerState = AppContext.getPlayer()
				.getState();
		// States 3, 2 and 0 count as playing, the same states onStateChanged maps to the play
		// runnables.
		boolean playing = mediaPlayerState == 3
				|| mediaPlayerState == 2
				|| mediaPlayerState == 0;
		setPlayingUi(playing);
		setControlsEnabled(playing);
		// Syncs the title, skip buttons and currentIndex with whatever the player already holds.
		onProgramChanged(true, PlayListManager.getPlayer().getRadioId(), PlayListManager.getPlayer()
				.getCurrentProgram());
		return;

	}
}
