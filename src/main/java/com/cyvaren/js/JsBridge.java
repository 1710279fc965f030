/*
 * Exposes date, time and text pickers, image upload, page closing and title setting to page
 * JavaScript through @JavascriptInterface methods. Each picker call stores the page's callback
 * function name in the single callbackName field. The dialog's ResultCallback later reads that
 * name back through invokeCallback, which posts a LoadUrlTask to the web view. A newer request
 * therefore replaces the name an earlier open dialog will answer to. setWebView must be called
 * first, because runJsCallback drops results while webView is null.
 */
package com.cyvaren.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cyvaren.dialog2.PickerDialogHelper;
import com.cyvaren.fragment.ImagePicker;
import com.cyvaren.util.FileUtils;
import com.cyvaren.util.StringUtils;

import java.io.File;

@SuppressLint("InflateParams")
public class JsBridge {
    public Fragment fragment;
    private PickerDialogHelper dialogHelper;
    private ImagePicker imagePicker;
    /**
     * Target for JavaScript callbacks; set through setWebView.
     */
    public WebView webView = null;
    /**
     * File URI in the disk cache's img folder where cropped images go; fixed for the bridge's
     * lifetime.
     */
    private Uri cropUri;
    /**
     * 所有result需要回调的js,都要保存到callbackName中
     */
    private String callbackName = "";

    /**
     * @param fragment fragment
     */
    public JsBridge(Fragment fragment) {
        this.fragment = fragment;
        dialogHelper = new PickerDialogHelper(this.fragment.getActivity());
        imagePicker = new ImagePicker(fragment);
        // The crop aspect starts at 10 by 10 (square) until UploadImage or setPickerSize changes
        // it.
        imagePicker.setAspectX(10);
        imagePicker.setAspectY(10);

        File cacheRoot = FileUtils.getDiskCacheDir(fragment.getActivity());
        File cacheDir = new File(cacheRoot, "img");
        if (!cacheDir.exists()) cacheDir.mkdirs();
        cropUri = Uri.fromFile(
                FileUtils.createFile(cacheDir, ".cropimg3_1"));
    }

    /**
     * 选中日期js回调
     * @param defaultValue 默认值
     * @param callback js回调函数名
     */
    @JavascriptInterface
    public void  setDate(final String defaultValue, final String callback) {
        callbackName = callback;
        // The default value becomes ResultCallback's fallback, sent back when the dialog yields an
        // empty string or a non-string result.
        dialogHelper.showDatePicker(defaultValue, new ResultCallback(this, defaultValue));
    }

    /**
     * 选中时间js回调
     * @param defaultValue 默认值
     * @param callback js回调函数名
     */
    @JavascriptInterface
    public void  setTimes(final String defaultValue, final String callback) {
        callbackName = callback;
        dialogHelper.showTimePicker(defaultValue, new ResultCallback(this, defaultValue));
    }

    /**
     * 输入文本js回调
     * @param defaultValue 默认值
     * @param callback js回调函数名
     */
    @JavascriptInterface
    public void  setTextInput(final String defaultValue, final String callback) {
        callbackName = callback;
        // The page sends the default URL-encoded, so it is decoded for display; ResultCallback
        // encodes the result again.
        String decodedValue = StringUtils.urlDecode(defaultValue, "utf-8");
        dialogHelper.showTextInputVariant(decodedValue, new ResultCallback(this, decodedValue));
    }

    /**
     * 输入文本多行js回调
     * @param defaultValue 默认值
     * @param callback js回调函数名
     */
    @JavascriptInterface
    public void  setTextArea(final String defaultValue, final String callback) {
        callbackName = callback;
        final String decodedValue = StringUtils.urlDecode(defaultValue, "utf-8");
        dialogHelper.showTextInput(decodedValue, new ResultCallback(this, decodedValue));
    }

    /**
     * h5调用本地上传头像
     * @param w 目标宽度
     * @param h 目标高度
     * @param callback js回调函数名
     */
    @JavascriptInterface
    public void UploadImage(final int w, final int h, final String callback) {
        // Sizes of zero or less keep the previous output size and aspect. Example: w 300 and h 200
        // give an aspect of 10 by (200/300)*10 = 6.67, truncated to 6.
        if(w > 0 && h > 0) {
            imagePicker.setOutputWidth(w);
            imagePicker.setOutputHeight(h);
            int pickerWidth = 10;
            int pickerHeight = (int) (((float)h / w) * 10.0F);
            setPickerSize(pickerWidth, pickerHeight);
        }
        imagePicker.pickImage(cropUri);
        callbackName = callback;
    }

    /**
     * 关闭当前页
     */
    @JavascriptInterface
    public void Close() {
        if (fragment != null) fragment.getActivity().finish();
    }

    /**
     * 设置标题
     * @param t 标题
     */
    @JavascriptInterface
    public void setTitle(final String t) {
        if(fragment != null) {
            Activity activity = fragment.getActivity();
            // JavaScript interface calls arrive off the UI thread, so the title change is posted
            // to it.
            activity.runOnUiThread(new SetTitleTask(this, activity, t));
        }
    }

    /**
     * 选择并上传图片
     */
    @JavascriptInterface
    public void img_upload () {
        // Keeps the current aspect and output settings and leaves callbackName unchanged.
        imagePicker.pickImage(cropUri);
    }

    /**
     * 获取当前callbackName
     */
    public String  getCallbackName() {
        return callbackName;
    }

    /**
     * 获取裁剪文件路径
     */
    public Uri getCropUri() {
        return cropUri;
    }

    /**
     * 给当前webview赋值
     * @param webView webview
     */
    public JsBridge setWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    /**
     * 执行js回调
     */
    public void runJsCallback(String value, String callback) {
        if(webView != null) {
            // View.postDelayed runs the task on the UI thread after 10 ms, whatever thread called
            // this method.
            webView.postDelayed(new LoadUrlTask(this, value, callback), 10);
        }
    }

    /**
     * 执行js回调
     */
    public void invokeCallback(String defaultValue) {
        // Sends the value to whichever callback name was stored last.
        runJsCallback(defaultValue, getCallbackName());
    }

    /**
     * set image picker aspect
     */
    public void setPickerSize(int x, int y) {
        if(imagePicker != null) {
            imagePicker.setAspectX(x);
            imagePicker.setAspectY(y);
        }
    }

    /**
     * get imagePicker
     */
    public ImagePicker getImagePicker() {
        return imagePicker;
    }
}
