/*
 * All geometry is in view coordinates. layoutImage fits the bitmap inside the padding and records
 * its on-screen bounds in imageRect, and resetWindow centres the crop window inside them. Setting
 * a bitmap, a size change or an aspect-ratio setter resets the window. Touches then move or resize
 * it inside imageRect, and getCroppedImage maps it back to bitmap pixels with one scale factor.
 */
package com.weldatra.advodroid.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture with a crop window over it. Dragging inside the window moves it, dragging near
 * a corner resizes it (keeping the aspect ratio when it is fixed); {@link #getCroppedImage()} cuts
 * the window's part out of the picture at the picture's own resolution.
 */
public class CropImageViewInternal extends View {

    /**
     * Half the side of the square around each corner that grabs it; at density 3 this is 72 px.
     */
    private static final float TOUCH_SLOP_DP = 24f;
    private static final float MIN_WINDOW_DP = 48f;

    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Maps bitmap pixels to view coordinates; set by layoutImage and used to draw the bitmap.
     */
    private final Matrix imageMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    /**
     * Crop window in view coordinates; moves and resizes keep it inside imageRect.
     */
    private final RectF window = new RectF();

    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean needCircleShape;

    private int dragCorner = -1; // 0..3 corners, 4 = move, -1 none
    private float lastX;
    private float lastY;

    public CropImageViewInternal(Context context) {
        this(context, null);
    }

    public CropImageViewInternal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageViewInternal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadePaint.setColor(Color.argb(160, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // layoutImage also resets the window, so a new bitmap discards the old selection.
        layoutImage();
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetWindow();
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        // Both must be positive because the window code divides by aspectRatioY and then by the
        // resulting ratio.
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetWindow();
        invalidate();
    }

    public void setNeedCircleShape(boolean needCircleShape) {
        // Only the drawing changes; the window, and so the cropped bitmap, stays rectangular.
        this.needCircleShape = needCircleShape;
        invalidate();
    }

    /** The part of the picture under the crop window, or the whole picture before any layout. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        if (imageRect.isEmpty() || window.isEmpty()) {
            return bitmap;
        }
        // One factor serves both axes because the fit keeps the bitmap's aspect ratio. Example: a
        // 2000 px wide bitmap shown 500 px wide gives 4, so a window 100 px right of the picture's
        // left edge starts at column 400.
        float scale = bitmap.getWidth() / imageRect.width();
        int left = clamp(Math.round((window.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round((window.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
        // Kept between 1 and the pixels left after left or top, so the region passed to
        // createBitmap stays inside the bitmap; left and top are at most size − 1, which keeps
        // that upper bound at 1 or more.
        int width = clamp(Math.round(window.width() * scale), 1, bitmap.getWidth() - left);
        int height = clamp(Math.round(window.height() * scale), 1, bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    private void layoutImage() {
        // Cleared first, so without a bitmap or a size getCroppedImage returns the whole bitmap
        // and resetWindow does nothing.
        imageRect.setEmpty();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF source = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF target = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // CENTER scales the bitmap to fit inside the padded area, keeping its aspect, and centres
        // it. Example: 2000×1000 in a 1000×1000 area gives scale 0.5 and bounds from 0,250 to
        // 1000,750.
        imageMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        imageMatrix.mapRect(imageRect, source);
        resetWindow();
    }

    /** The largest window of the right shape inside the picture, inset a little, centred. */
    private void resetWindow() {
        if (imageRect.isEmpty()) {
            return;
        }
        // Starts at 90% of the picture; with a fixed ratio the side too long for it is cut.
        // Example: a 1000×500 picture gives 900×450, and with 1:1 the ratio 2 > 1 makes it
        // 450×450.
        float width = imageRect.width() * 0.9f;
        float height = imageRect.height() * 0.9f;
        if (fixedAspectRatio) {
            float ratio = aspectRatioX / (float) aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        window.set(imageRect.centerX() - width / 2f, imageRect.centerY() - height / 2f,
                imageRect.centerX() + width / 2f, imageRect.centerY() + height / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix, null);
        if (window.isEmpty()) {
            return;
        }
        Path shade = new Path();
        // Even-odd filling leaves the window unfilled, since it lies inside imageRect, so only the
        // picture around it is dimmed.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(imageRect, Path.Direction.CW);
        if (needCircleShape) {
            shade.addOval(window, Path.Direction.CW);
        } else {
            shade.addRect(window, Path.Direction.CW);
        }
        canvas.drawPath(shade, shadePaint);
        if (needCircleShape) {
            canvas.drawOval(window, borderPaint);
        } else {
            canvas.drawRect(window, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || window.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = findTarget(x, y);
                lastX = x;
                lastY = y;
                if (dragCorner >= 0) {
                    // Once a drag starts, the parent may not take over the gesture, for example to
                    // scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch outside the window isn't consumed, so the rest of that gesture isn't
                // sent to this view.
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner == 4) {
                    moveWindow(x - lastX, y - lastY);
                } else if (dragCorner >= 0) {
                    resizeWindow(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragCorner = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    }

    private int findTarget(float x, float y) {
        float slop = TOUCH_SLOP_DP * getResources().getDisplayMetrics().density;
        // Order: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left. resizeWindow picks the
        // opposite corner by these indices.
        float[][] corners = {{window.left, window.top}, {window.right, window.top},
                {window.right, window.bottom}, {window.left, window.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // The first match wins, so when the window is smaller than twice the slop the lower
            // index takes the shared area.
            if (Math.abs(x - corners[i][0]) <= slop && Math.abs(y - corners[i][1]) <= slop) {
                return i;
            }
        }
        return window.contains(x, y) ? 4 : -1;
    }

    private void moveWindow(float dx, float dy) {
        // Clamps the delta to the room left on each side. Example: with 10 px between the window
        // and the picture's left edge, a dx of −30 becomes −10.
        dx = Math.max(imageRect.left - window.left, Math.min(dx, imageRect.right - window.right));
        dy = Math.max(imageRect.top - window.top, Math.min(dy, imageRect.bottom - window.bottom));
        window.offset(dx, dy);
    }

    private void resizeWindow(float x, float y) {
        float min = MIN_WINDOW_DP * getResources().getDisplayMetrics().density;
        x = Math.max(imageRect.left, Math.min(x, imageRect.right));
        y = Math.max(imageRect.top, Math.min(y, imageRect.bottom));
        // The corner opposite the dragged one stays put.
        float anchorX = (dragCorner == 0 || dragCorner == 3) ? window.right : window.left;
        float anchorY = (dragCorner == 0 || dragCorner == 1) ? window.bottom : window.top;
        float width = Math.max(min, Math.abs(x - anchorX));
        float height = Math.max(min, Math.abs(y - anchorY));
        if (fixedAspectRatio) {
            float ratio = aspectRatioX / (float) aspectRatioY;
            // With a fixed ratio, the side too long for it is shortened. Example: 3:2 and 300×300
            // give 1 ≤ 1.5, so the height becomes 200.
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        // The window grows on the finger's side of the anchor, so dragging across the anchor flips
        // it.
        float left = x < anchorX ? anchorX - width : anchorX;
        float top = y < anchorY ? anchorY - height : anchorY;
        RectF next = new RectF(left, top, left + width, top + height);
        // A result that leaves the picture, as the minimum size or the ratio can cause, is dropped
        // and the window stays as it was.
        if (imageRect.contains(next)) {
            window.set(next);
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
