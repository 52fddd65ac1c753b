/*
 * Card for a program that shows the title, duration, play count, a cover and a play or pause icon;
 * tapping the card plays that program. setProgram fills the texts, resets the cover to a
 * placeholder, then loads the program's image or, when that is empty, the stored radio's
 * thumbnail. It then picks the icon from the player state. The constructor subscribes the card to
 * "play_program_change". Each such notification compares the id it carries with the shown program
 * and switches the icon.
 */
package com.dorvinia.subfm.Sub.check.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.notification.Observer;
import com.dorvinia.subfm.util.StringUtils;

public final class ProgramPlayingView extends LinearLayout implements Observer {
    /**
     * Package-visible so that ProgramClickListener can read the program to play.
     */
    Program program;
    private TextView titleView;
    private TextView timeView;
    private ImageView coverView;
    private TextView playCountView;
    private View playIconContainer;
    private ImageView playIcon;
    private ProgramActions options;
    private Album radio;

    public ProgramPlayingView(Context context) {
        super(context, null);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, 2130903105, this);
        titleView = (TextView) findViewById(2131230884);
        timeView = (TextView) findViewById(R.id.program_duration);
        playIconContainer = findViewById(R.id.play_icon_container);
        playIcon = (ImageView) findViewById(R.id.player_icon);
        playCountView = (TextView) findViewById(R.id.duration);
        coverView = (ImageView) findViewById(2131230887);
        setOnClickListener(new ProgramClickListener(this));

        AppContext.getNotificationCenter().addObserver("play_program_change", this);
    }

    @Override
    public Context getObserverContext() {
        return getContext();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setProgram(Program program) {
        // A null program is ignored, so the card keeps what it showed before.
        if (program != null) {
            this.program = program;
            if (this.program != null) {
                titleView.setText(StringUtils.toDisplayText(this.program.name));
                timeView.setText(String.format("%02d'%02d''", this.program.duration / 60, this.program.duration % 60));
                playCountView.setText(StringUtils.formatCount(this.program.playCount));
                // The placeholder goes in first, so a reused card never keeps an old cover while
                // the new one loads or when no cover URL is found.
                coverView.setImageResource(2130837686);
                String coverUrl = null;
                if (!StringUtils.isEmpty(this.program.imageUrl)) {
                    coverUrl = this.program.imageUrl;
                } else {
                    // The fallback cover comes from storage by the program's radio id, not from
                    // the radio field.
                    Album album = AppContext.getStorage().radioStorage.getRadio(this.program.radioId);
                    if (album != null && album.cover != null && album.cover.thumb != null) {
                        coverUrl = album.cover.thumb.url;
                    }
                }
                if (!StringUtils.isEmpty(coverUrl)) {
                    ImageLoader.getInstance().displayImage(coverUrl, coverView);
                }
            }
            long programId = this.program.id;
            int state = AppContext.getPlayer().getState();
            Program curPlayProgram = PlayListManager.getPlayer().getCurrentProgram();
            // The play icon is shown only if the player's current program has this id and the
            // engine state is 0, 2 or 3. Any other case shows the paused icon.
            boolean isPlaying = (curPlayProgram != null) && (curPlayProgram.id == programId) && (state == 3 || state == 2 || state == 0);
            if (isPlaying) {
                showPlaying();
            } else {
                showPaused();
            }
        }
    }

    public void setRadio(Album radio) {
        this.radio = radio;
    }

    public void setProgramOptions(ProgramActions options) {
        this.options = options;
    }

    private void showPaused() {
        playIcon.setImageResource(2130838097);
    }

    private void showPlaying() {
        playIcon.setImageResource(2130838095);
    }

    @Override
    public void onUpdate(String key, Object value) {
        try {
            // The notification value is parsed as a program id. A null or non-numeric value, or a
            // card with no program, throws; the error is only logged and the icon stays unchanged.
            if (Long.valueOf(value.toString()).longValue() == program.id) {
                showPlaying();
                Logger.debug("dev renderPlayingStatus name = %s", program.name);
            } else {
                showPaused();
                Logger.debug("dev renderNotPlayView name = %s", program.name);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
