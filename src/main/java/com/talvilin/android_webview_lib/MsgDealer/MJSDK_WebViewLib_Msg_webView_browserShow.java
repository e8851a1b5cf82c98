/*
 * Works in two phases. dealMsg answers directly once startActivity returns, and the static
 * listener it installs answers again later from the web activity's load reports. The listener
 * holds this call's commiter, so a newer browserShow replaces the commiter that answers.
 */
package com.talvilin.android_webview_lib.MsgDealer;

import android.content.Intent;

import com.talvilin.android_webview_lib.MJSDK_WebViewLib_InitDealer;
import com.talvilin.android_webview_lib.WebView.EMJSDK_WebViewLoadResultType;
import com.talvilin.android_webview_lib.WebView.IMJSDK_WebViewLoadDealer;
import com.talvilin.android_webview_lib.WebView.MJSDK_WebViewActivity;
import com.talvilin.android_webview_lib.WebView.MJSDK_WebViewStyleInfo;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

/**
 * Handles "webView"/"browserShow": {"url", "title", "isNavBar", "orientation"} opens the page in
 * MJSDK_WebViewActivity and is answered once it is started. How the page ends reaches the caller by
 * proxy: closed, commitCallbackMsgByProxy; failed, timed out or opened without data,
 * commitFailByProxy with 40801. Each carries {"type", "msg"}.
 */
public class MJSDK_WebViewLib_Msg_webView_browserShow extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "webView";
    }

    @Override
    public String getSubOrderStr() {
        return "browserShow";
    }

    @Override
    public void dealMsg(String msg, final _IMJSDK_MsgCommiter commiter) {
        try {
            JSONObject jsonObj = new JSONObject(msg);
            // Only url is required. A message without it fails with 10102 before anything is
            // opened.
            if (!jsonObj.has("url")) {
                commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            MJSDK_WebViewStyleInfo info = new MJSDK_WebViewStyleInfo();
            info.url = jsonObj.getString("url");
            info.title = jsonObj.optString("title", "");
            // Defaults are no title, nav bar shown and orientation 0, so {"url":"u"} gives a
            // portrait page with a nav bar.
            info.isNavBar = jsonObj.optBoolean("isNavBar", true);
            info.orientation = jsonObj.optInt("orientation", 0);

            // Set before startActivity, so the listener is in place when the activity makes its
            // first report.
            MJSDK_WebViewStyleInfo.imjsdk_webViewLoadDealer = new IMJSDK_WebViewLoadDealer() {
                @Override
                public void loadProcess(EMJSDK_WebViewLoadResultType type, String msg) {
                    String result;
                    try {
                        result = new JSONObject().put("type", type.name()).put("msg", msg).toString();
                    } catch (Exception e) {
                        // If building the JSON throws, the plain "type: msg" text is sent instead.
                        result = type.name() + ": " + msg;
                    }
                    // Other states, such as web_preLoad or Web_LoadSuccess, send nothing to the
                    // caller.
                    if (type == EMJSDK_WebViewLoadResultType.Web_Close) {
                        commiter.commitCallbackMsgByProxy(result);
                    } else if (type == EMJSDK_WebViewLoadResultType.Web_LoadFail
                            || type == EMJSDK_WebViewLoadResultType.Web_LoadingTimeOut
                            || type == EMJSDK_WebViewLoadResultType.web_param_null) {
                        commiter.commitFailByProxy(40801, result);
                    }
                }
            };

            Intent intent = new Intent(MJSDK_WebViewLib_InitDealer._activity, MJSDK_WebViewActivity.class);
            intent.putExtra(MJSDK_WebViewStyleInfo.class.getName(), info);
            MJSDK_WebViewLib_InitDealer._activity.startActivity(intent);
            // Success is answered as soon as the launch is requested, before the page loads. Page
            // failures come later as 40801.
            commiter.commitCallbackMsg("browserShow suc");
        } catch (Exception e) {
            // Bad JSON or a failed launch answers 10100 with the raw message and the exception
            // text.
            commiter.commitFail(10100, msg + "\n" + e.getMessage());
        }
    }
}
