/*
 * Shows each list item as one text row inflated from item_string_view: CharSequence items are
 * written straight into text1, and any other item goes to updateUI, which is empty here.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaren.R;

import java.util.List;

public class CustomArrayAdapter<T> extends IBaseAdapter {

    public CustomArrayAdapter(Context context, List<T> objectList) {
        super(context, objectList);

    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        final View convertView = layoutInflater.inflate(R.layout.item_string_view, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    protected void onBindViewHolder(int position, ViewHolder holder, ViewGroup parent) {
        TextView textView = (TextView) holder.getItemView().findViewById(R.id.text1);
        T object = (T) getItem(position);
        if (object instanceof CharSequence) {
            textView.setText((CharSequence) object);
        } else {
            updateUI(object);
        }
    }

    /**
     * Hook for items that are not CharSequence; it gets the item but not the holder, so an
     * override has no direct handle on the row's TextView.
     */
    public void updateUI(T object) {

    }
}
