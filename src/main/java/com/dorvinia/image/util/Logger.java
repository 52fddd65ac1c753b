/*
 * Writes messages to the Android log under Universal Image Loader's tag at debug, info, warn or
 * error priority, unless the shared disabled flag is set. Every public method routes through log,
 * which formats any arguments with String.format and, when given a throwable, appends its stack
 * trace.
 */
package com.dorvinia.image.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class Logger
{
  /**
   * volatile so that a change made on one thread is seen by logging on other threads.
   */
  private static volatile boolean disabled = false;

  private static void log(int priority, Throwable throwable, String message, Object... args)
  {
    if (!disabled)
    {
      String text = message;
      // With no arguments the message is logged verbatim, so a literal % needs no escaping.
      if (args.length > 0)
        text = String.format(message, args);
      if (throwable != null)
      {
        // error(Throwable) passes no message, so the throwable's own message heads the text, e.g.
        // "timeout" followed by a newline and the trace.
        if (text == null)
          text = throwable.getMessage();
        String textWithTrace = String.format("%1$s\n%2$s", new Object[] { text, Log.getStackTraceString(throwable) });
        text = textWithTrace;
      }
      Log.println(priority, ImageLoader.TAG, text);
    }
  }

  public static void debug(String message, Object... args)
  {
    log(Log.DEBUG, null, message, args);
  }

  public static void error(Throwable throwable)
  {
    log(Log.ERROR, throwable, null, new Object[0]);
  }

  public static void info(String message, Object... args)
  {
    log(Log.INFO, null, message, args);
  }

  public static void warn(String message, Object... args)
  {
    log(Log.WARN, null, message, args);
  }

  public static void error(String message, Object... args)
  {
    log(Log.ERROR, null, message, args);
  }
}
