/*
 * Answers "sys"/"mjAdfrom" requests with a fixed JSON object naming the platform and the app's
 * package. The message content is read only when it is echoed back on failure.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.app.Activity;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

public class MJSDK_BasicLib_Msg_sys_mjAdfrom
	extends _AMJSDK_MsgSubDealer
{
	private Activity _unity_activity;
	
    public MJSDK_BasicLib_Msg_sys_mjAdfrom(Activity unity_activity)
    {
        this._unity_activity = unity_activity;
    }

    @Override
    public String getMainOrderStr()
    {
        return "sys";
    }
    @Override
    public String getSubOrderStr()
    {
        return "mjAdfrom";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter msgCommiter)
    {
        try 
        {
            //新建一个 JSONObject 对象，方便返回结果
            JSONObject obj = new JSONObject();
            obj.put("adfrom","aos");
            // adfrom2 prefixes the package name, so a package com.example.game gives
            // "aos_com.example.game".
            obj.put("adfrom2","aos_"+MJSDK_CommonMethod.getPackage(_unity_activity));
        	msgCommiter.commitCallbackMsg(String.valueOf(obj));
        }
        catch (Exception e) 
        {
        	// JSON put errors or a failing package lookup report code 10101, with the message and
        	// the exception text.
        	msgCommiter.commitFail(10101, msg+"\n"+e.getMessage());
        	return;
        }
    }
}
