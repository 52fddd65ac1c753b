/*
 * Player panel with cover, radio title, program title and previous, play and next buttons.
 * onCreateView binds the views, several into fields inherited from BasePlayerActivity, then calls
 * initPlayerViews. The overridden hooks react to program changes and play state, while progress
 * updates are ignored here.
 */
package com.dorvinia.subfm.Sub.check.radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.StringUtils;

public final class PlayerControlFragment extends BasePlayerActivity {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.a_sub_player_control, null);
		this.coverImage = (ImageView) view.findViewById(R.id.cover_image);
        this.titleText = (TextView) view.findViewById(R.id.title_text);
        this.programTitleText = (TextView) view.findViewById(R.id.program_title);
        this.previousButton = (Button) view.findViewById(R.id.player_prew_button);
        this.playButton = (Button) view.findViewById(R.id.player_play_button);
        this.nextButton = (Button) view.findViewById(R.id.player_next_button);
        initPlayerViews();
		return view;
	}

	@Override
	final void onProgressUpdated(int currentTime, int totalTime) {}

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
        // While controls are disabled, the play button keeps its current background.
        if (controlsEnabled) {
            if (playStatus) {
                // Playing shows the pause drawable and stopped shows the play drawable.
                playButton.setBackgroundResource(R.drawable.player_pause_button);
            } else {
                playButton.setBackgroundResource(R.drawable.player_play_button);
            }
        }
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
	private long radioId;
}
