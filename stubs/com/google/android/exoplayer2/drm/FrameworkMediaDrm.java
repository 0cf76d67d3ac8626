// Stand-in for ExoPlayer 2.11's FrameworkMediaDrm. No platform MediaDrm is opened (a device is
// not rebuilt): it names its scheme and builds the crypto objects for a session id.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public final class FrameworkMediaDrm implements ExoMediaDrm<FrameworkMediaCrypto> {

  private final UUID uuid;

  private FrameworkMediaDrm(UUID uuid) {
    this.uuid = uuid;
  }

  public static FrameworkMediaDrm newInstance(UUID uuid) {
    if (uuid == null) {
      throw new IllegalArgumentException("No DRM scheme");
    }
    return new FrameworkMediaDrm(uuid);
  }

  public UUID getSchemeUuid() {
    return uuid;
  }

  @Override
  public FrameworkMediaCrypto createMediaCrypto(byte[] sessionId) {
    return new FrameworkMediaCrypto(uuid, sessionId);
  }
}
