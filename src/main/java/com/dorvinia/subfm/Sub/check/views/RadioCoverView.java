/*
 * Layout that shows a radio's original cover and paints a darkened, blurred copy of it as its own
 * background. setRadioId looks the radio up in local storage and asks the image loader to fill the
 * inner ImageView; when that load completes, CoverImageCallback calls setFillCoverImage, which
 * builds and swaps the background bitmap.
 */
package com.dorvinia.subfm.Sub.check.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.util.BitmapBlur;
import com.dorvinia.subfm.util.StringUtils;

public final class RadioCoverView extends LinearLayout {

    private ImageView coverView;
    private Bitmap coverBitmap;

    private long radioId;

    public RadioCoverView(final Context context) {
        super(context, null);

        inflate(context, R.layout.sub_check_item_radio_cover, this);
        coverView = (ImageView) findViewById(R.id.subcheck_item_cover_iv);

    }

    /**
     * Builds the background from the loaded bitmap, or from the default avatar drawable when the
     * load gave null, and recycles the bitmap it replaces.
     */
    final void setFillCoverImage(Bitmap bitmap) {
        try {
            if (bitmap == null) {
                BitmapDrawable drawable = (BitmapDrawable) getResources()
                        .getDrawable(R.drawable.avater_default);
                bitmap = drawable.getBitmap();
            }
            if (bitmap != null) {
                // The source is squeezed into a fixed 160x160 square, so aspect ratio is not kept:
                // a 640x480 cover is scaled by 1/4 across and 1/3 down.
                Bitmap fullBitmap = Bitmap.createBitmap(160, 160,
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(fullBitmap);
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(),
                        bitmap.getHeight()), new Rect(0, 0, 160, 160),
                        new Paint());
                // darken the scaled cover before it is blurred into the background
                canvas.drawARGB(76, 0, 0, 0);
                // The previous background is kept until the new one is set, so the view never
                // displays an already recycled bitmap.
                Bitmap oldCoverBitmap = coverBitmap;
                coverBitmap = new BitmapBlur(fullBitmap).blur(100);
                if (fullBitmap != null && !fullBitmap.isRecycled()) {
                    fullBitmap.recycle();
                }
                if (coverBitmap != null) {
                    setBackgroundDrawable(new BitmapDrawable(getResources(),
                            coverBitmap));
                    if (oldCoverBitmap != null && !oldCoverBitmap.isRecycled()) {
                        oldCoverBitmap.recycle();
                    }
                }
            }
        } catch (Throwable e) {
            // Catching Throwable also covers OutOfMemoryError from the bitmap allocations, which
            // is logged rather than thrown out of the view.
            Logger.error(e);
        }
    }

    /**
     * Records the id and starts an asynchronous load of the original cover; with no stored album,
     * cover or URL nothing loads and the background stays as it was.
     */
    public final void setRadioId(final long radioId) {
        this.radioId = radioId;

        Album album = AppContext.getStorage().radioStorage.getRadio(this.radioId);

        if (album != null && album.cover != null && album.cover.original != null) {
            String url = album.cover.original.url;
            if (!StringUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, coverView,
                        new CoverImageCallback(this));
            }
        }
    }

}
