// Stand-in for ExoPlayer 2.11's Assertions: argument and state checks.
package com.google.android.exoplayer2.util;

import androidx.annotation.Nullable;

public final class Assertions {

  private Assertions() {}

  public static <T> T checkNotNull(@Nullable T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }
}
