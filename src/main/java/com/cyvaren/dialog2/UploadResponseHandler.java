/*
 * Default response parser for ImageUploader. It treats HTTP success plus a JSON status of 200 as
 * success, then reads one object per file, keyed by the uploader's fieldNames. Transport failures
 * and every other outcome end in notifyFailure, which calls the listener's onDone.
 */
package com.cyvaren.dialog2;

import com.google.gson.JsonObject;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class UploadResponseHandler extends HttpCallback {
    final ImageUploader owner;

    UploadResponseHandler(ImageUploader imageUploader) {
        owner = imageUploader;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        owner.notifyFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            String body = response.body().string();
            JsonObject root = JsonUtils.parseJsonObject(body);

            // A null root or a missing status field both give -1, which fails the 200 check.
            int status = root != null && root.has("status") ? root.get("status").getAsInt() : -1;
            boolean success = status == 200;

            if (success) {
                // JSON mode returns only the first file's object as text; e.g. a root of
                // {"status":200,"file1":{...}} yields the file1 object.
                if (owner.returnJson && owner.fieldNames.length > 0) {
                    JsonObject object = root.get(owner.fieldNames[0]).getAsJsonObject();

                    if (object != null) {
                        String json = object.toString();
                        owner.notifySuccess(json);
                    }
                    return;
                } else {
                    // Id mode reads each fileN object's id in upload order and joins them with
                    // AppUtils.joinWithComma.
                    Integer[] ids = new Integer[owner.fieldNames.length];
                    for (int i = 0; i < owner.fieldNames.length; i++) {
                        ids[i] = root.get(owner.fieldNames[i]).getAsJsonObject().get("id").getAsInt();
                    }

                    String joinedIds = AppUtils.joinWithComma(ids);

                    // An empty join, e.g. from zero files, falls through to notifyFailure.
                    if (joinedIds.length() > 0) {
                        owner.notifySuccess(joinedIds);
                        return;
                    }
                }
            }
        }
        owner.notifyFailure();
    }
}
