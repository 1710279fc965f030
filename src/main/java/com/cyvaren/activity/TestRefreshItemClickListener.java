package com.cyvaren.activity;

import android.view.View;

import com.cyvaren.adapter.IBaseRecyclerAdapter;
import com.cyvaren.adapter.TestRefreshAdapter;
import com.cyvaren.util.UiHelper;

class TestRefreshItemClickListener implements IBaseRecyclerAdapter.OnItemClickListener {

    final TestRefreshActivity testRefreshActivity;
    final TestRefreshAdapter adapter;

    TestRefreshItemClickListener(TestRefreshActivity testrefreshactivity, TestRefreshAdapter testrefreshadapter) {
        testRefreshActivity = testrefreshactivity;
        adapter = testrefreshadapter;
    }

    @Override
	public void onItemClick(View v, int position) {
        String s = (String) adapter.getItemAtPosition(position);
        if (s != null) {
			UiHelper.showTextToastAtBottom(testRefreshActivity.activity, s, false);
        }
    }
}
