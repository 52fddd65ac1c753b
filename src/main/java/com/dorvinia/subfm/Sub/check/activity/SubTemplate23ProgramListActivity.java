/*
 * Paged list of one radio's programs, opened with the radio id in the "radio_id" extra.
 * loadNextPage sends a GroupInfoRequest that starts at the adapter's current count. Under op 55,
 * onTaskResult uses the size of the reply to decide whether more pages remain, refreshes the
 * adapter, hides the loading footer and clears the loading flag. Together, the loading and
 * isLastPage flags keep at most one page request in flight and stop requests after a short page.
 * Program changes from the play list are reposted as "play_program_change" notifications carrying
 * the program id.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.check.adapters.ProgramViewAdapter;
import com.dorvinia.subfm.audioengine.AudioEngineHub;
import com.dorvinia.subfm.audioengine.PlaybackEventListener;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.audioengine.playlist.PlayListListener;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.proto.ResponseMessage;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.PlayingProgramData;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.protocol.ResponseParser;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.service.request.ProgramListRequest;
import com.dorvinia.subfm.sync.GroupInfoRequest;
import com.dorvinia.subfm.util.ActivityIntentBuilder;
import com.dorvinia.subfm.views.LoadingFooterView;

public class SubTemplate23ProgramListActivity extends BaseActivity implements PlaybackEventListener,
        PlayListListener, RequestListener {

    /**
     * Read from the intent extra; it is 0 when the extra is missing, and then loadNextPage sends
     * nothing.
     */
    private long radioId;

    /**
     * Set while a page request is in flight and cleared in onTaskResult, so repeated triggers send
     * only one request.
     */
    private boolean loading;

    /**
     * Set once a reply holds fewer programs than requested; after that, loadNextPage does nothing.
     */
    private boolean isLastPage;

    private ProgramViewAdapter programAdapter;

    private ListView programList;

    private LoadingFooterView footerView;

    private ImageView closeButton;

    private ImageView playControlButton;

    private TextView titleView;

    /**
     * The radio id travels as the "radio_id" extra, which onCreate reads back.
     */
    public static Intent newIntent(Context context, long radioId) {
        ActivityIntentBuilder builder = new ActivityIntentBuilder(context, SubTemplate23ProgramListActivity.class);
        builder.putExtra("radio_id", radioId);
        return builder.intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_program_list);

        radioId = getIntent().getLongExtra("radio_id", 0L);

        AppContext.getNetwork().addListener(55, this);

        closeButton = (ImageView) findViewById(R.id.closeButton);
        playControlButton = (ImageView) findViewById(R.id.playControlButton);
        titleView = (TextView) findViewById(R.id.radioNameView);

        programList = (ListView) findViewById(R.id.programList);

        footerView = new LoadingFooterView(this);
        footerView.setVisibility(View.GONE);
        // The footer is added before setAdapter and starts hidden; it is shown only while a page
        // loads.
        programList.addFooterView(footerView);

        programAdapter = new ProgramViewAdapter(this, radioId);
        programList.setAdapter(programAdapter);

        Album radioInfo = AppContext.getStorage().radioStorage.getRadio(radioId);
        if (radioInfo != null) {
            titleView.setText(radioInfo.name);
        }
        closeButton.setOnClickListener(new SubTemplate23ProgramListCloseListener(this));

        playControlButton.setOnClickListener(new SubTemplate23ProgramListPlayListener(this));

        programList.setOnScrollListener(new SubTemplate23ScrollListener(this));

        // Requests the first page right away, at offset 0, since the adapter is still empty.
        loadNextPage();

        PlayListManager.addListener(this);

        AudioEngineHub.getInstance().addListener(this);
    }

    @Override
    public void onProgramChanged(boolean playing, Program program) {
        if (program == null)
            return;
        // Broadcasts the new program id so observers of "play_program_change" can react; a null
        // program posts nothing.
        AppContext.getNotificationCenter().post("play_program_change", Long.valueOf(program.id));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppContext.getNetwork().removeListener(55, this);
        PlayListManager.removeListener(this);

        AppContext.getNotificationCenter().removeAll(this);
        AudioEngineHub.getInstance().removeListener(this);
    }

    /**
     * For example, with 20 rows shown the request starts at offset 20 and asks for 10 more
     * programs, sending the radio's programStamp, or 0 if the radio is not stored.
     */
    final void loadNextPage() {
        if (radioId > 0 && (!isLastPage) && (!loading)) {
            loading = true;
            footerView.setVisibility(View.VISIBLE);

            int newestIndex = programAdapter.getCount();

            if (radioId > 0) {
                Album radio = AppContext.getStorage().radioStorage.getRadio(radioId);
                int index = 0;
                if (radio != null) {
                    index = radio.programStamp;
                }
                GroupInfoRequest groupInfoRequest = new GroupInfoRequest(radioId, newestIndex, 10, index);
                AppContext.getNetwork().send(groupInfoRequest);
            }
        }
    }

    @Override
    public void onStateChanged(String streamId, int state, long positionMs, boolean activeListener) {

    }

    @Override
    public void onPlayingDataChanged(PlayingProgramData data, boolean dataValid) {

    }

    @Override
    public void onBufferingUpdate(String taskId, int state) {
    }

    @Override
    public void onError(String taskId, int state) {
    }

    @Override
    public void onProgramChanged(boolean isPlayingRadio, long radioId, Program program) {
        onProgramChanged(isPlayingRadio, program);
    }

    @Override
    public void onTaskResult(int errType, int errCode, String errMsg, NetworkTask task) {
        if (null == task) {
            return;
        }

        switch(task.getOp()) {
            case 55:
                if (errType == 0 || errType == 4) {
                    if (errCode < 249) {
                        GroupInfoRequest groupRequest = (GroupInfoRequest)task;
                        ResponseMessage response = ((ResponseParser) groupRequest.reqResp.getResponse()).response;
                        ProgramListRequest programListRequest = (ProgramListRequest) groupRequest.reqResp.getRequest();
                        // Replies for any radio other than this screen's are dropped before the
                        // flags are touched.
                        if(programListRequest.programId != radioId) {
                            return;
                        }
                        if (response != null && response.hasRcode()) {
                            switch(response.rcode) {
                                case 0:
                                    ProgramListRequest request = (ProgramListRequest)groupRequest.reqResp.getRequest();
                                    // For example, a limit of 10 with 7 programs returned marks
                                    // the last page, while exactly 10 leaves more to load.
                                    if (response.getProgramsCount() < request.limit) {
                                        isLastPage = true;
                                    } else {
                                        isLastPage = false;
                                    }
                                    programAdapter.notifyDataSetChanged();
                                default:
                            }
                        }
                    }
                }
                // Also reached on errors, so a failed request clears the flag and a later trigger
                // can retry.
                footerView.setVisibility(View.GONE);
                loading = false;
                break;
            default:
                break;
        }
    }
}
