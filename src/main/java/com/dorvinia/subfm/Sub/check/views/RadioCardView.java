/*
 * Card showing one radio's name, cover and program count, sized so that two cards fit across the
 * screen. setRadioId and setRadio switch the card to another radio only when the id changes. Each
 * switch drops the observer for the old radio's update key, clears the texts and cover, binds,
 * then observes the new key. bindRadio prefers the stored album and falls back to the given Radio
 * copied into a fresh Album; when neither exists, the card stays cleared. An update notification
 * for the current radio rebinds from storage alone.
 */
package com.dorvinia.subfm.Sub.check.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.notification.Observer;
import com.dorvinia.subfm.proto.Radio;
import com.dorvinia.subfm.util.StringUtils;

public final class RadioCardView extends LinearLayout implements Observer {
    private Context context;
    /**
     * Starts at 0, so calling setRadioId(0) on a new card does nothing and registers no observer.
     */
    private long radioId;
    private TextView titleView;
    private TextView durationView;
    private ImageView coverView;

    public RadioCardView(Context context) {
        super(context, null);
        this.context = context;
        inflate(context, 2130903052, this);
        titleView = (TextView) findViewById(R.id.name);
        durationView = (TextView) findViewById(2131230765);
        coverView = (ImageView) findViewById(2131230761);

        Resources res = getContext().getResources();
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 12.6 becomes 13.
        int paddingPx = (int) (res.getDimension(2131165238) + 0.5);
        int marginPx = (int) (res.getDimension(2131165239) + 0.5);

        DisplayMetrics metrics = res.getDisplayMetrics();
        int widthPx = (metrics.widthPixels / 2);
        // Half the screen width minus padding on both sides and one margin, e.g. width 1080,
        // padding 16 and margin 8 give 540 - 32 - 8 = 500.
        int coverSizePx = widthPx - paddingPx * 2 - marginPx;

        FrameLayout coverContainer = (FrameLayout) findViewById(R.id.cover_container);
        LinearLayout.LayoutParams coverParams = (LinearLayout.LayoutParams) coverContainer.getLayoutParams();
        // Only the container's height is set; its width comes from the layout.
        coverParams.height = coverSizePx;
        coverContainer.setLayoutParams(coverParams);

        setGravity(Gravity.CENTER);
    }

    @Override
    public Context getObserverContext() {
        return getContext();
    }

    @Override
    public void onUpdate(String key, Object arg) {
        if (Album.getUpdateKey(this.radioId).equals(key)) {
            // Passing null means the card redraws only if storage now holds the album.
            bindRadio(null);
        }
    }

    private void registerObserver() {
        AppContext.getNotificationCenter().addObserver(Album.getUpdateKey(radioId), this);
    }

    private void unregisterObserver() {
        AppContext.getNotificationCenter().removeObserver(Album.getUpdateKey(radioId), this);
    }

    private void resetViews() {
        titleView.setText("");
        durationView.setText("");
        coverView.setImageResource(2130837686);
    }

    private void bindRadio(Radio radio) {
        Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
        if (album == null) {
            if (radio != null) {
                album = new Album();
                album.copyFrom(radio);
            } else {
                // With no stored album and no Radio to copy, the cleared views from resetViews
                // stay as they are.
                return;
            }
        }
        if (album != null) {
            titleView.setText(StringUtils.toDisplayText(album.name));
            coverView.setImageResource(2130837686);
            if (album.cover != null && album.cover.thumb != null) {
                String coverUrl = album.cover.thumb.url;
                ImageLoader.getInstance().displayImage(coverUrl, coverView);
            }
            // Radios with platId 2 hide the count line. All others show the formatted program
            // count inside a string resource template.
            if (album.platId != 2) {
                durationView.setVisibility(VISIBLE);
                durationView.setText(String.format(getContext().getString(2131296376), StringUtils.formatCount(album.programCount)));
            } else {
                durationView.setVisibility(GONE);
            }
        }
    }

    public void setRadioId(long radioId) {
        if (this.radioId != radioId) {
            // The old key is removed while radioId still holds the old id, because the key is
            // built from it. The new key is registered only after the new id is stored.
            unregisterObserver();
            this.radioId = radioId;
            resetViews();
            bindRadio(null);
            registerObserver();
        }
    }

    public void setRadio(Radio radio) {
        // A null radio, or one with the id already shown, is ignored.
        if (radio != null && radio.id != radioId) {
            unregisterObserver();
            this.radioId = radio.id;
            resetViews();
            bindRadio(radio);
            registerObserver();
        }
    }
}
