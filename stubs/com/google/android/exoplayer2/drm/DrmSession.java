// Stand-in for ExoPlayer 2.11's DrmSession: one DRM session of a session manager. Its key type
// is bounded by app.drm.DrmSessionKey, which ExoMediaCrypto extends, so the project's own copy of
// the session manager interface (app.drm.DrmSessionManager) can hand out these sessions.
package com.google.android.exoplayer2.drm;

import androidx.annotation.Nullable;
import java.io.IOException;
import java.util.Map;

public interface DrmSession<T extends app.drm.DrmSessionKey> {

  class DrmSessionException extends IOException {
    public DrmSessionException(Throwable cause) {
      super(cause);
    }
  }

  int STATE_RELEASED = 0;
  int STATE_ERROR = 1;
  int STATE_OPENING = 2;
  int STATE_OPENED = 3;
  int STATE_OPENED_WITH_KEYS = 4;

  int getState();

  @Nullable
  DrmSessionException getError();

  @Nullable
  T getMediaCrypto();

  /** Returns the key status the device reports for this session, or null when it has none. */
  @Nullable
  Map<String, String> queryKeyStatus();

  @Nullable
  byte[] getOfflineLicenseKeySetId();
}
