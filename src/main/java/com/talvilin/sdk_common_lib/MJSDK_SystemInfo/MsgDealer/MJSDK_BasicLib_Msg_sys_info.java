/*
 * Answers "sys"/"info" requests by reading one device or locale property, chosen by the message's
 * "tag" field, and returning it as a string. dealMsg parses the JSON, picks a branch with a
 * switch, and each path ends with one commit. On success it sends the value with
 * commitCallbackMsg. It fails with 10102 for a missing tag, 10100 for an unknown tag and 10100 for
 * any exception. The activity given at construction is used only for the resolution and device_id
 * lookups.
 */
package com.talvilin.sdk_common_lib.MJSDK_SystemInfo.MsgDealer;

import android.app.Activity;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import org.json.JSONObject;

public class MJSDK_BasicLib_Msg_sys_info
	extends _AMJSDK_MsgSubDealer
{
    private final static String TAG = "MJSDK_BasicLib_Msg_sys_info";
    private Activity _unity_activity;

    public MJSDK_BasicLib_Msg_sys_info(Activity unity_activity)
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
        return "info";
    }
    
    // HarmonyOS puts the script after '#' in the locale string, e.g. "zh_CN_#Hans"
    private String getLanByHarmonyOs(String languageStr)
    {
    	// Fallback value, returned unchanged when reading or splitting the locale string throws.
    	String lan="zh-CN";
    	try {
			// Without '#', split yields a one-element array holding the whole locale string, so
			// lastTxt is that string and the result is zh-CN; only a script of exactly "Hant"
			// gives zh-TW.
			String[] arr=java.util.Locale.getDefault().toString().split("#");
			String lastTxt = arr[arr.length-1];
			lan = lastTxt.equals("Hant") ? "zh-TW" : "zh-CN";
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return lan;
    }
    
    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter msgCommiter)
    {
        try 
        {
        	JSONObject jsonObj = new JSONObject(msg);
        	if(!jsonObj.has("tag")){
        		msgCommiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
        		return;
        	}
        	String tag = jsonObj.getString("tag");
        	String infoStr = "";
        	switch(tag)
        	{
        	case "lan":
        	{
        		String language=java.util.Locale.getDefault().getLanguage();
		        // Chinese is split into zh-CN and zh-TW: on HarmonyOS by the script suffix, on
		        // other systems by country.
		        if(language.equals("zh")) {
		        	if(MJSDK_CommonMethod.isHarmonyOs()) {
		        		AppLog.e(TAG, "isHarmonyOs");
		        		infoStr = getLanByHarmonyOs(language);
		        	} else {
		        		AppLog.e(TAG, "not HarmonyOs");
		        		infoStr="zh-CN";
		        		String country=java.util.Locale.getDefault().getCountry();
				        // Hong Kong, Taiwan and Macau map to zh-TW, while a locale such as zh_SG
				        // keeps zh-CN.
				        if(country.equals("HK") || country.equals("TW") || country.equals("MO")) {
				        	infoStr="zh-TW";
				        }
		        	}
		        }else if(language.equals("fil")) {
		        	// The language code "fil" is returned as "tl". Every other non-Chinese code,
		        	// such as "en", passes through unchanged in the else branch.
		        	infoStr="tl";
		        } else {
		        	infoStr=language;
		        }
		        break;
        	}
        	case "country":
        	{
        		infoStr = java.util.Locale.getDefault().getCountry();
        		break;
        	}
        	case "model":
        	{
        		infoStr = android.os.Build.MODEL;
        		break;
        	}
        	case "version":
        	{
        		infoStr = android.os.Build.VERSION.RELEASE;
        		break;
        	}
        	case "resolution":
        	{
        		infoStr = DeviceInfoManage.getResolution(_unity_activity);
        		break;
        	}
        	case "mac_address":
        	{
        		infoStr =  DeviceInfoManage.getMacAddress();
        		break;
        	}
        	case "cpu_numCores":
        	{
        		infoStr =  String.valueOf(DeviceInfoManage.getNumberOfCPUCores());
        		break;
        	}
        	case "cpu_maxFreq":
        	{
        		// The max and min tags differ only in the argument passed to getCpuFreq, 1 and 2,
        		// and both results go through String.valueOf.
        		infoStr =  String.valueOf(DeviceInfoManage.getCpuFreq(1));
        		break;
        	}
        	case "cpu_minFreq":
        	{
        		infoStr =  String.valueOf(DeviceInfoManage.getCpuFreq(2));
        		break;
        	}
        	case "cpu_usage":
        	{
        		infoStr =  DeviceInfoManage.getCurProcessCpuRate();
        		break;
        	}
        	case "memory_usage":
        	{
        		infoStr =  String.valueOf(DeviceInfoManage.getMemory());
        		break;
        	}
        	case "device_id":
        	{
        		infoStr =  DeviceUuid.getDeviceUuid(_unity_activity);
        		break;
        	}
        	default: {
        		// An unknown tag fails with 10100 and echoes the raw message, and no callback
        		// value is committed.
        		msgCommiter.commitFail(10100, msg);
        		return;
        	}
        	}
        	msgCommiter.commitCallbackMsg(infoStr);
			return;
        }
        catch (Exception e) 
        {
        	// Catches JSON parsing errors and anything thrown by the lookups; the reply joins the
        	// original message and the exception text with a newline.
        	msgCommiter.commitFail(10100, msg+"\n"+e.getMessage());
        	return;
        }
    }
}
