/*
 * Wraps MJSDK_HttpRequest.doPost in the SDK callback form. The URL is baseUrl followed directly by
 * api, and a successful body is parsed as JSON: its code field, the raw body and the optional
 * result string go to sdkRequestSuc. Transport failures and exceptions pass through unchanged, and
 * a null callback is tolerated.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_RequestManager
{
	public static final String TAG = "RequestManager";

	private final static int SERTIMEOUTCODE = 10022;
	/**
	 *
	 * @param baseUrl 服务端地址
	 * @param api 服务端接口
	 * @param params 参数
	 * @param cb 接口回调信息
	 */
	public static void postRequest(String baseUrl, String api,Map<String, Object> params, MJSDK_SdkCallBack cb) {
		MJSDK_HttpRequest.doPost(baseUrl+api, params, new MJSDK_HttpCallBack() {
			@Override
			public void httpRequestSuc(String msg) {
				try {
					AppLog.e(TAG, "msg="+msg);
					JSONObject msgObject = new JSONObject(msg);
					int code = msgObject.getInt("code");
					// The timeout code starts a heartbeat to refresh the server time, and the
					// response still reaches the callback as usual.
					if(code == SERTIMEOUTCODE){
						AppLog.e(TAG, "请求服务端时，服务端返回签名过期");
						MJSDK_HttpCommonMethod.heartbeat();
					}
					if (cb != null) {
						String result = null;
						if (msgObject.has("result")) {
							result = msgObject.getString("result");
						}

						cb.sdkRequestSuc(code, msg, result);
					} else {
						AppLog.e(TAG, "cb == null");
					}
				} catch (JSONException e) {
					// A body that is not JSON or lacks an integer code is reported as an exception
					// with code 30002.
					e.printStackTrace();
					if (cb != null)
						cb.sdkRequestException(30002, "msgDeal fail!" + e.getMessage());
				}
			}

			@Override
			public void httpRequestFail(int code, String msg) {
				if (cb != null)
					cb.sdkRequestFail(code, msg);
			}
			@Override
			public void httpRequestException(int code, String msg) {
				if (cb != null)
					cb.sdkRequestException(code, msg);
			}
		});
	}
}
