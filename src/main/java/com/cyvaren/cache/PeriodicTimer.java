package com.cyvaren.cache;

import com.cyvaren.callback.ProgressListener;

import java.util.Timer;

/**
 * reports the progress of a long task to its listener at a fixed period until it is done or
 * cancelled
 */
public class PeriodicTimer {
    final long total;
    final ProgressListener listener;
    volatile long progress;
    private Timer timer;

    public PeriodicTimer(long total, ProgressListener listener) {
        this.total = total;
        this.listener = listener;
    }

    public void startPeriodic(int periodMs) {
        timer = new Timer();
        timer.schedule(new ProgressReportTask(this), 0, periodMs);
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
