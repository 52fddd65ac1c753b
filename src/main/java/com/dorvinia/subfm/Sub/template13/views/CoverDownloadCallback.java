/*
 * Image loader listener that hands a finished download to its CoverItemView, which turns it into a
 * blurred background. The start, failure and cancellation callbacks do nothing, so a failed load
 * leaves the background as it was.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorvinia.subfm.common.log.Logger;

public final class CoverDownloadCallback implements ImageLoadingListener {
   final CoverItemView view;

   public CoverDownloadCallback(CoverItemView view) {
      this.view = view;
   }

   @Override
   public final void onLoadingStarted(String imageUri, View view) {
   }

   @Override
   public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
      Logger.debug("tom download finish");
      // The bitmap is passed as given; if it is null, the view falls back to its default cover.
      this.view.setFillCoverImage(bitmap);
   }

   @Override
   public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
   }

   @Override
   public final void onLoadingCancelled(String imageUri, View view) {
   }
}
