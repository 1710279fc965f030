/*
 * An ImageView whose drawing is transformed by matrix, which draw concatenates onto the canvas.
 * One finger counts taps for double-tap zoom and drags the image when it is zoomed above 1. A
 * second finger starts a pinch around the fingers' midpoint, capped at maxScale. Keeping the
 * finger within touchSlop for 800ms of moves triggers a long click. Changes post message 101 to
 * ScaleImageHandler. Lifting a finger posts message 100, and animateToMinScale reposts 100 every
 * 45ms while the scale stays below minScale.
 */
package com.cyvaren.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

@SuppressLint({"FloatMath", "Recycle"}) public class ScaleImageView extends ImageView {

    float maxScale = 3f;
    float minScale = 1f;
    // matrix is the live transform; savedMatrix holds it at the start of a drag or pinch, so each
    // move is applied relative to that start.
    Matrix matrix, savedMatrix;
    float oldDist = 1f;
    // 0 is idle, 1 is drag (set in startDrag) and 2 is pinch (set on a second finger); every up or
    // cancel returns it to 0.
    int mode;
    PointF startPoint, midPoint, lastMidPoint;
    private float[] matrixValues;
    private float downX;
    private float downY;
    private ItemViewListener doubleClickListener;
    private ScaleImageHandler scaleHandler;
    private boolean longPressed = false;
    private long touchDownTime;
    private int touchSlop;
    private int clickCount = 0;
    // Times of the first and second tap; each index is written when clickCount reaches that tap.
    private long[] clickTimes = new long[2];
    private float clickX = 0;
    private float clickY = 0;
    private boolean initialized = false;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        matrix = new Matrix();
        savedMatrix = new Matrix();
        startPoint = new PointF();
        midPoint = new PointF();
        lastMidPoint = new PointF();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleHandler = new ScaleImageHandler(this);
    }

    private float spacing(MotionEvent event) {
        float x = 0, y = 0;
        try {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        } catch (Exception e) {
        }
        // Distance between the first two pointers, such as 50 for pointers at (0,0) and (30,40).
        // With fewer than two pointers the exception is swallowed and the result is 0.
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        try {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            // Averages the first two pointers; with only one pointer the point stays unchanged.
            point.set(x / 2, y / 2);
        } catch (Exception e) {
        }
    }

    private float computeMaxTranslateX() {
        float left = ViewCompat.getPaddingStart(this);
        float right = ViewCompat.getPaddingEnd(this);
        System.out.println("ScaleImageView.computeMaxTranslateX" + left + "\t" + right);
        ViewCompat.animate(this);
        System.out.println("ScaleImageView.computeMaxTranslateX##" + getMeasuredWidth());
        return 0;
    }

    private float computeMaxTranslateY() {
        System.out.println("ScaleImageView.computeMaxTranslateY##" + getMeasuredHeight());
        return 0;
    }

    final void animateToMinScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        if (values[0] < minScale) {
            // Each step closes a fifth of the gap to minScale and keeps four fifths of the
            // translation. For example, scale 0.5 becomes 0.6, then 0.68, and stops once it
            // reaches minScale.
            float midScale = values[0] + (minScale - values[0]) / 5;
            float dx = values[2] - values[2] / 5;
            float dy = values[5] - values[5] / 5;
            // setScale replaces the whole matrix, so the shrunken translation has to be added back
            // afterwards.
            matrix.setScale(midScale, midScale);
            matrix.postTranslate(dx, dy);
            scaleHandler.sendEmptyMessageDelayed(100, 45);
            invalidate();
        } else {
            scaleHandler.removeMessages(100);
        }
    }

    private void startDrag(MotionEvent event) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Dragging starts only when the image is scaled above 1; at 1 or below, mode is left
        // unchanged.
        if (values[0] > 1.0f) {
            mode = 1;
            startPoint.x = event.getX();
            startPoint.y = event.getY();
            savedMatrix.set(matrix);
        }
    }

    private void handleClick(MotionEvent event) {
        if (clickCount == 1) {
            //如果第二次点击 距离第一次点击时间过长 那么将第二次点击看为第一次点击
            if (System.currentTimeMillis() - clickTimes[0] > 500) {
                clickCount = 0;
                clickX = 0;
                clickY = 0;
            }
        }

        if (clickCount > 2) {
            clickCount = 0;
        }
        clickCount++;
        if (clickCount == 1) {
            clickX = event.getX();
            clickY = event.getY();
        } else {
            // From the second tap on, clickX and clickY hold the distance from the first tap
            // rather than a position.
            clickX = Math.abs(event.getX() - clickX);
            clickY = Math.abs(event.getY() - clickY);
        }
        clickTimes[clickCount - 1] = System.currentTimeMillis();
        // After a first tap clickTimes[1] is raised to clickTimes[0], so the gap is 0 and no zoom
        // runs, because clickCount is still 1.
        if (clickTimes[1] < clickTimes[0]) clickTimes[1] = clickTimes[0];
        long v = Math.abs(clickTimes[0] - clickTimes[1]);
        if (v < 500) {
            // A double tap needs a gap under 500ms and a distance of at most twice touchSlop on
            // each axis from the first tap.
            if (clickCount == 2 && clickX <= (touchSlop * 2) && clickY <= (touchSlop * 2)) {//认为是双击
                doubleClickZoom();
            }
        }

        startDrag(event);
    }

    private void scheduleZoomUpdate() {
        if (scaleHandler != null) {
            final Message msg = scaleHandler.obtainMessage(101);
            scaleHandler.sendMessageDelayed(msg, 25);
        }
    }

    private void doubleClickZoom() {
        if (matrixValues == null) {
            matrixValues = new float[9];
        }
        matrix.getValues(matrixValues);
        //放大
        if (matrixValues[0] <= 1) {
            // Multiplying by 2 divided by the current scale lands exactly at scale 2 around the
            // down point. From scale 1 this doubles the image.
            matrix.postScale(2 / matrixValues[0], 2 / matrixValues[0], downX, downY);
        }
        //缩小
        else if (matrixValues[0] >= 2) {
            // Translation is removed first and then the scale is divided out, so the image returns
            // to scale 1 at the origin. Scales strictly between 1 and 2 are left unchanged.
            matrix.postTranslate(-matrixValues[2], -matrixValues[5]);
            matrix.postScale(1 / matrixValues[0], 1 / matrixValues[0]);
        }
        scheduleZoomUpdate();
        if (doubleClickListener != null) doubleClickListener.onViewClick(this);
    }

    public void reset() {
        savedMatrix.reset();
        matrix.reset();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Everything the ImageView draws, its background included, passes through the current
        // matrix.
        canvas.concat(matrix);
        super.draw(canvas);
        canvas.restore();
        if (!initialized) {
            computeMaxTranslateX();
            computeMaxTranslateY();
            initialized = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any pending easing step is cancelled as soon as a touch arrives, so the image does not
        // move under the finger.
        scaleHandler.removeMessages(100);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX(0);
                downY = event.getY(0);
                handleClick(event);
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // A second pointer only starts a pinch when the fingers are more than 6px apart.
                if (oldDist > 6f) {
                    isZooming = false;
                    savedMatrix.set(matrix);
                    midPoint(midPoint, event);
                    midPoint(lastMidPoint, event);
                    mode = 2;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Easing is started on every finger lift, and it only changes the matrix while the
                // scale is below minScale.
                scaleHandler.sendEmptyMessage(100);
                mode = 0;
                if (longPressed) {
                    longPressed = false;
                }
                if (clickCount == 2) {
                    clickCount = 0;
                    clickX = 0;
                    clickY = 0;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    // The matrix is rebuilt from savedMatrix plus the total offset since
                    // startPoint, so translation does not pile up across move events.
                    matrix.set(savedMatrix);
                    float[] values = new float[9];
                    matrix.getValues(values);
                    if (values[0] > 1.0f && values[0] <= maxScale) {
                        System.out.println("ScaleImageView.onTouchEvent##" + values[2] + "$$" + values[5]);
                        float dx = event.getX() - startPoint.x;
                        float dy = event.getY() - startPoint.y;
                        matrix.postTranslate(dx, dy);
                        scheduleZoomUpdate();
                    }
                } else if (mode == 2) {
                    midPoint(midPoint, event);
                    float newDist = spacing(event);
                    // Each move scales by the ratio to the previous spacing: fingers going from
                    // 100px to 120px apart scale by 1.2 around their midpoint.
                    float scale = newDist / oldDist;
                    matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    float dx = midPoint.x - lastMidPoint.x;
                    float dy = midPoint.y - lastMidPoint.y;
                    matrix.postTranslate(dx, dy);
                    lastMidPoint = new PointF(midPoint.x, midPoint.y);
                    oldDist = newDist;
                    float[] values = new float[9];
                    matrix.getValues(values);
                    if (values[0] > maxScale) {
                        // Past maxScale, a second scale of maxScale divided by the current scale
                        // brings the scale back to exactly maxScale.
                        float ms = maxScale / values[0];
                        matrix.postScale(ms, ms, midPoint.x, midPoint.y);
                    }
                    scheduleZoomUpdate();
                }

                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A long click is checked only on move events. It fires once per gesture when the
                // finger has stayed within touchSlop of the down point for at least 800ms.
                if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    long current = System.currentTimeMillis();
                    if (current - touchDownTime >= 800 && !longPressed) {
                        longPressed = true;
                        performLongClick();
                        // 执行长按功能
                    }
                }
                break;
        }
        // Every event is consumed, so this view keeps receiving the whole gesture.
        return true;
    }

    boolean isZooming = false;

    public void setDoubleClickListener(ItemViewListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

}
