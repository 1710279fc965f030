/*
 * Builds a test screen of twenty placeholder rows in a refreshable recycler view created in code,
 * so no layout resource is inflated.
 */
package com.cyvaren.activity;

import android.os.Bundle;

import com.cyvaren.adapter.TestRefreshAdapter;
import com.cyvaren.widget.RefreshableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TestRefreshActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < 20; i++) {
			items.add("item " + i);
		}
		TestRefreshAdapter adapter = new TestRefreshAdapter(this, items);
		adapter.setOnItemClickListener(new TestRefreshItemClickListener(this, adapter));
		RefreshableRecyclerView recyclerView = new RefreshableRecyclerView(this);
		recyclerView.setAdapter(adapter);
		// Row clicks go to TestRefreshItemClickListener, which also gets the adapter, and refresh
		// requests go to RefreshDelayListener.
		recyclerView.setOnRefreshListener(new RefreshDelayListener(this));
		setContentView(recyclerView);
	}
}
