/*
 * Reads a named int field declared on ImageView from a given object by reflection. It gives 0 when
 * the field is missing or not an int, when the value is not positive, or when it equals
 * Integer.MAX_VALUE; errors are logged, not thrown.
 */
package com.dorvinia.image.util;

import android.widget.ImageView;

import java.lang.reflect.Field;

public final class ImageViewUtils
{
  public static int getImageViewFieldValue(Object object, String fieldName)
  {
    try
    {
      Field field = ImageView.class.getDeclaredField(fieldName);
      field.setAccessible(true);
      int value = ((Integer)field.get(object)).intValue();
      if ((value > 0) && (value < Integer.MAX_VALUE))
        return value;
    }
    catch (Exception e)
    {
      Logger.error(e);
    }
    return 0;
  }
}
