/*
 * Puts a header row, made by a PullRefreshHeader, in front of the data rows. getItemCount adds one
 * to the data count, getItemViewType maps position 0 to the header, and onBindViewHolder passes
 * list rows on with their position minus one. For example, with 3 items the count is 4: position 0
 * is the header, and positions 1 to 3 are bound as items 0 to 2. Subclasses supply only
 * onCreateListViewHolder and, if they need to, onBindListViewHolder.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaren.widget.PullRefreshHeader;
import com.cyvaren.widget.RefreshHeader;

import java.util.List;

public abstract class IBaseHeadRecyclerAdapter<VH extends IBaseHeadRecyclerAdapterViewHolder> extends
        IBaseRecyclerAdapter<VH> {

    public static final int headViewType = 0;
    public static final int footviewType = 1;
    public static final int listType = 2;

    /**
     * Builds the header and footer views in onCreateViewHolder, and is made once per adapter.
     */
    private RefreshHeader layoutHandler;

    public <T> IBaseHeadRecyclerAdapter(Context context, List<T> objectList) {
        super(context, objectList);
        layoutHandler = new PullRefreshHeader(context);

    }

    /**
     * 抽象化数据部分创建
     */
    protected abstract VH onCreateListViewHolder(ViewGroup parent, LayoutInflater layoutInflater, int viewType);

    /**
     * Gets the data index with the header already subtracted; the default passes it to the
     * superclass's binding.
     */
    protected void onBindListViewHolder(VH holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public final int getItemViewType(int position) {

        // Position 0 is checked first, so the header always takes the first row.
        if (position == 0)
            return headViewType;
        else if (position == getItemCount() + 1)
            return footviewType;

        return listType;
    }

    /**
     * 不能被覆盖
     */
    @Override
    public final int getItemCount() {
        // Final, so subclasses cannot change the count that the position layout is based on: the
        // data items and the header row before them.
        return super.getItemCount() + 1;
    }

    public RefreshHeader getLayoutHandler() {
        return layoutHandler;
    }

    @Override
    protected final VH onCreateViewHolder(ViewGroup parent, LayoutInflater layoutInflater, int viewType) {

        // Stays null for any viewType other than the three constants, and getItemViewType only
        // returns those three.
        VH holder = null;
        switch (viewType) {
            case headViewType:

                View headView = layoutHandler.createHeaderView(context, layoutInflater, parent);
                // Header and footer holders are plain IBaseHeadRecyclerAdapterViewHolder instances
                // cast to VH, so code must not treat them as the subclass type.
                holder = (VH) new IBaseHeadRecyclerAdapterViewHolder(headView);

                break;
            case footviewType:
                View footView = layoutHandler.createFooterView(context, layoutInflater, parent);
                holder = (VH) new IBaseHeadRecyclerAdapterViewHolder(footView);
                break;
            case listType:
                holder = onCreateListViewHolder(parent, layoutInflater, viewType);
        }
        return holder;
    }


    @Override
    public final void onBindViewHolder(VH holder, int position) {
        // Header and footer rows are not bound and keep the views that layoutHandler created.
        switch (getItemViewType(position)) {
            case headViewType:

                break;
            case footviewType:
                break;
            case listType:
                onBindListViewHolder(holder,position-1);
                break;
            default:
                break;
        }
    }
}
