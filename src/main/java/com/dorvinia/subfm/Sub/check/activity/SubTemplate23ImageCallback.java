package com.dorvinia.subfm.Sub.check.activity;

import android.graphics.Bitmap;

import com.dorvinia.image.loader.core.listener.ImageLoadListener;

final class SubTemplate23ImageCallback implements ImageLoadListener {
    final SubTemplate23PlaycontrolActivity activity;

    SubTemplate23ImageCallback(SubTemplate23PlaycontrolActivity subTemplate23PlaycontrolActivity) {
        this.activity = subTemplate23PlaycontrolActivity;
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
