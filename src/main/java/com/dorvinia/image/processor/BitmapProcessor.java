/*
 * Turns or handles a bitmap for a given ImageView and returns the result.
 */
package com.dorvinia.image.processor;

import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract interface BitmapProcessor
{
  public abstract Bitmap process(Bitmap bitmap, ImageView imageView);
}
