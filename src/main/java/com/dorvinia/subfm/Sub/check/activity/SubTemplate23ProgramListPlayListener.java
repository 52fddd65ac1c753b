/*
 * Program-list click handler that opens the play-control activity; it starts no playback and puts
 * no program or radio in the intent.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.view.View;

final class SubTemplate23ProgramListPlayListener implements View.OnClickListener {
    final SubTemplate23ProgramListActivity activity;

    SubTemplate23ProgramListPlayListener(SubTemplate23ProgramListActivity subTemplate23ProgramListActivity) {
        this.activity = subTemplate23ProgramListActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(SubTemplate23PlaycontrolActivity.newIntent(this.activity));
    }
}
