/*
 * Shows a horizontal row of page indicator images, one per page. Each image has a state-list
 * drawable that shows the selected image while the view is selected and the normal image
 * otherwise. setIndicatorCount creates the images, and select or deselect toggle one by index.
 * Images are looked up through soft references in a map keyed by index; when a reference has been
 * cleared, the child at that index is used instead.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvaren.R;
import com.cyvaren.util.UiHelper;

import java.lang.ref.SoftReference;

public class LinearIndicator extends LinearLayout {

	private int count;
	private int normalDrawableId;
	private int selectedDrawableId;

	private SparseArray<SoftReference<ImageView>> indicatorViews;

	public LinearIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LinearIndicator(Context context) {
		this(context, null);
	}

	private Drawable createIndicatorDrawable(int normalResid, int selectedResid) {
		StateListDrawable drawable = new StateListDrawable();
		// The selected state is added first because a StateListDrawable uses the first matching
		// entry, and the empty state set matches everything.
		drawable.addState(new int[] { android.R.attr.state_selected },
				getResources().getDrawable(selectedResid));
		drawable.addState(new int[] {}, getResources().getDrawable(normalResid));
		return drawable;
	}

	private void init() {
		if (getOrientation() != HORIZONTAL) {
			setOrientation(HORIZONTAL);
		}
		int padding = (int)UiHelper.dpToPx(getContext(), 5.0F);
		setPadding(0, padding, 0, padding);
		setGravity(Gravity.BOTTOM | Gravity.END);

		// Both fields are still 0 in the constructor, so the default drawables are always set
		// here; the setters only affect indicators created afterwards.
		if (selectedDrawableId == 0 || normalDrawableId == 0) {
			selectedDrawableId = R.drawable.pager_select_orange;
			normalDrawableId = R.drawable.pager_normal;
		}
		indicatorViews = new SparseArray<SoftReference<ImageView>>();
		// count is 0 at this point, so nothing is added until setIndicatorCount runs.
		addIndicators();
	}

	private void addIndicators() {
		if (count <= 0) {
			return;
		}
		ImageView image;
		for (int i = 0; i < count; i++) {
			image = createIndicatorView();
			addView(image);
			indicatorViews.put(i, new SoftReference<ImageView>(image));
		}
	}

	private ImageView createIndicatorView() {
		ImageView image = new ImageView(getContext());
		image.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		image.setImageDrawable(createIndicatorDrawable(normalDrawableId, selectedDrawableId));
		return image;
	}
	
	private ImageView getIndicatorView(int index){
		if(indicatorViews == null){
			return null;
		}
		
		SoftReference<ImageView> ref = indicatorViews.get(index);
		if(ref == null){
			return null;
		}else{
			ImageView result = ref.get();
			if(result == null){
				if(index < getChildCount()){
					result = (ImageView)getChildAt(index);
				}
			}
			return result;
		}
	}

	public void select(int position) {
		ImageView imageView = getIndicatorView(position);
		if(imageView != null){
			imageView.setSelected(true);
		}
	}

	public void deselect(int position) {
		ImageView imageView = getIndicatorView(position);
		if(imageView != null){
			imageView.setSelected(false);
		}
	}

	public void setNorDrawableId(int norDrawableId) {
		this.normalDrawableId = norDrawableId;
	}

	public void setSelectDrawableId(int selectDrawableId) {
		this.selectedDrawableId = selectDrawableId;
	}

	/**
	 * Each call appends amount new views after any existing children and maps indices 0 to amount
	 * - 1 to the new ones.
	 */
	public void setIndicatorCount(int amount) {
		count = amount;
		addIndicators();
	}

}
