// Stand-in for ExoPlayer 2.11's OfflineLicenseHelper. No device DRM is opened (a device is not
// rebuilt): a downloaded license gets a key set id computed from the DRM init data it is for, and
// the stand-in device holds no usable keys for it, so its remaining durations are 0 seconds (an
// offline license always counts as expired, and the app fetches a new one).
package com.google.android.exoplayer2.drm;

import android.util.Pair;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class OfflineLicenseHelper<T extends ExoMediaCrypto> {

  private final UUID uuid;
  private final String licenseUrl;
  private final HttpDataSource.Factory httpDataSourceFactory;

  private OfflineLicenseHelper(
      UUID uuid, String licenseUrl, HttpDataSource.Factory httpDataSourceFactory) {
    this.uuid = uuid;
    this.licenseUrl = licenseUrl;
    this.httpDataSourceFactory = httpDataSourceFactory;
  }

  public static OfflineLicenseHelper<FrameworkMediaCrypto> newWidevineInstance(
      String defaultLicenseUrl, HttpDataSource.Factory httpDataSourceFactory) {
    return new OfflineLicenseHelper<>(C.WIDEVINE_UUID, defaultLicenseUrl, httpDataSourceFactory);
  }

  public String getLicenseUrl() {
    return licenseUrl;
  }

  public synchronized byte[] downloadLicense(@Nullable DrmInitData drmInitData) {
    if (drmInitData == null) {
      throw new IllegalArgumentException("No DRM init data");
    }
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(uuid.toString().getBytes());
      for (int i = 0; i < drmInitData.schemeDataCount; i++) {
        DrmInitData.SchemeData schemeData = drmInitData.get(i);
        if (uuid.equals(schemeData.uuid) && schemeData.data != null) {
          digest.update(schemeData.data);
        }
      }
      byte[] keySetId = new byte[16];
      System.arraycopy(digest.digest(), 0, keySetId, 0, keySetId.length);
      return keySetId;
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Returns the remaining license and playback durations, in seconds, of the given license. */
  public synchronized Pair<Long, Long> getLicenseDurationRemainingSec(byte[] offlineLicenseKeySetId) {
    return remainingOnDevice(offlineLicenseKeySetId);
  }

  static Pair<Long, Long> remainingOnDevice(byte[] offlineLicenseKeySetId) {
    // The stand-in device decrypts nothing and so holds no keys: no time remains on any license.
    return new Pair<>(0L, 0L);
  }
}
