/*
 * Shares a ShareDataBean to WeChat, Qzone or Weibo from one Activity, with the constructor setting
 * up all three SDK clients. Each share method records its target in state, which WeiboAuthListener
 * checks before resuming a Weibo share after authorization. For Weibo, a true weiboApi.a() sends
 * the request through weiboApi; otherwise a stored or newly authorized accessToken leads to a
 * confirm dialog and a direct HTTP post in postWeibo. A completed Qzone share and a successful
 * Weibo HTTP post both call postShareEvent. After release() the clients and activity are gone, so
 * no share method may be called again.
 */
package com.cyvaren.dialog2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.cyvaren.R;
import com.cyvaren.app.CyvarenApplication;
import com.cyvaren.bean.ShareDataBean;
import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.extras.ExtraHolder;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.BitmapUtils;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.StringUtils;
import com.cyvaren.util.UiHelper;
import com.cyvaren.util.WeiboTokenStore;
import com.cyvaren.widget.DialogBuilder;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ShareHelper implements com.sina.weibo.sdk.api.share.e {
    /**
     * Values kept in state; only STATE_SHARE_WEIBO is package-visible, because WeiboAuthListener
     * compares state against it.
     */
    private static final int STATE_DESTROYED = -1;
    private static final int STATE_SHARE_WECHAT_GROUP = 1;
    private static final int STATE_SHARE_WECHAT_FRIENDS = 2;
    private static final int STATE_SHARE_QZONE = 3;
    static final int STATE_SHARE_WEIBO = 4;

    /** 微信 API 相关 */
    private IWXAPI wxApi;

    /** 腾讯 API 相关 */
    Tencent tencent;

    /** 新浪 API 相关 */
    private com.sina.weibo.sdk.a.a_2 authInfo;
    /**
     * Built in initWeibo from activity and authInfo; shareToWeibo passes it a WeiboAuthListener,
     * and handleActivityResult forwards Activity results to it.
     */
    private com.sina.weibo.sdk.a.a.a_2 ssoHandler;

    /** 微博分享 API */
    private com.sina.weibo.sdk.api.share.f weiboApi;
    /**
     * Written only by a(...) and read only by shareToWeibo; it is never cleared, release()
     * included.
     */
    private com.sina.weibo.sdk.api.share.b weiboResponse;

    /**
     * Starts as STATE_SHARE_WECHAT_GROUP; every share method overwrites it, and release() sets
     * STATE_DESTROYED.
     */
    int state = STATE_SHARE_WECHAT_GROUP;
    /**
     * Weibo token, either loaded once from WeiboTokenStore in shareToWeibo or replaced by
     * WeiboAuthListener; postWeibo sends its c() value as access_token, so it must be set before
     * that call.
     */
    com.sina.weibo.sdk.a.b accessToken;
    /**
     * Set only by shareToWeibo, so WeiboAuthListener can retry the same bean after authorization.
     */
    ShareDataBean shareData;
    /**
     * Context for every SDK client, dialog and toast here; release() sets it to null.
     */
    Activity activity;

    /**
     * Needs a non-null Activity, because all three clients are built from it at once and initWeibo
     * also hands the Activity's Intent to weiboApi.
     */
    public ShareHelper(Activity activity) {
        this.activity = activity;

        //init wechat
        registerWechat();

        //init tencent
        initTencent();

        initWeibo();
    }

    /**
     * Current time in milliseconds, prefixed with type when given: "webpage" at 1700 ms gives
     * "webpage1700", and null gives "1700". Two ids made in the same millisecond with the same
     * prefix are equal.
     */
    private String makeTransactionId(String type) {
        return type == null
                ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * Posts a Weibo status with the stored token: non-null bytes produce a multipart form sent to
     * the upload endpoint with the image as part "pic", and null bytes produce a URL-encoded form
     * sent to the update endpoint. The reply goes to ShareResponseCallback, which toasts the
     * outcome and posts the share event on success.
     */
    void postWeibo(String content, byte[] bytes) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken.c());
        params.put("status", StringUtils.urlEncode(content, "utf-8"));
        // Every post carries visible "0" and lat and long "0.0"; both branches below copy all five
        // fields from params.
        params.put("visible", "0");
        params.put("lat", "0.0");
        params.put("long", "0.0");

        //update method with picture
        String url;
        RequestBody body;
        if (bytes != null) {
            MultipartBuilder builder = new MultipartBuilder();
            builder.type(MultipartBuilder.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            builder.addFormDataPart(
                    "pic",
                    "image.png",
                    RequestBody.create(MediaType.parse("image/*; charset=utf-8"), bytes));
            url = "https://api.weibo.com/2/statuses/upload.json";
            body = builder.build();
        } else {
            FormEncodingBuilder builder = new FormEncodingBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            body = builder.build();
            url = "https://api.weibo.com/2/statuses/update.json";
        }
        HttpUtils.postBody(url, body, new ShareResponseCallback(this));
    }

    /**
     * Creates the WeChat client for activity and registers the app id with it; shareToWechat
     * relies on wxApi being set here.
     */
    private void registerWechat() {
        // IWXAPI 是第三方app和微信通信的openApi接口
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");

        // 将该app注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Reuses the Application's Tencent client instead of creating one per helper.
     */
    private void initTencent() {
        tencent = CyvarenApplication.getTencent();
    }

    /**
     * Builds the Weibo confirm dialog. The image bytes are computed here and handed to
     * ShareConfirmListener, so the post sends exactly the bytes prepared for this dialog. The
     * preview shows the same image source, the title and the share content; the positive button
     * posts through postWeibo and the negative one only dismisses.
     */
    private void showShareDialog(final ShareDataBean data) {
        //获取图片Bytes，缩小
        String imagePath = data.getLocaImageUrl();
        Bitmap bitmap;
        // A null or empty local path both mean no image, both here and for the preview below, and
        // the launcher icon is used instead.
        if (imagePath == null || imagePath.equals("")) {
            //本地有个icon，用于默认上传微博
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        } else {
            // BitmapUtils is asked for a bitmap of the local file sampled for a 144 by 144 target,
            // which keeps the upload small.
            bitmap = BitmapUtils.decodeSampledBitmap(imagePath, 144, 144);
        }
        final byte[] imageBytes = AppUtils.bitmapToBytes(bitmap, true);

        DialogBuilder builder = new DialogBuilder(activity);
        // Inflated with no parent, because DialogBuilder takes it as its custom view.
        View customView = LayoutInflater.from(activity).inflate(R.layout.dialog_share_weibo, null, false);
        ImageView imageView = UiHelper.findView(customView, R.id.weibo_image_icon);
        TextView textTitle = UiHelper.findView(customView, R.id.share_title);
        TextView textSubtitle = UiHelper.findView(customView, R.id.weibo_subtitle);

        if (imagePath == null || imagePath.equals("")) {
            imageView.setImageResource(R.drawable.ic_launcher);
        } else {
            Uri uri = Uri.fromFile(new File(imagePath));
            UiHelper.loadImageFromUri(activity, uri, imageView, null, false);
        }
        textTitle.setText(data.getShareTitle());
        textSubtitle.setText(data.getShareContent());

        builder.setCustomView(customView)
                .setPositiveButton("分享", new ShareConfirmListener(
                        this,
                        data,
                        imageBytes
                ))
                .setNegativeButton("返回", new DismissListener(this))
                .create()
                .show();
    }

    /**
     * Builds the auth info from activity and the app key, then the SSO handler and weiboApi from
     * it; the last call passes the Activity's Intent with this helper as the receiver of a(...).
     */
    private void initWeibo() {
        authInfo = new com.sina.weibo.sdk.a.a_2(activity, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback", "");
        ssoHandler = new com.sina.weibo.sdk.a.a.a_2(activity, authInfo);
        weiboApi = com.sina.weibo.sdk.api.share.l.a(activity, authInfo.a());
        weiboApi.c();
        weiboApi.a(activity.getIntent(), this);
    }

    /**
     * Posts an ExtraHolder on the default EventBus whose target is this class's simple name,
     * "ShareHelper".
     */
    final void postShareEvent() {
        final ExtraHolder extra = new ExtraBuilder()
                .setTarget(ShareHelper.class.getSimpleName())
                .build();
        EventBus.getDefault().post(extra);
    }

    /**
     * Clears the clients and activity and sets STATE_DESTROYED, so WeiboAuthListener no longer
     * resumes a share; each share method dereferences one of the cleared fields, so none may be
     * called afterwards.
     */
    public void release() {
        if (wxApi != null) {
            wxApi = null;
        }
        tencent = null;
        ssoHandler = null;
        weiboApi = null;
        activity = null;
        state = STATE_DESTROYED;
    }

    /**
     * Forwards the Activity's result to ssoHandler while it is set; after release() the result is
     * ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }

    /**
     * Sends a webpage message to WeChat, or shows a not-installed toast when WeChat is missing,
     * after state has already been changed. Passing WXSceneSession gives scene WXSceneSession and
     * STATE_SHARE_WECHAT_GROUP; WXSceneTimeline, or any other value, gives WXSceneTimeline and
     * STATE_SHARE_WECHAT_FRIENDS.
     */
    public void shareToWechat(int type, ShareDataBean shareData) {
        state = type == SendMessageToWX.Req.WXSceneSession ? STATE_SHARE_WECHAT_GROUP : STATE_SHARE_WECHAT_FRIENDS;

        if (!wxApi.isWXAppInstalled()) {
            // The string resource is a format pattern whose single argument is filled with the
            // WeChat name.
            String notice = String.format(
                    Locale.getDefault(),
                    activity.getString(R.string.toast_weixin_not_installed),
                    "微信");
            UiHelper.showTextToastAtBottom(activity, notice, false);
        } else {
            // 初始化一个WXWebpageObject对象
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareData.getTargetUrl();

            WXTextObject textObject = new WXTextObject();
            textObject.text = shareData.getShareContent();

            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.mediaObject = webpage;
            msg.title = shareData.getShareTitle();
            msg.description = shareData.getShareDescription();
            // The thumbnail is the local image, sampled for a 300 by 300 target and converted to
            // bytes.
            Bitmap thumb = BitmapUtils.decodeSampledBitmap(shareData.getLocaImageUrl(), 300, 300);
            msg.thumbData = AppUtils.bitmapToBytes(thumb, true);

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "webpage" followed by the current milliseconds.
            req.transaction = makeTransactionId("webpage");
            req.message = msg;
            req.scene = type == SendMessageToWX.Req.WXSceneSession ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }

    /**
     * Keeps the latest baseResp; shareToWeibo then copies its a and b fields into the next request
     * instead of making a new transaction id.
     */
    @Override
    public void a(com.sina.weibo.sdk.api.share.b baseResp) {
        weiboResponse = baseResp;
    }

    /**
     * Stores the bean and sets STATE_SHARE_WEIBO first, so an authorization that finishes later
     * can call this again. When weiboApi.a() is true, a request holding text and image objects is
     * sent through weiboApi, and the message and request types depend on whether weiboApi.b()
     * reaches 10351. Otherwise the token is used: when it is missing or accessToken.a() is false,
     * ssoHandler gets a WeiboAuthListener, and when it passes, the confirm dialog is shown.
     */
    public void shareToWeibo(ShareDataBean shareData) {
        this.shareData = shareData;
        state = STATE_SHARE_WEIBO;
        int sdkSupportedVersion = weiboApi.b();

        if (weiboApi.a()) {
            TextObject textObject = new TextObject();
            textObject.g = shareData.getShareContent();

            ImageObject imageObject = new ImageObject();
            imageObject.h = shareData.getLocaImageUrl();

            com.sina.weibo.sdk.api.share.c reqBase;
            if (sdkSupportedVersion >= 10351) {
                com.sina.weibo.sdk.api.i message = new com.sina.weibo.sdk.api.i();
                message.a = textObject;
                message.b = imageObject;
                reqBase = new com.sina.weibo.sdk.api.share.i();
                ((com.sina.weibo.sdk.api.share.i) reqBase).e = message;
            } else {
                com.sina.weibo.sdk.api.h message = new com.sina.weibo.sdk.api.h();
                message.a = textObject;
                message.a = imageObject;
                reqBase = new com.sina.weibo.sdk.api.share.h();
                ((com.sina.weibo.sdk.api.share.h) reqBase).e = message;
            }
            // weiboResponse is set by a(...) only when a Weibo response started this Activity;
            // otherwise the request gets a new transaction.
            if (weiboResponse != null) {
                reqBase.a = weiboResponse.a;
                reqBase.d = weiboResponse.b;
            } else {
                reqBase.a = makeTransactionId(null);
            }
            weiboApi.a(reqBase);
        } else {
            //get cached access token
            if (accessToken == null) {
                // Loaded from WeiboTokenStore only while the field is null; later calls reuse the
                // field, which WeiboAuthListener may have replaced.
                accessToken = WeiboTokenStore.loadToken(activity);
            }

            //获取存储的Token，如果有效直接走分享逻辑，否则弹授权，走授权回调逻辑。
            if (accessToken == null || !accessToken.a()) {
                //发起授权
                ssoHandler.a(new WeiboAuthListener(this));
            } else {
                showShareDialog(shareData);
            }
        }
    }

    /**
     * Builds the Qzone parameters: req_type 1, the title, the target URL, the share content as
     * summary, a one-element image list holding the local path, and the package name as appName.
     * The share call is posted to ThreadManager's main handler instead of running inline, and its
     * result reaches QzoneShareCallback.
     */
    public void shareToQzone(ShareDataBean shareData) {
        state = STATE_SHARE_QZONE;
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareData.getShareTitle());
        params.putString("targetUrl", shareData.getTargetUrl());
        params.putString("summary", shareData.getShareContent());
        ArrayList<String> imageUrl = new ArrayList<>();
        imageUrl.add(shareData.getLocaImageUrl());
        params.putStringArrayList("imageUrl", imageUrl);
        params.putString("appName", activity.getPackageName());

        ThreadManager.getMainHandler().post(new QzoneShareTask(this, params));
    }
}
