/*
 * Holder for one item_huodong row: HuoDongListAdapter fills these view fields once at creation so
 * that binding needs no lookups; owner is that adapter.
 */
package com.cyvaren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HuoDongListAdapterViewHolder extends RecyclerView.ViewHolder {

    final HuoDongListAdapter owner;

    ImageView imageView;
    TextView nameText;
    TextView descText;
    TextView endTimeText;

    public HuoDongListAdapterViewHolder(HuoDongListAdapter huoDongListAdapter, View itemView) {
        super(itemView);
        this.owner=huoDongListAdapter;
    }



}
