/*
 * Shows ShopDetailBean items as rows with a logo, a name and an address. onCreateViewHolder
 * inflates the map list row, caches its three views in a ViewHolder and also stores the holder as
 * the row's tag. onBindViewHolder loads the logo through the base adapter's loadImageFromHttp and
 * copies the text fields.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.bean.ShopDetailBean;

import java.util.List;

public class ShopListAdapter extends IBaseAdapter<ShopListAdapter.ViewHolder> {

	public ShopListAdapter(Context context, List<ShopDetailBean> list) {
		super(context, list);
	}

	@Override
	protected void onBindViewHolder(int position, ViewHolder holder,
									ViewGroup parent) {
		ShopDetailBean info = (ShopDetailBean) getItem(position);
		if (info != null) {
			// A null logo URL clears the image to transparent. An empty string neither loads an
			// image nor clears it.
			if (info.getLogo_url() != null) {
				String img = info.getLogo_url();
				if (img != null && !img.equals("")) {
					// The third argument is null here, where ShowCommentAdapter passes a
					// CircleTransform.
					loadImageFromHttp(img, holder.imageView, null);
				}
			} else {
				// The transparent drawable replaces any logo the ImageView held from an earlier
				// bind.
				holder.imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			holder.nameText.setText(info.getName());
			holder.addressText.setText(info.getAddress());
		}
	}

	@Override
	protected ViewHolder onCreateViewHolder(LayoutInflater inflater,
			ViewGroup parent) {
		// Inflates through LayoutInflater.from(context) rather than the inflater argument. Passing
		// parent with attachToRoot false supplies layout params and returns the row unattached.
		View convertView = LayoutInflater.from(context).inflate(R.layout.cyvaren_map_listitem, parent, false);
		ViewHolder holder = new ViewHolder(convertView);
		holder.imageView = ((ImageView) convertView.findViewById(R.id.imageView));
		holder.nameText = ((TextView) convertView.findViewById(R.id.nameText));
		holder.addressText = ((TextView) convertView.findViewById(R.id.addressText));
		convertView.setTag(holder);
		return holder;
	}
	
	/**
	 * Views are assigned by onCreateViewHolder after construction.
	 */
	public class ViewHolder extends IBaseAdapter.ViewHolder {

		ImageView imageView;
		TextView nameText,addressText;

		public ViewHolder(View itemView){
			super(itemView);
		}
	}
	
}
