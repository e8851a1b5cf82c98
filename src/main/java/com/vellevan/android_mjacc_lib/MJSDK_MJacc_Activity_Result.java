/*
 * Activity callbacks for the MJacc component: every hook logs its name, and onResume also calls
 * MJaccMgr.getUrlParam. The init dealer's init creates one instance and adds it to the shared
 * activityResultObjs list.
 */
package com.vellevan.android_mjacc_lib;

import android.content.Intent;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_Activity_Result;
import com.vellevan.android_mjacc_lib.MJacc.MJaccMgr;

public class MJSDK_MJacc_Activity_Result
		implements _IMJSDK_Activity_Result
{
    public static final String TAG = "MJSDK_MJacc_Activity_Result";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        AppLog.e(TAG,"onActivityResult");
    }

    @Override
    public void onDestroy()
    {
        AppLog.e(TAG,"onDestroy");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        AppLog.e(TAG,"onRequestPermissionsResult");
    }

    @Override
    public void onResume() {
        AppLog.e(TAG,"onResume");
        // Runs on each resume call this object receives, not only the first.
        MJaccMgr.getUrlParam();
    }
}
