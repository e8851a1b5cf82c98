package com.talvilin.android_appsflyer_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.android_appsflyer_lib.MsgDealer.MJSDK_AppsflyerLib_Msg_appsflyer_customEvent;
import com.talvilin.android_appsflyer_lib.MsgDealer.MJSDK_AppsflyerLib_Msg_appsflyer_purchaseEvent;
import com.talvilin.android_appsflyer_lib.MsgDealer.MJSDK_AppsflyerLib_Msg_appsflyer_uid;
import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_AppsflyerLib_InitDealer implements _IMJSDK_ComponentInitDealer {
    private static final String TAG = "MJSDK_AppsflyerLib_InitDealer";
    /**
     * Set by init and read by initThirdSdk to look up metadata, so initThirdSdk depends on init
     * having run first.
     */
    public static Activity _activity;
    /**
     * Written by AppsflyerAnalyticsMgr only when the launch callback succeeds, and it makes later
     * initThirdSdk calls return early.
     */
    public static boolean isThirdInit = false;

    @Override
    public boolean initPreActivityCreate() {
        Log.e("MJSDK_AppsflyerLib","init pre activity create");

        return true;
    }

    @Override
    public boolean afterActivityCreate() {
        Log.e("MJSDK_AppsflyerLib","after pre activity create");
        return true;
    }

    @Override
    public boolean init(Activity activity) {
        Log.d("MJSDK_AppsflyerLib", "start init Appsflyer Lib");

        _activity = activity;

        //版本依赖向下检测
        if(!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 2, 8)){
            Log.e("MJSDK_Appsflyer", "Appsflyer Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(10002, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            return false;
        }
        // Both version checks must pass before anything else runs; each failure reports 10002 with
        // the library name and prints that library's version.
        if(!MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0, 1, 0, 3)){
            Log.e("MJSDK_Appsflyer", "Appsflyer Lib judge Resource Lib Version Fail!");
            MJSDK.onSDKError(10002, "ResourceLib");
            MJSDK_ResourceLib_Version.printResourceLibVersion();
            return false;
        }

        // Start is requested before the dealers are registered, but it completes asynchronously,
        // so dealers can receive messages before the launch callback sets isThirdInit.
        initThirdSdk();

        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_AppsflyerLib_Msg_appsflyer_customEvent());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_AppsflyerLib_Msg_appsflyer_purchaseEvent());
        MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_AppsflyerLib_Msg_appsflyer_uid());
        return true;
    }

    @Override
    public void initThirdSdk() {
        // The guard reads only the success flag. Calling again after a failed or still-pending
        // launch goes on and starts AppsFlyer again.
        if(isThirdInit){
            AppLog.e(TAG, "---initThirdSdk---"+"已经初始化过了");
            return;
        }
        AppLog.e(TAG, "---initThirdSdk---");
        String appsflyer_dev_key = MJSDK_CommonMethod.getMetaDataValue(_activity, "appsflyer_dev_key");
        AppLog.e(TAG, "---appsflyer_dev_key: "+appsflyer_dev_key);
        // A blank key reports 60301 and returns without touching AppsFlyer, so isThirdInit stays
        // false.
        if (appsflyer_dev_key.equals("")) {
            MJSDK.onSDKError(60301, "---appsflyer_dev_key: "+appsflyer_dev_key);
            return;
        }

        AppsflyerAnalyticsMgr.init(_activity,appsflyer_dev_key);
    }

    @Override
    public MJSDK_ComponentVersion creatLibVersion() {
        // Version that the host records for this component, given as the four-part number 0.1.1.0.
        return new MJSDK_AppsflyerLib_Version(0,1,1,0);
    }
}
