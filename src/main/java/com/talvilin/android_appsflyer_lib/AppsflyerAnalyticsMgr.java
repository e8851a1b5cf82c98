/*
 * Reports install and in-app events to AppsFlyer through static methods that share one Activity.
 * init stores the Activity and starts the AppsFlyer SDK, and every later call reuses that
 * Activity. Event outcomes arrive asynchronously in AppsFlyer listeners. Each event call reports
 * its result back through the supplied message commiter as either a callback message or a failure
 * code. The result of the launch is recorded in MJSDK_AppsflyerLib_InitDealer.isThirdInit or
 * reported through MJSDK.onSDKError.
 */
package com.talvilin.android_appsflyer_lib;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

public class AppsflyerAnalyticsMgr {
    private static final String TAG = "AppsflyerAnalytics";
    /**
     * Assigned only by init, and read by customEvent, getAppsflyerUid and purchaseEvent, so those
     * calls pass null until init has run.
     */
    private static Activity activity;

    /**
     * Returns at once; the outcome reaches _commiter later from the listener: onSuccess commits a
     * callback message, and onError commits failure 60304 with AppsFlyer's error code and
     * description.
     */
    public static void customEvent(String strEventName, Map<String, Object> eventValues, final _IMJSDK_MsgCommiter _commiter){
        AppsFlyerLib.getInstance().logEvent(activity, strEventName, eventValues, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                AppLog.e(TAG, "Event sent successfully");
                _commiter.commitCallbackMsg("customEvent Suc");
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                Log.d(TAG, "Event custom failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
                _commiter.commitFail(60304, "appsflyer 自定义事件上报失败" + "Event custom failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
            }
        });
    }

    public static String getAppsflyerUid(){
        return AppsFlyerLib.getInstance().getAppsFlyerUID(activity);
    }

    public static void init(Activity activity, String devKey) {
        AppsflyerAnalyticsMgr.activity = activity;
        AppsFlyerLib.getInstance().init(devKey, null, activity);
        AppsFlyerLib.getInstance().start(activity, devKey, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "Launch sent successfully, got 200 response code from server");
                // Only a successful launch sets this flag. After an onError the flag stays false,
                // so a later initThirdSdk call runs init and start again instead of returning
                // early.
                MJSDK_AppsflyerLib_InitDealer.isThirdInit = true;
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                Log.d(TAG, "Launch failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
                // Init has no commiter to answer to, so the failure goes to the SDK-wide error
                // channel with code 60302.
                MJSDK.onSDKError(60302, "Launch failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
            }
        });
    }

    /**
     * Works like customEvent, but the event name is fixed to AFInAppEventType.PURCHASE and a
     * failure is committed with code 60303.
     */
    public static void purchaseEvent(Map<String, Object> eventValues, final _IMJSDK_MsgCommiter _commiter){
        AppsFlyerLib.getInstance().logEvent(activity, AFInAppEventType.PURCHASE, eventValues, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                AppLog.e(TAG, "Event sent successfully");
                _commiter.commitCallbackMsg("customEvent Suc");
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                Log.d(TAG, "Event PURCHASE failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
                _commiter.commitFail(60303, "appsflyer 购买事件上报失败, " + "Event PURCHASE failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
            }
        });
    }
}
