/*
 * Wraps two Google flows for the message layer: sign-in, whose result arrives later as an activity
 * result, and the Play in-app review. Between signIn and handleSignInResult the waiting commiter
 * sits in a static field, so the two must run in that order and only one sign-in can wait at a
 * time. A second signIn replaces the first caller's commiter. The review chains two asynchronous
 * Play tasks and answers from the last callback.
 */
package com.talvilin.android_google_lib;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google sign-in, with an ID token for the server_client_id setting, and the Play in-app review.
 */
public class GoogleMgr {
    private static final String TAG = "GoogleMgr";

    /** The google/userInfo caller waiting for the sign-in result. */
    private static _IMJSDK_MsgCommiter _signInCommiter;

    /**
     * Starts the sign-in for result; MainActivity hands the result to MJSDK_GoogleLib_Activity_Result
     * and from there to handleSignInResult.
     */
    public static void signIn(Activity activity, _IMJSDK_MsgCommiter commiter) {
        _signInCommiter = commiter;
        // The ID token is requested for the app's server_client_id meta-data value.
        String serverClientId = MJSDK_CommonMethod.getMetaDataValue(activity, "server_client_id");
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .build();
        // Raised before startActivityForResult, so it is already set when the result comes back.
        MJSDK_GoogleLib_Activity_Result.bRequestGoogleUserInfo = true;
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(),
                MJSDK_GoogleLib_Activity_Result.REQUEST_GOOGLEUSERINFO);
    }

    /**
     * Answers the waiting caller with {"accessToken": <id token>, "userID": <account id>}, what
     * accountLogin/google reads, or 50201 with the sign-in status code.
     */
    public static void handleSignInResult(Task<GoogleSignInAccount> task) {
        if (_signInCommiter == null) {
            AppLog.e(TAG, "handleSignInResult: nobody waits for the sign-in");
            return;
        }
        // The commiter is taken and cleared before answering. A repeated result then finds null
        // and is only logged, so each caller is answered once.
        _IMJSDK_MsgCommiter commiter = _signInCommiter;
        _signInCommiter = null;
        try {
            // getResult throws the ApiException of a failed or cancelled sign-in, which is
            // answered as 50201 with its status code.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            JSONObject result = new JSONObject();
            result.put("accessToken", account.getIdToken());
            result.put("userID", account.getId());
            commiter.commitCallbackMsg(String.valueOf(result));
        } catch (ApiException e) {
            AppLog.e(TAG, "signInResult:failed code=" + e.getStatusCode());
            commiter.commitFail(50201, "signInResult:failed code=" + e.getStatusCode());
        } catch (JSONException e) {
            commiter.commitFail(50201, "拼凑返回数据 err: " + e.getMessage());
        }
    }

    /**
     * Runs the in-app review flow and answers when it has ended; the store does not tell whether a
     * review was left.
     */
    public static void appReview(final Activity activity, final _IMJSDK_MsgCommiter commiter) {
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> request) {
                // A failed request answers 50206 and the review flow is never launched.
                if (!request.isSuccessful()) {
                    commiter.commitFail(50206, "requestReviewFlow fail: " + request.getException());
                    return;
                }
                manager.launchReviewFlow(activity, request.getResult()).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> flow) {
                        // The flow task is not inspected, so this answer comes on every
                        // completion.
                        commiter.commitCallbackMsg("appReview done");
                    }
                });
            }
        });
    }
}
