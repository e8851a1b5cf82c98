/*
 * init names one file by the time it runs, and addCurLog appends timestamped lines to that file.
 * The file is opened and closed on every write.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common.Util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the log of the current run in a file of the app's files folder, MJSDK_Log/<start time>.log,
 * whatever the SHOWLOG flag: AppLog.i/w/e check the flag themselves, AppLog.fileWrite does not.
 */
public class LogFileMgr {
    private static final String TAG = "LogFileMgr";
    public static final String LOG_DIR = "MJSDK_Log";

    private File curLogFile;

    public void init(Context context, boolean isShowLog) {
        File dir = new File(context.getFilesDir(), LOG_DIR);
        // If the folder cannot be made, curLogFile stays null and every later line is dropped.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "Log dir create fail: " + dir);
            return;
        }
        // Two inits in the same second name the same file, and their appends then share it.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        curLogFile = new File(dir, name + ".log");
    }

    public synchronized void addCurLog(String line) {
        if (curLogFile == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // Opens in append mode with a fresh writer per line, so nothing stays open between calls.
        // synchronized keeps lines from interleaving.
        try (FileWriter writer = new FileWriter(curLogFile, true)) {
            writer.write(time + " " + line + "\n");
        } catch (IOException e) {
            Log.e(TAG, "addCurLog fail: " + e.getMessage());
        }
    }
}
