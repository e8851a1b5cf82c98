/*
 * Passes the host activity's result, permission, resume and destroy callbacks on to every object
 * in activityResultObjs.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class MJSDK_Activity_Result {

    /**
     * Listeners register by adding themselves directly to this public list and are called in the
     * order they were added.
     */
    public static List<_IMJSDK_Activity_Result> activityResultObjs = new ArrayList<_IMJSDK_Activity_Result>();

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The size is read again on each pass, so a listener added during a callback is also
        // called in the same round.
        for (int i = 0; i < activityResultObjs.size(); i++) {
            activityResultObjs.get(i).onActivityResult(requestCode,resultCode,data);
        }
    }

    public static void onDestroy() {
        for (int i = 0; i < activityResultObjs.size(); i++) {
            activityResultObjs.get(i).onDestroy();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < activityResultObjs.size(); i++) {
            activityResultObjs.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static void onResume() {
        for (int i = 0; i < activityResultObjs.size(); i++) {
            activityResultObjs.get(i).onResume();
        }
    }
}
