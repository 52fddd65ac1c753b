package com.dorvinia.subfm.audioengine.playlist;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.Program;

/**
 * Image-loader listener that passes the disk-cached cover path to the player for one program after
 * the download finishes. It ignores start, failure and cancel.
 */
final class CoverLoadCallback implements ImageLoadingListener {
    final Program program;
    final String coverPath;

    CoverLoadCallback(Program program, String coverPath) {
        this.program = program;
        this.coverPath = coverPath;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Looks up the cache by coverPath, not imageUri. buildPlayingProgramData sets coverPath to
        // the same URL it loads, so the two keys agree.
        AppContext.getPlayer().updateCoverPath(this.program.id, ImageLoader.getInstance().getDiskCache().get(this.coverPath).getAbsolutePath());
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
