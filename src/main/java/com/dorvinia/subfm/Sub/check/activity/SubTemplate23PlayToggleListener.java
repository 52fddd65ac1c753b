/*
 * Play button handler for the home page: pauses or resumes when the radio on screen is the one
 * playing, otherwise starts playback of that radio.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

import com.dorvinia.subfm.AppContext;

final class SubTemplate23PlayToggleListener implements View.OnClickListener {
    final SubTemplate23HomePage page;

    SubTemplate23PlayToggleListener(SubTemplate23HomePage subTemplate23HomePage) {
        this.page = subTemplate23HomePage;
    }

    @Override
    public final void onClick(View view) {
        // togglePlay acts on whatever the player holds, so it is used only when that radio is the
        // one shown.
        if (this.page.isCurrentRadioPlaying()) {
            AppContext.getPlayer().togglePlay();
        } else {
            SubTemplate23HomePage.playRadio(this.page, this.page.currentRadioId);
        }
    }
}
