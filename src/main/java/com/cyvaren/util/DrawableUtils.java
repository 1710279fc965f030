/*
 * Static helpers that load a drawable by resource id or by theme attribute, and that wrap a
 * drawable with separate insets for each side.
 */
package com.cyvaren.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.support.v4.content.ContextCompat;

public class DrawableUtils {

    /**
     * drawable resource by id
     */
    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * drawable the context's theme sets for the attribute, null if none
     */
    public static Drawable getDrawableByAttr(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        // The array holds only the one requested attribute, so index 0 is that attribute.
        Drawable drawable = array.getDrawable(0);
        // Typed arrays are pooled, so the array must not be read after recycle.
        array.recycle();
        return drawable;
    }

    public static Drawable insetDrawable(Drawable drawable, Rect inset) {
        return new InsetDrawable(drawable, inset.left, inset.top, inset.right, inset.bottom);
    }
}
