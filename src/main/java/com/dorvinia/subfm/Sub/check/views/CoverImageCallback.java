/*
 * Image-loading listener that hands a finished cover bitmap to its RadioCoverView so the view can
 * rebuild its blurred background; start, failure and cancellation do nothing.
 */
package com.dorvinia.subfm.Sub.check.views;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class CoverImageCallback implements ImageLoadingListener {

    final RadioCoverView owner;

    CoverImageCallback(RadioCoverView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Only a completed load reaches the owner, so after a failure the background keeps
        // whatever it showed before.
        owner.setFillCoverImage(bitmap);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
