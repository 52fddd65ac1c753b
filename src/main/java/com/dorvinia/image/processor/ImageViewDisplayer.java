/*
 * Sets the bitmap on the ImageView and returns the same bitmap; the view must not be null.
 */
package com.dorvinia.image.processor;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageViewDisplayer
  implements BitmapProcessor
{
  @Override
  public final Bitmap process(Bitmap bitmap, ImageView imageView)
  {
    imageView.setImageBitmap(bitmap);
    return bitmap;
  }
}
