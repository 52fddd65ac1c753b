/*
 * Screen listing a titled grid of radios by id. onCreate configures the grid and header, registers
 * for network op 54 and the radio_ids_back notification, then calls loadRadios, which fills the
 * adapter from storage and requests details for some stored radios. Responses with rcode 0 post
 * the radio's update key and redraw the grid; a later radio_ids_back fills the grid only while it
 * is empty. onDestroy removes both registrations.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.template13.adapters.RadioIdAdapter;
import com.dorvinia.subfm.Sub.template13.views.SubTem13HeaderView;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.notification.Observer;
import com.dorvinia.subfm.proto.PlaybackSession;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.request.ProgramDetailRequest;
import com.dorvinia.subfm.protocol.PlayerResponse;
import com.dorvinia.subfm.sync.ProgramInfoRequest;
import com.dorvinia.subfm.util.ActivityIntentBuilder;
import com.dorvinia.subfm.util.DisplayUtil;
import com.dorvinia.subfm.views.PullUpRefreshPullDownLoadingListGrid;

import java.util.List;

public class SubTem13RadioGroupActivity extends BaseActivity implements
        RequestListener, Observer {

    /**
     * Builds the launch intent; the tag name travels as key_title and becomes the header title.
     */
    public static Intent newIntent(final Context context, final String tagName) {
        ActivityIntentBuilder intent = new ActivityIntentBuilder(context,
                SubTem13RadioGroupActivity.class);
        intent.putExtra("key_title", tagName);
        return intent.intent;
    }

    private SubTem13HeaderView headerView;
    private PullUpRefreshPullDownLoadingListGrid radioGrid;
    /**
     * Package-visible so RadioItemClickListener can turn a clicked position into a radio id.
     */
    RadioIdAdapter adapter;

    /**
     * Replaces the adapter contents with the stored ids, then sends one ProgramInfoRequest for
     * each id that is positive, has a stored album, and whose album has platId 0.
     */
    private void loadRadios() {
        List radioIds = AppContext.getStorage().radioStorage.getRadioIds(0,8);
        adapter.items.clear();
        adapter.items.addAll(radioIds);
        adapter.notifyDataSetChanged();
        if (radioIds.size() == 0) {
            return;
        }
        // request details for radios that have not been loaded yet
        for (long rid : (List<Long>)radioIds) {
            if (rid <= 0) {
                continue;
            }
            Album album = AppContext.getStorage().radioStorage.getRadio(rid);
            if (album == null || album.platId != 0) {
                continue;
            }
            int max = 0;
            if (album != null) {
                // The album's radioStamp is sent with the request as its max value.
                max = album.radioStamp;
            }
            ProgramInfoRequest r = new ProgramInfoRequest(rid,max);
            AppContext.getNetwork().send(r);
        }
    }

    @Override
    public final void onTaskResult(final int errType, final int errCode,
                                   final String errMsg, final NetworkTask req) {
        if (req == null) {
            return;
        }
        // Only op 54 is handled; the casts below assume every op 54 task is a ProgramInfoRequest
        // whose request is a ProgramDetailRequest.
        switch (req.getOp()) {
            case 0x36 /* 54 */:
                // Accepted when errType is 0 or 4 and errCode is under 249: errType 4 with errCode
                // 10 passes, while errType 1 or errCode 249 does not.
                if ((errType == 0 || errType == 4) && errCode < 249) {
                    PlaybackSession session = ((PlayerResponse) ((ProgramInfoRequest) req).reqResp
                            .getResponse()).response;
                    long id = ((ProgramDetailRequest) ((ProgramInfoRequest) req).reqResp.getRequest()).programId;
                    if (session != null && session.hasRcode()) {
                        switch (session.rcode) {
                            case 0:
                                // Posting the update key for the returned program id lets any
                                // observer of that radio refresh.
                                AppContext.getNotificationCenter().post(
                                        Album.getUpdateKey(id), null);
                                // the grid's cells show the radio's name and cover now
                                adapter.notifyDataSetChanged();
                                break;
                            default:
                                break;
                        } // switch
                    }
                }
                break;
        }
    }

    @Override
    public final void onUpdate(final String key, final Object obj) {
        if ("radio_ids_back".equals(key)) {
            // Reloads only while the grid is empty, so a repeated notification does not reset a
            // list already shown.
            if (adapter != null && adapter.getCount() == 0) {
                loadRadios();
            }
        }
    }

    @Override
    public Context getObserverContext() {
        return this;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.t13_radio_group);

        headerView = (SubTem13HeaderView) findViewById(R.id.lay_headerView);
        radioGrid = (PullUpRefreshPullDownLoadingListGrid) this
                .findViewById(R.id.lv_radio_list);
        radioGrid.setRowCount(2);
        radioGrid.setColumnMargin(DisplayUtil.dipToPx(this, 16f));
        // Both pull gestures are off, so the grid shows only what loadRadios puts in the adapter.
        radioGrid.setPullLoadEnable(false);
        radioGrid.setPullRefreshEnable(false);

        adapter = new RadioIdAdapter(this);
        radioGrid.setAdapter(adapter);

        headerView.setLeftIconClickListener(new FinishClickListener(this));
        radioGrid.setOnItemClickListener(new RadioItemClickListener(this));

        String title = getIntent().getStringExtra("key_title");
        headerView.setTitle(title);

        // Registering before loadRadios ensures responses to the requests it sends reach
        // onTaskResult.
        AppContext.getNetwork().addListener(54, this);
        AppContext.getNotificationCenter().addObserver("radio_ids_back", this);

        loadRadios();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        AppContext.getNetwork().removeListener(54, this);
        AppContext.getNotificationCenter().removeAll(this);
    }
}
