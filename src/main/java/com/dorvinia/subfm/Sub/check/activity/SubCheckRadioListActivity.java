/*
 * Lists up to ten stored radios in a ListView through RadioItemAdapter. Taps on the empty view and
 * on list items go to listener classes that receive this activity. playRadio starts either the
 * radio's last recorded program or, failing that, its first stored program. Closing the screen
 * plays the bottom_out exit animation.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.check.adapters.RadioItemAdapter;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.ActivityIntentBuilder;

import java.util.List;

public class SubCheckRadioListActivity extends BaseActivity {


    private ListView listView;
    RadioItemAdapter adapter;
    private View emptyView;

    /**
     * Builds the launch intent for this screen, without extras.
     */
    public static Intent createIntent(Context context) {
        ActivityIntentBuilder builder = new ActivityIntentBuilder(context, SubCheckRadioListActivity.class);
        return builder.intent;
    }

    // Plays the last played program of the radio, or its first program if none was recorded.
    static void playRadio(long radioId) {
        // A value of 0 means no last program has been recorded for this radio.
        long programId = AppContext.getStorage().playRadioDao.getLastProgramId(radioId);
        if (programId == 0L) {
            List programs;
            long firstProgramId;
            // The program lookup runs for any nonzero radio id, negative ones included. An empty
            // result leaves firstProgramId at 0.
            if (radioId != 0L && (programs = AppContext.getStorage().programStorage.getPrograms(radioId)).size() > 0) {
                firstProgramId = ((Program) programs.get(0)).id;
            } else {
                firstProgramId = 0L;
            }
            // Example: radio 3 with no record and stored programs 10 and 11 plays 10. A negative
            // id reaches this point but plays nothing.
            if (radioId > 0L && firstProgramId > 0L) {
                PlayListManager.playRadioProgram(0, radioId, firstProgramId);
            }
        }
        // When the fallback path ran, programId is still 0, so only one play call ever happens.
        // For example, radio 3 with record 8 plays 8.
        if (radioId > 0L && programId > 0L) {
            PlayListManager.playRadioProgram(0, radioId, programId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_check_radio_list_activity);
        listView = (ListView) findViewById(R.id.radio_list);
        adapter = new RadioItemAdapter(this);
        listView.setAdapter(adapter);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setOnClickListener(new RadioListEmptyClickListener(this));
        listView.setOnItemClickListener(new RadioItemClickListener(this));
        List<Long> radioIds = AppContext.getStorage().radioStorage.getRadioIds(0, 10);
        // The ids are appended to the adapter's own list, so the notifyDataSetChanged call below
        // is needed before the ListView shows them.
        for (Long radioId : radioIds) {
            adapter.items.add(radioId);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
        // This is called right after super.finish. The closing then uses no enter animation and
        // the bottom_out exit animation.
        overridePendingTransition(0, R.anim.bottom_out);
    }
}
