/*
 * Registered against an activity, it answers every connectivity broadcast by having
 * MJSDK_IntenetUtil.getNetworkState read the state again. Nothing else is taken from the
 * broadcast.
 */
package com.talvilin.android_phpapi_common_lib.Http.NetWork;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Keeps MJSDK_IntenetUtil's network state current on connectivity changes.
 */
public class MJSDK_NetStateChangeReceiver extends BroadcastReceiver {
    public static void registerReceiver(Activity activity) {
        activity.registerReceiver(new MJSDK_NetStateChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The return value is dropped.
        MJSDK_IntenetUtil.getNetworkState(context);
    }
}
