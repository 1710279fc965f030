/*
 * Subclasses RecyclerView with only the three standard view constructors, each passing straight to
 * the superclass, and adds no behavior of its own.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HasScrollBarRecyclerView extends RecyclerView {

	public HasScrollBarRecyclerView(Context context) {
		super(context);
	}

	public HasScrollBarRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HasScrollBarRecyclerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

}
