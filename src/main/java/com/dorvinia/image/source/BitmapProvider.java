/*
 * Supplies a bitmap on request, taking no arguments.
 */
package com.dorvinia.image.source;

import android.graphics.Bitmap;

public abstract interface BitmapProvider
{
  public abstract Bitmap getBitmap();
}
