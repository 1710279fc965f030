/*
 * Dialog that shows topic pictures across the full width of the screen: several pictures go into a
 * swipeable pager with a dot indicator, and a single picture goes into a lone image view. The
 * picture list travels in the fragment arguments and is read back when the view is built. One
 * image saver answers long presses on either view. onCreate builds that saver before onCreateView
 * hands it out, and onDestroy releases it.
 */
package com.cyvaren.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cyvaren.R;
import com.cyvaren.adapter.DisplayImagAdapter;
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.dialog2.ImageSaver;
import com.cyvaren.fragment.BaseDialogFragment;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.LinearIndicator;

import java.util.ArrayList;
import java.util.List;

public class ShowBigPictureDialog extends BaseDialogFragment {
    /**
     * These fields are package-visible so that IndicatorPageListener can read the page count and
     * move the selected dot.
     */
    DisplayImagAdapter adapter;
    LinearIndicator indicator;
    private ImageView bigImageView;
    private ViewPager viewPager;
    private ImageSaver imageHelper;


    public static ShowBigPictureDialog newInstance(List<TopicDetailBean.Pic> pics) {
        ShowBigPictureDialog dialog = new ShowBigPictureDialog();
        Bundle bundle = new Bundle();
        // The cast requires callers to pass an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putSerializable("serialize_bean", (ArrayList<TopicDetailBean.Pic>) pics);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void initViews(View view) {
        List<TopicDetailBean.Pic> pics = (ArrayList<TopicDetailBean.Pic>) getArguments()
                .getSerializable("serialize_bean");
        viewPager = findView(view, R.id.viewPager);
        indicator = findView(view, R.id.indicator);
        bigImageView = findView(view, R.id.bigFullImageView);

        // More than one picture takes the pager path. Otherwise the first picture is shown alone,
        // so an empty list fails at get(0).
        if (pics.size() > 1) {
            indicator.setGravity(Gravity.CENTER_HORIZONTAL);
            adapter = new DisplayImagAdapter(activity, pics);
            adapter.setLongClickListener(imageHelper);
            viewPager.setAdapter(adapter);
            indicator.setIndicatorCount(pics.size());
            // Marks the dot for the pager's current page before the change listener takes over.
            indicator.select(viewPager.getCurrentItem());
            viewPager.setOnPageChangeListener(new IndicatorPageListener(this));
            bigImageView.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            bigImageView.setVisibility(View.VISIBLE);
            // The original-size URL is used, and the saver is given the same URL so that a long
            // press acts on the picture being shown.
            String bigImageUrl = pics.get(0).getOrg_url();
            imageHelper.setImageUrl(bigImageUrl);
            bigImageView.setOnLongClickListener(imageHelper);
            loadImage(bigImageUrl, bigImageView);
        }

    }

    private void loadImage(String url, ImageView imageView) {
        // A null or empty URL skips loading and leaves the view blank.
        if (url != null && !url.equals("")) {
            UiHelper.loadImageFromUrl(getActivity(), url, imageView, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Created here, before onCreateView runs initViews, which hands the saver to the adapter
        // or to the single image view.
        imageHelper = new ImageSaver(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_show_big_pictures, container, false);
        initViews(view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after release so that the check skips a second release.
        if (imageHelper != null) {
            imageHelper.release();
            imageHelper = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The width and the background are set in onStart, once the dialog window exists; the
            // background is semi-transparent black.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
            window.setAttributes(params);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }
}
