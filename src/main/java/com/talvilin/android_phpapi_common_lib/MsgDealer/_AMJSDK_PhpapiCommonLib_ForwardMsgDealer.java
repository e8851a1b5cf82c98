/*
 * Turns a JSON message into a signed POST and maps the server's reply onto the commiter.
 * Subclasses supply only the endpoint and the order strings, and may add a step name or a success
 * hook. The request goes through MJSDK_RequestManager, and the reply is handled in the
 * MJSDK_SdkCallBack built here.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import android.util.Log;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_HttpCommonMethod;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.android_phpapi_common_lib.MJSDK_HeartbeatManager;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONObject;

/**
 * A dealer that forwards the message's own fields to one server endpoint, as accountLogin/twitter
 * does. Dealers of the "trace" main order post with the buried common parameters and secret to
 * the track server, whose success code is 1; the others with the common parameters and login
 * secret to the login server, whose success code is 200. The caller gets the server's result, 30301 with the server's text for
 * another code, 30001 for a reply without text, and 10100 for a message that is not JSON.
 */
public abstract class _AMJSDK_PhpapiCommonLib_ForwardMsgDealer extends _AMJSDK_MsgSubDealer {

	protected abstract String getApi();

	/** The name that step reports 10202 and 10201 give this request; null reports no step. */
	protected String getStepName() {
		return null;
	}

	/** Called with the result of a successful request, before the caller is answered. */
	protected void onRequestSuc(String result) throws Exception {
	}

	@Override
	public void dealMsg(String msg, final _IMJSDK_MsgCommiter _commiter) {
		try {
			JSONObject _object = new JSONObject(msg);
			// This is decided once per message and captured by the callback, so the parameters,
			// secret, head URL and success code all follow the same branch.
			final boolean trace = "trace".equals(getMainOrderStr());
			Map<String, Object> params;
			if (trace) {
				// The map is built from the message and the buried common parameters. sign is put
				// afterwards, so the sign string covers every entry except sign itself.
				params = MJSDK_CommonMethod.traverseJsonToMap(_object, MJSDK_RequestCommonParametersMgr.getInstance().getBuriedCommonPara());
				params.put("sign", MJSDK_HttpCommonMethod.getSign(MJSDK_HttpCommonMethod.getBuriedParamsString(params), MJSDK_ConstantCfg.app_secret_type_3));
			} else {
				params = MJSDK_CommonMethod.traverseJsonToMap(_object, MJSDK_RequestCommonParametersMgr.getInstance().getOtherCommonPara());
				// Same order as the trace branch, but using getParamsString and the login secret.
				params.put("sign", MJSDK_HttpCommonMethod.getSign(MJSDK_HttpCommonMethod.getParamsString(params), MJSDK_ConstantCfg.app_secret_type_1));
			}
			String headUrl = trace ? MJSDK_HeartbeatManager._curTrackHeadUrl : MJSDK_HeartbeatManager._curLoginHeadUrl;
			MJSDK_RequestManager.postRequest(headUrl, getApi(), params, new MJSDK_SdkCallBack() {
				@Override
				public void sdkRequestFail(int code, String msg) {
					_commiter.commitFail(code, msg);
				}

				@Override
				public void sdkRequestException(int code, String msg) {
					_commiter.commitFail(code, msg);
				}

				@Override
				public void sdkRequestSuc(int code, String msg, String data) {
					// A null msg counts as no reply at all. It is checked before the code, so even
					// a success code then fails with 30001.
					if (msg == null) {
						_commiter.commitFail(30001, "C_Req_Fail");
						return;
					}
					// Example: a trace dealer that gets code 200 takes the else branch and fails
					// with 30301, because only 1 counts as success for it.
					if (code == (trace ? 1 : 200)) {
						try {
							// The hook runs before the answer, so its effects are in place when
							// the caller hears success. If it throws, the caller gets 30002 and no
							// step is reported.
							onRequestSuc(data);
						} catch (Exception e) {
							_commiter.commitFail(30002, getMainOrderStr() + "_" + getSubOrderStr() + " fail!" + e.getMessage());
							return;
						}
						_commiter.commitCallbackMsg(data);
						// The step text is the step name followed by this suffix and the server's
						// msg.
						reportStep(10202, "-成功，msg=" + msg);
					} else {
						Log.e("MJSDK_PhpapiCommonLib", "Req_Fail:" + msg);
						_commiter.commitFail(30301, msg);
						reportStep(10201, "-失败，msg=" + msg);
					}
				}
			});
		} catch (Exception e) {
			// Parse or build errors answer 10100 with the raw message, then the exception text on
			// a second line.
			_commiter.commitFail(10100, msg + "\n" + e.getMessage());
		}
	}

	private void reportStep(int step, String info) {
		if (getStepName() != null) {
			MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(step, getStepName() + info);
		}
	}
}
