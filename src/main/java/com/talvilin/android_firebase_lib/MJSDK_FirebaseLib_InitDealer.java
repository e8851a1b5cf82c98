/*
 * Initializes the Firebase component. init stores the activity and stops when the common library
 * is older than 0.2.2.8. It then starts Firebase Analytics and registers the customEvent and
 * purchaseEvent message dealers. isThirdInit becomes true inside FirebaseAnalyticsMgr.init once an
 * analytics instance exists.
 */
package com.talvilin.android_firebase_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.android_firebase_lib.MsgDealer.MJSDK_FirebaseLib_Msg_firebase_customEvent;
import com.talvilin.android_firebase_lib.MsgDealer.MJSDK_FirebaseLib_Msg_firebase_purchaseEvent;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_FirebaseLib_InitDealer implements _IMJSDK_ComponentInitDealer{
    /**
     * Static and replaced on every init call; initThirdSdk passes it on to analytics.
     */
    public static Activity _activity;
    /**
     * Stays false until FirebaseAnalyticsMgr.init obtains an instance.
     */
    public static boolean isThirdInit = false;
    private static final String TAG = "MJSDK_FirebaseLib_InitDealer";

    @Override
    public MJSDK_ComponentVersion creatLibVersion() {
        return new MJSDK_FirebaseLib_Version(0, 1,0, 5);
    }

    @Override
    public boolean init(Activity activity) {
        Log.d("MJSDK_FirebaseLib", "start init Firebase Lib");
        _activity = activity;

        // When the check fails, it reports error 10002 naming CommonLib, prints the versions and
        // returns false before Firebase starts or any dealer is registered.
        if (!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 2, 8)) {
            Log.e("MJSDK_FirebaseLib", "Firebase Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(10002, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            return false;
        }

        // Firebase 初始化
        initThirdSdk();

        // The dealers are registered only after the version check passes and analytics has been
        // started.
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FirebaseLib_Msg_firebase_customEvent());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_FirebaseLib_Msg_firebase_purchaseEvent());

        return true;
    }

    @Override
    public boolean initPreActivityCreate() {
        Log.e("MJSDK_FirebaseLib", "init pre activity create");
        return true;
    }

    @Override
    public boolean afterActivityCreate() {
        Log.e("MJSDK_FirebaseLib", "after pre activity create");
        return true;
    }

    @Override
    public void initThirdSdk(){
        AppLog.e(TAG, "---initThirdSdk---");
        // Uses the activity stored by init, so init must run first.
        FirebaseAnalyticsMgr.init(_activity);
    }
}
