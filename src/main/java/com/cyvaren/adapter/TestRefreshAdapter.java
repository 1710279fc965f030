/*
 * Shows a list of strings, one per row, reusing the comment row layout and filling only its
 * commentText view. The base head adapter drives the work by calling onCreateListViewHolder to
 * build rows and onBindListViewHolder to fill them.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.util.UiHelper;

import java.util.List;

public class TestRefreshAdapter extends
		IBaseHeadRecyclerAdapter<TestRefreshAdapter.ViewItem> {

	@Override
	protected void onBindListViewHolder(ViewItem holder, int position) {
		// The base implementation runs before the text is set.
		super.onBindListViewHolder(holder, position);
		// The cast expects String elements, matching the List<String> taken by the constructor.
		String s = (String) getItemAtPosition(position);
		holder.textView.setText(s);

	}

	public TestRefreshAdapter(Context context, List<String> list) {
		super(context, list);
	}

	public class ViewItem extends
			IBaseHeadRecyclerAdapterViewHolder {

		TextView textView;

		public ViewItem(View itemView) {
			super(itemView);
		}

	}

	@Override
	protected ViewItem onCreateListViewHolder(ViewGroup parent,
			LayoutInflater inflater, int viewType) {
		// The comment item layout is reused here, and all of its views except commentText keep
		// their inflated content.
		View itemView = inflater.inflate(R.layout.home_comment_item, parent, false);
		ViewItem itemHolder = new ViewItem(itemView);
		itemHolder.textView = (TextView) UiHelper.findView(itemView, R.id.commentText);
		return itemHolder;
	}


}
