/*
 * Walks the app from SplashActivity the way a launch would, printing each screen's visible texts.
 * The loop pumps the main looper, then takes the activity that the current one started, or failing
 * that one any earlier opened activity started, sets it up and prints it. Welcome pager pages are
 * tapped through until that screen finishes. When nothing more is started, each MainActivity
 * reached gets every tab selected and its content printed, and then the request lines
 * StandInServer recorded are listed.
 */
package com.cyvaren;


import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyvaren.activity.MainActivity;
import com.cyvaren.activity.SplashActivity;
import com.cyvaren.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The README's start command (mvn -B test -Dtest=AppLaunch): the host's part. Starts the stand-in
 * server, launches SplashActivity, follows each activity the app starts and prints each screen
 * with the texts it shows. Surefire runs it only when it is named.
 */
public class AppLaunch extends StandInTest {

    @Test
    public void launch() throws Exception {
        // Code that checks the storage state sees it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a phone
        // setup() runs the lifecycle through resume, so the splash has laid out its views and
        // scheduled its work.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        // Holds every activity reached after the splash, in the order it was opened.
        List<Activity> open = new ArrayList<Activity>();
        Activity current = splash;
        while (current != null) {
            // Two seconds lets the current screen's timers and network replies run before its
            // started intent is read.
            Host.pump(2000);
            // next() consumes the started intent, so each one is followed only once.
            Activity next = Host.next(current);
            if (next == null) {
                // A screen may start its successor from a later callback, so screens opened
                // earlier are checked as well.
                for (Activity other : open) {
                    next = Host.next(other);
                    if (next != null) {
                        break;
                    }
                }
            }
            // The walk ends once no opened activity has anything left to start.
            if (next == null) {
                break;
            }
            open.add(next);
            Host.pump(1500);
            // MainActivity is printed after the walk, together with its tabs.
            if (!(next instanceof MainActivity)) {
                print(next);
            }
            // findViewById returns null on screens without this pager, so only the welcome screen
            // is tapped through.
            ViewPager pager = next.findViewById(R.id.welcomeViewpager);
            if (pager != null) {
                // the first-run welcome: a tap on each page goes on, the last one finishes it
                System.out.println("    welcome page 1 of " + pager.getAdapter().getCount());
                // Each tap is expected to advance the pager; the loop ends only when the activity
                // is finishing.
                while (!next.isFinishing()) {
                    // Prefers the focused page and otherwise takes the child at the current item's
                    // index.
                    View page = pager.getFocusedChild() != null ? pager.getFocusedChild() : pager.getChildAt(pager.getCurrentItem());
                    page.performClick();
                    Host.pump(300);
                    System.out.println("    welcome page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount()
                            + (next.isFinishing() ? ", finished" : ""));
                }
            }
            current = next;
        }
        // By now each MainActivity has also run through the pumps of every later step.
        for (Activity next : open) {
            if (next instanceof MainActivity) {
                print(next);
                FragmentTabHost tabs = next.findViewById(R.id.tab_host);
                // (Robolectric's TabHost keeps the tabs to itself: its TabWidget holds no indicator views)
                String[] titles = next.getResources().getStringArray(R.array.main_tab_text);
                for (int i = 0; i < titles.length; i++) {
                    tabs.setCurrentTab(i);
                    // Three seconds per tab for the tab's fragment to request and show its data.
                    Host.pump(3000);
                    System.out.println("  tab " + i + " " + titles[i] + ": " + Host.texts(next.findViewById(R.id.tab_content)));
                }
            }
        }
        // StandInTest clears the list before each test, so this is everything since the launch
        // began.
        System.out.println("requests the stand-in server answered:");
        for (StandInServer.Req req : StandInServer.requests()) {
            System.out.println("    " + req.line);
        }
    }

    /**
     * Remembers the last dialog printed, because getLatestDialog keeps returning the same dialog
     * across screens.
     */
    private static Dialog shownDialog;

    private static void print(Activity activity) {
        System.out.println("screen " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finished)" : "")
                + ": " + Host.texts(activity.getWindow().getDecorView()));
        // The latest dialog may belong to an earlier screen; it is printed only while showing and
        // not yet printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
            shownDialog = dialog;
            System.out.println("    dialog: " + Host.texts(dialog.getWindow().getDecorView()));
        }
    }
}
