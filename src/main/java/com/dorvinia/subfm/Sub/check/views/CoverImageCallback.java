package com.dorvinia.subfm.Sub.check.views;

import android.graphics.Bitmap;

final class CoverImageCallback implements com.dorvinia.a.a.b.a.d {

    final RadioCoverView owner;

    CoverImageCallback(RadioCoverView owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(Bitmap bitmap) {
        owner.setFillCoverImage(bitmap);
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }
}
