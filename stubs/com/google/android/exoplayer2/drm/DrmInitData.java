// Stand-in for ExoPlayer 2.11's DrmInitData: the DRM scheme data found in a manifest.
package com.google.android.exoplayer2.drm;

import androidx.annotation.Nullable;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class DrmInitData {

  public static final class SchemeData {
    public final UUID uuid;
    public final String mimeType;
    @Nullable public final byte[] data;

    public SchemeData(UUID uuid, String mimeType, @Nullable byte[] data) {
      this.uuid = uuid;
      this.mimeType = mimeType;
      this.data = data;
    }
  }

  @Nullable public final String schemeType;
  public final int schemeDataCount;
  private final SchemeData[] schemeDatas;

  public DrmInitData(@Nullable String schemeType, List<SchemeData> schemeDatas) {
    this.schemeType = schemeType;
    this.schemeDatas = schemeDatas.toArray(new SchemeData[0]);
    this.schemeDataCount = this.schemeDatas.length;
  }

  public SchemeData get(int index) {
    return schemeDatas[index];
  }

  @Override
  public boolean equals(Object obj) {
    // schemeType is left out, and scheme data compare by identity because SchemeData has no
    // equals; ExoPlayer compares both by content.
    return obj instanceof DrmInitData
        && Arrays.equals(schemeDatas, ((DrmInitData) obj).schemeDatas);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(schemeDatas);
  }
}
