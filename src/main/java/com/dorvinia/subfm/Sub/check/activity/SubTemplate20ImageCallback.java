/*
 * Image-loader listener that acts only on a finished load, handing the bitmap to the info
 * activity's static showBlurredCover; the start, failure and cancel callbacks are empty.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class SubTemplate20ImageCallback implements ImageLoadingListener {
    final SubTemplate20RadioInfoActivity activity;

    SubTemplate20ImageCallback(SubTemplate20RadioInfoActivity subTemplate20RadioInfoActivity) {
        this.activity = subTemplate20RadioInfoActivity;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // This is the only callback that touches the cover, so a failed or cancelled load makes no
        // change to it.
        SubTemplate20RadioInfoActivity.showBlurredCover(this.activity, bitmap);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
