// Stand-in for ExoPlayer 2.11's OfflineLicenseHelper. No device DRM is opened (a device is not
// rebuilt): the key request for a license is the scheme's init data, posted to the license URL;
// the license answered gets a key set id computed from it, and the stand-in device keeps for that
// id the time it was taken and the seconds it grants (its "duration=" field): its remaining
// durations count down from those seconds, and are 0 once they have passed, or for a license the
// device never took.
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
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OfflineLicenseHelper<T extends ExoMediaCrypto> {

  private static final Pattern GRANTED = Pattern.compile("duration=(\\d+)");

  /** The licenses the stand-in device holds, by key set id: when each was taken (ms), and its seconds. */
  private static final Map<String, long[]> HELD = new HashMap<>();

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
      Matcher granted = GRANTED.matcher(new String(license, "UTF-8"));
      long seconds = granted.find() ? Long.parseLong(granted.group(1)) : 0L;
      synchronized (HELD) {
        HELD.put(Base64.getEncoder().encodeToString(keySetId), new long[] {System.currentTimeMillis(), seconds});
      }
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
    long[] held;
    synchronized (HELD) {
      held = offlineLicenseKeySetId == null ? null : HELD.get(Base64.getEncoder().encodeToString(offlineLicenseKeySetId));
    }
    if (held == null) {
      return new Pair<>(0L, 0L);
    }
    long left = Math.max(0L, held[1] - (System.currentTimeMillis() - held[0]) / 1000);
    return new Pair<>(left, left);
  }
}
