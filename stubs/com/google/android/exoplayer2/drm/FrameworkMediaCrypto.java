// Stand-in for ExoPlayer 2.11's FrameworkMediaCrypto: the scheme and session id a platform
// MediaCrypto would be built from (no device crypto is opened).
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public final class FrameworkMediaCrypto implements ExoMediaCrypto {

  public final UUID uuid;
  public final byte[] sessionId;

  public FrameworkMediaCrypto(UUID uuid, byte[] sessionId) {
    this.uuid = uuid;
    this.sessionId = sessionId;
  }
}
