/*
 * Forwards "user"/"login" to USER_LOGIN with a step name. On code 200, it stores the returned user
 * id before the caller gets the data.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.MJSDK_PhpapiCommonLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_user_login extends _AMJSDK_PhpapiCommonLib_ForwardMsgDealer {
	@Override
	protected String getApi() {
		return MJSDK_SDKServerAPI.USER_LOGIN;
	}

	@Override
	protected String getStepName() {
		return "用户登录";
	}

	/**
	 * Keeps the logged-in user id, which the step reports send as uid, for this run and the next.
	 */
	@Override
	protected void onRequestSuc(String result) throws Exception {
		// A missing user_id, or data that is not JSON, throws here. The base class turns that into
		// failure 30002, with no callback message and no step report.
		String userId = new JSONObject(result).getString("user_id");
		MJSDK_PhpapiCommonLib_InitDealer.user_id = userId;
		MJSDK_CommonMethod.setSharedPreferencesData(MJSDK_PhpapiCommonLib_InitDealer._activity, MJSDK_PhpapiCommonLib_InitDealer.SDK_UID, userId);
	}

	@Override
	public String getMainOrderStr() {
		return "user";
	}

	@Override
	public String getSubOrderStr() {
		return "login";
	}
}
