/*
 * Passes reads and writes straight to MJSDK_CommonMethod's preference helpers with the given
 * context and key. It adds no prefix, default or caching, so values are shared with direct
 * callers.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common.Util;

import android.content.Context;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;

/**
 * The SDK's common preferences, kept in MJSDK_CommonMethod's "SP" file.
 */
public class SharedPreferencesMgr {
    public static String getCommonSharedPreferencesData(Context context, String key) {
        return MJSDK_CommonMethod.getSharedPreferencesData(context, key);
    }

    public static void setCommonSharedPreferencesData(Context context, String key, String value) {
        MJSDK_CommonMethod.setSharedPreferencesData(context, key, value);
    }
}
