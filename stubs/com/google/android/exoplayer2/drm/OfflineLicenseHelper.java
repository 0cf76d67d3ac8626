// Stand-in for ExoPlayer 2.11's OfflineLicenseHelper. No device DRM is opened (a device is not
// rebuilt): the key request for a license is the scheme's init data, posted to the license URL;
// the license answered gets a key set id computed from it, and the stand-in device holds no
// usable keys for it, so its remaining durations are 0 seconds (an offline license always counts
// as expired, and the app fetches a new one).
package com.google.android.exoplayer2.drm;

import android.util.Pair;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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

  public synchronized byte[] downloadLicense(@Nullable DrmInitData drmInitData)
      throws DrmSession.DrmSessionException {
    byte[] keyRequest = null;
    for (int i = 0; drmInitData != null && i < drmInitData.schemeDataCount; i++) {
      if (uuid.equals(drmInitData.get(i).uuid) && drmInitData.get(i).data != null) {
        keyRequest = drmInitData.get(i).data;
      }
    }
    if (keyRequest == null) {
      throw new DrmSession.DrmSessionException(new IllegalArgumentException("No DRM init data"));
    }
    try {
      byte[] license = postKeyRequest(keyRequest);
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(uuid.toString().getBytes());
      digest.update(license);
      byte[] keySetId = new byte[16];
      System.arraycopy(digest.digest(), 0, keySetId, 0, keySetId.length);
      return keySetId;
    } catch (IOException | NoSuchAlgorithmException e) {
      throw new DrmSession.DrmSessionException(e);
    }
  }

  private byte[] postKeyRequest(byte[] keyRequest) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(licenseUrl).openConnection();
    try {
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/octet-stream");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(keyRequest);
      }
      if (connection.getResponseCode() != 200) {
        throw new IOException("License server answered " + connection.getResponseCode());
      }
      try (InputStream in = connection.getInputStream()) {
        ByteArrayOutputStream license = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
          license.write(buffer, 0, read);
        }
        return license.toByteArray();
      }
    } finally {
      connection.disconnect();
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
