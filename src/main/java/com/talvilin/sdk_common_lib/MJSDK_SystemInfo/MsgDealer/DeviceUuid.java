/*
 * Reads the id from the SDK's preferences under KEY_DEVICE_UUID; when the stored value is empty,
 * it makes a random UUID and stores it. The method is synchronized, so two first calls in one
 * process cannot store different ids.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.content.Context;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;

import java.util.UUID;

/**
 * One random id per install: made on first use and kept in the SDK's preferences.
 */
public class DeviceUuid {
    private static final String KEY_DEVICE_UUID = "MJSDK_DeviceUuid";

    public static synchronized String getDeviceUuid(Context context) {
        String uuid = MJSDK_CommonMethod.getSharedPreferencesData(context, KEY_DEVICE_UUID);
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            MJSDK_CommonMethod.setSharedPreferencesData(context, KEY_DEVICE_UUID, uuid);
        }
        return uuid;
    }
}
