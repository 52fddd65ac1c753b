/*
 * Row of up to three radio thumbnails fed by a RadioGroupItem. setItemModel shows or hides each
 * cover and loads its thumbnail URL; the stored itemModel is then read by the static openRadio,
 * which the three per-cover click listeners call with index 0, 1 or 2 to start RadioInfoActivity.
 */
package com.dorvinia.subfm.Sub.check.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.activitis.RadioInfoActivity;
import com.dorvinia.subfm.Sub.check.RadioGroupItem;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.util.StringUtils;

public final class RadioGridView2 extends LinearLayout {

    /**
     * Used by openRadio to start the info activity.
     */
    Context context;
    /**
     * Index i holds the cover for radioIds[i], and the array size caps how many ids are ever
     * shown.
     */
    private ImageView[] coverViews = new ImageView[3];
    RadioGroupItem itemModel;

    public RadioGridView2(Context context) {
        super(context, null);
        this.context = context;
        inflate(context, R.layout.sub_check_item_3, this);
        coverViews[0] = (ImageView) findViewById(R.id.subcheck_3_item_1_iv);
        coverViews[1] = (ImageView) findViewById(R.id.subcheck_3_item_2_iv);
        coverViews[2] = (ImageView) findViewById(R.id.subcheck_3_item_3_iv);
        coverViews[0].setOnClickListener(new FirstItemClickListener(this));
        coverViews[1].setOnClickListener(new SecondItemClickListener(this));
        coverViews[2].setOnClickListener(new ThirdItemClickListener(this));
    }

    // opens the radio shown at the given cover position
    static void openRadio(RadioGridView2 view, int index) {
        // The length check ignores clicks on a cover whose index has no id, for example index 2
        // when the item holds only two ids.
        if (view.itemModel != null && view.itemModel.radioIds.length > index) {
            Album album = AppContext.getStorage().radioStorage.getRadio(view.itemModel.radioIds[index]);
            // An id not found in storage opens nothing.
            if (album != null) {
                view.context.startActivity(RadioInfoActivity
                        .createIntent(view.context, album.id, album.platId));
            }
        }
    }

    public final void setItemModel(RadioGroupItem itemModel) {
        this.itemModel = itemModel;
        if (this.itemModel != null) {
            // Ids past the third are dropped: with five ids, only radioIds[0] to radioIds[2] are
            // shown.
            int length = this.itemModel.radioIds.length;
            if (length > coverViews.length) {
                length = coverViews.length;
            }
            // Covers beyond the id count are not touched, so they keep the visibility and image
            // from a previous model.
            for (int i = 0; i < length; i++) {
                long radioId = this.itemModel.radioIds[i];
                ImageView coverView = coverViews[i];
                // A non-positive id marks an empty slot and hides its cover.
                if (radioId <= 0) {
                    coverView.setVisibility(View.GONE);
                } else {
                    coverView.setVisibility(View.VISIBLE);
                    Album album = AppContext.getStorage().radioStorage.getRadio(radioId);
                    if (album != null && album.cover != null
                            && album.cover.thumb != null) {
                        String url = album.cover.thumb.url;
                        if (!StringUtils.isEmpty(url)) {
                            ImageLoader.getInstance().displayImage(url, coverView);
                        }
                    }
                }
            }
        }
    }
}
