/*
 * Item click handler for the test refresh list that fetches the clicked row from the adapter,
 * casts it to String and shows it as a bottom toast; a null item shows nothing.
 */
package com.cyvaren.activity;

import android.view.View;

import com.cyvaren.adapter.IBaseRecyclerAdapter;
import com.cyvaren.adapter.TestRefreshAdapter;
import com.cyvaren.util.UiHelper;

class TestRefreshItemClickListener implements IBaseRecyclerAdapter.OnItemClickListener {

    final TestRefreshActivity testRefreshActivity;
    final TestRefreshAdapter adapter;

    TestRefreshItemClickListener(TestRefreshActivity activity, TestRefreshAdapter adapter) {
        testRefreshActivity = activity;
        this.adapter = adapter;
    }

    @Override
	public void onItemClick(View v, int position) {
        String item = (String) adapter.getItemAtPosition(position);
        if (item != null) {
			UiHelper.showTextToastAtBottom(testRefreshActivity.activity, item, false);
        }
    }
}
