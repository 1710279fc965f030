/*
 * Picasso caches each result under key(). transform recycles the source, so afterwards the caller
 * holds only the new circular bitmap.
 */
package com.cyvaren.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * crops the image to the circle centred in it (avatars)
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Matrix matrix = new Matrix();
        // Shifts the source so that its centred square starts at 0,0. For example, a 300x200 image
        // gives size 200 and a shift of -50,0. Integer division drops the half pixel of an odd
        // margin.
        matrix.setTranslate(-(source.getWidth() - size) / 2, -(source.getHeight() - size) / 2);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        // The source is not used again once it has been drawn into result.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "circle";
    }
}
