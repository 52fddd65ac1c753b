/*
 * Mini player bar that shows the current program's cover, album title, program name, play/pause
 * icon and playback progress. From construction until unregisterListeners is called it listens to
 * both the audio engine and the playlist manager, and it seeds its display from the player's state
 * at the moment it is built. Playback state changes are posted to the main handler as runnables. A
 * periodic task refreshes the progress only while playback counts as active.
 */
package com.dorvinia.subfm.Sub.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.audioengine.AudioEngineHub;
import com.dorvinia.subfm.audioengine.PlaybackEventListener;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.audioengine.playlist.PlayListListener;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.common.util.PeriodicTask;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.PlayingProgramData;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.DrawableCache;

public class SubPlayProgressView
  extends RelativeLayout
  implements PlaybackEventListener, PlayListListener
{
  private ImageView coverView;
  Context context;
  private ProgramChangeCallback programChangeListener;
  private ProgressBar progressBar;
  /**
   * Started and stopped only through setBtnFwdRwdSeekBarEnabled, and cancelled again by
   * unregisterListeners.
   */
  PeriodicTask progressTimer = new PeriodicTask(new ProgressUpdateTask(this), false);
  private TextView programNameView;
  private ImageView playPauseButton;
  private TextView titleView;
  
  public SubPlayProgressView(Context context)
  {
    this(context, null);
  }
  
  public SubPlayProgressView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    inflate(context, 2130903154, this);
    this.coverView = ((ImageView)findViewById(2131231075));
    this.playPauseButton = ((ImageView)findViewById(2131231078));
    this.titleView = ((TextView)findViewById(2131231076));
    this.programNameView = ((TextView)findViewById(2131231077));
    this.progressBar = ((ProgressBar)findViewById(2131231074));
    this.playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
    setOnClickListener(new RootClickListener(this));
    AudioEngineHub.getInstance().addListener(this);
    PlayListManager.addListener(this);
    // player states 0, 2 and 3 are treated as active playback
    int state = AppContext.getPlayer().getState();
    boolean playing = (state == 3) || (state == 2) || (state == 0);
    setBtnPlayOrPauseState(playing);
    setBtnFwdRwdSeekBarEnabled(playing);
    // No change listener can be set yet, so this call only fills in the name, title and cover from
    // the current program.
    onProgramChanged(true, PlayListManager.getPlayer().getRadioId(), PlayListManager.getPlayer().getCurrentProgram());
  }
  
  final void setBtnFwdRwdSeekBarEnabled(boolean enabled)
  {
    // Starts the periodic progress task when enabled and cancels it otherwise.
    if (enabled) {
      this.progressTimer.schedule(10L);
    } else {
      this.progressTimer.cancel();
    }
  }
  
  final void setBtnPlayOrPauseState(boolean playing)
  {
    try
    {
      if (playing) {
        this.playPauseButton.setImageDrawable(DrawableCache.getInstance().getDrawable(2130838282, this.context));
      } else {
        this.playPauseButton.setImageDrawable(DrawableCache.getInstance().getDrawable(2130838283, this.context));
      }
    }
    catch (OutOfMemoryError error)
    {
      Logger.error(error);
    }
  }
  
  private void setRadioCover(long radioId)
  {
    // An id of 0 or less, or an id with no stored album, leaves the title and cover showing the
    // previous radio.
    if (radioId > 0L)
    {
      Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
      if (album != null)
      {
        this.titleView.setText(album.name);
        ImageLoader.getInstance().displayImage(album.cover.thumb.url, this.coverView);
      }
    }
  }
  
  public final void unregisterListeners()
  {
    AudioEngineHub.getInstance().removeListener(this);
    PlayListManager.removeListener(this);
    // The owner must call this to stop callbacks, because the constructor registers with both
    // sources.
    this.progressTimer.cancel();
  }
  
  @Override
  public final void onPlayingDataChanged(PlayingProgramData data, boolean changed) {}
  
  @Override
  public final void onBufferingUpdate(String url, int percent) {}
  
  @Override
  public final void onStateChanged(String url, int state, long position, boolean fromUser)
  {
    // States 0, 2 and 3 map to the playing display and states 1 and 4 to the stopped one, the same
    // grouping used at construction; any other state is ignored. Each update is posted to the main
    // handler rather than applied here.
    switch (state)
    {
    default: 
      return;
    case 3: 
      Logger.info("mediaPlayer state notify playing");
      LizhiFMApplication.mainHandler.post(new ShowPlayingRunnable(this));
      return;
    case 4: 
    case 1: 
      Logger.info("mediaPlayer state notify stop");
      LizhiFMApplication.mainHandler.post(new ShowStoppedRunnable(this));
      return;
    case 0: 
    case 2: 
      Logger.info("mediaPlayer state notify playing");
      LizhiFMApplication.mainHandler.post(new ShowPlayingRunnable(this));
      return;
    }
  }
  
  @Override
  public final void onProgramChanged(boolean changed, long playListId, Program program)
  {
    // The two-argument overload sets the program name and notifies the listener; the cover is
    // refreshed only when a program is present.
    onProgramChanged(changed, program);
    if (program != null) {
      setRadioCover(program.radioId);
    }
  }
  
  @Override
  public final void onProgramChanged(boolean changed, Program program)
  {
    // A null program clears the name to an empty string.
    this.programNameView.setText(program != null ? program.name : "");
    if (this.programChangeListener != null)
    {
      this.programChangeListener.onProgramChange();
      Logger.debug("YKS fireProgramChange");
    }
    else
    {
      Logger.debug("YKS mProgramChangeListener is null");
    }
  }
  
  @Override
  public final void onError(String url, int errorCode) {}
  
  public void setPlayProgress(float progress)
  {
    // Progress is clamped to 0..1 and truncated to a whole percent: 0.456 becomes 45, 1.3 becomes
    // 100 and -0.2 becomes 0.
    int percent = (int)(Math.min(1.0F, Math.max(0.0F, progress)) * 100.0F);
    this.progressBar.setProgress(percent);
  }
  
  public void setProgramChangeListener(ProgramChangeCallback listener)
  {
    this.programChangeListener = listener;
  }
}
