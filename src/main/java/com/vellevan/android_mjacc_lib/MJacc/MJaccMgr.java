/*
 * Builds the request for the MJacc account page and later turns the page's reply into a result for
 * the waiting caller. urlParamDealer stores the caller's commiter in the shared static field. It
 * then adds the auth code, secret, device id, package name and device type to the map,
 * base64-encodes its JSON into the url's data parameter, and asks the webView browserShow handler
 * to open it. getUrlParam reads the activity intent's data URI and reports either the uuid or a
 * failure through that stored commiter. Each report clears the field, so one request gets at most
 * one result.
 */
package com.vellevan.android_mjacc_lib.MJacc;

import android.app.Activity;
import android.net.Uri;

import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer.DeviceUuid;
import com.vellevan.android_mjacc_lib.MJSDK_MJaccLib_InitDealer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MJaccMgr {
    public static final String TAG = "MJaccMgr";

    /**
     * Set by urlParamDealer and cleared after the first commitCallbackMsg or commitFail; a later
     * report with no stored commiter is only logged.
     */
    public static _IMJSDK_MsgCommiter commiter = null;

    public static void commitCallbackMsg(String _msg) {
        AppLog.e(TAG, "commitCallbackMsg");

        if (commiter != null) {
            commiter.commitCallbackMsg(_msg);
            commiter = null;
        } else {
            AppLog.e(TAG, "commitCallbackMsg MJaccMgr.commiter == null");
        }

    }

    public static void commitFail(int _errCode, String _msg) {
        AppLog.e(TAG, "commitFail");

        if (commiter != null) {
            commiter.commitFail(_errCode, _msg);
            commiter = null;
        } else {
            AppLog.e(TAG, "commitFail MJaccMgr.commiter == null");
        }
    }

    /**
     * Reads the reply from the intent's data URI; a null URI is reported as failure 40703.
     */
    public static void getUrlParam() {
        AppLog.e(TAG, "getUrlParam");

        Uri uri = MJSDK_MJaccLib_InitDealer._activity.getIntent().getData();
        if (null != uri) {
            // 清空 intent
            MJSDK_MJaccLib_InitDealer._activity.getIntent().setData(null);

            // Mjacc 是否登录成功
            String mjaccLogin = uri.getQueryParameter("mjacc_login");
            AppLog.e(TAG, "mjacc_login: " + mjaccLogin);
            try {
                // A missing parameter becomes an empty string, which JSONObject rejects, so it
                // ends in the 40703 catch branch like any other malformed reply.
                JSONObject jsonObject = new JSONObject(mjaccLogin == null ? "" : mjaccLogin);
                // getInt throws JSONException when web_code is absent or not numeric, which is
                // also reported as 40703.
                int web_code = jsonObject.getInt("web_code");   // 是否成功
                switch (web_code) {
                    // For web_code 1, data is itself a JSON string; e.g.
                    // {"web_code":1,"data":"{\"result\":\"abc\"}"} delivers "abc" to the caller.
                    case 1:
                        String dataStr = jsonObject.getString("data");
                        JSONObject data = new JSONObject(dataStr);
                        String uuid = data.getString("result");

                        commitCallbackMsg(uuid);
                        break;
                    // Any other code, e.g. 0, fails with 40704 and the code in the message.
                    default:
                        commitFail(40704, "getUrlParam web_code: " + web_code);
                        break;
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                commitFail(40703, "getUrlParam e.getMessage(): " + jsonException.getMessage());
            }
        } else {
            commitFail(40703, "用户关闭梦加账号中心");
        }
    }

    /**
     * Adds the fixed fields to the caller's map, overwriting any keys of the same name, then opens
     * the browser.
     */
    public static void urlParamDealer(Map<String, Object> _map, _IMJSDK_MsgCommiter _commiter) {
        // Stored before the browser opens because browser failures are forwarded through
        // MJaccMgr.commitFail, which needs it.
        commiter = _commiter;

        Activity a = MJSDK_MJaccLib_InitDealer._activity;
        try {
            // 安全码处理
            String auth_code = MJSDK_CommonMethod.getMetaDataValue(a, "MJacc_auth_code");
            _map.put("auth_code", auth_code);

            // 安全码处理
            String secret = MJSDK_CommonMethod.getMetaDataValue(a, "MJacc_secret");
            _map.put("secret", secret);

            // 设备标识
            String deviceUuid = DeviceUuid.getDeviceUuid(a);
            _map.put("device_id", deviceUuid);

            // package
            String _package = MJSDK_CommonMethod.getPackage(a);
            _map.put("package_name", _package);

            // 系统标识
            String device_type = "android";
            // Reports "harmony" instead of "android" when MJSDK_CommonMethod.isHarmonyOs returns
            // true.
            if (MJSDK_CommonMethod.isHarmonyOs())
                device_type = "harmony";
            _map.put("device_type", device_type);

            // The whole map, secret included, is JSON-encoded and then base64-encoded into a
            // single query value.
            String mapData = new JSONObject(_map).toString();
            String base64 = MJSDK_CommonMethod.encodeBase64(mapData);
            String url = MJaccUrlMgr.MJaccUrl + "?data=" + base64;
            // the data parameter carries the secret, so only the base url is logged
            AppLog.e(TAG, "url: " + MJaccUrlMgr.MJaccUrl);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            webView_browserShow(jsonObject.toString());
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    /**
     * Successful display is only logged; the result comes later through getUrlParam.
     */
    static private void webView_browserShow(String _paramJson) {
        MJSDK.dealMsg("webView", "browserShow", _paramJson, new _IMJSDK_MsgCommiter() {
            @Override
            public void commitCallbackMsg(String _msg) {
                AppLog.e(TAG, "浏览器展示成功, _msg=" + _msg);
            }

            @Override
            public void commitCallbackMsgByProxy(String _msg) {
                AppLog.e(TAG, "commitCallbackMsgByProxy 浏览器展示成功, _msg=" + _msg);
                MJaccMgr.commitFail(40703, _msg);
            }

            @Override
            public void commitFail(int _errCode, String _msg) {
                AppLog.e(TAG, "浏览器展示失败， code=" + _errCode + ", _msg=" + _msg);
                MJaccMgr.commitFail(_errCode, _msg);
            }

            @Override
            public void commitFailByProxy(int _errCode, String _msg) {
                AppLog.e(TAG, "commitFailByProxy 浏览器展示失败， code=" + _errCode + ", _msg=" + _msg);
            }
        });
    }
}
