/*
 * Maps the sticker's drawable onto box with an image matrix, so moving or resizing means changing
 * box and refitting. Setting an image, a size change and each drag or resize step all call
 * placeImage, which sizes box once and then fits the drawable to it. onTouchEvent picks resize,
 * drag or decline on ACTION_DOWN, and later events act on that mode until the gesture ends.
 */
package com.calvofen.book.wigsforwomenhairstyle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A sticker laid over the editor's photo. It fills its parent and draws its image in a box that
 * the user drags to move and resizes with the handle at the box's bottom-right corner. The control
 * items, a frame round the image and that handle, are drawn only while they are not hidden. A tap
 * without a drag is a click; a touch outside the image is left to the views beneath.
 */
public class StickerView extends ImageView {
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;
    /**
     * The image's place and size in this view; empty until the first image is laid out, then kept
     * when the image changes.
     */
    private final RectF box = new RectF();
    private final Matrix imageMatrix = new Matrix();
    /**
     * False at first, so the handle shows and can start a resize; once true, the handle neither
     * draws nor reacts.
     */
    private boolean controlItemsHidden;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    /**
     * Pixels a finger may stray from the down point and still count as a tap.
     */
    private final int touchSlop;
    private int mode = NONE;
    /**
     * down* anchors the slop test; last* is the previous point, used for drag offsets.
     */
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public StickerView(Context context) {
        super(context);
        // MATRIX makes ImageView draw through the matrix placeImage sets rather than its own
        // fitting.
        setScaleType(ScaleType.MATRIX);
        float density = getResources().getDisplayMetrics().density;
        // At density 2, for example, the handle radius is 32 pixels and the frame stroke 4.
        handleRadius = 16 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.rgb(233, 30, 99));
    }

    @Override
    public void setImageResource(int resId) {
        // Both image setters refit, so a new image takes the current box, stretched by FILL if its
        // ratio differs.
        super.setImageResource(resId);
        placeImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        placeImage();
    }

    public void setControlItemsHidden(boolean hidden) {
        controlItemsHidden = hidden;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Covers an image set before layout, when getWidth was still 0 and placeImage returned
        // early.
        placeImage();
    }

    /**
     * The first time both an image and this view's size are known, centres the image at half this
     * view's width, keeping its aspect ratio; then fits the image into its box.
     */
    private void placeImage() {
        Drawable drawable = getDrawable();
        // box stays empty here, so the first call that has both an image and a size still sizes
        // it.
        if (drawable == null || getWidth() == 0) {
            return;
        }
        // Math.max keeps the rect at least 1 by 1, since drawables without an intrinsic size
        // report -1.
        RectF imageRect = new RectF(0, 0, Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()));
        if (box.isEmpty()) {
            float width = getWidth() / 2f;
            // A 1080-wide view gives a 540-wide box; a 400 by 600 image makes it 810 high, centred
            // on both axes.
            float height = width * imageRect.height() / imageRect.width();
            box.set((getWidth() - width) / 2, (getHeight() - height) / 2,
                    (getWidth() + width) / 2, (getHeight() + height) / 2);
        }
        imageMatrix.setRectToRect(imageRect, box, Matrix.ScaleToFit.FILL);
        setImageMatrix(imageMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!controlItemsHidden) {
            canvas.drawRect(box, framePaint);
            canvas.drawCircle(box.right, box.bottom, handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle is tested first because it overlaps the box's corner, so a touch
                // there resizes rather than drags.
                if (!controlItemsHidden && Math.hypot(x - box.right, y - box.bottom) <= handleRadius) {
                    mode = RESIZE;
                } else if (box.contains(x, y)) {
                    mode = DRAG;
                } else {
                    // Not on the image: the touch goes on to the stickers and photo beneath.
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once beyond the slop on either axis, moved stays true for the gesture even if
                // the finger returns.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                if (!moved) {
                    return true;
                }
                if (mode == DRAG) {
                    // last* is not updated within the slop, so the first real move offsets by the
                    // full distance from the down point and the box stays under the finger.
                    box.offset(x - lastX, y - lastY);
                } else {
                    // The box grows or shrinks from its top-left corner and keeps its aspect ratio.
                    float width = Math.max(2 * handleRadius, x - box.left);
                    // bottom must be set before right, since box.width() still has to be the old
                    // width; e.g. 540 by 810 pulled to 600 wide becomes 900 high.
                    box.bottom = box.top + width * box.height() / box.width();
                    box.right = box.left + width;
                }
                lastX = x;
                lastY = y;
                // setImageMatrix inside placeImage also redraws when the matrix changes, so the
                // frame follows.
                placeImage();
                return true;
            case MotionEvent.ACTION_UP:
                // A gesture that never left the slop counts as a click, on the image or on the
                // handle.
                if (mode != NONE && !moved) {
                    performClick();
                }
                mode = NONE;
                return true;
            default:
                // On ACTION_CANCEL this clears the mode, so the gesture ends without a click.
                mode = NONE;
                return true;
        }
    }
}
