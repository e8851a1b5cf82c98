/*
 * Wraps the processor in one Runnable kept for the helper's life, so the shared main-thread
 * Handler can find and cancel exactly that task.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common.Util.TimerHelper;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs its processor once, on the main thread, the given milliseconds after startTimer, unless
 * stopTimer comes first.
 */
public class MJSDK_TimerHelper {
    private static final Handler _g_handler = new Handler(Looper.getMainLooper());

    private final long delayMs;
    private final Runnable runnable;

    public MJSDK_TimerHelper(long delayMs, final MJSDK_TimerProcessor processor) {
        this.delayMs = delayMs;
        this.runnable = new Runnable() {
            @Override
            public void run() {
                processor.process();
            }
        };
    }

    public void startTimer() {
        // Any pending run is cancelled first, so calling startTimer again restarts the delay
        // instead of queuing a second run.
        _g_handler.removeCallbacks(runnable);
        _g_handler.postDelayed(runnable, delayMs);
    }

    public void stopTimer() {
        _g_handler.removeCallbacks(runnable);
    }
}
