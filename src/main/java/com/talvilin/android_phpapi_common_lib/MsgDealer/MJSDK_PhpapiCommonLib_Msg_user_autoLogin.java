/*
 * Forwards "user"/"autoLogin" to LOGIN_AUTOLOGIN on the login server. Its step name turns on the
 * base class's step reports for both outcomes.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;

public class MJSDK_PhpapiCommonLib_Msg_user_autoLogin extends _AMJSDK_PhpapiCommonLib_ForwardMsgDealer {
	@Override
	protected String getApi() {
		return MJSDK_SDKServerAPI.LOGIN_AUTOLOGIN;
	}

	@Override
	protected String getStepName() {
		return "自动登录";
	}

	@Override
	public String getMainOrderStr() {
		return "user";
	}

	@Override
	public String getSubOrderStr() {
		return "autoLogin";
	}
}
