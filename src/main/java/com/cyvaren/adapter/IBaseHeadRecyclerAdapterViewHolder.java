/*
 * Plain holder used as is for header and footer rows, and the bound for list-row holders.
 */
package com.cyvaren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class IBaseHeadRecyclerAdapterViewHolder extends RecyclerView.ViewHolder {

    public IBaseHeadRecyclerAdapterViewHolder(View itemView) {
        super(itemView);
    }
}
