/*
 * Builds the JSON strings that carry messages, errors and callback results to the engine. Each
 * method puts fixed keys into a new JSONObject and returns its text. If a put throws, the failure
 * is logged and an empty string is returned, so callers always get a non-null string.
 */
package com.talvilin.mjsdk_unity;

import android.util.Log;

import org.json.JSONObject;

public class MJSDK_Unity_Msg_Format {
    private static String TAG = "MJSDK_Unity_Msg_Format";

    public static String retSetErrMsg(int _errCode, String _errMsg) {
        JSONObject _unitymsg = new JSONObject();
        try {
            // Errors use the keys errCode and errMsg, which differ from the code, callbackId and
            // content keys of callback results.
            _unitymsg.put("errCode", _errCode);
            _unitymsg.put("errMsg", _errMsg);
            return (_unitymsg + "");
        } catch (Exception _e) {
            Log.e(TAG, "retSetErrMsg失败，reason:" + _e.getMessage());
        }
        return "";
    }

    public static String retSDKDealDoneMsg(long _callBackID, String _msg) {
        JSONObject _unitymsg = new JSONObject();
        try {
            // A code of 0 marks success. For example, retSDKDealDoneMsg(7, "ok") yields
            // {"code":0,"callbackId":7,"content":"ok"}. With JSONObject, a null content leaves the
            // key out.
            _unitymsg.put("code", 0);
            _unitymsg.put("callbackId", _callBackID);
            _unitymsg.put("content", _msg);
            return (_unitymsg + "");
        } catch (Exception _e) {
            Log.e(TAG, "retSDKDealDoneMsg失败，reason:" + _e.getMessage());
        }
        return "";
    }

    public static String resetSDKDealFailMsg(long _callbackId, int _errCode, String _errInfo) {
        JSONObject _unitymsg = new JSONObject();
        try {
            // Failure reuses the success keys and puts the error code in "code". A receiver can
            // only tell the two apart by that value, so an _errCode of 0 would read as success.
            _unitymsg.put("code", _errCode);
            _unitymsg.put("callbackId", _callbackId);
            _unitymsg.put("content", _errInfo);
            return (_unitymsg + "");
        } catch (Exception _e) {
            Log.e(TAG, "resetSDKDealFailMsg失败，reason:" + _e.getMessage());
        }
        return "";
    }

    public static String retSetMsg(String _mainOrder, String _subOrder, String _msg) {
        JSONObject _unitymsg = new JSONObject();
        try {
            _unitymsg.put("mainOrder", _mainOrder);
            _unitymsg.put("subOrder", _subOrder);
            _unitymsg.put("msg", _msg);
            return (_unitymsg + "");
        } catch (Exception _e) {
            Log.e(TAG, "retSetMsg失败，reason:" + _e.getMessage());
        }
        return "";
    }

}
