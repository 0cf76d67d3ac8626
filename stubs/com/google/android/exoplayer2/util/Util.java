// Stand-in for ExoPlayer 2.11's Util: the helpers the project's code calls.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import java.util.Locale;
import java.util.UUID;

public final class Util {

  public static final int SDK_INT = Build.VERSION.SDK_INT;

  private Util() {}

  public static String getUserAgent(Context context, String applicationName) {
    String versionName;
    try {
      versionName = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      versionName = "?";
    }
    return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
        + ") ExoPlayerLib/2.11.8";
  }

  @Nullable
  public static UUID getDrmUuid(String drmScheme) {
    switch (drmScheme.toLowerCase(Locale.US)) {
      case "widevine":
        return C.WIDEVINE_UUID;
      case "playready":
        return C.PLAYREADY_UUID;
      case "clearkey":
        return C.CLEARKEY_UUID;
      default:
        try {
          return UUID.fromString(drmScheme);
        } catch (RuntimeException e) {
          return null;
        }
    }
  }

  /** Returns C.TYPE_DASH, C.TYPE_SS, C.TYPE_HLS or C.TYPE_OTHER for the uri's file name. */
  public static int inferContentType(Uri uri, @Nullable String overrideExtension) {
    String name = overrideExtension != null && !overrideExtension.isEmpty()
        ? "." + overrideExtension : uri.getLastPathSegment();
    if (name == null) {
      return C.TYPE_OTHER;
    }
    String fileName = name.toLowerCase(Locale.US);
    if (fileName.endsWith(".mpd")) {
      return C.TYPE_DASH;
    } else if (fileName.endsWith(".m3u8")) {
      return C.TYPE_HLS;
    } else if (fileName.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")
        || fileName.equals("manifest")) {
      return C.TYPE_SS;
    }
    return C.TYPE_OTHER;
  }
}
