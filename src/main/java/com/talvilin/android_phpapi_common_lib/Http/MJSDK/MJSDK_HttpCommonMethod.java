/*
 * Shared helpers for the SDK's HTTP layer: they flatten parameters into form or sign strings,
 * compute request signatures and send two background calls. Signing joins parameter values with
 * getParamsString and hashes them with getSign, which picks one of three secrets held by
 * MJSDK_RequestCommonParametersMgr. getIp posts a signed request and writes the answer into the
 * MJSDK_NetCommonInfo singleton, and the static doGetIp flag stops a second call from starting
 * while one is in flight. heartbeat refreshes the server time in MJSDK_TimeManager, and
 * MJSDK_RequestManager triggers it when a response carries its timeout code.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

import android.util.Log;

import com.talvilin.android_phpapi_common_lib.MJSDK_HeartbeatManager;
import com.talvilin.android_phpapi_common_lib.MJSDK_TimeManager;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MJSDK_HttpCommonMethod {

    private static final String TAG = "CommonMethod";


    /**
     * Set when getIp sends its request and cleared in every callback branch, so calls made in
     * between return at once instead of sending a duplicate request.
     */
    public static boolean doGetIp = false;

    /**
     * Builds a form body from every key of the object: strings, arrays and other values are
     * URL-encoded as UTF-8, and numbers are written raw. For {"a":"x y","n":5} the pairs are a=x+y
     * and n=5, in whatever order keys() yields. A null object gives an empty string.
     */
    public static String createFormParams(JSONObject jsonObject) {
        String result = "";
        if(jsonObject == null)
        {
            return "";
        }
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);
                if (value instanceof String)
                    result += "&" + key + "=" + URLEncoder.encode((String) value, "UTF-8");
                else if (value instanceof Number)
                    result += "&" + key + "=" + value;
                else if (value instanceof JSONArray)
                    result += "&" + key + "=" + URLEncoder.encode(jsonObject.getJSONArray(key).toString(), "UTF-8");
                else
                    result += "&" + key + "=" + URLEncoder.encode(value.toString(), "UTF-8");
            }
            if (result.length() > 0)
                result = result.substring(1);
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Joins key=value pairs in the map's iteration order with nothing between the pairs, so {a:1,
     * b:2} becomes a=1b=2.
     */
    public static String getBuriedParamsString(Map<String, Object> map) {
        String result = "";

        for (String key : map.keySet()) {
            Object value = map.get(key);
            result += key + "=" + value;
        }

        return result;
    }

    /**
     * Runs asynchronously: ip, city and region reach MJSDK_NetCommonInfo only when the callback
     * runs, so callers see the old values until then.
     */
    public static void getIp() {
        if (doGetIp) {
            return;
        }
        // With no tool base URL nothing is sent and doGetIp stays false, so a later call can try
        // again.
        if (MJSDK_HeartbeatManager._curToolHeadUrl.equals("")) {
            Log.e("MJSDK_PhpapiCommonLib", "UrlManager._curToolHeadUrl == null");
            return;
        }
        doGetIp = true;
        Map<String, Object> para = MJSDK_RequestCommonParametersMgr.getInstance().getToolCommonPara();
        // The sign is computed before it is put into the map, so the hashed string never includes
        // it; type 2 selects the tool secret.
        String sign = getSign(getParamsString(para), MJSDK_ConstantCfg.app_secret_type_2);
        para.put("sign", sign);
        MJSDK_RequestManager.postRequest(MJSDK_HeartbeatManager._curToolHeadUrl, MJSDK_SDKServerAPI.API_IP, para, new MJSDK_SdkCallBack() {

            @Override
            public void sdkRequestSuc(int code, String msg, String result) {
                doGetIp = false;
                if (msg == null) {
                    Log.e("MJSDK_PhpapiCommonLib", "网络异常");
                } else {
                    try {
                        // On code 200, result must itself be JSON holding ip, city and region; a
                        // missing key jumps to the JSONException branch before anything is stored.
                        if (code == 200) {
                            JSONObject msgObject = new JSONObject(result);
                            String ip = msgObject.getString("ip");
                            String city = msgObject.getString("city");
                            String region = msgObject.getString("region");
                            MJSDK_NetCommonInfo.getInstance().setCode(code);
                            MJSDK_NetCommonInfo.getInstance().setIp(ip);
                            MJSDK_NetCommonInfo.getInstance().setCity(city);
                            MJSDK_NetCommonInfo.getInstance().setRegion(region);
                        } else {
                            MJSDK_NetCommonInfo.getInstance().setCode(code);
                            MJSDK_NetCommonInfo.getInstance().setMsg(msg);
                            Log.e("MJSDK_PhpapiCommonLib", "Phpapi Common Lib getIp Fail!code=" + code + ", msg=" + msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void sdkRequestFail(int code, String msg) {
                doGetIp = false;
            }
            @Override
            public void sdkRequestException(int code, String msg) {
                doGetIp = false;
            }

        });
    }

    /**
     * Concatenates only the values, with no keys or separators, in the map's iteration order; the
     * TreeMaps from MJSDK_RequestCommonParametersMgr fix that order by key. For {app_id:a1,
     * timestamp:100, _client_type:android}, _client_type sorts first, which gives androida1100.
     */
    public static String getParamsString(Map<String, Object> map) {
        Iterator<String> iterator = map.keySet().iterator();
        String paramsStr = "";
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = map.get(key);
            paramsStr = paramsStr + value;
        }
        return paramsStr;
    }

    /**
     * Appends the secret chosen by app_secret_type to the parameter string and takes its MD5; an
     * unrecognised type leaves the secret empty. Type 3 returns that hash as it is, and every
     * other type hashes it again with MJ prepended.
     */
    public static String getSign(String paramsString,int app_secret_type) {
        String app_secret = "";
        if (app_secret_type == MJSDK_ConstantCfg.app_secret_type_1) {
            app_secret = MJSDK_RequestCommonParametersMgr.getInstance().getApp_login_secret();
        } else if (app_secret_type == MJSDK_ConstantCfg.app_secret_type_2) {
            app_secret = MJSDK_RequestCommonParametersMgr.getInstance().getApp_tool_secret();
        } else if (app_secret_type == MJSDK_ConstantCfg.app_secret_type_3) {
            app_secret = MJSDK_RequestCommonParametersMgr.getInstance().getApp_buried_secret();
        }

        AppLog.e(TAG,"paramsString: "+paramsString);
        String signMd5 = MJSDK_CommonMethod.encrypt_md5(paramsString + app_secret);

        if(app_secret_type == MJSDK_ConstantCfg.app_secret_type_3)
        {
            return signMd5;
        }
        else
        {
            return MJSDK_CommonMethod.encrypt_md5("MJ"+signMd5);
        }
    }

    /**
     * Posts an empty map to the login base URL and, on success, reads the long field named _ from
     * the raw response body as the new server time. Failures are ignored, so the stored time keeps
     * its old value.
     */
    public static void heartbeat() {
        MJSDK_RequestManager.postRequest(MJSDK_HeartbeatManager._curLoginHeadUrl, MJSDK_SDKServerAPI.COMMON_HEARTBEAT, new HashMap<String, Object>(), new MJSDK_SdkCallBack() {

            @Override
            public void sdkRequestSuc(int code, String msg, String result) {
                AppLog.e(TAG, "记录服务端时间");
                try {
                    JSONObject json = new JSONObject(msg);
                    MJSDK_TimeManager.setCurTime(json.getLong("_"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sdkRequestFail(int code, String msg) {
            }
            @Override
            public void sdkRequestException(int code, String msg) {
            }
        });
    }


    /**
     * Loads a vendor build class by name and calls its static getOsBrand through reflection,
     * comparing the result with "harmony"; any error, including a missing class, yields false.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);

            return "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) { }
        return false;
    }
}
