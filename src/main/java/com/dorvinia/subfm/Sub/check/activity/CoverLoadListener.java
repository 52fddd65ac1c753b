package com.dorvinia.subfm.Sub.check.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * When the cover bitmap finishes loading, it is handed to showBlurredCover.
 */
final class CoverLoadListener extends SimpleImageLoadingListener {
    final SubTemplate19RadioInfoActivity activity;

    CoverLoadListener(SubTemplate19RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        SubTemplate19RadioInfoActivity.showBlurredCover(this.activity, bitmap);
    }
}
