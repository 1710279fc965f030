/*
 * An ImageView that renders itself into an offscreen ARGB bitmap, erases the four corners there,
 * and copies the result onto the real canvas. Each corner path fills the area between the square
 * corner and a quarter ellipse with radii cornerX and cornerY. It is drawn with a DST_OUT paint,
 * so those areas become transparent. Radii come from the cornerX and cornerY attributes, or are
 * 5dp each when the view is built without attributes.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyvaren.R;

@SuppressWarnings("unused")
public class RoundImageView extends ImageView {
    private Paint paint;
    private int cornerX = 5;
    private int cornerY = 5;
    private Paint plainPaint;

    public RoundImageView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            int defaultCorner = 5;
            // The default of 5 here is already in pixels, unlike the branch below, which scales 5
            // by screen density.
            cornerX = attr.getDimensionPixelSize(R.styleable.RoundImageView_cornerX, defaultCorner);
            cornerY = attr.getDimensionPixelSize(R.styleable.RoundImageView_cornerY, defaultCorner);
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            cornerX = (int) (cornerX * density);
            cornerY = (int) (cornerY * density);
        }
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // DST_OUT removes destination alpha wherever the path is painted, which makes the corner
        // pixels transparent; the white colour itself never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        plainPaint = new Paint();
        plainPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A zero-sized view draws nothing, because a bitmap cannot be created with a zero width or
        // height.
        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            super.draw(c);
            drawTopLeft(c);
            drawTopRight(c);
            drawBottomLeft(c);
            drawBottomRight(c);
            // A new bitmap is made on every draw and recycled once it has been copied.
            canvas.drawBitmap(bitmap, 0, 0, plainPaint);
            bitmap.recycle();
        }
    }

    private void drawTopLeft(Canvas c) {
        Path path = new Path();
        path.moveTo(0, cornerY);
        path.lineTo(0, 0);
        path.lineTo(cornerX, 0);
        // The arc starts at the top point of the corner ellipse, (cornerX, 0), and sweeps -90
        // degrees to (0, cornerY). Closing the path encloses only the region outside the curve.
        path.arcTo(new RectF(0, 0, cornerX * 2, cornerY * 2), -90, -90);
        path.close();
        c.drawPath(path, paint);
    }

    private void drawBottomLeft(Canvas c) {
        int x = 0;
        Path path = new Path();
        path.moveTo(x, getHeight() - cornerY);
        path.lineTo(x, getHeight());
        path.lineTo(x + cornerX, getHeight());
        // The same corner cut is mirrored to the bottom left, sweeping from (cornerX, height) to
        // (0, height - cornerY).
        path.arcTo(new RectF(x + 0, getHeight() - cornerY * 2, x + cornerX * 2, getHeight()), 90, 90);
        path.close();
        c.drawPath(path, paint);
    }

    private void drawBottomRight(Canvas c) {
        Path path = new Path();
        path.moveTo(getWidth() - cornerX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerY);
        // The arc sweeps from the right edge point to the bottom edge point, enclosing the
        // bottom-right corner outside the curve.
        path.arcTo(new RectF(getWidth() - cornerX * 2, getHeight() - cornerY * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        c.drawPath(path, paint);
    }

    private void drawTopRight(Canvas c) {
        Path path = new Path();
        path.moveTo(getWidth(), cornerY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerX, 0);
        // The arc sweeps from the top point to the right point of the ellipse, enclosing the
        // top-right corner.
        path.arcTo(new RectF(getWidth() - cornerX * 2, 0, getWidth(), 0 + cornerY * 2), -90,
                90);
        path.close();
        c.drawPath(path, paint);
    }
}
