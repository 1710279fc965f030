/*
 * Builds a board of cards from data beans. Each addItem inflates a card, fills in its icon, texts
 * and background, and gives it layout params that place it in the left column, the right column or
 * across the full width. Two running offsets track the next free top of each column, so cards
 * stack in call order and a full-width card starts below the taller column. The card is not added
 * at once: it goes with its params to the handler, to be added after a delay. removeAllViews
 * resets both offsets so a new batch starts at the top.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.bean.ShangQuanBean;
import com.cyvaren.util.UiHelper;
import com.squareup.picasso.Picasso;

public class CustomAlignRelativeLayout extends RelativeLayout {

    private int columnCount = 2;//列数
    private AddViewHandler handler;
    /**
     * Top margin in pixels for the next left-column card; it grows by card height plus margin
     * after each left or full-width card.
     */
    private int leftColumnOffset;
    private LayoutInflater inflater;

    private int margin = 0;
    ItemSelectListener itemClickListener;
    private Context context;
    private int rightColumnOffset;

    public CustomAlignRelativeLayout(Context context) {
        this(context, null);
    }

    public CustomAlignRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private LayoutParams createLayoutParams(int width, int height) {
        return new LayoutParams(width, height);
    }

    private void init() {
        context = getContext();
        inflater = LayoutInflater.from(context);
        // Default gap of 10 dp converted to pixels; setMargins replaces it with a raw pixel value.
        margin = (int) UiHelper.dpToPx(context, 10.0F);
        handler = new AddViewHandler(this);

    }

    private void loadImage(String url, ImageView icon) {
        Picasso.with(context)
                .load(url)
                .tag(url)
                .fit()
                .centerCrop()
                .config(Bitmap.Config.RGB_565)
                .into(icon);
    }

    private ItemViewHolder inflateItemView() {
        View itemView = inflater.inflate(R.layout.item_more_card, this, false);
        ItemViewHolder holder = new ItemViewHolder(this, itemView);
        holder.icon = (ImageView)itemView.findViewById(R.id.image);
        holder.title = (TextView) itemView.findViewById(R.id.title);
        holder.subtitle = (TextView) itemView.findViewById(R.id.subtitle);
        return holder;
    }

    /**
     * Detaches the view from its parent when that parent is a ViewGroup; a view with no parent is
     * left as it is.
     */
    static void removeFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(view);
        }
    }

    public void addItem(final int position, ShangQuanBean item) {
        if (item == null) {
            return;
        }
        ItemViewHolder holder = inflateItemView();
        holder.itemView.setOnClickListener(new PositionClickListener(this, position));

        String imageUrl = item.getIconUrl();
        if (imageUrl != null && !imageUrl.equals("")) {
            loadImage(item.getIconUrl(), holder.icon);
        }
        holder.title.setText(item.getName());
        holder.subtitle.setText(item.getDiscription());

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // bean must supply a valid color.
        int bgColor = Color.parseColor(item.getBgColor());
        holder.itemView.setBackgroundColor(bgColor);

        // On an opaque white or fully transparent white background, both texts switch to the
        // primary text color so they stay readable.
        if (bgColor == 0xFFFFFFFF || bgColor == 0x00FFFFFF) {
            int textColor = UiHelper.getColorById(context, R.color.text_primary);
            holder.title.setTextColor(textColor);
            holder.subtitle.setTextColor(textColor);
        }

        int height = (int) UiHelper.dpToPx(context, item.getHeight());
        // Example: a 1080 px screen, a 30 px margin and 2 columns give (1080 - 30) / 2 = 525 px,
        // so a right card starts 525 + 30 = 555 px from the left.
        int columnWidth = (UiHelper.getScreenSize(context)[0] - margin) / columnCount;
        LayoutParams params;
        String align = item.getAlign();
        if (align.equals("left")) {
            params = createLayoutParams(columnWidth, height);
            params.rightMargin = margin / 2;
            params.topMargin = leftColumnOffset;
            leftColumnOffset = leftColumnOffset + height + margin;
        } else if (align.equals("right")) {
            params = createLayoutParams(columnWidth, height);
            params.leftMargin = columnWidth + margin;
            params.topMargin = rightColumnOffset;
            rightColumnOffset = rightColumnOffset + height + margin;
        } else {
            params = createLayoutParams(LayoutParams.MATCH_PARENT, height);
            // A full-width card starts below the taller column. With a left offset of 330 and a
            // right offset of 0 it gets top 330, and a 300 px card moves both offsets to 330 + 300
            // + 30 = 660.
            params.topMargin = Math.max(leftColumnOffset, rightColumnOffset);
            leftColumnOffset = rightColumnOffset = params.topMargin + height + margin;
        }
        params.bottomMargin = margin;

        //延迟调用addView
        Message msg = handler.obtainMessage(1001, new PendingChild(this, params, holder.itemView));
        handler.sendMessageDelayed(msg, 50);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        leftColumnOffset = 0;
        rightColumnOffset = 0;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setItemClickListener(ItemSelectListener listener) {
        this. itemClickListener= listener;
    }

    public void setMargins(int margins) {
        this.margin = margins;
    }
}
