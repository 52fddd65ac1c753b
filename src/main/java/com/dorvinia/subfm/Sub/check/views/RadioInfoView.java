/*
 * Header showing a stored radio's title, intro, listener count and original-size cover; tapping it
 * opens the radio info screen. setRadioId stores the id and reads the album from storage at once.
 * Each "radio_update_key" notification whose value parses to that id refreshes the views.
 */
package com.dorvinia.subfm.Sub.check.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.notification.Observer;
import com.dorvinia.subfm.util.StringUtils;

public final class RadioInfoView extends LinearLayout implements Observer {

    /**
     * Package-visible so that RadioInfoClickListener can read it.
     */
    long radioId;
    private TextView listenersView;
    private ImageView coverView;
    private TextView subtitleView;
    private TextView titleView;

    public RadioInfoView(Context context) {
        super(context, null);
        inflate(context, 2130903071, this);
        coverView = (ImageView) findViewById(2131230788);
        titleView = (TextView) findViewById(2131230753);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        listenersView = (TextView) findViewById(R.id.duration);
        setOnClickListener(new RadioInfoClickListener(this));
        AppContext.getNotificationCenter().addObserver("radio_update_key", this);
    }

    @Override
    public Context getObserverContext() {
        return getContext();
    }

    @Override
    public void onUpdate(String key, Object arg) {
        try {
            // A null or non-numeric value throws; it is only logged, and the view stays unchanged.
            if (Long.valueOf(arg.toString()).longValue() == radioId) {
                updateViews();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void updateViews() {
        Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
        // With no stored album, the view keeps its previous content.
        if (album != null) {
            titleView.setText(album.name);
            subtitleView.setText(album.intro);
            listenersView.setText(StringUtils.formatCount(album.listeners));
            if (album.cover != null && album.cover.original != null) {
                String coverUrl = album.cover.original.url;
                ImageLoader.getInstance().displayImage(coverUrl, coverView);
            }
        }
    }

    public void setRadioId(long radioId) {
        this.radioId = radioId;
        updateViews();
    }
}
