/*
 * Keeps the item view built by an IBaseRecylingAdapter subclass; getView returns that view and
 * tags it with this holder.
 */
package com.cyvaren.adapter;

import android.view.View;

public class IBaseRecylingAdapterViewHolder {

    final IBaseRecylingAdapter owner;
    private View itemView;

    public IBaseRecylingAdapterViewHolder(IBaseRecylingAdapter owner,View itemView){
        this.owner=owner;
        this.itemView=itemView;
    }

    public View getItemView(){
        return itemView;
    }

}
