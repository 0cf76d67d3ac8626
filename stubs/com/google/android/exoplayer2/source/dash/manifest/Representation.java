// Stand-in for ExoPlayer 2.11's DASH Representation: one encoding of a DASH adaptation set, with
// the uri of its initialization segment when the manifest names one.
package com.google.android.exoplayer2.source.dash.manifest;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.Format;

public class Representation {

  public final Format format;
  @Nullable private final Uri initializationUri;

  public Representation(Format format, @Nullable Uri initializationUri) {
    this.format = format;
    this.initializationUri = initializationUri;
  }

  @Nullable
  public Uri getInitializationUri() {
    return initializationUri;
  }
}
