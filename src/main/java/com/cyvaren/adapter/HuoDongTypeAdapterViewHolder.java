/*
 * Holder for one item_huodong_type row: HuoDongTypeAdapter looks up the icon, name and description
 * views once and keeps them here; owner is that adapter.
 */
package com.cyvaren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HuoDongTypeAdapterViewHolder extends RecyclerView.ViewHolder {

    final HuoDongTypeAdapter owner;
    ImageView imageView;
    TextView nameText;
    TextView descText;

    public HuoDongTypeAdapterViewHolder(HuoDongTypeAdapter huoDongTypeAdapter, View itemView) {
        super(itemView);
        this.owner=huoDongTypeAdapter;
    }
}
