/*
 * Uploads one or more image files in one HTTP request and reports through a ValueListener. On
 * success it passes the comma-joined image ids, or the first file's JSON object when returnJson is
 * set; on failure it calls onDone. The default parsing is done by UploadResponseHandler, which
 * reads the fieldNames that upload fills in.
 */
package com.cyvaren.dialog2;

import com.cyvaren.callback.HttpCallback;
import com.cyvaren.callback.ValueListener;
import com.cyvaren.util.HttpUtils;

import java.io.File;

public class ImageUploader {

    private HttpCallback responseHandler = new UploadResponseHandler(this);
    private ValueListener callback;
    String[] fieldNames;
    boolean returnJson = false;//默认直接返回图片id

    public ImageUploader() {
    }

    public ImageUploader(ValueListener callback) {
        this.callback = callback;
    }

    public void notifyFailure() {
        if (callback != null) {
            callback.onDone();
        }
    }

    public void notifySuccess(String idsOrJson) {
        if (callback != null) {
            callback.onResult(idsOrJson);
        }
    }

    /*
    是否返回json格式字符串
     */
    public void setReturnJson(boolean json) {
        returnJson = json;
    }

    /*
    上传图片
    单个或多个
     */
    public void upload(File[] files) {
        upload(files, responseHandler);
    }

    public void upload(File[] files, HttpCallback httpCallback) {
        // A null callback falls back to the built-in handler that parses ids.
        if (httpCallback == null) {
            httpCallback = responseHandler;
        }
        if (fieldNames != null) {
            fieldNames = null;
        }

        // Keys are file1 to fileN in file order, the names UploadResponseHandler looks up in the
        // response; an empty array yields no keys.
        fieldNames = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            fieldNames[i] = "file" + (i + 1);
        }
        String url = "http://img.photoapp.example/api/v1/upload.php";
        HttpUtils.uploadFiles(url, files, httpCallback);
    }

    public boolean isReturnJson() {
        return returnJson;
    }
}
