// Stand-in for ExoPlayer 2.11's ExoMediaDrm: a DRM scheme's device side, and the requests it
// sends to a license server.
package com.google.android.exoplayer2.drm;

public interface ExoMediaDrm<T extends ExoMediaCrypto> {

  final class KeyRequest {
    private final byte[] data;
    private final String licenseServerUrl;

    public KeyRequest(byte[] data, String licenseServerUrl) {
      this.data = data;
      this.licenseServerUrl = licenseServerUrl;
    }

    public byte[] getData() {
      return data;
    }

    public String getLicenseServerUrl() {
      return licenseServerUrl;
    }
  }

  final class ProvisionRequest {
    private final byte[] data;
    private final String defaultUrl;

    public ProvisionRequest(byte[] data, String defaultUrl) {
      this.data = data;
      this.defaultUrl = defaultUrl;
    }

    public byte[] getData() {
      return data;
    }

    public String getDefaultUrl() {
      return defaultUrl;
    }
  }

  T createMediaCrypto(byte[] sessionId);
}
