/*
 * Callback contract for DRM events, with five methods covering errors, keys loaded or removed, and
 * sessions acquired or released.
 */
package app.drm;

public interface DrmEventListener {
    void onError(Exception error);

    void onKeysLoaded();

    void onKeysRemoved();

    void onSessionAcquired();

    void onSessionReleased();
}
