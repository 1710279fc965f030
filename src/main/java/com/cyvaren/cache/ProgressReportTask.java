package com.cyvaren.cache;

import java.util.TimerTask;

class ProgressReportTask extends TimerTask {
    final PeriodicTimer timer;

    ProgressReportTask(PeriodicTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        long progress = timer.progress;
        timer.listener.onProgress(progress, timer.total);
        // the last report is the one that reaches the total
        if (progress >= timer.total) {
            timer.cancel();
        }
    }
}
