/*
 * Per-page holder, kept in the page view's tag, for DisplayImagAdapter's image view.
 */
package com.cyvaren.adapter;

import com.cyvaren.widget.ScaleImageView;

public class DisplayImagAdapterViewHolder{

    final DisplayImagAdapter owner;
    public ScaleImageView imageView;

    public  DisplayImagAdapterViewHolder(DisplayImagAdapter adapter){
        this.owner=adapter;
    }
}
