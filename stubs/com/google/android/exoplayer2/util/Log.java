// Stand-in for ExoPlayer 2.11's Log: logs through android.util.Log.
package com.google.android.exoplayer2.util;

import androidx.annotation.Nullable;

/**
 * Every call goes straight to android.util.Log, while ExoPlayer's Log first checks a log level
 * that can be set.
 */
public final class Log {

  private Log() {}

  public static void d(String tag, String message) {
    android.util.Log.d(tag, message);
  }

  public static void d(String tag, String message, @Nullable Throwable throwable) {
    android.util.Log.d(tag, message, throwable);
  }

  public static void w(String tag, String message, @Nullable Throwable throwable) {
    android.util.Log.w(tag, message, throwable);
  }

  public static void e(String tag, String message, @Nullable Throwable throwable) {
    android.util.Log.e(tag, message, throwable);
  }
}
