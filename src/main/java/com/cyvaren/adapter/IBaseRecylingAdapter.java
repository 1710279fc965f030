/*
 * Base for pager adapters that keep a typed item list and reuse page views through holders.
 * getView asks the subclass for a new holder only when there is no view to reuse, stores the
 * holder in the view's tag, and then has the subclass bind the item. The add and clear methods
 * change the list but do not refresh any views themselves.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvaren.util.UiHelper;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public abstract class IBaseRecylingAdapter<T, VH extends IBaseRecylingAdapterViewHolder> extends
        RecyclingPagerAdapter {

    /**
     * Starts out empty, so the null checks below only matter if a subclass sets it to null.
     */
    protected List<T> objectList = new ArrayList<T>();
    private LayoutInflater layoutInflater;
    protected Context context;

    public IBaseRecylingAdapter(Context context, List<T> items) {
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list are not seen; null gives an empty adapter.
        if (items != null)
            objectList.addAll(items);
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected abstract VH onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent);

    protected abstract void onBindViewHolder(int position, VH holder, ViewGroup parent);

    /**
     * Gives the same listener to every view passed in; with no views it does nothing.
     */
    protected void setOnClickListener(OnClickListener onClickListener, View... views) {
        for (View view : views) {
            view.setOnClickListener(onClickListener);
        }
    }

    protected void setOnLongClickListener(OnLongClickListener onLongClickListener, View... views) {

        for (View view : views) {
            view.setOnLongClickListener(onLongClickListener);
        }
    }

    protected void loadImageFromHttp(String url, ImageView imageView, Transformation transformation) {
        UiHelper.loadImageFromUrl(context, url, imageView, transformation);
    }

    public void addItem(T item) {
        if (objectList == null)
            objectList = new ArrayList<T>();
        objectList.add(item);
    }

    public void addItemFirst(T item) {
        if (objectList == null)
            objectList = new ArrayList<T>();
        objectList.add(0, item);
    }

    public void addItemAll(List<T> itemsAll) {
        if (objectList == null)
            objectList = new ArrayList<T>();
        // Collection.addAll throws NullPointerException when itemsAll is null.
        objectList.addAll(itemsAll);
    }

    /**
     * Out-of-range indexes return null instead of throwing: with 3 items, both 3 and -1 give null.
     */
    public T getItemAtPosition(int index) {
        if (objectList == null)
            return null;
        if (index < 0 || index >= objectList.size())
            return null;

        return objectList.get(index);
    }

    /**
     * Returns the live list, not a copy, so changes made through it change the adapter's data.
     */
    public List<?> getObjectList() {

        return objectList;
    }

    public void clear() {

        if (objectList != null && objectList.size() > 0) {
            objectList.clear();
        }
    }

    /**
     * Final so that every page goes through the holder-in-tag scheme; a reused convertView must
     * come from this adapter or the tag cast fails.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        VH holder = null;
        if (convertView == null) {

            holder = onCreateViewHolder(layoutInflater, parent);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(position, holder, parent);
        return convertView;
    }

    @Override
    public int getCount() {
        return objectList != null ? objectList.size() : 0;
    }
}
