/*
 * Keeps a clock in seconds that a timer advances by one each second once setCurTime supplies a
 * value; until then getCurTime returns the device's epoch seconds. Reads, sets and timer ticks all
 * synchronize on the class.
 */
package com.talvilin.android_phpapi_common_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MJSDK_TimeManager {
    public static final String TAG = "MJSDK_TimeManager";
    private static long curTime = 0;
    private static Timer timer;

    private static void doLoop() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (MJSDK_TimeManager.class) {
                    MJSDK_TimeManager.curTime++;
                }
            }
        }, 1000L, 1000L);
    }

    public static synchronized long getCurTime() {
        // Zero means no time has been set yet; the device clock is used instead, e.g. 5,500 ms
        // gives 5.
        if (curTime == 0) {
            long currentTime = new Date().getTime() / 1000;
            AppLog.e(TAG, "curTime == 0, 返回本地时间 :" + currentTime);
            return currentTime;
        }
        return curTime;
    }

    public static synchronized void setCurTime(long time) {
        curTime = time;
        // The timer starts only on the first set; later sets replace the value that the running
        // timer keeps incrementing.
        if (timer == null) {
            doLoop();
        }
    }
}
