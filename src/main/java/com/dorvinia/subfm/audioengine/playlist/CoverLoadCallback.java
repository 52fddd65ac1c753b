package com.dorvinia.subfm.audioengine.playlist;

import android.graphics.Bitmap;

import com.dorvinia.image.loader.core.ImageLoader;
import com.dorvinia.image.loader.core.listener.ImageLoadListener;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.Program;

final class CoverLoadCallback implements ImageLoadListener {
    final Program program;
    final String coverPath;

    CoverLoadCallback(Program program, String coverPath) {
        this.program = program;
        this.coverPath = coverPath;
    }

    @Override
    public final void onLoadingStarted() {
    }

    @Override
    public final void onLoadingComplete(Bitmap bitmap) {
        AppContext.getPlayerController().updateCoverPath(this.program.id, ImageLoader.getInstance().getDiskCache().getFile(this.coverPath).getAbsolutePath());
    }

    @Override
    public final void onLoadingFailed() {
    }

    @Override
    public final void onLoadingCancelled() {
    }
}
