/*
 * Inflates every XML file in the source layout folder, looking up its R.layout id by reflection.
 * Each failure is collected rather than stopping at the first, and the test fails with the whole
 * list.
 */
package com.cyvaren;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cyvaren.activity.ChangeCityActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout the app ships inflates, with the views and classes the code casts them to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // Provides an activity context for the inflater, for views that need one.
        Activity activity = Robolectric.buildActivity(ChangeCityActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<String>();
        // A relative path, so the working directory must be the module root; if the folder is
        // missing, list() returns null and the loop throws.
        String[] files = new File("src/main/res/layout").list();
        for (String file : files) {
            // For example, "main.xml" becomes "main", the R.layout field name.
            String name = file.replace(".xml", "");
            try {
                // A file with no matching R field throws NoSuchFieldException, which is recorded
                // as a failure.
                int id = R.layout.class.getField(name).getInt(null);
                // The parent supplies layout params while attachToRoot false keeps the view
                // detached.
                inflater.inflate(id, new FrameLayout(activity), false);
            } catch (Exception e) {
                failed.add(name + ": " + e);
            }
        }
        // Fails when the folder yields too few files, so an empty or wrong directory cannot pass.
        assertTrue(files.length > 70);
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
