// Stand-in for the VK SDK, a sign-in service that can't be had here. login starts the VK sign-in
// for result; onActivityResult turns that result into onLogin with the access_token and user_id it
// carries, or onLoginFailed.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Intent;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;

public class VK {
    public static final String ACTION_LOGIN = "com.vk.api.sdk.action.LOGIN";
    public static final int REQUEST_CODE_LOGIN = 282;
    public static final int FAIL_CANCELLED = 1;
    public static final int FAIL_NO_TOKEN = 2;

    public static void login(Activity activity) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE_LOGIN);
    }

    /** False when the result is not the VK login's. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != REQUEST_CODE_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onLoginFailed(FAIL_CANCELLED);
        } else if (data.getStringExtra("access_token") == null || !data.hasExtra("user_id")) {
            callback.onLoginFailed(FAIL_NO_TOKEN);
        } else {
            callback.onLogin(new VKAccessToken(data.getIntExtra("user_id", 0), data.getStringExtra("access_token")));
        }
        return true;
    }
}
