package com.cyvaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvaren.util.UiHelper;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Base recycler adapter over a copied item list, reporting row clicks to an OnItemClickListener.
 */
public abstract class IBaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected List objectList = new ArrayList();
    private LayoutInflater layoutInflater;
    protected Context context;
    private OnItemClickListener onItemClickListener;

    public <T> IBaseRecyclerAdapter(Context context, List<T> items) {
        // The items are copied; null gives an empty list.
        if (items != null)
            objectList.addAll(items);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    protected abstract VH onCreateViewHolder(ViewGroup parent, LayoutInflater layoutInflater, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, layoutInflater, viewType);
    }

    /**
     * Subclasses call this first; it reports a click on the row to the item listener.
     */
    @Override
    public void onBindViewHolder(VH holder, final int position) {
        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected void loadImageFromHttp(String url, ImageView imageView, Transformation transformation) {
        UiHelper.loadImageFromUrl(context, url, imageView, transformation);
    }

    /**
     * Out-of-range indices return null instead of throwing.
     */
    public Object getItemAtPosition(int index) {
        if (index < 0 || index >= objectList.size())
            return null;
        return objectList.get(index);
    }

    /**
     * The list methods do not refresh the view; the caller must notify after changing the list.
     */
    public void addItem(int index, Object item) {
        objectList.add(index, item);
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
}
