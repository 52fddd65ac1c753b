/*
 * Shows a radio's info page for the id passed in the intent, and closes at once if that id is not
 * positive. onCreate adds a RadioCoverView and a RadioInfoView to a StretchHeaderView, gives both
 * the radio id, and sets the title from storage. It starts loading the cover URL into coverView
 * with a listener that receives this activity. showBlurredCover shrinks, darkens and blurs a
 * bitmap and swaps it into coverView, recycling the bitmap it replaces. The header's measure,
 * scroll and content callbacks go to this activity's listener classes and to scrollContentView.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.check.views.RadioCoverView;
import com.dorvinia.subfm.Sub.views.RadioInfoView;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.util.ActivityIntentBuilder;
import com.dorvinia.subfm.util.BitmapBlur;
import com.dorvinia.subfm.util.StringUtils;
import com.dorvinia.subfm.views.StretchHeaderView;

public class SubTemplate19RadioInfoActivity extends BaseActivity {

    /**
     * The radio id from the intent. Any value at or below 0 ends the activity in onCreate.
     */
    private long radioId;

    StretchHeaderView headerView;

    private RadioCoverView radioCoverView;

    RadioInfoView scrollContentView;

    private ImageView backButton;

    ImageView coverView;

    private TextView titleView;

    /**
     * The blurred bitmap currently shown in coverView. It is kept so it can be recycled once a
     * newer one replaces it.
     */
    Bitmap blurredCover;

    /**
     * radio_id is added only for positive ids. Without it, onCreate reads 0 and finishes the
     * activity.
     */
    public static Intent createIntent(Context context, long id) {
        ActivityIntentBuilder builder = new ActivityIntentBuilder(context, SubTemplate19RadioInfoActivity.class);
        if (id > 0) {
            builder.putExtra("radio_id", id);
        }
        return builder.intent;
    }

    // Shrinks the cover (or the default one), darkens and blurs it, then shows it in place of the previous one.
    static void showBlurredCover(SubTemplate19RadioInfoActivity activity, Bitmap bitmap) {
        try {
            // A null bitmap falls back to the default radio cover drawable.
            if (bitmap == null) {
                bitmap = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.default_radio_cover)).getBitmap();
            }
            if (bitmap != null) {
                // Any source size is squeezed to 160 by 160. For example, a 640 by 480 cover is
                // shrunk by 4 horizontally and by 3 vertically.
                Bitmap scaled = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(scaled);
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new Rect(0, 0, 160, 160), new Paint());
                // Black at alpha 76 out of 255, about 30 percent, darkens the shrunk cover before
                // the blur.
                canvas.drawARGB(76, 0, 0, 0);
                // The previous blurred cover is held until the new one is on screen, so coverView
                // is never left showing a recycled bitmap.
                Bitmap oldCover = activity.blurredCover;
                activity.blurredCover = new BitmapBlur(scaled).blur(100);
                if (scaled != null && !scaled.isRecycled()) {
                    scaled.recycle();
                }
                // If blur yields null, the previous cover stays shown and is not recycled.
                if (activity.blurredCover != null) {
                    activity.coverView.setImageBitmap(activity.blurredCover);
                    if (oldCover != null && !oldCover.isRecycled()) {
                        oldCover.recycle();
                    }
                }
            }
        } catch (Throwable e) {
            // Any throwable, errors included, is only logged, and coverView keeps whatever it last
            // showed.
            Logger.error(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_check_template19_radio_info);
        radioId = getIntent().getLongExtra("radio_id", 0);
        // A missing or non-positive id finishes the activity before any view is looked up or any
        // listener is set.
        if (radioId <= 0) {
            finish();
            return;
        }

        backButton = (ImageView) findViewById(R.id.back);
        coverView = (ImageView) findViewById(R.id.radio_cover_blur);
        titleView = (TextView) findViewById(R.id.radio_title);
        headerView = (StretchHeaderView) findViewById(R.id.stretch_container);

        radioCoverView = new RadioCoverView(this);
        scrollContentView = new RadioInfoView(this);
        // Both child views are added to the stretch header in this order, and then each is given
        // the radio id.
        headerView.addView(radioCoverView);
        headerView.addView(scrollContentView);

        radioCoverView.setRadioId(radioId);
        scrollContentView.setRadioId(radioId);
        Album radioInfo = AppContext.getStorage().radioStorage.getRadio(radioId);
        if (radioInfo != null) {
            titleView.setText(radioInfo.name);

            if (radioInfo.cover != null && radioInfo.cover.original != null) {
                String coverUrl = radioInfo.cover.original.url;
                if (!StringUtils.isEmpty(coverUrl)) {
                    // The load starts only when there is a non-empty original cover URL. Without
                    // one, the title may still be set while coverView keeps its layout image.
                    ImageLoader.getInstance().displayImage(coverUrl, coverView, new CoverLoadListener(this));
                }
            }
        }

        headerView.setOnMeasureCompletedListener(new Template19ResizeListener(this));
        // scrollContentView serves as the header's content-view callback as well as a child view.
        headerView.setContentViewCallback(scrollContentView);
        headerView.setOnYScrollChangedListener(new Template19ScrollListener(this));
        backButton.setOnClickListener(new Template19BackClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters scrollContentView as a network listener under 55, so it no longer receives
        // those callbacks once the activity is destroyed.
        AppContext.getNetwork().removeListener(55, scrollContentView);
    }
}
