/*
 * Sorts the active network into none, Wi-Fi, mobile or other and caches that class in a static
 * field, so later code can read it without a Context.
 */
package com.talvilin.android_phpapi_common_lib.Http.NetWork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

/**
 * The device's network type, kept from the last reading.
 */
public class MJSDK_IntenetUtil {
    private static final String TAG = "MJSDK_IntenetUtil";
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    /**
     * Starts as NETWORK_NONE, so getCurNetworkState reports no network until getNetworkState has
     * run once.
     */
    private static int curNetworkState = NETWORK_NONE;

    public static int getCurNetworkState() {
        return curNetworkState;
    }

    /**
     * Reads the active network, keeps its type and returns it.
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        int state;
        // A missing service, no active network, or one not yet connected all count as
        // NETWORK_NONE; any other connected type, such as Ethernet, gives NETWORK_OTHER.
        if (info == null || !info.isConnected()) {
            state = NETWORK_NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            state = NETWORK_WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            state = NETWORK_MOBILE;
        } else {
            state = NETWORK_OTHER;
        }
        AppLog.e(TAG, "network state: " + state);
        curNetworkState = state;
        return state;
    }
}
