/*
 * Handles toolbar back and close clicks for the activity given at construction. The activity is
 * held through a SoftReference, so the listener alone does not keep it from being reclaimed under
 * memory pressure.
 */
package com.cyvaren.callback;

import android.app.Activity;
import android.view.View;

import com.cyvaren.R;
import com.cyvaren.activity.BaseActivity;
import com.cyvaren.activity.MainActivity;

import java.lang.ref.SoftReference;

/**
 * toolbar click listener
 */
public class ToolbarClickListener implements View.OnClickListener {

    private SoftReference<Activity> activityRef;

    private Activity getActivity() {
        return activityRef.get();
    }

    private void setActivityRef(SoftReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    public ToolbarClickListener(Activity activity) {
        setActivityRef(new SoftReference<Activity>(activity));
    }

    @Override
    public void onClick(View view) {
        // The cast requires the activity to be a BaseActivity; once the reference is cleared,
        // clicks do nothing.
        BaseActivity activity = (BaseActivity) getActivity();
        if(activity == null) return;
        switch (view.getId()) {
            case R.id.back: {
                activity.onBackPressed();
                // Applied right after onBackPressed so the leaving screen slides down.
                activity.overridePendingTransition(0, R.anim.slide_down_out);
                break;
            }
            case R.id.close:{
                // Close returns to MainActivity with the same slide-down exit; any other view id
                // is ignored.
                activity.startActivityWithAnim(MainActivity.class, 0, R.anim.slide_down_out);
                break;
            }
        }
    }
}
