/*
 * Three radio covers: one large square two thirds of the screen wide and two small squares one
 * third wide each. The caller must fill radioIds with at least three Long ids before bindCovers
 * shows anything. Tapping a cover starts that radio and opens the play control screen for it.
 * Every "radio_update_key" notification reloads all three covers from storage.
 */
package com.dorvinia.subfm.Sub.check.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.check.activity.BaseRadioActivity;
import com.dorvinia.subfm.Sub.check.activity.SubCheckPlayControlTemplate8Activity;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.notification.Observer;
import com.dorvinia.subfm.util.DisplayUtil;
import com.dorvinia.subfm.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class RadioGridView extends RelativeLayout implements View.OnClickListener, Observer {
    private ImageView firstCoverView;
    private ImageView secondCoverView;
    private ImageView thirdCoverView;
    /**
     * Expected to hold Long radio ids in cover order, with index 0 for the large cover. Entries
     * are cast to Long when read.
     */
    public List radioIds = new ArrayList();

    public RadioGridView(Context context) {
        super(context, null);
        inflate(context, 2130903041, this);
        firstCoverView = (ImageView) findViewById(R.id.first_cover);
        secondCoverView = (ImageView) findViewById(R.id.second_cover);
        thirdCoverView = (ImageView) findViewById(R.id.third_cover);
        int width = DisplayUtil.getScreenWidth(getContext());
        RelativeLayout.LayoutParams firstCoverParams = (RelativeLayout.LayoutParams) firstCoverView.getLayoutParams();
        // e.g. width 1080 gives 720 for the large cover and 360 for each small one. With width
        // 1000, 2 * 333 = 666, so the large cover stays exactly twice a small one.
        firstCoverParams.width = 2 * (width / 3);
        firstCoverParams.height = firstCoverParams.width;
        RelativeLayout.LayoutParams secondCoverParams = (RelativeLayout.LayoutParams) secondCoverView.getLayoutParams();
        secondCoverParams.width = width / 3;
        secondCoverParams.height = secondCoverParams.width;
        RelativeLayout.LayoutParams thirdCoverParams = (RelativeLayout.LayoutParams) thirdCoverView.getLayoutParams();
        thirdCoverParams.width = width / 3;
        thirdCoverParams.height = thirdCoverParams.width;

        firstCoverView.setOnClickListener(this);
        secondCoverView.setOnClickListener(this);
        thirdCoverView.setOnClickListener(this);

        AppContext.getNotificationCenter().addObserver("radio_update_key", this);
    }

    @Override
    public Context getObserverContext() {
        return getContext();
    }

    @Override
    public void onUpdate(String key, Object value) {
        // The key and value are ignored, so any notification on this key reloads all three covers.
        bindCovers();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.first_cover:
                    openRadio(0);
                    break;
                case R.id.second_cover:
                	openRadio(1);
                    break;
                case R.id.third_cover:
                    openRadio(2);
                    break;
            }
        }
    }

    private void openRadio(int index) {
        try {
        	BaseRadioActivity activity = (BaseRadioActivity) getContext();
        	// Unboxing a missing or null entry throws here, before playback starts, so the tap
        	// does nothing.
        	long radioId = (Long) radioIds.get(index);
            // Playback is started before the control screen opens for the same id.
            BaseRadioActivity.playRadio(radioId);
            activity.startActivity(SubCheckPlayControlTemplate8Activity.createIntent(getContext(), radioId));
        } catch (Exception e) {
            // not hosted in a BaseRadioActivity or no radio at this position
        }
    }

    private static void loadCover(ImageView coverView, long radioId) {
        Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
        if (album != null && album.cover != null && album.cover.thumb != null) {
            String coverUrl = album.cover.thumb.url;
            // With no usable URL, the image view keeps whatever it showed before.
            if (!StringUtils.isEmpty(coverUrl)) {
                ImageLoader.getInstance().displayImage(coverUrl, coverView);
            }
        }
    }

    public void bindCovers() {
        // With fewer than three ids nothing loads, and the covers stay as they were.
        if (radioIds.size() >= 3) {
            loadCover(firstCoverView, (Long) radioIds.get(0));
            loadCover(secondCoverView, (Long) radioIds.get(1));
            loadCover(thirdCoverView, (Long) radioIds.get(2));
        }
    }
}
