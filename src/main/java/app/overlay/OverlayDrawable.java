package app.overlay;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import android.graphics.drawable.DrawableWrapper;
import app.drawable.OverlayCallbackHolder;
import app.drawable.OverlayCallback;

/**
 * A {@link Drawable} that draws an "overlay" {@link Drawable} on top of an existing {@link Drawable} and
 * notifies an {@link OverlayCallback} of draws and visibility changes.
 */
public class OverlayDrawable extends DrawableWrapper implements OverlayCallbackHolder {
 private OverlayCallback callback;
 Drawable overlay = null;

 public OverlayDrawable(Drawable drawable) {
   super(drawable);
 }

 @Override public void setCallback(OverlayCallback callback) {
   this.callback = callback;
 }

 /**
  * Skips both the callback and drawing while invisible. The wrapped drawable is drawn first, so
  * the overlay paints on top of it.
  */
 @Override @SuppressLint("WrongCall") public void draw(Canvas canvas) {
   if (!isVisible()) {
     return;
   }

   if (null != callback) {
     callback.onDraw();
   }

   super.draw(canvas);

   //draw overlay
   if (null != overlay) {
     // Bounds are copied on every draw, so the overlay follows any resize of this drawable.
     overlay.setBounds(getBounds());
     overlay.draw(canvas);
   }
 }

 public void setOverlay(Drawable drawable) {
   overlay = drawable;
   invalidateSelf();
 }

 /**
  * The callback is told on every call, even when visibility does not actually change.
  */
 @Override public boolean setVisible(boolean visible, boolean restart) {
   if (null != callback) {
     callback.onVisibilityChanged(visible);
   }

   return super.setVisible(visible, restart);
 }

 /** The value -1 indicates that intrinsic size is unknown, as defined in {@link Drawable#getIntrinsicWidth()}. */
 @Override public int getIntrinsicWidth() {
   return -1;
 }

 /** The value -1 indicates that intrinsic size is unknown, as defined in {@link Drawable#getIntrinsicHeight()}. */
 @Override public int getIntrinsicHeight() {
   return -1;
 }
}
