/*
 * Verifies a Google purchase with the server, then asks for the verified order to be removed from
 * local storage. dealMsg checks five required fields, then signs the purchase data, signature,
 * scaled price and currency code into the common parameters and posts them to the Google notify
 * endpoint. Success commits a JSON object with verify_result "1" and the order id, then calls
 * delGoogleLocalOrder. That method hands the id to another dealer through MJSDK.dealMsg and only
 * logs what comes back. Step reports use 10245 for success and 10246 for every failure path that
 * reaches the reporter.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_HttpCommonMethod;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.android_phpapi_common_lib.MJSDK_HeartbeatManager;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_orderVerify_google extends _AMJSDK_MsgSubDealer {

	/**
	 * 谷歌订单验证成功后，删除本地缓存中的订单
	 */
	public static void delGoogleLocalOrder(String orderId) {
		// The removal's result is only written to the log. Both proxy callbacks are empty, and
		// nothing is passed on to the verification's own committer.
		MJSDK.dealMsg("google", "delLocalOrder", orderId, new _IMJSDK_MsgCommiter() {
			@Override
			public void commitFailByProxy(int code, String _msg) {

			}

			@Override
			public void commitFail(int code, String _msg) {
				AppLog.e ("delGoogleLocalOrder", "code: "+code+", _msg: "+_msg);
			}

			@Override
			public void commitCallbackMsgByProxy(String _msg) {

			}

			@Override
			public void commitCallbackMsg(String _msg) {
				AppLog.e ("delGoogleLocalOrder", "_msg: "+_msg);
			}
		});
	}

	@Override
	public void dealMsg(String msg, _IMJSDK_MsgCommiter _commiter) {
		try {
			JSONObject _object = new JSONObject(msg);

			// All five fields are required. If any one is missing, 10102 is committed and no step
			// report is sent.
			if (!_object.has("order_id") || !_object.has("json_data")
					|| !_object.has("signature") || !_object.has("payment")
					|| !_object.has("payment_code")) {
				_commiter.commitFail (10102,
						"消息处理失败 - 消息接收参数缺失");
				return;
			}

			String order_id = _object.getString("order_id");
			String json_data = _object.getString("json_data");
			String signature = _object.getString("signature");
			// getDouble throws for a value that cannot be read as a number, which ends in the
			// outer catch with 10100.
			double payment = _object.getDouble("payment");
			String payment_code = _object.getString("payment_code");

			//设置公共请求参数
			Map<String,Object> params = MJSDK_RequestCommonParametersMgr.getInstance().getOtherCommonPara();
			// order_id is never put in the request. It is used only in the callback payloads, the
			// step report text and the local removal.
			params.put("json_data", json_data);
			params.put("signature", signature);
			// The price is sent scaled by one million as a double: a payment of 4.99 becomes about
			// 4990000.0. The scaled value is also what the signature covers.
			params.put("payment", payment*1E06);
			params.put("payment_code", payment_code);
			String paramStr = MJSDK_HttpCommonMethod.getParamsString(params);
	        params.put("sign", MJSDK_HttpCommonMethod.getSign(paramStr, MJSDK_ConstantCfg.app_secret_type_1));
			//设置公共请求参数 end
			

			//调用订单验证接口
			MJSDK_RequestManager.postRequest(MJSDK_HeartbeatManager._curLoginHeadUrl, MJSDK_SDKServerAPI.NOTIFY_GOOGLE, params, new MJSDK_SdkCallBack() {
				@Override
				public void sdkRequestFail(int code, String msg) {
					_commiter.commitFail (code, msg);
				}

				@Override
				public void sdkRequestException(int code, String msg) {
					_commiter.commitFail (code, msg);
				}
				@Override
				public void sdkRequestSuc(int code, String msg, String data) {
					// A null msg fails with 30001 and reports step 10246, whose text then ends in
					// msg=null.
					if (msg==null){
						_commiter.commitFail ( 30001, "C_Req_Fail");
						MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance ().sdkStepReport (10246, "谷歌订单验证-失败，msg="+msg);
						return;
					}
					try {
						if(code==200){
							MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance ().sdkStepReport (10245, "谷歌订单验证-成功，msg="+msg+"\norderId="+order_id);
							JSONObject _callback_object = new JSONObject();
							_callback_object.put("verify_result", "1");
							_callback_object.put("order_id", order_id);
							// The caller learns of success before the local copy is removed, and
							// removal happens only on this branch.
							_commiter.commitCallbackMsg (String.valueOf(_callback_object));
							// 订单验证成功，删除本地订单
							delGoogleLocalOrder(order_id);
						}else{
							MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance ().sdkStepReport (10246, "谷歌订单验证-失败，msg="+msg+"\norderId="+order_id);
							JSONObject _err_callback_object = new JSONObject();
							_err_callback_object.put("verify_result", "0");
							_err_callback_object.put("order_id", order_id);
							// A rejected verification still carries a JSON body, with
							// verify_result "0" and the order id, as its failure message under
							// 30301.
							_commiter.commitFail (30301, String.valueOf(_err_callback_object));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance ().sdkStepReport (10246, "谷歌订单验证-失败，e.getMessage()="+e.getMessage());
						_commiter.commitFail (30002, "orderVerify_google fail!"+e.getMessage());//返回数据json解析失败
					}
				}
			});
		} catch (Exception e) {
			MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance ().sdkStepReport (10246, "谷歌订单验证-失败，_e.getMessage()="+e.getMessage());
			// Unlike the other dealers, the failure text here holds only a newline and the
			// exception message, not the incoming msg.
			_commiter.commitFail (10100, "\n" + e.getMessage());
		}
	}

	@Override
	public String getMainOrderStr() {
		return "orderVerify";
	}

	@Override
	public String getSubOrderStr() {
		return "google";
	}
}
