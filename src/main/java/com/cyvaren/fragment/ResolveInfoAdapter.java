/*
 * Shows each app that can handle an ImagePicker intent as a row with an icon and a label in the
 * chooser dialog, loading both from the picker's PackageManager.
 */
package com.cyvaren.fragment;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.R;

import java.util.List;

class ResolveInfoAdapter extends ArrayAdapter<ResolveInfo> {
	final ImagePicker picker;

	ResolveInfoAdapter(ImagePicker picker, Context context, int resource, int id, List<ResolveInfo> list) {
		super(context, resource, id, list);
		this.picker = picker;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView inflates or reuses the row and first fills the text view with the item's
		// toString, which the label below replaces.
		View view = super.getView(position, convertView, parent);
		ResolveInfo info = getItem(position);
		// The row's icon and text views are cached in an Object[] tag on first use, so a recycled
		// row skips findViewById.
		Object[] tag = (Object[]) view.getTag();
		if (tag == null) {
			tag = new Object[2];
			tag[0] = view.findViewById(R.id.dialog_item_icon);
			tag[1] = view.findViewById(R.id.dialog_item_text);
			view.setTag(tag);
		}
		ImageView icon = (ImageView) tag[0];
		TextView text = (TextView) tag[1];
		icon.setImageDrawable(info.loadIcon(picker.packageManager));
		text.setText(info.loadLabel(picker.packageManager));
		return view;
	}
}
