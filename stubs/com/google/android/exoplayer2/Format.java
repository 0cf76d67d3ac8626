// Stand-in for ExoPlayer 2.11's Format: the description of one track (size, bitrate, DRM data).
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.drm.DrmInitData;

/**
 * Keeps only six of ExoPlayer's Format fields, so copies made by copyWithDrmInitData carry just
 * these.
 */
public final class Format {

  public static final int NO_VALUE = -1;

  @Nullable public final String id;
  @Nullable public final String sampleMimeType;
  public final int bitrate;
  public final int width;
  public final int height;
  @Nullable public final DrmInitData drmInitData;

  public Format(@Nullable String id, @Nullable String sampleMimeType, int bitrate, int width,
      int height, @Nullable DrmInitData drmInitData) {
    this.id = id;
    this.sampleMimeType = sampleMimeType;
    this.bitrate = bitrate;
    this.width = width;
    this.height = height;
    this.drmInitData = drmInitData;
  }

  public Format copyWithDrmInitData(@Nullable DrmInitData drmInitData) {
    return new Format(id, sampleMimeType, bitrate, width, height, drmInitData);
  }
}
