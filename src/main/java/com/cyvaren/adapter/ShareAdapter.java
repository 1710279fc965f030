/*
 * Lists ShareBean entries as an icon next to a name. onCreateViewHolder inflates a row, and
 * onBindViewHolder sets the icon resource and the name from the item at that position.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.bean.ShareBean;

import java.util.List;

public class ShareAdapter extends IBaseAdapter<ShareAdapter.ViewHolder>  {
	@Override
	protected void onBindViewHolder(int position, ViewHolder holder, ViewGroup parent) {
		// The cast expects each list element to be a non-null ShareBean, since sb is used without
		// a check.
		ShareBean sb = (ShareBean)getItem(position);
		holder.iv_icon.setImageResource(sb.getIcon());
		holder.tv_name.setText(sb.getName());
	}

	@Override
	protected ViewHolder onCreateViewHolder(LayoutInflater inflater,
			ViewGroup parent) {
		View itemView = inflater.inflate(R.layout.home_share_item, parent, false);
		ViewHolder itemHolder = new ViewHolder(itemView);
		// The ViewHolder constructor already looks up both views, so these two lines assign the
		// same views a second time.
		itemHolder.iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
		itemHolder.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
		return itemHolder;
	}

	public class ViewHolder extends IBaseAdapter.ViewHolder {

		ImageView iv_icon;
		TextView tv_name;
		public ViewHolder(View itemView){
			super(itemView);
			iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
		}
	}
	
	/**
	 * The type parameter accepts a list of any element type. The element type is only checked
	 * later, by the cast in onBindViewHolder.
	 */
	public <T>ShareAdapter(Context context, List<T> list) {
		super(context, list);
	}
}
