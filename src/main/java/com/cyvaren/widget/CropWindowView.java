/*
 * Draws a movable, resizable crop frame over an image area: outside the frame is dimmed, and the
 * frame gets a border, L-shaped corner marks and, while dragged, a rule-of-thirds grid. The image
 * bounds arrive through setCropRectF, which flags the frame to be rebuilt on the next onDraw;
 * until those bounds are non-empty, onDraw asks the listener for them instead of drawing. A down
 * event records which edges were grabbed, and each move then shifts those edges or the whole
 * frame, clamps it with enforceBounds and moveRectIntoBounds, and redraws. getScaledCropRect
 * converts the frame into the coordinates of a given image size.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁切的框View
 */
public class CropWindowView extends View {
    /**
     * Shared by every draw step, and each step sets the style and color it needs because the
     * previous step leaves its own behind.
     */
    private Paint paint;
    /**
     * Pointer position from the previous down or move event; each move measures its delta from
     * here and then overwrites it.
     */
    private float lastX, lastY;
    /**
     * The edge flags are set on ACTION_DOWN and cleared only by resetTouchState on UP or CANCEL.
     * Two can be true near a corner, which moves both edges. needsReset makes the next onDraw
     * rebuild cropRect from maxRect.
     */
    private boolean dragBottom, dragRight, dragLeft, dragTop, touchInside, showGrid = false, needsReset = false;
    /**
     * maxRect is the image bounds in view coordinates and cropRect is the frame, which
     * enforceBounds and moveRectIntoBounds keep inside maxRect.
     */
    private RectF maxRect, cropRect;
    /**
     * Smallest side of the frame in pixels, 40 dp; an edge stops moving once its dimension drops
     * below it.
     */
    private float minSize;
    /**
     * touchSlop is the 15 dp distance within which a down event grabs an edge. The aspect values
     * matter only when fixAspectRatio is set.
     */
    private int aspectX = 1, aspectY = 1, touchSlop;
    private Path cornerPath;
    private CropFrameListener listener;
    private boolean fixAspectRatio = false;
    /**
     * Movement since the previous event; onTouchEvent writes it before moveRectIntoBounds reads
     * it.
     */
    private float deltaX;
    private float deltaY;

    /**
     * DST_IN keeps the destination scaled by the source alpha, so drawing a fully transparent rect
     * in this mode clears the dim layer inside the frame.
     */
    private Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public CropWindowView(Context context) {
        this(context, null);
    }

    public CropWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // Both rects start empty, so the first onDraw asks the listener for bounds instead of
        // drawing.
        if (maxRect == null || cropRect == null) {
            maxRect = new RectF(0, 0, 0, 0);
            cropRect = new RectF(0, 0, 0, 0);
        }
        touchSlop = (int) dpToPx(15);
        minSize = dpToPx(40);
        initPaint();
    }

    /**
     * dp to px conversion
     */
    private float dpToPx(float dp) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, metrics);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStrokeWidth(dpToPx(2));
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        cornerPath = new Path();
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Each corner mark is a closed L with two 22 dp arms, 4.5 dp thick, starting 3.5 dp outside
     * the frame corner so that it overlaps the border stroke.
     */
    private void drawCorners(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // The path is reset only here; each later corner is added as a new contour with moveTo,
        // and each drawPath fills every contour added so far.
        cornerPath.reset();
        float offset = dpToPx(3.5f);
        float offsetX = cropRect.left - offset;
        float offsetY = cropRect.top - offset;
        float lineLength = dpToPx(22);
        float stroke = dpToPx(4.5f);
        //top-left
        cornerPath.moveTo(offsetX, offsetY);
        cornerPath.lineTo(offsetX, offsetY + lineLength);
        cornerPath.lineTo(offsetX + stroke, offsetY + lineLength);
        cornerPath.lineTo(offsetX + stroke, offsetY + stroke);
        cornerPath.lineTo(offsetX + lineLength, offsetY + stroke);
        cornerPath.lineTo(offsetX + lineLength, offsetY);
        cornerPath.lineTo(offsetX, offsetY);
        canvas.drawPath(cornerPath, paint);

        //top-right
        offsetX = cropRect.right + offset;
        offsetY = cropRect.top - offset;
        cornerPath.moveTo(offsetX, offsetY);
        cornerPath.lineTo(offsetX, offsetY + lineLength);
        cornerPath.lineTo(offsetX - stroke, offsetY + lineLength);
        cornerPath.lineTo(offsetX - stroke, offsetY + stroke);
        cornerPath.lineTo(offsetX - lineLength, offsetY + stroke);
        cornerPath.lineTo(offsetX - lineLength, offsetY);
        cornerPath.lineTo(offsetX, offsetY);
        canvas.drawPath(cornerPath, paint);

        //bottom-right
        offsetX = cropRect.right + offset;
        offsetY = cropRect.bottom + offset;
        cornerPath.moveTo(offsetX, offsetY);
        cornerPath.lineTo(offsetX - lineLength, offsetY);
        cornerPath.lineTo(offsetX - lineLength, offsetY - stroke);
        cornerPath.lineTo(offsetX - stroke, offsetY - stroke);
        cornerPath.lineTo(offsetX - stroke, offsetY - lineLength);
        cornerPath.lineTo(offsetX, offsetY - lineLength);
        cornerPath.lineTo(offsetX, offsetY);
        canvas.drawPath(cornerPath, paint);


        //bottom-left
        offsetX = cropRect.left - offset;
        offsetY = cropRect.bottom + offset;
        cornerPath.moveTo(offsetX, offsetY);
        cornerPath.lineTo(offsetX, offsetY - lineLength);
        cornerPath.lineTo(offsetX + stroke, offsetY - lineLength);
        cornerPath.lineTo(offsetX + stroke, offsetY - stroke);
        cornerPath.lineTo(offsetX + lineLength, offsetY - stroke);
        cornerPath.lineTo(offsetX + lineLength, offsetY);
        cornerPath.lineTo(offsetX, offsetY);
        canvas.drawPath(cornerPath, paint);
    }

    /**
     * Two horizontal and two vertical lines split the rect into thirds. The single four-element
     * array holds one line's start and end and is shifted between drawLines calls.
     */
    private void drawGrid(Canvas canvas, RectF rectF) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0.45f);
        paint.setColor(Color.WHITE);
        float h_w = rectF.width() / 3;
        float h_h = rectF.height() / 3;
        float sX = rectF.left, sY = rectF.top + h_h, eX = rectF.right, eY = rectF.top + h_h;
        float[] lines = new float[]{sX, sY, eX, eY};
        canvas.drawLines(lines, paint);

        // Second horizontal line, at two thirds of the height.
        lines[1] += h_h;
        lines[3] += h_h;
        canvas.drawLines(lines, paint);

        sX = rectF.left + h_w;
        sY = rectF.top;
        eX = rectF.left + h_w;
        eY = rectF.bottom;
        lines[0] = sX;
        lines[1] = sY;
        lines[2] = eX;
        lines[3] = eY;
        canvas.drawLines(lines, paint);

        // Second vertical line, at two thirds of the width.
        sX += h_w;
        eX += h_w;
        lines[0] = sX;
        lines[2] = eX;
        canvas.drawLines(lines, paint);
    }

    private boolean isTouchInside(float x, float y) {
        if (cropRect.contains(x, y)) {
            return true;
        }
        return false;
    }

    /**
     * touchInside is left as is, because the next ACTION_DOWN recomputes it; invalidate redraws so
     * the grid disappears.
     */
    private void resetTouchState() {
        dragBottom = false;
        dragTop = false;
        dragRight = false;
        dragLeft = false;
        showGrid = false;
        invalidate();
    }

    /**
     * 绘制的裁切框 不能超出画布，不能太小，不能超屏，必须满足裁切的横纵比例
     */
    private void enforceBounds() {
        // Each edge is clamped first to maxRect and then kept at least minSize from the opposite
        // edge, in left, top, right, bottom order, so later checks see the earlier changes.
        if (cropRect.left < maxRect.left) {//左边超出
            cropRect.left = maxRect.left;
        }
        if (cropRect.left > (cropRect.right - minSize)) {//左边最多靠近右边最小距离
            cropRect.left = cropRect.right - minSize;
        }

        if (cropRect.top < maxRect.top) {//上边超出
            cropRect.top = maxRect.top;
        }
        if (cropRect.top > (cropRect.bottom - minSize)) {//上边靠近下边距离
            cropRect.top = cropRect.bottom - minSize;
        }

        if (cropRect.right > maxRect.right) {//右边超出
            cropRect.right = maxRect.right;
        }
        if (cropRect.right < cropRect.left + minSize) {//右边靠近左边距离
            cropRect.right = cropRect.left + minSize;
        }

        if (cropRect.bottom > maxRect.bottom) {//下边超出
            cropRect.bottom = maxRect.bottom;
        }
        // When the bottom ends up less than minSize below the image top, the frame snaps to a
        // strip of height minSize along the top of maxRect.
        if (cropRect.bottom < maxRect.top + minSize) {//自动定位到上边
            cropRect.top = maxRect.top;
            cropRect.bottom = maxRect.top + minSize;
        }

        // With a fixed ratio the top-left corner stays put, and the right and bottom edges are
        // recomputed.
        if (fixAspectRatio) {
            float w = cropRect.width();
            float h = cropRect.height();
            // This is an exact float comparison, so the frame is rewritten whenever the ratio
            // differs at all.
            if (w / h != aspectX / (float) aspectY) {
                // Dragging a side edge keeps the width and derives the height; otherwise the
                // height is kept. For 4:3 and w = 200, h = 150; if top is 700 and maxRect.bottom
                // is 800, h shrinks to 100 and w to about 133.
                if (dragLeft || dragRight) {
                    h = (aspectY / (float) aspectX) * w;
                    if (cropRect.top + h > maxRect.bottom) {
                        h = maxRect.bottom - cropRect.top;
                        w = (aspectX / (float) aspectY) * h;
                    }
                    cropRect.bottom = cropRect.top + h;
                    cropRect.right = cropRect.left + w;
                }
                else {
                    // If the derived width would cross maxRect.right, it is cut there and the
                    // height follows from it.
                    w = (aspectX / (float) aspectY) * h;
                    if (cropRect.left + w > maxRect.right) {
                        w = maxRect.right - cropRect.left;
                        h = (aspectY / (float) aspectX) * w;
                    }
                    cropRect.bottom = cropRect.top + h;
                    cropRect.right = cropRect.left + w;
                }

            }
        }
    }

    /**
     * 移动裁切框，并限制在图片的边内
     */
    private void moveRectIntoBounds() {
        // Translates the frame by the current delta while keeping its size. Each side clamp pushes
        // the origin back: with left 20, deltaX -50 and maxRect.left 0, left becomes 0, not -30.
        float width = cropRect.width();
        float height = cropRect.height();
        float left = cropRect.left + deltaX;
        float top = cropRect.top + deltaY;

        if (left < maxRect.left) {
            left = maxRect.left;
        }

        if (top < maxRect.top) {
            top = maxRect.top;
        }

        if (left + width > maxRect.right) {
            left = maxRect.right - width;
        }

        if (top + height > maxRect.bottom) {
            top = maxRect.bottom - height;
        }
        cropRect.offsetTo(left, top);
    }

    /**
     * 返回原图裁切后的Rect
     */
    public RectF getScaledCropRect(int scaleW, int scaleH) {
        // Each coordinate is made relative to maxRect and then scaled by the target size over the
        // maxRect size. For maxRect x from 100 to 600 and scaleW 1000, cropRect.left 200 maps to
        // (200-100)*1000/500 = 200. An empty maxRect gives infinite or NaN values from the float
        // division.
        float left = (cropRect.left - maxRect.left) * scaleW / maxRect.width();
        float top = (cropRect.top - maxRect.top) * scaleH / maxRect.height();
        float right = (cropRect.right - maxRect.left) * scaleW / maxRect.width();
        float bottom = (cropRect.bottom - maxRect.top) * scaleH / maxRect.height();
        return new RectF(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets used for the initial frame when no fixed ratio applies.
        int init_offset_w = (int) dpToPx(45);
        int init_offset_h = (int) dpToPx(30);
        // While the bounds are empty, the listener is asked on every draw and nothing else
        // happens; with no listener, the size check below skips drawing.
        if ((maxRect.width() == 0 || maxRect.height() == 0) && listener != null) {
            listener.onCropFrameNeeded();
        }
        else {
            // Set by setCropRectF. With a fixed ratio, the width is the shorter side minus 15 dp,
            // centered. E.g. 600x800 at density 2.0 gives w = 570, and 1:1 gives h = 570. A ratio
            // taller than wide takes the width from the height, so the rect stays inside maxRect.
            // Otherwise the rect is inset 45 dp horizontally and 30 dp vertically.
            if (needsReset) {
                if (fixAspectRatio) {
                    float w = Math.min(maxRect.width(), maxRect.height() * Math.min(1, aspectX / (float) aspectY)) - dpToPx(15);
                    float h = (aspectY / (float) aspectX) * w;
                    float centerX = maxRect.centerX();
                    float centerY = maxRect.centerY();
                    cropRect.set(centerX - (w / 2), centerY - (h / 2), centerX + (w / 2), centerY + (h / 2));
                }
                else {
                    cropRect.set(maxRect.left + init_offset_w, maxRect.top + init_offset_h, maxRect.right - init_offset_w, maxRect.bottom - init_offset_h);
                }
                // Cleared so that later draws keep the frame where the user moved it.
                needsReset = false;
            }
            if (maxRect.width() > 0 && maxRect.height() > 0) {
                // The dimming and clearing happen in an offscreen layer bounded by maxRect, so
                // DST_IN erases only the dim fill and not what lies beneath; restore then
                // composites the layer.
                canvas.saveLayer(maxRect, paint, Canvas.ALL_SAVE_FLAG);
                paint.setColor(0x6F000000);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(maxRect, paint);
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.FILL);
                paint.setXfermode(clearMode);
                canvas.drawRect(cropRect, paint);
                paint.setXfermode(null);
                canvas.restore();

                // The border is drawn after the layer, undimmed. The stroke width is set here
                // because drawGrid leaves 0.45 px behind.
                paint.setColor(0xffdddddd);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dpToPx(3));
                canvas.drawRect(cropRect, paint);
                drawCorners(canvas);
                // showGrid is true only during moves that started inside the frame.
                if (showGrid && (cropRect.width() >= minSize && cropRect.height() >= minSize)) {
                    drawGrid(canvas, cropRect);
                }

            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // Only the first pointer is tracked.
                lastX = MotionEventCompat.getX(event, 0);
                lastY = MotionEventCompat.getY(event, 0);
                // Each edge is tested on one axis only: a touch within touchSlop of the left
                // edge's x grabs it at any y. Near a corner two flags are set, and a narrow frame
                // can set both left and right.
                if (Math.abs(lastX - cropRect.left) <= touchSlop) {
                    dragLeft = true;
                }
                if (Math.abs(lastX - cropRect.right) <= touchSlop) {
                    dragRight = true;
                }
                if (Math.abs(lastY - cropRect.top) <= touchSlop) {
                    dragTop = true;
                }
                if (Math.abs(lastY - cropRect.bottom) <= touchSlop) {
                    dragBottom = true;
                }
                // A drag moves the whole frame only when no edge was grabbed and the touch is
                // inside the frame.
                touchInside = (!dragLeft && !dragTop && !dragRight && !dragBottom && isTouchInside(lastX, lastY));
                break;
            case MotionEvent.ACTION_MOVE:
                // Tests the previous y, before it is updated below.
                showGrid = (lastY >= maxRect.top && lastY <= maxRect.bottom) && touchInside;
                deltaX = MotionEventCompat.getX(event, 0) - lastX;
                deltaY = MotionEventCompat.getY(event, 0) - lastY;
                lastX = MotionEventCompat.getX(event, 0);
                lastY = MotionEventCompat.getY(event, 0);
                // An edge moves only while that dimension is at least minSize; enforceBounds then
                // restores the minimum.
                if (dragLeft && (cropRect.width() >= minSize)) {
                    cropRect.left += deltaX;
                }
                if (dragRight && (cropRect.width() >= minSize)) {
                    cropRect.right += deltaX;
                }
                if (dragTop && (cropRect.height() >= minSize)) {
                    cropRect.top += deltaY;
                }
                // The bottom moves only while the top is inside maxRect, and after the move it is
                // kept at least minSize below the image top.
                if (dragBottom && (cropRect.height() >= minSize) && cropRect.top >= maxRect.top) {
                    if (cropRect.top < maxRect.top) {//控制not overlay top boundary
                        cropRect.top = maxRect.top;
                    }
                    cropRect.bottom += deltaY;
                    if (cropRect.bottom < maxRect.top + minSize) {//控制not overlay bottom-top+minSize
                        cropRect.bottom = maxRect.top + minSize;
                    }
                }
                // Runs on every move, including whole-frame drags, before moveRectIntoBounds
                // applies the translation.
                enforceBounds();
                if (touchInside) {
                    moveRectIntoBounds();
                }

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetTouchState();
                break;
        }
        // Consumes every event, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * 控制占比例的属性
     *
     * @param aspectX aspectX > 0 && aspectY > 0
     */
    public void setAspectX(int aspectX) {
        // Used at the next reset in onDraw or the next move through enforceBounds; cropRect is not
        // changed here.
        this.aspectX = aspectX;
    }

    /**
     * 控制占比例的属性
     *
     * @param aspectY aspectX > 0 && aspectY > 0
     */
    public void setAspectY(int aspectY) {
        // Like aspectX, this has no effect until the next reset or move.
        this.aspectY = aspectY;
    }


    /**
     * 图片的边Rect
     *
     * @param rectF update the cropWindow rectF
     */
    public void setCropRectF(RectF rectF) {
        // Keeps the caller's RectF by reference. cropRect is rebuilt on the next onDraw, and no
        // redraw is requested here.
        this.maxRect = rectF;
        this.needsReset = true;
    }

    /**
     * 设置是否按固定比例裁切
     *
     * @param fixAspectRatio boolean true则按aspectX:aspectY裁切
     */
    public void setFixAspectRatio(boolean fixAspectRatio) {
        // Takes effect at the next reset in onDraw or on the next move.
        this.fixAspectRatio = fixAspectRatio;
    }

    public void setCropFrameListener(CropFrameListener listener) {
        // Called from onDraw on every draw while maxRect has zero width or height.
        this.listener = listener;
    }

}
