/*
 * Cover tile with a title and subtitle drawn over a background made from the cover image.
 * setFillCoverImage, called from CoverDownloadCallback, scales the image to 160 by 160, dims it,
 * blurs it and sets the result as the background. Only the newest blurred bitmap is kept; the
 * previous one is recycled after the swap.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorrotix.fangfa.R;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.util.BitmapBlur;

public final class CoverItemView extends RelativeLayout {
   public long radioId;
   public ImageView coverImage;
   public TextView titleText;
   private TextView subtitleText;
   private View background;
   /**
    * The blurred bitmap currently behind the background; it is replaced on each new cover.
    */
   private Bitmap coverBitmap;

   public CoverItemView(Context context) {
      this(context, (byte) 0);
   }

   private CoverItemView(Context context, byte b) {
      super(context, null);
      inflate(context, R.layout.item_sub_tem13_cover_view, this);
      this.background = this.findViewById(R.id.layout_background);
      this.coverImage = (ImageView) this.findViewById(R.id.image_cover);
      this.titleText = (TextView) this.findViewById(R.id.text_cover_title);
      this.subtitleText = (TextView) this.findViewById(R.id.text_subtitle);
   }

   // Draws a darkened, blurred copy of the cover as the background.
   final void setFillCoverImage(Bitmap bitmap) {
      try {
         if (bitmap == null) {
            // A null image falls back to the default cover drawable.
            bitmap = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.default_cover)).getBitmap();
         }

         if (bitmap != null) {
            int w = 160;
            int h = 160;
            Bitmap outBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outBitmap);
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, w, h), new Paint());
            // Alpha 76 out of 255 lays roughly 30 percent black over the scaled cover.
            canvas.drawARGB(76, 0, 0, 0);
            // The previous bitmap is recycled only after the new background is set, so the view
            // never draws a recycled bitmap.
            Bitmap oldBitmap = this.coverBitmap;

            this.coverBitmap = new BitmapBlur(outBitmap).blur(30);
            // The 160 px intermediate is freed once it has been blurred.
            if (outBitmap != null && !outBitmap.isRecycled()) {
               outBitmap.recycle();
            }

            // If blurring yields null, the old background and its bitmap stay in place.
            if (this.coverBitmap != null) {
               this.background.setBackgroundDrawable(new BitmapDrawable(this.coverBitmap));
               if (oldBitmap != null && !oldBitmap.isRecycled()) {
                  oldBitmap.recycle();
               }
            }

         }
      } catch (Throwable throwable) {
         // Any error, out of memory included, is only logged and the view keeps its previous
         // background.
         Logger.error(throwable);
      }
   }
}
