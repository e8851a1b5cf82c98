/*
 * Asks the server to verify a user id and token pair, and reports only whether it succeeded.
 * dealMsg parses the message as JSON and requires both "user_id" and "token". It adds them to the
 * common parameters, signs the map and posts it to the current login host under LOGIN_VERIFY. The
 * callback turns a 200 reply into the fixed message "1" and every other outcome into commitFail.
 * This dealer answers the "user" / "tokenVerify" order pair.
 */
package com.talvilin.android_phpapi_common_lib.MsgDealer;

import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_ConstantCfg;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_HttpCommonMethod;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestCommonParametersMgr;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_RequestManager;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SDKServerAPI;
import com.talvilin.android_phpapi_common_lib.Http.MJSDK.MJSDK_SdkCallBack;
import com.talvilin.android_phpapi_common_lib.MJSDK_HeartbeatManager;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Map;

import org.json.JSONObject;

public class MJSDK_PhpapiCommonLib_Msg_user_tokenVerify extends _AMJSDK_MsgSubDealer {


    @Override
    public void dealMsg(String _msg, _IMJSDK_MsgCommiter _commiter) {

        try {

            // The message must be the text of a JSON object. Anything else throws JSONException,
            // which is caught at the bottom and reported as 10100 with the raw message.
            JSONObject json = new JSONObject(_msg);

            // If either key is absent the result is 10102, and no request is made.
            if (!json.has("user_id") || !json.has("token")) {
                _commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                return;
            }


            String userId = json.getString("user_id");
            String token = json.getString("token");


            Map<String, Object> reqParams = MJSDK_RequestCommonParametersMgr.getInstance().getOtherCommonPara();

            reqParams.put("user_id", userId);
            reqParams.put("token", token);


            // Signing happens after both fields are in the map, so the signature covers user_id
            // and token along with the common parameters.
            reqParams.put("sign", MJSDK_HttpCommonMethod.getSign(MJSDK_HttpCommonMethod.getParamsString(reqParams) , MJSDK_ConstantCfg.app_secret_type_1));

            MJSDK_RequestManager.postRequest(MJSDK_HeartbeatManager._curLoginHeadUrl, MJSDK_SDKServerAPI.LOGIN_VERIFY, reqParams, new MJSDK_SdkCallBack() {
                @Override
                public void sdkRequestSuc(int reqCode, String msg, String result) {

                    // A null msg means 30001. A non-200 reqCode with a msg means 30301
                    // with that msg as the text.
                    if (msg != null) {
                        if (reqCode == 200) {
                            // Only "1" is committed on success and the server result body is
                            // dropped, so callers learn that it succeeded but get no response
                            // data.
                            _commiter.commitCallbackMsg("1");
                        } else {
                            _commiter.commitFail(30301, msg);
                        }
                    } else {
                        _commiter.commitFail(30001, "C_Req_Fail");
                    }
                }

                @Override
                public void sdkRequestFail(int reqCode, String resultDes) {

                    // Request-layer failure codes are passed through as they are, not mapped to
                    // this dealer's own codes.
                    _commiter.commitFail(reqCode, resultDes);
                }

                @Override
                public void sdkRequestException(int errorCode, String errorDes) {

                    _commiter.commitFail(errorCode, errorDes);
                }
            });

        } catch (Exception e) {

            // Any exception thrown while parsing or building the request ends here as 10100, with
            // the raw message prepended.
            _commiter.commitFail(10100, _msg + "\n" + e.getMessage());
        }
    }

    @Override
    public String getMainOrderStr() {
        return "user";
    }

    @Override
    public String getSubOrderStr() {
        return "tokenVerify";
    }
}
