// Stand-in for the Facebook SDK (sign-in, share and app events, services that cannot be had here).
// A login starts the Facebook sign-in for result; a result carrying access_token and user_id is a
// success, a cancelled one a cancel, one with error_message an error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.action.LOGIN";
    public static final int REQUEST_CODE_LOGIN = 6401;
    private static final LoginManager instance = new LoginManager();

    private AccessToken currentToken;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE_LOGIN, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (data != null && data.hasExtra("error_message")) {
                    callback.onError(new FacebookException(data.getStringExtra("error_message")));
                } else if (resultCode != Activity.RESULT_OK || data == null) {
                    callback.onCancel();
                } else if (data.getStringExtra("access_token") == null || data.getStringExtra("user_id") == null) {
                    callback.onError(new FacebookException("no access token in the login result"));
                } else {
                    // The token is kept only in this manager, whereas the SDK also makes it the
                    // current AccessToken.
                    currentToken = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"));
                    callback.onSuccess(new LoginResult(currentToken));
                }
            }
        });
    }

    /**
     * Only this manager's token is dropped, whereas the SDK's logOut also clears the current
     * AccessToken and Profile.
     */
    public void logOut() {
        currentToken = null;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }
}
