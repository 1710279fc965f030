/*
 * Centers a button's text together with its left compound drawable by shifting the canvas before
 * the normal drawing.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class FixDrawableButton extends Button {

	public FixDrawableButton(Context context) {
		super(context);
	}
	
	public FixDrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public FixDrawableButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if(drawables != null){
			Drawable dLeft = drawables[0];
			if(dLeft != null){
				float totalwidth = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding() + dLeft.getIntrinsicWidth();
				// Example: width 300, text width 100, padding 10 and icon width 40 give a total of
				// 150 and a shift of (300 - 150) / 2 = 75 px.
				float offsetx = (getWidth() - totalwidth) / 2;
				canvas.translate(offsetx, 0);
			}
		}
		super.onDraw(canvas);
	}
	
}
