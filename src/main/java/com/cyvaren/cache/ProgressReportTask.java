package com.cyvaren.cache;

import java.util.TimerTask;

class ProgressReportTask extends TimerTask {
    final PeriodicTimer timer;

    ProgressReportTask(PeriodicTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        long elapsed = timer.elapsed;
        timer.listener.onProgress(elapsed, timer.total);
        // the last report is the one that reaches the total
        if (elapsed >= timer.total) {
            timer.cancel();
        }
    }
}
