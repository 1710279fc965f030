package com.cyvaren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaren.standin.StandInServer;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The host's part in the tests: runs the main looper while the network answers, reads screens. */
public final class Host {

    private Host() {
    }

    /**
     * The device's network, as a phone has it: connected over "WIFI" or "MOBILE", or none (null).
     * (Robolectric's own network info has no type name.)
     */
    public static void network(String typeName) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(manager);
        shadow.clearAllNetworks();
        for (int t : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // getAllNetworkInfo() lists one info per type, each named, connected or not
            NetworkInfo named = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, t, 0, false,
                    NetworkInfo.State.DISCONNECTED);
            ReflectionHelpers.setField(named, "mTypeName", t == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadow.setNetworkInfo(t, named);
        }
        if (typeName == null) {
            shadow.setActiveNetworkInfo(null);
            return;
        }
        int type = "WIFI".equals(typeName) ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        shadow.addNetwork(ShadowNetwork.newInstance(type + 1), info);
        shadow.setNetworkInfo(type, info);
        shadow.setActiveNetworkInfo(info);
    }

    /** Lets the main looper, its clock and the network threads run for at least the given time on both clocks. */
    public static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        long uptimeEnd = android.os.SystemClock.uptimeMillis() + millis;
        do {
            idle(50);
        } while (System.currentTimeMillis() < end || android.os.SystemClock.uptimeMillis() < uptimeEnd);
    }

    /** Runs the main looper until the condition holds (or the time runs out); returns whether it held. */
    public static boolean pumpUntil(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (Exception ignored) {
                // not yet
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(50);
        }
    }

    private static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        looper.idle();
    }

    /** The activity the app started last, set up, or null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The class name of the activity the app started last, or null when it started none. */
    public static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The latest request the stand-in got whose line ("METHOD path?query") holds the text, or null. */
    public static StandInServer.Req request(String part) {
        StandInServer.Req last = null;
        synchronized (StandInServer.requests()) {
            for (StandInServer.Req r : StandInServer.requests()) {
                last = r.line.contains(part) ? r : last;
            }
        }
        return last;
    }

    /** An HTTP 200 reply with this JSON body, as OkHttp hands it to a callback. */
    public static Response reply(String json) {
        return new Response.Builder().request(new Request.Builder().url("http://api.example/").build())
                .protocol(Protocol.HTTP_1_1).code(200)
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
    }

    /** How many requests the stand-in got whose line holds the text. */
    public static int count(String part) {
        int n = 0;
        synchronized (StandInServer.requests()) {
            for (StandInServer.Req r : StandInServer.requests()) {
                n += r.line.contains(part) ? 1 : 0;
            }
        }
        return n;
    }

    /** A finger dragging the view down from y 10 to toY in steps, the looper running between them, and lifting. */
    public static void drag(View view, int toY, int step) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= toY; y += step) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
            pump(20);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** The first view of the tree (the root, then each child's tree in turn) that passes the test, or null. */
    public static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the latest toast (a plain one or one with its own view), or null when none showed. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text != null && text.length() > 0 ? text : texts(toast.getView());
    }

    /** The texts the view tree shows, in order, joined by " | ". */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(out.length() > 0 ? " | " : "").append(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
