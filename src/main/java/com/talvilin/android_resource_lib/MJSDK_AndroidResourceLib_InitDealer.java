package com.talvilin.android_resource_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;

public class MJSDK_AndroidResourceLib_InitDealer implements _IMJSDK_ComponentInitDealer  {


    /**
     * Set in init before the version check, so it holds the Activity even when init returns false.
     */
    public static Activity _activity;

    private final static String TAG = "MJSDK_AndroidResourceLib_InitDealer";


    @Override
    public MJSDK_ComponentVersion creatLibVersion(){

        // Built from the same mutable static fields that judgeResourceVersionIsEnough compares
        // against, so the reported version and the checked version always agree.
        return new MJSDK_ResourceLib_Version(MJSDK_ResourceLib_Version.majorVersion, MJSDK_ResourceLib_Version.minorVersion, MJSDK_ResourceLib_Version.buildVersion, MJSDK_ResourceLib_Version.fixVersion);
    }


    public boolean init(Activity activity){

        Log.d("MJSDK_ResourceLib", "start init Resource Lib");

           _activity = activity;



        // If this check fails, init returns false and nothing after it runs.
        if (!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 5, 0)){

            Log.e("MJSDK_ResourceLib", "Resource Lib judge Common Lib Version Fail!");

            //操作失败通用处理
            MJSDK.onSDKError(10002, "CommonLib");

            // Prints the common library's version next to the error, so the log shows it alongside
            // the required 0.2.5.0.
            MJSDK_Common_Version.getInstance().printVersion();

            return false;
        }


        return true;
    }

    public boolean initPreActivityCreate(){
        Log.e("MJSDK_ResourceLib", "init pre activity create");

        return true;
    }

    public boolean afterActivityCreate(){
        Log.e("MJSDK_ResourceLib", "after pre activity create");

        return true;
    }

    public void initThirdSdk(){

        AppLog.e(TAG, "---initThirdSdk---");
    }



}
