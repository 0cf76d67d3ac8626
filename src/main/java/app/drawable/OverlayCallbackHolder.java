package app.drawable;

/**
 * A drawable that reports its draws and visibility changes to one {@link OverlayCallback}.
 */
public interface OverlayCallbackHolder {
    void setCallback(OverlayCallback callback);
}
