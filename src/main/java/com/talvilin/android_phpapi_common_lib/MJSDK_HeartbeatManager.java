/*
 * Reads the three server base URLs from the app's meta-data into static fields, and runs a daemon
 * timer that calls MJSDK_HttpCommonMethod.heartbeat on a fixed period. initHeadUrl needs
 * MJSDK_PhpapiCommonLib_InitDealer._activity set. Forward dealers read the _cur fields as their
 * base URLs, so initHeadUrl has to run before any request goes out.
 */
package com.talvilin.android_phpapi_common_lib;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_HttpCommonMethod;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The server head URLs, and the heartbeat that keeps MJSDK_TimeManager on server time.
 */
public class MJSDK_HeartbeatManager {
    private static final String TAG = "MJSDK_HeartbeatManager";
    /** TYPEURL of the production servers. */
    public static final int TYPE_URL_RELEASE = 3;
    /**
     * 5 × 60 × 1000 = 300000 ms. The L suffix makes the arithmetic long.
     */
    private static final long HEARTBEAT_PERIOD_MS = 5 * 60 * 1000L;

    /**
     * These stay empty until initHeadUrl runs. Forward dealers choose the login or the track URL
     * by their main order.
     */
    public static String _curLoginHeadUrl = "";
    public static String _curToolHeadUrl = "";
    public static String _curTrackHeadUrl = "";

    /**
     * Null until the first doTrackHeartCheck. After that, each call only fires one extra
     * heartbeat.
     */
    private static Timer heartbeatTimer;

    /**
     * The URLs of the server set that TYPEURL names, from the meta-data Login_HeadUrl_<type>,
     * Tool_HeadUrl_<type> and Track_HeadUrl_<type>.
     */
    public static void initHeadUrl(int type) {
        _curLoginHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "Login_HeadUrl_" + type);
        _curToolHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "Tool_HeadUrl_" + type);
        _curTrackHeadUrl = MJSDK_CommonMethod.getMetaDataValue(MJSDK_PhpapiCommonLib_InitDealer._activity, "Track_HeadUrl_" + type);
        AppLog.e(TAG, "type=" + type + (type == TYPE_URL_RELEASE ? " (release)" : " (test)") + ", login=" + _curLoginHeadUrl
                + ", tool=" + _curToolHeadUrl + ", track=" + _curTrackHeadUrl);
        // An empty URL is reported once through onSDKError, but the fields keep whatever was read.
        if (_curLoginHeadUrl.equals("") || _curToolHeadUrl.equals("") || _curTrackHeadUrl.equals("")) {
            MJSDK.onSDKError(30101, "head url missing, TYPEURL=" + type);
        }
    }

    /**
     * Takes the server time now and again every five minutes, started once.
     */
    public static synchronized void doTrackHeartCheck(int type) {
        AppLog.e(TAG, "doTrackHeartCheck type=" + type);
        if (heartbeatTimer != null) {
            MJSDK_HttpCommonMethod.heartbeat();
            return;
        }
        // A daemon timer never keeps the process alive. Delay 0 fires the first heartbeat at once
        // on the timer's own thread.
        heartbeatTimer = new Timer("MJSDK_Heartbeat", true);
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MJSDK_HttpCommonMethod.heartbeat();
            }
        }, 0, HEARTBEAT_PERIOD_MS);
    }
}
