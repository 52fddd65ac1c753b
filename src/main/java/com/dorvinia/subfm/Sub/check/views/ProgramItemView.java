/*
 * Row view for one program in a list. It shows the title, the duration as minutes and seconds, the
 * play count, and a play/pause image carrying a cover. setProgram swaps the observed program: it
 * unsubscribes the three notification keys of the old program, subscribes those of the new one,
 * then rebinds. onUpdate reloads the program from storage when one of those keys fires; an update
 * key redraws everything, and a play count or stats key redraws just the count. Call setRadio
 * before setProgram, because the radio's thumbnail is read only while binding, as a cover
 * fallback.
 */
package com.dorvinia.subfm.Sub.check.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.views.PlayToggleListener;
import com.dorvinia.subfm.Sub.views.ProgramPlayOrPauseView;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.notification.Observer;
import com.dorvinia.subfm.util.StringUtils;

public final class ProgramItemView extends LinearLayout implements PlayToggleListener, Observer {
    /**
     * Two-digit minutes and seconds, e.g. a duration of 125 gives 125 / 60 = 2 and 125 % 60 = 5,
     * shown as 02'05''.
     */
    private static final String format = "%02d'%02d''";
    private Program program;
    /**
     * Album the program belongs to. Its thumb URL is read only as a cover fallback in bindViews.
     */
    private Album radio;
    private TextView titleView;
    private TextView timeView;
    private ProgramPlayOrPauseView playOrPauseView;
    private TextView playCountView;
    private ProgramOptions options;

    public ProgramItemView(Context context) {
        super(context, null);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, 2130903104, this);
        titleView = (TextView) findViewById(2131230786);
        timeView = (TextView) findViewById(R.id.program_duration);
        playOrPauseView = (ProgramPlayOrPauseView) findViewById(R.id.program_list_play_img);
        playCountView = (TextView) findViewById(R.id.duration);
    }

    private void bindViews() {
        // With no program set, every widget keeps whatever it showed before.
        if (program != null) {
            playOrPauseView.setProgramId(program.id);
            // This row registers itself as the play listener, so a tap on the image arrives in
            // onSelectPlay.
            playOrPauseView.setOnSelectPlayOnClickListener(this);

            String programCoverUrl = null;
            // The program's own image wins. Without one, the radio's thumb URL is used if every
            // link of that chain is present; otherwise null is passed on as the image.
            if (StringUtils.isEmpty(program.imageUrl)) {
                if (radio != null && radio.cover != null && radio.cover.thumb != null && radio.cover.thumb.url != null) {
                    programCoverUrl = radio.cover.thumb.url;
                }
            } else if (program.imageUrl != null) {
                programCoverUrl = program.imageUrl;
            }
            playOrPauseView.setProgramImage(programCoverUrl);

            titleView.setText(StringUtils.toDisplayText(program.name));
            timeView.setText(String.format(format, program.duration / 60, program.duration % 60));

            bindPlayCount();
        }
    }

    @Override
    public void onSelectPlay() {
        // Reads the program again from storage by id, so a program missing from storage makes the
        // tap do nothing.
        Program p = program != null ? AppContext.getStorage().programStorage.getProgram(program.id) : null;
        if (p != null) {
            PlayListManager.playRadioProgram(0, p.radioId, p.id);
            if (program != null) {
                // Only the in-memory copy is incremented, and bindPlayCount then redraws the count
                // from it.
                program.playCount++;
            }
            bindPlayCount();
        }
    }

    @Override
    public void onUpdate(String key, Object value) {
        if (program != null) {
            // Each branch replaces the field with a fresh copy from storage. If storage returns
            // null, the bind calls skip their work and later notifications are ignored.
            if (Program.getUpdateKey(program.id).equals(key)) {
                program = AppContext.getStorage().programStorage.getProgram(program.id);
                bindViews();
            } else if (Program.getPlayCountKey(program.id).equals(key)) {
                program = AppContext.getStorage().programStorage.getProgram(program.id);
                bindPlayCount();
            } else if (Program.getStatsKey(program.id).equals(key)) {
                program = AppContext.getStorage().programStorage.getProgram(program.id);
                bindPlayCount();
            }
        }
    }

    @Override
    public Context getObserverContext() {
        return getContext();
    }

    public void setProgram(Program program) {
        // The old keys must be removed while this.program still holds the old id, because each key
        // is built from that id.
        if (this.program != null) {
            AppContext.getNotificationCenter().removeObserver(Program.getUpdateKey(this.program.id), this);
            AppContext.getNotificationCenter().removeObserver(Program.getPlayCountKey(this.program.id), this);
            AppContext.getNotificationCenter().removeObserver(Program.getStatsKey(this.program.id), this);
        }
        this.program = program;
        // Passing null only unregisters. The row keeps its old content, because bindViews skips a
        // null program.
        if (this.program != null) {
            AppContext.getNotificationCenter().addObserver(Program.getUpdateKey(this.program.id), this);
            AppContext.getNotificationCenter().addObserver(Program.getPlayCountKey(this.program.id), this);
            AppContext.getNotificationCenter().addObserver(Program.getStatsKey(this.program.id), this);
        }
        bindViews();
    }

    private void bindPlayCount() {
        if (program != null) {
            playCountView.setText(StringUtils.formatCount(program.playCount));
        }
    }

    public void setRadio(Album radio) {
        this.radio = radio;
    }

    public void setProgramOptions(ProgramOptions options) {
        this.options = options;
    }

    /** Only the list's current program scrolls its title (marquee). */
    public void setCanMarquee(boolean canMarquee) {
        titleView.setSelected(canMarquee);
    }
}
