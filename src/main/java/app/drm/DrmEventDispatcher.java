/*
 * Exposes static addListener and removeListener methods, each taking a DrmEventListener; the class
 * is final.
 */
package app.drm;

public final class DrmEventDispatcher {
    public static void addListener(DrmEventListener listener) {
    }

    public static void removeListener(DrmEventListener listener) {
    }
}
