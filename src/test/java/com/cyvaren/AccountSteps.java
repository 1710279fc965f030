/*
 * Helpers the account tests call to set up the app's surroundings under Robolectric: a logged-in
 * user cached as login_bean, a gallery activity registered with the package manager, an SMS
 * content provider, and a WebView shadow that records posted pages. login copies the user that
 * StandInServer's store holds into a LoginBean. pickPicture expects the screen to have just
 * started an activity for result, and answers it with a PNG written to the cache dir. Inbox and
 * PostingWebView keep their data in static lists, so it outlives each instance; Inbox empties its
 * list when a provider instance is created.
 */
package com.cyvaren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.webkit.WebView;

import com.cyvaren.bean.LoginBean;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** What the account tests share: a stored login, the phone's gallery and SMS inbox, posted pages. */
public final class AccountSteps {

    /**
     * Not instantiable: every member is static or a nested class.
     */
    private AccountSteps() {
    }

    /** The login the app keeps after logging in: the server's user stored as login_bean. */
    public static LoginBean login(int uid) {
        // Serializing the store's user with Gson and reading it back as a LoginBean copies each
        // field whose JSON name matches, with no hand-written mapping.
        LoginBean bean = JsonUtils.fromJson(new Gson().toJson(StandInServer.store().user(uid)), LoginBean.class);
        // Set after the copy, so the login flag holds whatever the server's user carries.
        bean.setIsLogin(true);
        // The key MessagePushJobsTest also writes when it wants a logged-out bean.
        SerialCacheUtils.writeInternal("login_bean", bean);
        return bean;
    }

    /** Installs a gallery app that answers the picker's open-document request. */
    public static void installGallery() {
        // Names an activity outside the app; the package manager registers it below, so resolving
        // the picker's intent finds a handler.
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        IntentFilter filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // addDataType throws a checked exception for a malformed MIME type; it is rethrown
            // unchecked so callers need no throws clause.
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        // The activity is registered before the filter is attached to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, filter);
    }

    /** The gallery the screen opened hands back a 400x300 picture; returns the screen's next request (the crop). */
    public static ShadowActivity.IntentForResult pickPicture(Activity screen) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // Written with the JVM's ImageIO, so the screen gets a real decodable file; the image is
        // zero-filled, so every pixel is black.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        // Consumes the request the screen started; if it started none this is null and the next
        // line throws.
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).callOnActivityResult(gallery.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // What the screen started in reaction to the picture, or null if it started nothing.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** The phone's SMS inbox (content://sms): messages added to it notify the observers. */
    public static class Inbox extends ContentProvider {
        /**
         * Static, so every provider instance and each caller see one list; the newest message is
         * last.
         */
        public static final List<Object[]> MESSAGES = new ArrayList<>();

        public static void receive(String address, String body) {
            MESSAGES.add(new Object[] {address, body, System.currentTimeMillis()});
            RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        }

        @Override
        public boolean onCreate() {
            // Each new provider instance starts with an empty inbox, so messages received before
            // it is created are lost.
            MESSAGES.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The column order matches the Object[] rows that receive() builds: address, body,
            // date.
            MatrixCursor cursor = new MatrixCursor(new String[] {"address", "body", "date"});
            // Rows come out newest first; the uri, projection, selection and sort order are
            // ignored.
            for (int i = MESSAGES.size() - 1; i >= 0; i--) {
                cursor.addRow(MESSAGES.get(i));
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing writes through the resolver: insert, delete and update change no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Web views record what the app posts to them (Robolectric's own keeps only loaded URLs). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Nothing in this class clears the list, so posts build up until a caller clears it.
         */
        public static final List<String> POSTS = new ArrayList<>();

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // A post from a background thread fails the test instead of being recorded.
            if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
                throw new IllegalStateException("A WebView method was called on thread " + Thread.currentThread().getName());
            }
            // Recorded as "url body", with the body decoded in the platform's default charset.
            POSTS.add(url + " " + new String(postData));
        }
    }
}
