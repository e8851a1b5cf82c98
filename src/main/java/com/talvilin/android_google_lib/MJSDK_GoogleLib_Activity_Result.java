/*
 * Passes Google sign-in results from the host activity to GoogleMgr, but only while a user-info
 * request is pending and the request code is REQUEST_GOOGLEUSERINFO. The other lifecycle hooks
 * only log.
 */
package com.talvilin.android_google_lib;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_Activity_Result;

public class MJSDK_GoogleLib_Activity_Result implements _IMJSDK_Activity_Result {
	public static final String TAG  = "MJSDK_PhpapiCommonLib_Activity_Result";

	/**
	 * A result is handled only while this is true, and it is reset on the first match, so at most
	 * one result per request reaches GoogleMgr.
	 */
	public static boolean bRequestGoogleUserInfo = false;
	public static int REQUEST_GOOGLEUSERINFO = 10001;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		AppLog.e(TAG, "onActivityResult");
				if (bRequestGoogleUserInfo && requestCode == REQUEST_GOOGLEUSERINFO) {
					bRequestGoogleUserInfo = false;
					GoogleMgr.handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
				}
	}
	@Override
	public void onResume() {
		AppLog.e(TAG, "onResume");
	}

	@Override
	public void onDestroy(){
		AppLog.e(TAG, "onDestroy");
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		AppLog.e(TAG, "onRequestPermissionsResult");
	}
}
