/*
 * Detail screen for one radio, identified by the key_radio_id extra. onCreate builds a stretch
 * header holding a cover view and a two-tab pager whose fragments both receive the radio id, wires
 * its measure and scroll listeners, registers for network ops 54 and 47 and the radio's update
 * key, and sends a ProgramInfoRequest when the stored album is missing or has platId 0.
 * refreshRadio paints the title, program count and cover from storage, both at creation and after
 * a matching op 54 success. Share results arrive through the platform registry until onDestroy
 * clears that callback.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.promo.PointsApi;
import com.dorvinia.subfm.Sub.template13.fragments.PlaceholderFragment;
import com.dorvinia.subfm.Sub.template13.fragments.RadioListFragment;
import com.dorvinia.subfm.Sub.template13.views.CoverDownloadCallback;
import com.dorvinia.subfm.Sub.template13.views.CoverItemView;
import com.dorvinia.subfm.Sub.template13.views.SubTem13HeaderView;
import com.dorvinia.subfm.Sub.template13.views.TabbedPagerView;
import com.dorvinia.subfm.Sub.views.ActionListener;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.dialog.PromptDialogs;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.proto.PlaybackSession;
import com.dorvinia.subfm.share.ShareCallback;
import com.dorvinia.subfm.share.PlatformRegistry;
import com.dorvinia.subfm.share.ShareTarget;
import com.dorvinia.subfm.share.content.ShareParamsBuilder;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.util.StringUtils;
import com.dorvinia.subfm.util.ActivityIntentBuilder;
import com.dorvinia.subfm.views.StretchHeaderView;
import com.dorvinia.subfm.notification.Observer;
import com.dorvinia.subfm.service.request.ProgramDetailRequest;
import com.dorvinia.subfm.protocol.PlayerResponse;
import com.dorvinia.subfm.sync.ProgramInfoRequest;

public class SubTem13RadioInfoActivity extends BaseActivity implements
        ActionListener, RequestListener, Observer, ShareCallback {

    /**
     * Read by HeaderMeasureListener and ScrollChangeListener, which size the tabs to it and toggle
     * its scrolling.
     */
    StretchHeaderView stretchHeader;
    /**
     * Also handed to the stretch header as its content view callback in onCreate.
     */
    TabbedPagerView tabView;
    /**
     * Taken from the intent; a value of 0 or less ends the activity in onCreate.
     */
    private long radioId = 0;
    private int mode = 1;
    private long pendingTime;
    private SubTem13HeaderView headerView;
    private CoverItemView infoView;
    private RadioListFragment infoLoader;
    private PlaceholderFragment tracksLoader;

    /**
     * The id travels as key_radio_id, the extra onCreate reads back.
     */
    public static Intent newIntent(final Context context, final long radioId) {
        ActivityIntentBuilder intent = new ActivityIntentBuilder(context,
                SubTem13RadioInfoActivity.class);
        intent.putExtra("key_radio_id", radioId);
        return intent.intent;
    }

    /**
     * Reads the radio from storage each time, so it shows cached data at once and newer data after
     * a successful response; with no stored album it changes nothing.
     */
    private void refreshRadio() {
        Album album = AppContext.getStorage().radioStorage
                .getRadio(radioId);
        if (album != null) {
            headerView.setTitle(album.name);
            CoverItemView view = infoView;
            // The cover view gets the same id and is filled from a second lookup of that radio.
            view.radioId = radioId;
            Album shown = AppContext.getStorage().radioStorage.getRadio(view.radioId);
            if (shown != null) {
                // The program count is formatted into the string resource with that id.
                view.titleText.setText(String.format(view.getResources().getString(2131296271),
                        Integer.valueOf(shown.programCount)));
                String url = null;
                if (shown.cover != null && shown.cover.original != null) {
                    url = shown.cover.original.url;
                }
                if (!StringUtils.isEmpty(url)) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view.coverImage, new CoverDownloadCallback(view));
                }
            }
        }
    }

    @Override
    public final void onTaskResult(final int errType, final int errCode,
                                   final String errMsg, final NetworkTask req) {
        // Every result is logged with its error type and code, including op 47, which no case
        // below handles.
        Logger.error("FMInfoActivity end errType=%s,errCode=%s", errType, errCode);

        if (req == null) {
            return;
        }

        switch (req.getOp()) {

            case 0x36 /* 54 */:
                // Same acceptance rule as the group screen: errType 0 or 4 with errCode below 249.
                if ((errType != 0 && errType != 4) || errCode >= 249) {
                    return;
                }

                ProgramInfoRequest piRequest = (ProgramInfoRequest) req;

                PlaybackSession session = ((PlayerResponse) (piRequest).reqResp
                        .getResponse()).response;

                long id = ((ProgramDetailRequest) (piRequest).reqResp.getRequest()).programId;

                // Responses for other program ids, such as the group screen's own requests, are
                // ignored.
                if (id != radioId) {
                    return;
                }

                if (session != null && session.hasRcode()) {

                    switch (session.rcode) {
                        case 0:
                            refreshRadio();
                            break;
                    }
                }

                break;
        }
    }

    @Override
    public final void onShareComplete(final int to, final ShareTarget target,
                        final String obj) {
        // The shared track id comes only from ShareParamsBuilder targets; any other target records
        // 0.
        long programId = target instanceof ShareParamsBuilder ? ((ShareParamsBuilder) target).mTrackId : 0;
        AppContext.getStorage().shareProgramDao.insertShareProgram(radioId, programId);

        // Each completed share adds one point and shows the points dialog.
        PointsApi.incrementPoints(1);
        Dialog dialog = PromptDialogs.createPointsDialog(this);

        // Any exception from showing the dialog is swallowed, so the recorded share and point
        // still stand.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onUpdate(String key, Object obj) {
        if (Album.getUpdateKey(radioId).equals(key)) {

        }
    }

    @Override
    public final void onAction() {
    }

    @Override
    public final void onShareError(final int to, final ShareTarget target,
                        final String obj) {
    }

    @Override
    public final void onShareCancel(final int to, final ShareTarget target,
                        final String obj) {
    }

    @Override
    public Context getObserverContext() {
        return this;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.t13_radio_info);

        // The default of 0 makes a missing extra behave like an invalid id.
        radioId = getIntent().getLongExtra("key_radio_id", 0L);
        if (radioId <= 0) {
            finish();
            return;
        }

        headerView = (SubTem13HeaderView) findViewById(R.id.lay_headerView);
        stretchHeader = (StretchHeaderView) findViewById(R.id.lay_stretchHeaderView);

        // Both tab fragments receive the radio id under the radio_id argument key.
        infoLoader = new RadioListFragment();
        Bundle infoLoaderBundle = new Bundle();
        infoLoaderBundle.putLong("radio_id", radioId);
        infoLoader.setArguments(infoLoaderBundle);
        Bundle tracksLoaderBundle = new Bundle();
        tracksLoaderBundle.putLong("radio_id", radioId);
        tracksLoader = new PlaceholderFragment();
        tracksLoader.setArguments(tracksLoaderBundle);

        infoView = new CoverItemView(this);
        tabView = new TabbedPagerView(this);
        // Tabs are added before initTabs, and index 0 is selected after it.
        tabView.addTab(infoLoader);
        tabView.addTab(tracksLoader);
        tabView.initTabs();
        tabView.setTabIndex(0);

        stretchHeader.addView(infoView);
        stretchHeader.addView(tabView);
        stretchHeader
                .setOnMeasureCompletedListener(new HeaderMeasureListener(this));
        stretchHeader.setContentViewCallback(tabView);
        stretchHeader.setOnYScrollChangedListener(new ScrollChangeListener(this));
        headerView.setLeftIconClickListener(new BackClickListener(this));

        // Listeners are registered before the detail request below so its response is not missed.
        AppContext.getNetwork().addListener(54, this);
        AppContext.getNetwork().addListener(47, this);
        AppContext.getNotificationCenter().addObserver(Album.getUpdateKey(radioId),
                this);

        // Routes share results to this activity until onDestroy clears it.
        PlatformRegistry.getInstance().setShareCallback(this);

        if (radioId > 0) {
            Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
            // max carries the stored radioStamp, or 0 when the radio is not stored yet.
            int max = 0;
            if (album != null) {
                max = album.radioStamp;
            }
            // request details for a radio that has not been loaded yet
            if (album == null || album.platId == 0) {
                ProgramInfoRequest r = new ProgramInfoRequest(radioId,max);
                AppContext.getNetwork().send(r);
            }
        }
        // Shows whatever storage already holds; a missing album is filled in later through
        // onTaskResult.
        refreshRadio();
    }

    @Override
    protected void onDestroy() {
        // Unregisters what onCreate added before the activity itself is torn down.
        AppContext.getNotificationCenter().removeAll(this);
        AppContext.getNetwork().removeListener(54, this);
        AppContext.getNetwork().removeListener(47, this);
        AppContext.getNotificationCenter().removeObserver(Album.getUpdateKey(radioId),
                this);
        // Clearing the callback stops the registry from reporting shares to a destroyed activity.
        PlatformRegistry.getInstance().setShareCallback(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
