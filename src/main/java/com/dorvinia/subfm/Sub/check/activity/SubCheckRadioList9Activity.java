/*
 * Shows up to ten stored radios in a grid with a row count of 2, backed by RadioHistoryAdapter.
 * Taps on the empty view and on grid items go to listener classes that receive this activity.
 * playRadio chooses which program of a radio to start: the last one recorded for that radio, or
 * else its first stored program. Pull loading and pull refreshing are off, so the grid is filled
 * only once, in onCreate.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.history.RadioHistoryAdapter;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.ActivityIntentBuilder;
import com.dorvinia.subfm.views.PullUpRefreshPullDownLoadingListGrid;

import java.util.List;

public class SubCheckRadioList9Activity extends BaseActivity {


    private View emptyView;
    private PullUpRefreshPullDownLoadingListGrid gridView;
    RadioHistoryAdapter gridAdapter;

    /**
     * Builds the launch intent for this screen, and it carries no extras.
     */
    public static Intent createIntent(Context context) {
        ActivityIntentBuilder builder = new ActivityIntentBuilder(context, SubCheckRadioList9Activity.class);
        return builder.intent;
    }

    // Plays the last played program of the radio, or its first program if none was recorded.
    static void playRadio(long radioId) {
        // A value of 0 means no last program was recorded for this radio.
        long programId = AppContext.getStorage().playRadioDao.getLastProgramId(radioId);
        if (programId == 0L) {
            List programs;
            long firstProgramId;
            // A radio id of 0 skips the program lookup. Any other id, including a negative one,
            // reads its stored programs and takes the first.
            if (radioId != 0L && (programs = AppContext.getStorage().programStorage.getPrograms(radioId)).size() > 0) {
                firstProgramId = ((Program) programs.get(0)).id;
            } else {
                firstProgramId = 0L;
            }
            // Example: radio 5 with no recorded program and stored programs 42 and 43 plays 42. A
            // negative radio id or an empty program list plays nothing.
            if (radioId > 0L && firstProgramId > 0L) {
                PlayListManager.playRadioProgram(0, radioId, firstProgramId);
            }
        }
        // After the fallback path programId is still 0, so at most one of the two play calls runs.
        // For example, radio 5 with recorded program 7 plays 7 here.
        if (radioId > 0L && programId > 0L) {
            PlayListManager.playRadioProgram(0, radioId, programId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_check_radio_list_activity9);
        emptyView = findViewById(R.id.grid_empty);
        gridView = (PullUpRefreshPullDownLoadingListGrid) findViewById(R.id.grid_container);

        gridView.setPullLoadEnable(false);
        gridView.setPullRefreshEnable(false);
        gridView.setRowCount(2);
        gridAdapter = new RadioHistoryAdapter(this);
        gridView.setAdapter(gridAdapter);

        emptyView.setOnClickListener(new HistoryEmptyClickListener(this));
        gridView.setOnItemClickListener(new HistoryItemClickListener(this));

        // The stored radio ids are read once and handed to the adapter, and nothing in this class
        // reloads them later.
        List<Long> radioIds = AppContext.getStorage().radioStorage.getRadioIds(0, 10);
        gridAdapter.setData(radioIds);
    }

}
