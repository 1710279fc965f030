/*
 * Shows a list of share targets and passes the chosen one, with the share data, to ShareHelper.
 * bindViews wires the cancel text and the list. initShareItems then fills three rows, copies a
 * bundled share image into the disk cache, and takes the ShareDataBean from arguments, filling
 * empty fields with a default image, title, content, description and target URL. Item clicks go
 * through shareTo by list position, and activity results are forwarded to ShareHelper.
 * Registration with the default EventBus lets onEventMainThread show a success toast and dismiss
 * when an ExtraHolder aimed at ShareHelper arrives; onDestroy unregisters and releases the helper.
 */
package com.cyvaren.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.adapter.ShareAdapter;
import com.cyvaren.bean.ShareBean;
import com.cyvaren.bean.ShareDataBean;
import com.cyvaren.dialog2.ShareHelper;
import com.cyvaren.extras.ExtraHolder;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.FileUtils;
import com.cyvaren.util.UiHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class ShareDialog extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Captured in onCreate and used for the helper, adapter, cache path and toasts.
     */
    private FragmentActivity activity;
    private ArrayList<ShareBean> shareItems;
    private ShareDataBean shareData;
    private ListView shareList;
    private ShareHelper shareHelper;

    public ShareDialog() {
        // Required empty public constructor
    }

    public static ShareDialog newInstance(ShareDataBean shareData) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle bundle = new Bundle();
        if (shareData != null) {
            // A null bean leaves the key absent; initShareItems then builds an empty bean and
            // fills it with defaults.
            bundle.putSerializable("serialize_bean", shareData);
        }
        shareDialog.setArguments(bundle);
        return shareDialog;
    }

    private void initShareItems() {
        // The list is reused and cleared, so a repeated call does not duplicate rows.
        if (shareItems == null) {
            shareItems = new ArrayList<>(5);
        }
        if (shareItems.size() > 0) {
            shareItems.clear();
        }
        shareItems.add(new ShareBean(R.drawable.ic_wechat_logo, R.string.wechat_txt, "com.tencent.mm"));//微信
        // Both WeChat rows share one package name; they differ only by the scene index that
        // shareTo passes.
        shareItems.add(new ShareBean(R.drawable.ic_wechat_share, R.string.wechat_moment_txt, "com.tencent.mm"));//微信朋友圈
        shareItems.add(new ShareBean(R.drawable.ic_qzone, R.string.qzone_txt, "com.qzone"));//QQ空间
        shareList.setAdapter(new ShareAdapter(activity, shareItems));
        File imgPath = new File(FileUtils.getDiskCacheDir(activity), "img");
        // Creates the cache image directory if it is missing, so the asset copy has somewhere to
        // go.
        if (!imgPath.exists()) {
            imgPath.mkdirs();
        }
        // Copies the bundled image so that a local file path can serve as the default share image.
        AppUtils.copyAssetToDir(imgPath.getAbsolutePath(), "app_share_img.png");
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("serialize_bean");
            // A value of another type is ignored, and the defaults below are used instead.
            if (serializable != null && serializable instanceof ShareDataBean) {
                shareData = (ShareDataBean) serializable;
            }
        }
        if (shareData == null) {
            shareData = new ShareDataBean();
        }
        // Each field is filled only when empty, so values the caller set are kept.
        if (TextUtils.isEmpty(shareData.getLocaImageUrl())) {
            shareData.setLocaImageUrl(imgPath.getAbsolutePath() + File.separator + "app_share_img.png");
        }
        if (TextUtils.isEmpty(shareData.getShareTitle())) {
            shareData.setShareTitle(getString(R.string.share_title));
        }
        if (TextUtils.isEmpty(shareData.getShareContent())) {
            shareData.setShareContent(getString(R.string.share_content));
        }
        if (TextUtils.isEmpty(shareData.getShareDescription())) {
            shareData.setShareDescription(getString(R.string.share_description));
        }
        if (TextUtils.isEmpty(shareData.getTargetUrl())) {
            shareData.setTargetUrl("http://app.example/");
        }
    }

    /**
     * The position follows the row order from initShareItems: 0 and 1 are WeChat with scene 0 or
     * 1, and 2 is Qzone. Positions with no case do nothing.
     */
    private void shareTo(int index) {
        switch (index) {
            case 0://微信
                shareHelper.shareToWechat(0, shareData);
                break;
            case 1://微信朋友圈
                shareHelper.shareToWechat(1, shareData);
                break;
            case 2://qzone
                shareHelper.shareToQzone(shareData);
                break;
            case 3://微博
                shareHelper.shareToWeibo(shareData);
                break;
        }
    }

    private void bindViews(View contentView) {
        TextView cancelTxt = (TextView) contentView.findViewById(R.id.tv_cancel_dialog);
        cancelTxt.setOnClickListener(this);
        shareList = (ListView) contentView.findViewById(R.id.lv_share_list);
        shareList.setOnItemClickListener(this);
        initShareItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results of activities started for this fragment, so the helper can finish a
        // share flow.
        shareHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_dialog:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(true);
        activity = getActivity();
        shareHelper = new ShareHelper(activity);
        // Each registration is matched by the unregister in onDestroy, so the bus does not keep
        // holding this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_share_dialog, container, false);
        bindViews(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (shareHelper != null) {
            // The null check covers onDestroy running when onCreate never assigned the helper; it
            // is nulled after release so it is not used again.
            shareHelper.release();
            shareHelper = null;
        }
    }

    public void onEventMainThread(ExtraHolder message) {
        // Only events whose target is the ShareHelper class's simple name count as a finished
        // share; others are ignored.
        if (message.target.equals(ShareHelper.class.getSimpleName())) {
            UiHelper.showToastAtBottomById(activity, R.string.share_success_txt, false);
            // The state-loss variant is used because the event can arrive after the fragment's
            // state has been saved.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        shareTo(position);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            int margin = (int) UiHelper.dpToPx(getActivity(), 10f);
            // A transparent 10dp inset per side keeps the full-width window off the screen edges.
            window.setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), margin, 0, margin, 0));
            window.setAttributes(wlp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
