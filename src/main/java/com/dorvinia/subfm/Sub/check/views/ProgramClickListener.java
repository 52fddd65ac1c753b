/*
 * Click listener on a ProgramPlayingView. It starts playback of the program that view currently
 * shows, through the playlist manager, using the program's radio id and program id.
 */
package com.dorvinia.subfm.Sub.check.views;

import android.view.View;

import com.dorvinia.subfm.audioengine.playlist.PlayListManager;

/*package-local*/final class ProgramClickListener implements View.OnClickListener {
    /*package-local*/final ProgramPlayingView playingView;

    /*package-local*/ProgramClickListener(ProgramPlayingView playingView) {
        this.playingView = playingView;
    }

    @Override
    public void onClick(View v) {
        // A view that has not been given a program yet ignores clicks.
        if (playingView.program != null) {
            PlayListManager.playRadioProgram(0, playingView.program.radioId, playingView.program.id);
        }
    }

}
