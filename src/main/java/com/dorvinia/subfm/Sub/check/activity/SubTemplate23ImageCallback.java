/*
 * Image-loader listener that hands a loaded bitmap to the play-control activity's static
 * updateBackground; the start, failure and cancel callbacks are empty.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class SubTemplate23ImageCallback implements ImageLoadingListener {
    final SubTemplate23PlaycontrolActivity activity;

    SubTemplate23ImageCallback(SubTemplate23PlaycontrolActivity subTemplate23PlaycontrolActivity) {
        this.activity = subTemplate23PlaycontrolActivity;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Only this path changes the background, so a failed or cancelled load leaves it
        // unchanged.
        SubTemplate23PlaycontrolActivity.updateBackground(this.activity, bitmap);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
