// Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView): an ImageView that zooms
// with a pinch or a double tap (1x to 3x), pans while zoomed, and reports single taps on the
// image to an OnPhotoTapListener. Written for this project from its callers.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * A double tap here toggles between 1x and 2x, where the library steps through its medium and
 * maximum scales; a fling does not keep the image moving after the finger lifts.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;

    private OnPhotoTapListener photoTapListener;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final float[] values = new float[9];
    /** The scale type to go back to; null while the image is not zoomed. */
    private ScaleType restingScaleType;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Drawable d = getDrawable();
                if (photoTapListener != null && d != null) {
                    RectF shown = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    getImageMatrix().mapRect(shown);
                    shown.offset(getPaddingLeft(), getPaddingTop());
                    if (shown.width() > 0 && shown.height() > 0 && shown.contains(e.getX(), e.getY())) {
                        photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - shown.left) / shown.width(),
                                (e.getY() - shown.top) / shown.height());
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (restingScaleType != null) {
                    resetZoom();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (restingScaleType == null) {
                    return false;
                }
                // Panning has no bound, so the image can be dragged past its edges; the library's
                // matrix check keeps it inside.
                zoomMatrix.postTranslate(-dx, -dy);
                applyZoom();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A new image starts unzoomed.
        if (restingScaleType != null) {
            resetZoom();
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // While zoomed, the new type waits until the zoom ends.
        if (restingScaleType != null) {
            restingScaleType = scaleType;
        } else {
            super.setScaleType(scaleType);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        if (restingScaleType == null) {
            // Zooming starts from the matrix the current scale type gives.
            restingScaleType = getScaleType();
            baseMatrix.set(getImageMatrix());
            zoomMatrix.reset();
            super.setScaleType(ScaleType.MATRIX);
        }
        zoomMatrix.getValues(values);
        float current = values[Matrix.MSCALE_X];
        float target = Math.max(1f, Math.min(MAX_SCALE, current * factor));
        if (target <= 1.001f) {
            resetZoom();
            return;
        }
        zoomMatrix.postScale(target / current, target / current, focusX - getPaddingLeft(), focusY - getPaddingTop());
        applyZoom();
    }

    private void applyZoom() {
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(zoomMatrix);
        setImageMatrix(m);
        // While zoomed, drags pan the image instead of paging the parent.
        ViewParent parent = getParent();
        if (parent != null) {
            // The parent stays blocked for as long as the zoom lasts, where the library hands the
            // drag back to the parent once the image reaches an edge.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void resetZoom() {
        ScaleType type = restingScaleType;
        restingScaleType = null;
        zoomMatrix.reset();
        super.setScaleType(type);
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }
}
