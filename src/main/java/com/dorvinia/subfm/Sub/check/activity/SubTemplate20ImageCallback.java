package com.dorvinia.subfm.Sub.check.activity;

import android.graphics.Bitmap;

import com.dorvinia.image.loader.core.listener.ImageLoadListener;

final class SubTemplate20ImageCallback implements ImageLoadListener {
    final SubTemplate20RadioInfoActivity activity;

    SubTemplate20ImageCallback(SubTemplate20RadioInfoActivity subTemplate20RadioInfoActivity) {
        this.activity = subTemplate20RadioInfoActivity;
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onLoadComplete(Bitmap bitmap) {
        this.activity.setCoverBitmap(bitmap);
    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onLoadCancelled() {
    }
}
