/*
 * Routes clicks on the three tab headers to toggling the matching column. A click on a column
 * panel's root_panel closes every open column.
 */
package com.cyvaren.dialog2;

import android.view.View;

import com.cyvaren.R;

class FilterTabClickListener implements View.OnClickListener
{

	final ServiceFilterMenu menu;

	FilterTabClickListener(ServiceFilterMenu menu)
	{
		this.menu = menu;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tab_first:
			menu.toggle(0);
			break;
		case R.id.tab_second:
			menu.toggle(1);
			break;
		case R.id.tab_third:
			menu.toggle(2);
			break;

		case R.id.root_panel:
			menu.hideAll();
			break;

		default:
			break;
		}
		
	}
}
