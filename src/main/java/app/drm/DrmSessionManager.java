package app.drm;

import android.os.Looper;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;

/**
 * Manages a DRM session.
 */
public interface DrmSessionManager<T extends DrmSessionKey> {
  /**
   * Returns whether this {@link DrmSessionManager} can acquire a DRM session for the given
   * {@link DrmInitData}.
   *
   * @param drmInitData DRM initialization data.
   * @return {@code true} if this {@link DrmSessionManager} can acquire a DRM session, {@code
   *     false} otherwise.
   */
  boolean canAcquireSession(DrmInitData drmInitData);

  /**
   * Acquires a session for the specified {@link DrmInitData}.
   *
   * @param playbackLooper The playback looper.
   * @param drmInitData The DRM initialization data.
   * @return The acquired session.
   */
  DrmSession<T> acquireSession(Looper playbackLooper, DrmInitData drmInitData);

  /**
   * Releases a session previously acquired through {@link #acquireSession}.
   *
   * @param drmSession The session.
   */
  void releaseSession(DrmSession<T> drmSession);
}
