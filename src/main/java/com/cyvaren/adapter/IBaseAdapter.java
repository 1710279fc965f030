/*
 * A ListView adapter base that keeps its own copy of the items and recycles row views. getView
 * creates a holder through onCreateViewHolder only when no old row is given, stores it in the
 * row's tag, and reads it back from the tag otherwise. Subclasses therefore only bind data in
 * onBindViewHolder. Item ids are simply positions.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvaren.util.UiHelper;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter that reuses row views through a holder kept in each view's tag.
 */
public abstract class IBaseAdapter<VH extends IBaseAdapter.ViewHolder> extends BaseAdapter {

    /**
     * A raw list, so any object can be added; subclasses cast items themselves when binding.
     */
    protected List objectList = new ArrayList();
    private LayoutInflater layoutInflater;
    protected Context context;

    public <T> IBaseAdapter(Context context, List<T> items) {
        // The items are copied; null gives an empty list.
        if (items != null)
            objectList.addAll(items);
        this.context = context;
        // The inflater is created once and handed to every onCreateViewHolder call.
        layoutInflater = LayoutInflater.from(context);
    }

    protected abstract VH onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent);

    protected abstract void onBindViewHolder(int position, VH holder, ViewGroup parent);

    protected void setOnClickListener(OnClickListener onClickListener, View... views) {
        for (View view : views) {
            view.setOnClickListener(onClickListener);
        }
    }

    protected void loadImageFromHttp(String url, ImageView imageView, Transformation transformation) {
        UiHelper.loadImageFromUrl(context, url, imageView, transformation);
    }

    /**
     * The list methods do not refresh the view; the caller must notify after changing the list.
     */
    public void addItem(int index, Object item) {
        objectList.add(index, item);
    }

    public void addItemFirst(Object item) {
        objectList.add(0, item);
    }

    public void addItemAll(List<?> items) {
        objectList.addAll(items);
    }

    public void removeItem(int index) {
        objectList.remove(index);
    }

    public void clear() {
        objectList.clear();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List getObjectList() {
        return objectList;
    }

    @Override
    public int getCount() {
        return objectList.size();
    }

    @Override
    public Object getItem(int position) {
        return objectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because the id is the position, ids shift when items are inserted or removed above a
        // row.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = onCreateViewHolder(layoutInflater, parent);
            convertView = holder.getItemView();
            // Storing the holder in the tag is what lets a recycled row skip creation later.
            convertView.setTag(holder);
        } else {
            // This unchecked cast assumes every recycled row was built by this adapter's
            // onCreateViewHolder.
            holder = (VH) convertView.getTag();
        }
        // Binding runs for both new and recycled rows, so it has to set every field shown in the
        // holder.
        onBindViewHolder(position, holder, parent);
        return convertView;
    }

    /**
     * Wraps a row's root view, which getView returns and tags with the holder.
     */
    public static class ViewHolder {

        private View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }
    }
}
