/*
 * Sends HTTP requests asynchronously through one shared OkHttpClient, whose 15-second connect
 * timeout is set when the class loads. The public methods check the network, build a Request and
 * pass it to execute, which enqueues it so callbacks run off the calling thread. The download
 * methods hand the response to FileDownloadCallback or ProgressDownloadCallback, which write it to
 * a file.
 */
package com.cyvaren.util;

import com.cyvaren.app.CyvarenApplication;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.callback.ValueListener;
import com.cyvaren.callback.ProgressListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    static {
        client.setConnectTimeout(15 * 1000, TimeUnit.MILLISECONDS);
    }

    public static void execute(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }

    /**
     * get, post and postBody report a missing network through onNoNetwork and send nothing.
     */
    public static void get(String url, HttpCallback callback) {
        if (!checkNetwork()) {
            callback.onNoNetwork();
            return;
        }
        execute(new Request.Builder().url(url).get().build(), callback);
    }

    public static void post(String url, FormEncodingBuilder form, HttpCallback callback) {
        if (!checkNetwork()) {
            callback.onNoNetwork();
            return;
        }
        execute(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    public static void postBody(String url, RequestBody body, HttpCallback callback) {
        if (!checkNetwork()) {
            callback.onNoNetwork();
            return;
        }
        execute(new Request.Builder().url(url).post(body).build(), callback);
    }

    /**
     * Unlike get and post, a missing network returns silently here, so listener never hears back.
     */
    public static void downloadFile(String url, final String path, final ValueListener listener) {
        if (!checkNetwork()) {
            return;
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url).get();
        execute(builder.build(), new FileDownloadCallback(path, listener));
    }

    public static void downloadFileWithProgress(String url, final String path, final ProgressListener listener) {
        if (!checkNetwork()) {
            return;
        }
        Request.Builder builder = new Request.Builder();
        // Asking for an unencoded body stops OkHttp from adding gzip on its own, which would hide
        // the content length that ProgressDownloadCallback uses as its progress total. The method
        // stays at the default, GET.
        builder.url(url).addHeader("Accept-Encoding", "identity");
        execute(builder.build(), new ProgressDownloadCallback(path, listener));
    }

    /**
     * The network is checked inside post, so an offline call still reaches onNoNetwork.
     */
    public static void postForm(String url, Map<String, String> params, HttpCallback callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        post(url, builder, callback);
    }

    public static void uploadFiles(String url, File[] files, HttpCallback callback) {
        if (!checkNetwork()) {
            callback.onNoNetwork();
            return;
        }
        MediaType imageType = MediaType.parse("image/*; charset=utf-8");
        MultipartBuilder mb = new MultipartBuilder();
        mb.type(MultipartBuilder.FORM);
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            String filename = file.getName();
            if (!(filename.endsWith(".png") || filename.endsWith(".jpg"))) {
                String suffix = null;
                String mimeType = BitmapUtils.getMimeType(file.getAbsolutePath());
                if (mimeType.equals("image/jpeg")) {
                    suffix = ".jpg";
                } else {
                    suffix = ".png";
                }
                int idx = filename.lastIndexOf(".");
                if (idx != -1 && idx + 1 != file.length()) {
                    filename = filename.substring(idx + 1) + (i + 1) + suffix;
                } else {
                    filename += suffix;
                }
            }
            mb.addFormDataPart("file" + (i + 1), filename, RequestBody.create(imageType, file));
        }
        execute(new Request.Builder().url(url).post(mb.build()).build(), callback);
    }

    private static boolean checkNetwork() {
        return UiHelper.checkNetworkAvailable();
    }

    /**
     * The download callbacks call this between chunks, and it reports false until the application
     * instance exists.
     */
    static boolean isConnected() {
        CyvarenApplication instance = CyvarenApplication.getInstance();
        return instance != null ? AppUtils.isNetworkAvailable(instance) : false;
    }

}
