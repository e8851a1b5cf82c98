/*
 * Wraps Android logging so that every line sent to i, w or e is also handed to a LogFileMgr for
 * file output, with MJSDK_ANDROID_ put in front of the tag. init must run before any logging call,
 * because it is the only place that creates the LogFileMgr and sets IS_SHOW_LOG from the SHOWLOG
 * manifest meta-data.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

import android.content.Context;
import android.util.Log;

import com.talvilin.sdk_common_lib.MJSDK_Common.Util.LogFileMgr;

public class AppLog {
    /**
     * Starts true, but init replaces it with the meta-data value, which is false when SHOWLOG is
     * absent.
     */
    private static boolean IS_SHOW_LOG = true;
    public static final String TAG = "MJSDK_ANDROID_";
    public static final String SHOWLOG = "SHOWLOG";
    private static LogFileMgr logFileMgr;

    private static Context _context;
    private static void printLog_I(String TAG, String content) {
        TAG = AppLog.TAG + TAG;
        if (IS_SHOW_LOG) {
            Log.i(TAG, content);
            logFileMgr.addCurLog(TAG + ": " + content);
        }
    }
    private static void printLog_W(String TAG, String content) {
        TAG = AppLog.TAG + TAG;
        if (IS_SHOW_LOG) {
            Log.w(TAG, content);
            logFileMgr.addCurLog(TAG + ": " + content);
        }
    }
    private static void printLog_E(String TAG, String content) {
        TAG = AppLog.TAG + TAG;
        if (IS_SHOW_LOG) {
            Log.e(TAG, content);
            logFileMgr.addCurLog(TAG + ": " + content);
        }
    }
    /**
     * Writes to the file manager whatever IS_SHOW_LOG says, and without the MJSDK_ANDROID_ prefix,
     * unlike the three printing methods.
     */
    private static void fileWrite_W(String TAG, String content) {
        logFileMgr.addCurLog(TAG + ": " + content);
    }
    public static void i(String TAG, String content) {
        printLog_I(TAG, content);
    }
    public static void w(String TAG, String content) {
        printLog_W(TAG, content);
    }
    public static void e(String TAG, String content) {
        printLog_E(TAG, content);
    }
    public static void fileWrite(String TAG, String content) {
        fileWrite_W(TAG, content);
    }
    public static void init(Context context){
        _context = context;
        IS_SHOW_LOG = MJSDK_CommonMethod.getBooleanMetaDataValue(context, SHOWLOG);
        Log.e(TAG, "IS_SHOW_LOG: "+IS_SHOW_LOG);
        logFileMgr = new LogFileMgr();
        logFileMgr.init(context, IS_SHOW_LOG);
    }
}
