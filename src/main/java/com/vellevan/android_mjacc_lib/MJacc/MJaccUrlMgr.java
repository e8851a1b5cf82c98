/*
 * Holds the base address that MJaccMgr appends the data parameter to; setMJaccUrl replaces the
 * default with the activity's MJaccUrl meta-data value.
 */
package com.vellevan.android_mjacc_lib.MJacc;

import android.app.Activity;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;

public class MJaccUrlMgr {
    public static final String TAG = "MJaccUrlMgr";

    public static String MJaccUrl = "http://10.0.10.202:8080";

    public static void setMJaccUrl(Activity _activity) {
        AppLog.e(TAG, "setMJaccUrl");

        MJaccUrl = MJSDK_CommonMethod.getMetaDataValue(_activity, "MJaccUrl");
        AppLog.e(TAG, "MJaccUrl: " + MJaccUrl);
    }
}
