package com.dorvinia.subfm.Sub.template13.views;

import android.graphics.Bitmap;

import com.dorvinia.lib.image.loader.listener.DownloadCallback;
import com.dorvinia.subfm.common.log.Logger;

public final class CoverDownloadCallback implements DownloadCallback {
   final CoverItemView view;

   public CoverDownloadCallback(CoverItemView view) {
      this.view = view;
   }

   @Override
   public final void onDownloadStart() {
   }

   @Override
   public final void onDownloadFinished(Bitmap bitmap) {
      Logger.debug("tom download finish");
      this.view.setFillCoverImage(bitmap);
   }

   @Override
   public final void onDownloadError() {
   }

   @Override
   public final void onDownloadCancel() {
   }
}
