/*
 * Streams a successful response body into an existing file while a PeriodicTimer reports progress
 * to a ProgressListener. HttpUtils.downloadFileWithProgress creates it and sends an
 * Accept-Encoding header so the body length is known up front.
 */
package com.cyvaren.util;

import com.cyvaren.cache.PeriodicTimer;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.callback.ProgressListener;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

final class ProgressDownloadCallback extends HttpCallback {

    final String path;
    final ProgressListener listener;

    ProgressDownloadCallback(String path, ProgressListener listener) {
        super();
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            BufferedSource source = response.body().source();
            File file = new File(path);
            if (file.exists()) {
                // contentLength is -1 when the server sends no length, and this value becomes the
                // timer's total.
                long length = response.body().contentLength();
                Sink sink = Okio.buffer(Okio.sink(file));
                Buffer buffer = new Buffer();
                long sum = 0;
                PeriodicTimer timer = new PeriodicTimer(length, listener);
                // The timer starts before the first read, and setProgress then feeds it the
                // running byte count after each chunk.
                timer.startPeriodic(120);
                while (true) {
                    long len = source.read(buffer, 1024);
                    if (len != -1) {
                        // On a lost connection the listener receives onStart and the timer is
                        // cancelled before the streams close, which leaves a partial file.
                        if (!HttpUtils.isConnected()) {
                            listener.onStart();
                            timer.cancel();
                            sink.close();
                            source.close();
                            break;
                        }
                        sink.write(buffer, len);
                        sum += len;
                        timer.setProgress(sum);
                    } else {
                        sink.close();
                        source.close();
                        break;
                    }
                }
            }
        }
    }
}
