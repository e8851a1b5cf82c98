/*
 * Handles the "accountLogin"/"gamecenter" message. It reads five Game Center verification fields
 * from the caller's JSON, copies them unchanged into the common request parameters, signs the map
 * and posts it to the Game Center login endpoint on the current login host. Results reach the
 * caller only through the committer: from the request callback, or from the catch block when
 * parsing or request setup throws.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import android.util.Log;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_HttpCommonMethod;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.android_phpapi_common_lib.MJSDK_HeartbeatManager;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_accountLogin_gamecenter extends _AMJSDK_MsgSubDealer {

	@Override
	public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {
		try {
			JSONObject object = new JSONObject(msg);
			// Unlike the token-based logins, there is no has() check here. A missing key makes
			// getString throw, so the caller gets 10100 from the catch rather than 10102, and no
			// request is sent.
			String publicKeyUrl = object.getString("publicKeyUrl");
			String playerID = object.getString("playerID");
			String signature = object.getString("signature");
			String gc_timestamp = object.getString("gc_timestamp");
			String salt = object.getString("salt");

			Map<String, Object> map = MJSDK_RequestCommonParametersMgr
					.getInstance().getOtherCommonPara();
			map.put("publicKeyUrl", publicKeyUrl);
			map.put("playerID", playerID);
			map.put("signature", signature);
			map.put("gc_timestamp", gc_timestamp);
			map.put("salt", salt);

			// Signing must follow all five puts and precede the "sign" put, so the signature
			// covers exactly the common parameters and the verification fields.
			String sign = MJSDK_HttpCommonMethod.getSign(
					MJSDK_HttpCommonMethod.getParamsString(map),
					MJSDK_ConstantCfg.app_secret_type_1);
			map.put("sign", sign);

			MJSDK_RequestManager.postRequest(
					MJSDK_HeartbeatManager._curLoginHeadUrl,
					MJSDK_SDKServerAPI.ACCOUNT_GAMECENTERLOGIN, map,
					new MJSDK_SdkCallBack() {

						public void sdkRequestFail(int errorCode, String msg) {
							 _commiter.commitFail(errorCode, msg);
						}

						@Override
						public void sdkRequestException(int errorCode, String msg) {
							 _commiter.commitFail(errorCode, msg);
						}

						// A null server message fails with 30001 regardless of code. Otherwise,
						// 200 passes the raw response to the caller and traces step 10202, and any
						// other code is logged and fails with 30301, traced as 10201.
						@Override
						public void sdkRequestSuc(int code,
								String msg, final String response) {
							if(msg==null)
							{
								_commiter.commitFail(30001, "C_Req_Fail");
							}
							else
							{
								if (code == 200){
									_commiter.commitCallbackMsg(response);
									MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10202, "gamecenter账号登录-成功，msg="+msg);
								}
								else
								{
									Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:"+msg);
									_commiter.commitFail(30301, msg);
									MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10201, "gamecenter账号登录-失败,msg="+msg);
								}
							}
						}

					});

		} catch (Exception e) {
			// The msg here is dealMsg's input, not the callback's, so the failure text echoes the
			// JSON that could not be handled.
			_commiter.commitFail(10100, msg + "\n" + e.getMessage());
		}
	}

	@Override
	public String getMainOrderStr() {
		return "accountLogin";
	}

	@Override
	public String getSubOrderStr() {
		return "gamecenter";
	}

}
