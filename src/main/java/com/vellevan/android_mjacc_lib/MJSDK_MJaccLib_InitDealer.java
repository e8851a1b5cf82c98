/*
 * Sets up the MJacc component through the component lifecycle hooks. init stores the activity in a
 * static field and checks the common and resource library versions. Only if both checks pass does
 * it register an activity-result observer, set the MJacc URL and register the userInfo message
 * dealer. initThirdSdk reads meta-data through the stored activity, so init must run first; it
 * logs the auth code and a masked secret, and reports error 40701 when either value is empty. The
 * pre- and post-create hooks only log and return true.
 */
package com.vellevan.android_mjacc_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Activity_Result;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;
import com.vellevan.android_mjacc_lib.MJacc.MJaccUrlMgr;
import com.vellevan.android_mjacc_lib.MsgDealer.MJSDK_MJaccLib_Msg_mjacc_userInfo;

public class MJSDK_MJaccLib_InitDealer 
	implements _IMJSDK_ComponentInitDealer
{
	private final static String TAG = "MJSDK_MJaccLib_InitDealer";
	/**
	 * Public and static; it is null until init runs, and initThirdSdk reads it.
	 */
	public static Activity _activity;
	public static  MJSDK_MJacc_Activity_Result _activityResult;
	@Override
	public boolean initPreActivityCreate()
	{
		Log.e("MJSDK_MJaccLib", "init pre activity create");
		return true;
	}

	@Override
	public MJSDK_ComponentVersion creatLibVersion()
	{
		return new MJSDK_MJaccLib_Version(0,1,0,0);
	}

	@Override
	public boolean init(Activity main_activity)
	{
		Log.d("MJSDK_MJaccLib","start init MJacc Lib");
		_activity=main_activity;
		// 先检查通用库版本支持
		if(!MJSDK_Common_Version.getInstance().judgeVersionIsEnough(0,2,8,0))
		{
			Log.e("MJSDK_MJaccLib", "MJacc Lib judge Common Lib Version Fail!");
			MJSDK.onSDKError(10002, "CommonLib");
			MJSDK_Common_Version.getInstance().printVersion();
			return false;
		}
		// 检查资源版本支持
		if(!MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough(0,1,3,0))
		{
			Log.e("MJSDK_MJaccLib", "MJacc Lib judge Resource Lib Version Fail!");
			MJSDK.onSDKError(10002, "ResourceLib");
			MJSDK_ResourceLib_Version.printResourceLibVersion();
			return false;
		}
		
		// The observer is created and added to the shared activityResultObjs list only here, after
		// both checks, so its onResume hook is never added when init returns false.
		_activityResult=new MJSDK_MJacc_Activity_Result();
		MJSDK_Activity_Result.activityResultObjs.add(_activityResult);
		MJaccUrlMgr.setMJaccUrl(main_activity);
		// 注册Component逻辑处理响应
		MJSDK_MsgDispather.getInstance().regSubDealer(new MJSDK_MJaccLib_Msg_mjacc_userInfo());
		return true;
	}

	@Override
	public boolean afterActivityCreate() {
		Log.e("MJSDK_MJaccLib", "after pre activity create");
		return true;
	}

	@Override
	public void initThirdSdk() {
		AppLog.e("MJSDK_MJaccLib_InitDealer", "---initThirdSdk---");
		String MJacc_auth_code = MJSDK_CommonMethod.getMetaDataValue(_activity, "MJacc_auth_code");
		String MJacc_secret = MJSDK_CommonMethod.getMetaDataValue(_activity, "MJacc_secret");
		// Only reveal whether the secret is set, never its value
		String maskedSecret = (MJacc_secret != null && !MJacc_secret.isEmpty()) ? "***" : MJacc_secret;

		AppLog.e(TAG, "---MJacc_auth_code: " + MJacc_auth_code + ", MJacc_secret: " + maskedSecret);

		// The error text also uses the masked secret, so the secret's value is not written into
		// it.
		if(MJacc_auth_code.equals("") || MJacc_secret.equals("")){
			MJSDK.onSDKError(40701, "---MJacc_auth_code: " + MJacc_auth_code + ", MJacc_secret: " + maskedSecret);
		}
	}
}
