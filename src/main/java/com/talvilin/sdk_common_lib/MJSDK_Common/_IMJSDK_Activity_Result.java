/*
 * Mirrors four main-activity callbacks and passes their arguments through. Implementers, such as
 * the phpapi lib's listener, may ignore any of them.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

import android.content.Intent;

/**
 * A listener for the main activity's callbacks, added to MJSDK_Activity_Result.activityResultObjs.
 */
public interface _IMJSDK_Activity_Result
{
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onResume();
}
