// Stand-in for ExoPlayer 2.11's DrmSessionManager: hands out DRM sessions for DRM init data.
package com.google.android.exoplayer2.drm;

import android.os.Looper;

public interface DrmSessionManager<T extends ExoMediaCrypto> {

  boolean canAcquireSession(DrmInitData drmInitData);

  DrmSession<T> acquireSession(Looper playbackLooper, DrmInitData drmInitData);

  void releaseSession(DrmSession<T> drmSession);
}
