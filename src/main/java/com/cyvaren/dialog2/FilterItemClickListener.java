/*
 * Handles a tap on an item in one filter column. It marks the item selected, writes it into that
 * column's tab, reports the selection to the activity, closes the column, and then reloads the
 * lists of the columns to its right.
 */
package com.cyvaren.dialog2;

import android.view.View;

import com.cyvaren.adapter.IBaseRecyclerAdapter;
import com.cyvaren.adapter.TopNavAdapter;

class FilterItemClickListener implements IBaseRecyclerAdapter.OnItemClickListener
{
	final TopNavAdapter adapter;

	final int position;

	final ServiceFilterMenu owner;

	FilterItemClickListener(ServiceFilterMenu owner, TopNavAdapter adapter, int position)
	{
		this.owner = owner;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onItemClick(View view, int index)
	{
		String text = (String) adapter.getItemAtPosition(index);
		if (text != null)
		{
			adapter.setSelectedForChild(view, index, true);

			owner.setTabValue(position, text);
			owner.commitSelection(position);

			owner.hide(position);

			owner.refreshOptions(position);
		}
	}
}
