/*
 * Shows a program's cover with a play/pause button that reflects whether that program is the one
 * currently playing. At construction the view subscribes to the notification center under the key
 * "updateProgramItemPlayState", and it refreshes its icon whenever that key fires, using the id
 * set through setProgramId. The observer is removed in finalize.
 */
package com.dorvinia.subfm.Sub.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.notification.Observer;
import com.dorvinia.subfm.util.StringUtils;

public class ProgramPlayOrPauseView
  extends FrameLayout
  implements View.OnClickListener, Observer
{
  private ImageView coverView;
  private ImageView playButton;
  private PlayToggleListener onSelectPlayListener;
  /**
   * Compared with the player's current program to decide both the icon and the click action; it is
   * 0 until setProgramId is called.
   */
  private long programId;
  
  public ProgramPlayOrPauseView(Context context)
  {
    this(context, null);
  }
  
  public ProgramPlayOrPauseView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    inflate(context, 2130903181, this);
    AppContext.getNotificationCenter().addObserver("updateProgramItemPlayState", this);
    this.coverView = ((ImageView)findViewById(2131231142));
    this.playButton = ((ImageView)findViewById(2131231143));
    this.playButton.setOnClickListener(this);
  }
  
  private void updatePlayState(long id)
  {
    Program program = PlayListManager.getPlayer().getCurrentProgram();
    // The playing icon needs all three conditions: a current program, a matching id and an active
    // player. Any other case shows the other icon.
    if ((program != null) && (program.id == id) && (PlayListManager.isPlaying()))
    {
      this.playButton.setImageResource(2130838216);
      return;
    }
    this.playButton.setImageResource(2130838217);
  }
  
  @Override
  public final void onUpdate(String key, Object data)
  {
    if ("updateProgramItemPlayState".equals(key)) {
      updatePlayState(this.programId);
    }
  }
  
  @Override
  protected void finalize()
    throws Throwable
  {
    AppContext.getNotificationCenter().removeObserver("updateProgramItemPlayState", this);
    super.finalize();
  }
  
  @Override
  public Context getObserverContext()
  {
    return getContext();
  }
  
  @Override
  public void onClick(View view)
  {
    Program program = PlayListManager.getPlayer().getCurrentProgram();
    // Tapping the button of the program already loaded toggles playback directly; for any other
    // program the choice is left to the listener, and nothing happens if none is set.
    if ((program != null) && (program.id == this.programId)) {
      AppContext.getPlayer().togglePlay();
    } else if (this.onSelectPlayListener != null) {
      this.onSelectPlayListener.onSelectPlay();
    }
  }
  
  public void setOnSelectPlayOnClickListener(PlayToggleListener listener)
  {
    this.onSelectPlayListener = listener;
  }
  
  public void setProgramId(long id)
  {
    this.programId = id;
    updatePlayState(this.programId);
  }
  
  public void setProgramImage(Bitmap bitmap)
  {
    this.coverView.setImageBitmap(bitmap);
  }
  
  public void setProgramImage(String imageUrl)
  {
    // A URL is loaded asynchronously by the image loader; when StringUtils reports it empty, a
    // fixed placeholder resource is shown instead.
    if (!StringUtils.isEmpty(imageUrl))
    {
      ImageLoader.getInstance().displayImage(imageUrl, this.coverView);
      return;
    }
    this.coverView.setImageResource(2130837686);
  }
}
