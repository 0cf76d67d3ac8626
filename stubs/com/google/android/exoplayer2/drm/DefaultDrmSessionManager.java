// Stand-in for ExoPlayer 2.11's DefaultDrmSessionManager. No device DRM is opened (a device is
// not rebuilt): sessions carry the mode and offline key set id they were set up with, and a
// session with a key set id reports the time left on the license the stand-in device holds for it.
package com.google.android.exoplayer2.drm;

import android.os.Looper;
import androidx.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DefaultDrmSessionManager<T extends ExoMediaCrypto> implements DrmSessionManager<T> {

  public static final int MODE_PLAYBACK = 0;
  public static final int MODE_QUERY = 1;
  public static final int MODE_DOWNLOAD = 2;
  public static final int MODE_RELEASE = 3;

  private final UUID uuid;
  private final ExoMediaDrm<T> mediaDrm;
  private final MediaDrmCallback callback;
  @Nullable private final HashMap<String, String> optionalKeyRequestParameters;
  private int mode = MODE_PLAYBACK;
  @Nullable private byte[] offlineLicenseKeySetId;

  public DefaultDrmSessionManager(UUID uuid, ExoMediaDrm<T> mediaDrm, MediaDrmCallback callback,
      @Nullable HashMap<String, String> optionalKeyRequestParameters) {
    this.uuid = uuid;
    this.mediaDrm = mediaDrm;
    this.callback = callback;
    this.optionalKeyRequestParameters = optionalKeyRequestParameters;
  }

  /**
   * With no key set id, QUERY and RELEASE throw IllegalArgumentException here, where ExoPlayer's
   * null check throws NullPointerException.
   */
  public void setMode(int mode, @Nullable byte[] offlineLicenseKeySetId) {
    if (mode == MODE_QUERY || mode == MODE_RELEASE) {
      if (offlineLicenseKeySetId == null) {
        throw new IllegalArgumentException("Mode " + mode + " needs an offline license key set id");
      }
    }
    this.mode = mode;
    this.offlineLicenseKeySetId = offlineLicenseKeySetId;
  }

  public int getMode() {
    return mode;
  }

  public MediaDrmCallback getCallback() {
    return callback;
  }

  @Override
  public boolean canAcquireSession(DrmInitData drmInitData) {
    if (offlineLicenseKeySetId != null) {
      return true;
    }
    for (int i = 0; i < drmInitData.schemeDataCount; i++) {
      if (uuid.equals(drmInitData.get(i).uuid)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public DrmSession<T> acquireSession(Looper playbackLooper, DrmInitData drmInitData) {
    byte[] keySetId = offlineLicenseKeySetId;
    return new Session<>(
        mediaDrm.createMediaCrypto(keySetId != null ? keySetId : new byte[0]), keySetId);
  }

  @Override
  public void releaseSession(DrmSession<T> drmSession) {
    if (drmSession instanceof Session) {
      ((Session<T>) drmSession).state = DrmSession.STATE_RELEASED;
    }
  }

  private static final class Session<T extends ExoMediaCrypto> implements DrmSession<T> {
    private final T crypto;
    @Nullable private final byte[] keySetId;
    private int state;

    Session(T crypto, @Nullable byte[] keySetId) {
      this.crypto = crypto;
      this.keySetId = keySetId;
      this.state = keySetId != null ? STATE_OPENED_WITH_KEYS : STATE_OPENED;
    }

    @Override
    public int getState() {
      return state;
    }

    @Nullable
    @Override
    public DrmSessionException getError() {
      return null;
    }

    @Nullable
    @Override
    public T getMediaCrypto() {
      return state == STATE_RELEASED ? null : crypto;
    }

    @Nullable
    @Override
    public Map<String, String> queryKeyStatus() {
      if (keySetId == null || state == STATE_RELEASED) {
        return null;
      }
      Map<String, String> status = new HashMap<>();
      android.util.Pair<Long, Long> remaining = OfflineLicenseHelper.remainingOnDevice(keySetId);
      status.put("LicenseDurationRemaining", Long.toString(remaining.first));
      status.put("PlaybackDurationRemaining", Long.toString(remaining.second));
      return status;
    }

    @Nullable
    @Override
    public byte[] getOfflineLicenseKeySetId() {
      return keySetId;
    }
  }
}
