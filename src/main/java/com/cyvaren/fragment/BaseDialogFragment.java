package com.cyvaren.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the app's dialogs: the host activity, view lookup, click wiring and a transparent inset
 * window background. Public, because helpers in other packages use them.
 */
public class BaseDialogFragment extends DialogFragment {

	public FragmentActivity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (FragmentActivity) context;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(View view, int id) {
		return (T) view.findViewById(id);
	}

	public void setClickListeners(View.OnClickListener click, View... views) {
		for (View v : views) {
			if (v != null) {
				v.setOnClickListener(click);
			}
		}
	}

	/**
	 * A transparent background inset by the given pixels, so the window content keeps those margins.
	 */
	protected Drawable createInsetDrawable(int left, int top, int right, int bottom) {
		return new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), left, top, right, bottom);
	}
}
