package app.drawable;

/**
 * Told when an overlay drawable is drawn and when its visibility changes.
 */
public interface OverlayCallback {
    void onDraw();

    void onVisibilityChanged(boolean visible);
}
