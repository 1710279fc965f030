/*
 * Pull-to-refresh indicator. createHeaderView inflates the header and keeps its arrow, status,
 * time and progress views, and the show methods then switch those views between states.
 * createHeaderView must run before any show method, because each of them uses those fields. The
 * arrow flips between two rotations, and refreshing swaps it for the progress bar plus the current
 * time. The footer only has its progress bar coloured, and no reference to it is kept.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.cyvaren.R;
import com.cyvaren.util.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PullRefreshHeader implements RefreshHeader {

    private Context context;
    private CircleProgressBar progressBar;

    private ImageView arrowView;
    private TextView statusText;
    private TextView timeText;

    private Animation flipAnimation;
    private Animation resetAnimation;

    public PullRefreshHeader(Context context) {
        this.context = context;
        initAnimations();
    }

    /**
     * Formats the current time as month-day hour:minute and inserts it into the
     * pull_refresh_current_time string, which must take one string argument.
     */
    private String formatCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        return String.format(Locale.getDefault(), context.getString(R.string.pull_refresh_current_time), sdf.format(date));
    }

    private void initAnimations() {
        // The flip turns the arrow from -180 to -360 degrees and the reset turns it from 0 to
        // -180, each over 200 ms; fillAfter holds the final angle after each animation ends.
        flipAnimation = new RotateAnimation(-180f, -360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new DecelerateInterpolator());
        flipAnimation.setDuration(200L);
        flipAnimation.setFillAfter(true);

        resetAnimation = new RotateAnimation(0f, -180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        resetAnimation.setInterpolator(new DecelerateInterpolator());
        resetAnimation.setDuration(200L);
        resetAnimation.setFillAfter(true);

    }

    @Override
    public void showPullHint() {
        arrowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.pull_refresh_pull);
        timeText.setVisibility(View.GONE);
        arrowView.startAnimation(flipAnimation);
    }

    @Override
    public void showReleaseHint() {
        timeText.setVisibility(View.GONE);
        statusText.setText(R.string.pull_refresh_release);
        arrowView.startAnimation(resetAnimation);
    }

    @Override
    public void showPulling() {
        arrowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public View createHeaderView(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
        View headerView = inflater.inflate(R.layout.widget_pull_refresh_header, viewGroup, false);
        arrowView = (ImageView) headerView.findViewById(R.id.arrow_image_view);
        statusText = UiHelper.findView(headerView, R.id.status_text_view);
        timeText = UiHelper.findView(headerView, R.id.time_text_view);
        progressBar = (CircleProgressBar) headerView.findViewById(R.id.circle_progress_bar);
        progressBar.setColorSchemeResources(R.color.primary);
        return headerView;
    }

    @Override
    public View createFooterView(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.widget_pull_refresh_footer_load, viewGroup, false);
        // Local only: later state changes never reach the footer's views.
        CircleProgressBar progressBar = UiHelper.findView(view, R.id.footer_progress_bar);
        progressBar.setColorSchemeResources(R.color.primary);
        return view;
    }

    @Override
    public void showRefreshing() {
        // The held rotation is cleared before hiding, so fillAfter does not keep the old angle for
        // the next pull.
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.pull_refresh_refreshing);
        // The time is read fresh on each call, so it shows when this refresh started.
        timeText.setText(formatCurrentTime());
    }
}
