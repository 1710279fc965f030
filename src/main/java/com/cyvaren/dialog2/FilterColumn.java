/*
 * Holds the panel, list, adapter and open state of one drop-down column of ServiceFilterMenu; bind
 * attaches the inflated panel and caches the content panel that show animates.
 */
package com.cyvaren.dialog2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvaren.R;
import com.cyvaren.adapter.TopNavAdapter;
import com.cyvaren.util.UiHelper;

public class FilterColumn
{
	/**
	 * Set by show and cleared by hide; toggle and hideAll read it.
	 */
	boolean expanded;

	public FilterColumn(ServiceFilterMenu owner)
	{
		this.owner = owner;
		expanded = false;
	}

	final ServiceFilterMenu owner;

	View panel;

	View contentView;
	
	RecyclerView listView;

	TopNavAdapter adapter;

	
	public void bind(View panel, RecyclerView listView, TopNavAdapter adapter)
	{
		this.panel = panel;
		this.listView=listView;
		this.adapter=adapter;
		//cache
		this.contentView = UiHelper.findView(this.panel, R.id.content_panel);
	}
}
