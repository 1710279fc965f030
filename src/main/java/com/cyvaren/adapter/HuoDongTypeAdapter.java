/*
 * Shows HuoDongTypeBean items in item_huodong_type rows: an icon, a name and a subtitle rendered
 * from HTML. Views are looked up once per row in onCreateViewHolder, then filled for each item in
 * onBindViewHolder.
 */
package com.cyvaren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.bean.HuoDongTypeBean;

import java.util.List;

public class HuoDongTypeAdapter  extends IBaseRecyclerAdapter<HuoDongTypeAdapterViewHolder> {

    public HuoDongTypeAdapter(Context context,List<HuoDongTypeBean> objectList){
        super(context,objectList);
    }

    @Override
    public HuoDongTypeAdapterViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater layoutInflater, int viewType) {
        final View layout = layoutInflater.inflate(R.layout.item_huodong_type, parent, false);
        HuoDongTypeAdapterViewHolder huoDongTypeViewHolder = new HuoDongTypeAdapterViewHolder(this,layout);
        huoDongTypeViewHolder.imageView = (ImageView) layout.findViewById(R.id.image);
        huoDongTypeViewHolder.nameText = (TextView) layout.findViewById(R.id.text_name);
        huoDongTypeViewHolder.descText = (TextView) layout.findViewById(R.id.text_description);
        // The holder is also put in the view's tag, although nothing in this file reads it back.
        layout.setTag(huoDongTypeViewHolder);
        return huoDongTypeViewHolder;
    }



    @Override
    public void onBindViewHolder(HuoDongTypeAdapterViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);

        final HuoDongTypeBean huoDongTypeBean = (HuoDongTypeBean) objectList.get(position);
        // A null entry returns early and leaves the row showing whatever it was last bound to.
        if (huoDongTypeBean == null)
          return;

        String imgUrl = huoDongTypeBean.getIcon_url();
        // A missing or empty icon URL gets a transparent drawable, so a recycled row does not keep
        // the previous item's icon.
        if (imgUrl!=null && !imgUrl.equals("")) {

            loadImageFromHttp(imgUrl,holder.imageView,null);
        } else {
            holder.imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        holder.nameText.setText(huoDongTypeBean.getName());
        // The subtitle is parsed as HTML, so for example "<b>New</b>" is shown as a bold "New".
        Spanned spanned = Html.fromHtml(huoDongTypeBean.getSubtitle());
        CharSequence charSequence = spanned;

        // If fromHtml yields null, the raw subtitle string is shown instead.
        if (spanned == null) {
            charSequence = huoDongTypeBean.getSubtitle();
        }
        holder.descText.setText(charSequence);

    }
}
