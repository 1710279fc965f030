/*
 * Shows MessageBean items as rows with a title, a message body and a formatted time.
 * onCreateViewHolder inflates a row and looks up its three TextViews once through
 * UiHelper.findView. onBindViewHolder then copies the item at each position into those views.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.bean.MessageBean;
import com.cyvaren.util.UiHelper;

import java.util.List;

public class MessageBoxAdapter extends IBaseAdapter<MessageBoxAdapter.ViewHolder> {

	public MessageBoxAdapter(Context context, List<MessageBean> list) {
		super(context, list);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onBindViewHolder(int position, ViewHolder holder,
                                    ViewGroup parent) {
		// getItem returns an untyped item, so the cast expects the list to hold MessageBean
		// elements. A null item skips binding.
		MessageBean item = (MessageBean)getItem(position);
		if (item!=null) {
			holder.titleText.setText(item.getTitle());
			holder.messageText.setText(item.getMsg());
			holder.timeBeforeText.setText(item.getCdt_format());
		}
	}

	@Override
	protected ViewHolder onCreateViewHolder(LayoutInflater inflater,
											ViewGroup parent) {
		View itemView = inflater.inflate(R.layout.cyvaren_message_item, parent, false);
		ViewHolder itemHolder = new ViewHolder(itemView);
		itemHolder.titleText = (TextView) UiHelper.findView(itemView, R.id.titleText);
		itemHolder.timeBeforeText = (TextView) UiHelper.findView(itemView, R.id.time_beforeText);
		itemHolder.messageText = (TextView) UiHelper.findView(itemView, R.id.messageText);
		return itemHolder;
	}

	/**
	 * The three TextViews are assigned by onCreateViewHolder after construction, not by this
	 * constructor.
	 */
	public class ViewHolder extends IBaseAdapter.ViewHolder {
		
		public ViewHolder(View itemView){
			super(itemView);
		}
		
		TextView titleText,timeBeforeText,messageText;
	}
}
