/*
 * Hooks the Unity layer into the common library's component start-up. init refuses to start unless
 * the common library is at least version 0.2.4.0. creatLibVersion reports this layer's own version
 * as 0.1.2.1. The pre-create, post-create and third-party hooks only log and always report
 * success.
 */
package com.talvilin.mjsdk_unity;

import android.app.Activity;
import android.util.Log;

import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;

public class MJSDK_UnityLib_InitDealer implements _IMJSDK_ComponentInitDealer {
    private static final String TAG = "MJSDK_UnityLib_InitDealer";
    public static Activity _activity;

    @Override
    public boolean init(final Activity _activity) {
        // On a version that is too old, error 10002 is raised naming "CommonLib" and the installed
        // version is printed. The false return lets the component manager see that start-up
        // failed.
        if (!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 4, 0)) {
            Log.e("MJSDK_Unity", "Unity Lib judge Common Lib Version Fail!");
            MJSDK.onSDKError(10002, "CommonLib");
            MJSDK_Common_Version.getInstance().printVersion();
            return false;
        }

        return true;
    }

    @Override
    public boolean initPreActivityCreate() {
        Log.e("MJSDK_UnityLib", "init pre activity create");
        return true;
    }

    @Override
    public boolean afterActivityCreate() {
        Log.e("MJSDK_UnityLib", "after pre activity create");
        return true;
    }

    @Override
    public void initThirdSdk() {
        AppLog.e("MJSDK_UnityLib_InitDealer", "---initThirdSdk---");

    }

    @Override
    public MJSDK_ComponentVersion creatLibVersion() {
        // A new version object is built on every call with the fixed numbers 0.1.2.1.
        return new MJSDK_Unity_Version(0, 1, 2, 1);
    }
}
