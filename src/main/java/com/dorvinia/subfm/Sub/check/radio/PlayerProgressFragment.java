/*
 * Player panel with cover, radio title, program title, elapsed and total time labels and a seek
 * bar. onCreateView binds the views, programTitleText and seekBar into fields inherited from
 * BasePlayerActivity, then calls initPlayerViews. onProgressUpdated rewrites both time labels, and
 * onProgramChanged reloads title and cover only when the radio changes.
 */
package com.dorvinia.subfm.Sub.check.radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.StringUtils;

public final class PlayerProgressFragment extends BasePlayerActivity {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.a_sub_player_progress, null);
		this.coverImage = (ImageView) view.findViewById(R.id.cover_image);
        this.titleText = (TextView) view.findViewById(R.id.title_text);
        this.currentTimeText = (TextView) view.findViewById(R.id.progress_text_current);
        this.totalTimeText = (TextView) view.findViewById(R.id.progress_text_total);
        this.programTitleText = (TextView) view.findViewById(R.id.program_title);
        this.seekBar = (SeekBar) view.findViewById(R.id.player_progress_bar);
        initPlayerViews();
		return view;
	}

	@Override
	final void onProgressUpdated(int currentTime, int totalTime) {
        // Both labels are rewritten on every call, each time formatted through
        // StringUtils.formatTime.
        totalTimeText.setText(StringUtils.formatTime(totalTime));
        currentTimeText.setText(StringUtils.formatTime(currentTime));
	}

	@Override
	final void onProgramChanged(final Program program) {
        // radioId starts at 0 and caches the last radio handled, so title and cover are reloaded
        // only when a program belongs to a different radio.
        if (program != null && program.radioId != this.radioId) {
            this.radioId = program.radioId;
            Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
            // With no stored album the cached id has still changed, so the old title and cover
            // stay until the radio changes again.
            if (album != null) {
                titleText.setText(album.name);
                if (album.cover != null && album.cover.thumb != null) {
                    String coverUrl = album.cover.thumb.url;
                    // An empty thumbnail url leaves the previous cover in place.
                    if (!StringUtils.isEmpty(coverUrl)) {
                		ImageLoader.getInstance().displayImage(coverUrl, this.coverImage);
                    }
                }
            }
        }
	}

	@Override
	final void setPlayingUi(boolean playStatus) {
        if (!controlsEnabled) {}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

    private ImageView coverImage;
    private TextView titleText;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private long radioId;
}
