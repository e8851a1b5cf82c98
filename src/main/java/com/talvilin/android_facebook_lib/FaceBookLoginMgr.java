/*
 * Drives Facebook login. init creates the CallbackManager and registers a LoginManager callback
 * that passes success, cancel and error to static methods of
 * MJSDK_FacebookLib_Msg_facebook_userInfo. signIn starts the login from the Activity stored by
 * MJSDK_FacebookLib_InitDealer. The login result returns only once onActivityResult forwards the
 * host Activity's result into the CallbackManager, so init must run before either of the other
 * methods.
 */
package com.talvilin.android_facebook_lib;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.talvilin.android_facebook_lib.MsgDealer.MJSDK_FacebookLib_Msg_facebook_userInfo;

import java.util.Arrays;
import java.util.List;

public class FaceBookLoginMgr {
    /**
     * Created by init; onActivityResult dereferences it, so it must not be called before init.
     */
    public static CallbackManager callbackManager;

    public static void init(){
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        MJSDK_FacebookLib_Msg_facebook_userInfo.onSuccess(loginResult);
                    }

                    @Override
                    public void onCancel() {
                        MJSDK_FacebookLib_Msg_facebook_userInfo.onCancel();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        MJSDK_FacebookLib_Msg_facebook_userInfo.onError(exception);
                    }
                });
    }

    /**
     * MJSDK_FacebookLib_Activity_Result calls this only while its bRequestFacebookLogin flag is
     * set.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void signIn(){
        // Logging out first clears the current Facebook access token, so every signIn leads to a
        // fresh login flow and a new LoginResult.
        LoginManager.getInstance().logOut();
        List<String> listPermission = Arrays.asList("public_profile");
        LoginManager.getInstance().logInWithReadPermissions(MJSDK_FacebookLib_InitDealer._activity, listPermission);
    }
}
