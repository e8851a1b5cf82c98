/*
 * Opens a URL sent in a "sys"/"openUrl" request by starting an ACTION_VIEW activity from the
 * stored activity. dealMsg checks the "url" field, builds the intent and hands it to
 * safedkStartActivity, which logs the call and starts it. Success is reported once startActivity
 * returns, and any thrown exception becomes a 10100 failure.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.safedk.android.utils.Logger;

import org.json.JSONObject;

public class MJSDK_BasicLib_Msg_sys_openUrl 
	extends _AMJSDK_MsgSubDealer
{
    public static final String TAG = "MJSDK_BasicLib_Msg_sys_openUrl";
    private Activity _unity_activity;

    public MJSDK_BasicLib_Msg_sys_openUrl(Activity unity_activity)
    {
        this._unity_activity = unity_activity;
    }

    public static void safedkStartActivity(Activity activity, Intent intent)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped silently, so the caller cannot tell it apart from a started
        // activity.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
    
    @Override
    public String getMainOrderStr()
    {
        return "sys";
    }
    @Override
    public String getSubOrderStr()
    {
        return "openUrl";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter msgCommiter)
    {
    	try 
    	{
    		JSONObject jsonObj = new JSONObject(msg);
    		if(!jsonObj.has("url")){
    			msgCommiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
        		return;
        	}
    		String url = jsonObj.getString("url");
    		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    		safedkStartActivity(_unity_activity, intent);
    		// If no app can handle the URL, startActivity throws ActivityNotFoundException, which
    		// lands in the catch instead of reaching this line.
    		msgCommiter.commitCallbackMsg("打开链接成功");
    		return;
    	}
    	catch (Exception e) 
    	{
    		msgCommiter.commitFail(10100, msg+"\n"+e.getMessage());
    		return;
    	}
    }
}
