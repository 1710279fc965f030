/*
 * Wraps an existing RecyclerView adapter behind IBaseHeadRecyclerAdapter's header row, handing it
 * list-row creation and binding with positions already shifted past the header.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public class DefaultHeadRecylerAdapter<VH extends IBaseHeadRecyclerAdapterViewHolder> extends
        IBaseHeadRecyclerAdapter<VH>{

    private RecyclerView.Adapter<VH> wrappedAdapter;

    /**
     * The row count comes from objectList, not from the wrapped adapter, so both must hold the
     * same items.
     */
    public <T> DefaultHeadRecylerAdapter(Context context, final RecyclerView.Adapter<VH> adapter, List<T> objectList) {
        super(context,objectList);
        // Checked up front because every list row is created and bound through the wrapped
        // adapter.
        if(adapter==null)
          throw new RuntimeException("WrappedAdapter can't be null.");
        this.wrappedAdapter=adapter;
    }


    @Override
    protected VH onCreateListViewHolder(ViewGroup parent, LayoutInflater layoutInflater, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent,viewType);
    }

    @Override
    protected void onBindListViewHolder(VH holder, int position) {
       wrappedAdapter.onBindViewHolder(holder,position);
    }
}
