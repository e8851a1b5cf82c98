/*
 * Sets up the Google component of the SDK in two stages. First, init stores the activity, checks
 * that the common and resource libraries meet their minimum versions, then registers the
 * activity-result listener and six message dealers. Later, initThirdSdk reads the server client
 * id, starts GooglePayMgr and re-verifies cached orders through OrderMgr. The stored activity is
 * static state that initThirdSdk and OrderMgr read, so init has to run before either of them. The
 * pre-creation and after-creation hooks only log and report success.
 */
package com.talvilin.android_google_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.android_google_lib.MsgDealer.MJSDK_GoogleLib_Msg_google_appReview;
import com.talvilin.android_google_lib.MsgDealer.MJSDK_GoogleLib_Msg_google_delLocalOrder;
import com.talvilin.android_google_lib.MsgDealer.MJSDK_GoogleLib_Msg_google_inAppPurchases;
import com.talvilin.android_google_lib.MsgDealer.MJSDK_GoogleLib_Msg_google_localProduct;
import com.talvilin.android_google_lib.MsgDealer.MJSDK_GoogleLib_Msg_google_queryPurchases;
import com.talvilin.android_google_lib.MsgDealer.MJSDK_GoogleLib_Msg_google_userInfo;
import com.talvilin.android_google_lib.Order.OrderMgr;
import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_GoogleLib_InitDealer implements _IMJSDK_ComponentInitDealer {
	private static final String TAG = "MJSDK_GoogleLib_InitDealer";
	/**
	 * Static so that OrderMgr can reach shared preferences through it; it stays null until init
	 * runs.
	 */
	public static Activity _activity = null;

	public static MJSDK_GoogleLib_Activity_Result _activityResult = null;

	/**
	 * Starts true and is set to false by initThirdSdk when the server_client_id metadata is empty;
	 * nothing in this class sets it back to true.
	 */
	public static boolean isCanLogin = true; //是否可以登录

	@Override
	public MJSDK_ComponentVersion creatLibVersion() {
		return new MJSDK_GoogleLib_Version(0, 1, 4, 0);
	}
	
	@Override
	public boolean init(Activity activity) {
		Log.d("MJSDK_GoogleLib", "start init Google Lib");

		_activity = activity;
		
		// A failed check makes init return false before anything is registered, so a version
		// mismatch leaves no listener or dealer behind. Error 10002 carries the name of the
		// library that is too old.
		if (false == MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0, 2, 5, 0)) {
			Log.e("MJSDK_GoogleLib", "Google Lib judge Common Lib Version Fail!");
			MJSDK.onSDKError(10002, "CommonLib");
			MJSDK_Common_Version.getInstance().printVersion();
			return false;
		}

		if (false == MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0, 1, 1, 0)) {
			Log.e("MJSDK_GoogleLib", "Google Lib judge Resource Lib Version Fail!");
			MJSDK.onSDKError(10002, "ResourceLib");
			MJSDK_ResourceLib_Version.printResourceLibVersion();
			return false;
		}
		
		// Adding the listener to the shared list is what lets results delivered to the host
		// activity reach this component.
		_activityResult = new MJSDK_GoogleLib_Activity_Result();
		MJSDK_Activity_Result.activityResultObjs.add(_activityResult);
		
		MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_GoogleLib_Msg_google_userInfo());
		MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_GoogleLib_Msg_google_inAppPurchases());
		MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_GoogleLib_Msg_google_queryPurchases());
		MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_GoogleLib_Msg_google_localProduct());
		MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_GoogleLib_Msg_google_appReview());
		MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_GoogleLib_Msg_google_delLocalOrder());
		
		return true;
	}

	@Override
	public boolean afterActivityCreate() {
        Log.e("MJSDK_GoogleLib", "after pre activity create");
        return true;
    }

	@Override
	public boolean initPreActivityCreate() {
		Log.e("MJSDK_GoogleLib", "init pre activity create");
		return true;
	}
    
	@Override
	public void initThirdSdk() {
		AppLog.e(TAG,"---initThirdSdk---");

		String server_client_id = MJSDK_CommonMethod.getMetaDataValue(_activity, "server_client_id");
		AppLog.e(TAG,"---server_client_id: "+server_client_id);
		// An empty id reports error 50205 and disables login, but setup continues, so payment
		// setup and cached-order recovery still run.
		if (server_client_id.equals("")) {
			MJSDK.onSDKError(50205, "---server_client_id: "+server_client_id);
			isCanLogin = false;
		}

		GooglePayMgr.init(_activity);

		//orderMgr 查询缓存订单
		OrderMgr.queryOrder();

	}

}
