/*
 * Contract for a pull-to-refresh indicator: it builds the header and footer views, then switches
 * the header between pull, release, pulling and refreshing states.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface RefreshHeader {
    View createHeaderView(Context context, LayoutInflater inflater, ViewGroup viewGroup);

    void showPullHint();

    View createFooterView(Context context, LayoutInflater inflater, ViewGroup viewGroup);

    void showReleaseHint();

    void showRefreshing();

    void showPulling();
}
