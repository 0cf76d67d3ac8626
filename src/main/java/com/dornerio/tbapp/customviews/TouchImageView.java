package com.dornerio.tbapp.customviews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view the user can zoom with two fingers and pan with one, as the image preview shows
 * it. The image starts fitted to the view; zoom stays between 1x and {@link #MAX_ZOOM}x of that
 * fit, and panning never moves an edge of the zoomed image inside the view.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final PointF lastTouch = new PointF();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
                factor = newZoom / zoom;
                zoom = newZoom;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                setImageMatrix(imageMatrix);
                return true;
            }
        });
        setScaleType(ScaleType.MATRIX);
    }

    /** The current zoom, 1 when the image is fitted to the view. */
    public float getCurrentZoom() {
        return zoom;
    }

    /** Fits the image to the view again. */
    public void resetZoom() {
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set a source image before this view's fields exist;
        // onSizeChanged fits that image once the view has a size.
        if (imageMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                    keepInBounds();
                    setImageMatrix(imageMatrix);
                }
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastTouch.set(event.getX(remaining), event.getY(remaining));
                break;
            default:
                break;
        }
        return true;
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        imageMatrix.reset();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, viewWidth, viewHeight);
            imageMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(imageMatrix);
    }

    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(bounds);
        imageMatrix.postTranslate(
                correction(bounds.left, bounds.right, getWidth()),
                correction(bounds.top, bounds.bottom, getHeight()));
    }

    /** The shift that centres an image smaller than the view, or closes a gap at one edge. */
    private static float correction(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0f;
    }
}
