/*
 * Vibrates the device for a number of milliseconds taken from the "ms" field of a "sys"/"vibrator"
 * request. dealMsg validates the field, calls doVibrator and then reports success. A missing field
 * gives 10102, a value of zero or less gives 20103, and parse errors give 10100.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

public class MJSDK_BasicLib_Msg_sys_vibrator 
	extends _AMJSDK_MsgSubDealer
{
    public static final String TAG = "MJSDK_BasicLib_Msg_sys_vibrator";
    private Activity _unity_activity;

    public MJSDK_BasicLib_Msg_sys_vibrator(Activity unity_activity)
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
        return "vibrator";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter msgCommiter)
    {
    	try 
        {
    		JSONObject jsonObj = new JSONObject(msg);
    		if(!jsonObj.has("ms")){
    			msgCommiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
        		return;
        	}
        	// getInt throws for a value that cannot be read as a number, which ends in the 10100
        	// branch.
        	int mill = jsonObj.getInt("ms");
        	if(mill <= 0) {
        		msgCommiter.commitFail(20103, "震动失败，参数为空或者参数小于等于0");
        		return;
        	}
        	doVibrator(mill);
			msgCommiter.commitCallbackMsg("震动成功");
			return;
        }
        catch (Exception e) 
        {
        	msgCommiter.commitFail(10100, msg+"\n"+e.getMessage());
        	return;
        }
    }
    
    public void doVibrator(int arg)
    {
        AppLog.e(TAG, "------doVibrator----------, arg="+arg);
        // The vibrator service is fetched from the stored activity on each call. vibrate takes the
        // int widened to a long duration in milliseconds, so 200 vibrates for 200 ms.
        Vibrator vib=(Vibrator)_unity_activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(arg);
    }
}
