/*
 * Streams a successful HTTP response body into an existing file in chunks of up to 1024 bytes,
 * stops early if the connection drops, and reports the outcome to a ValueListener.
 * HttpUtils.downloadFile creates it, and nothing is written unless the target file already exists.
 */
package com.cyvaren.util;

import com.cyvaren.callback.HttpCallback;
import com.cyvaren.callback.ValueListener;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

final class FileDownloadCallback extends HttpCallback {
    final String path;
    final ValueListener listener;

    FileDownloadCallback(String path, ValueListener listener) {
        super();
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            BufferedSource source = response.body().source();
            File file = new File(path);
            // Okio.sink opens the file for writing from the start, which replaces any earlier
            // contents.
            if (file.exists()) {
                Sink sink = Okio.buffer(Okio.sink(file));
                Buffer buffer = new Buffer();
                while (true) {
                    // read moves up to 1024 bytes into buffer and returns -1 at end of stream.
                    // write then drains exactly those bytes, so buffer is empty again for the next
                    // read.
                    long len = source.read(buffer, 1024);
                    if (len != -1) {
                        // A mid-download disconnect ends with onDone instead of onResult and
                        // leaves a partial file.
                        if (!HttpUtils.isConnected()) {
                            listener.onDone();
                            sink.close();
                            source.close();
                            break;
                        }
                        sink.write(buffer, len);
                    } else {
                        sink.close();
                        source.close();
                        if (listener != null) {
                            listener.onResult(null);
                        }
                        break;
                    }
                }
            }
        }
    }
}
