/*
 * Shows HuoDongBean items in item_huodong rows. onCreateViewHolder looks up the image and three
 * text views once per row and keeps them in the holder. onBindViewHolder then fills in the title,
 * subtitle, formatted end time and banner image for the item at that position.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.bean.HuoDongBean;

import java.util.List;

public class HuoDongListAdapter extends IBaseRecyclerAdapter<HuoDongListAdapterViewHolder> {

    public HuoDongListAdapter(Context context,List<HuoDongBean> objectList){
        super(context,objectList);
    }

    @Override
    protected HuoDongListAdapterViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater layoutInflater, int viewType) {
        final View layout = layoutInflater.inflate(R.layout.item_huodong, parent, false);
        HuoDongListAdapterViewHolder holder = new HuoDongListAdapterViewHolder(this,layout);
        holder.imageView = (ImageView) layout.findViewById(R.id.image);
        holder.nameText = (TextView) layout.findViewById(R.id.text_name);
        holder.descText = (TextView) layout.findViewById(R.id.text_description);
        holder.endTimeText = (TextView) layout.findViewById(R.id.text_endtime);

        return holder;
    }

    @Override
    public void onBindViewHolder(HuoDongListAdapterViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        // The cast relies on every item being a HuoDongBean, which the constructor's
        // List<HuoDongBean> parameter keeps true.
        final HuoDongBean huoDongBean = (HuoDongBean) getItemAtPosition(position);

        // All three texts are set on every bind, so a recycled row never keeps an earlier item's
        // text.
        holder.nameText.setText(huoDongBean.getTitle());
        holder.descText.setText(huoDongBean.getSubtitle());

        holder.endTimeText.setText(huoDongBean.getEdt_format());

        loadImageFromHttp(huoDongBean.getBanner_url(),holder.imageView,null);
    }
}
