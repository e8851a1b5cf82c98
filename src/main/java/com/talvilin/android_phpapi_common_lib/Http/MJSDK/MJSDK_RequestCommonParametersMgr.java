/*
 * Holds the ids and secrets for the login, tool and buried services and builds the common
 * parameter map that each kind of request starts from. InitSet must run first, because until then
 * the ids and secrets are null, and those nulls would go into the maps and signatures. The fields
 * are static, so the singleton is only an access point, and every instance sees the same values.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

import com.talvilin.android_phpapi_common_lib.MJSDK_TimeManager;

import java.util.Map;
import java.util.TreeMap;

public class MJSDK_RequestCommonParametersMgr {
	private static MJSDK_RequestCommonParametersMgr _g_instance = new MJSDK_RequestCommonParametersMgr();

	private static String app_login_id;
	private static String app_tool_id;
	private static String app_buried_id;

	private static String app_login_secret;
	private static String app_tool_secret;
	private static String app_buried_secret;


	public static MJSDK_RequestCommonParametersMgr getInstance() {
		if (_g_instance == null) {
			_g_instance = new MJSDK_RequestCommonParametersMgr();
		}
		return _g_instance;
	}

	public void InitSet(String app_login_id, String app_login_secret, String app_tool_id,String app_tool_secret,String app_buried_id ,String app_buried_secret) {
		MJSDK_RequestCommonParametersMgr.app_login_id = app_login_id;
		MJSDK_RequestCommonParametersMgr.app_login_secret = app_login_secret;
		MJSDK_RequestCommonParametersMgr.app_tool_id = app_tool_id;
		MJSDK_RequestCommonParametersMgr.app_tool_secret = app_tool_secret;
		MJSDK_RequestCommonParametersMgr.app_buried_id = app_buried_id;
		MJSDK_RequestCommonParametersMgr.app_buried_secret = app_buried_secret;
	}

	public  String getApp_buried_id() {
		return app_buried_id;
	}
	public   String getApp_buried_secret() {
		return app_buried_secret;
	}
	public   String getApp_login_secret() {
		return app_login_secret;
	}
	public  String getApp_tool_secret() {
		return app_tool_secret;
	}

	/**
	 * 其他参数
	 */
	public Map<String, Object> getOtherCommonPara() {
		// Each builder returns a new TreeMap, so the keys come out sorted and getParamsString
		// joins the values in a fixed order; callers may add entries such as sign without touching
		// later maps.
		Map<String, Object> para =new TreeMap<>();
		para.put("app_id", app_login_id);
		// Reading the IP may start an asynchronous lookup, so early calls put an empty string
		// here.
		para.put("ip", MJSDK_NetCommonInfo.getInstance().getIp());
		para.put("timestamp", MJSDK_TimeManager.getCurTime());
		if(MJSDK_HttpCommonMethod.isHarmonyOs()) {
			para.put("_client_type", "harmony");
		} else {
			para.put("_client_type", "android");
		}
		return para;
	}

	/**
	 * 工具公共参数
	 */
	public Map<String, Object> getToolCommonPara() {
		Map<String, Object> para =new TreeMap<>();
		para.put("app_id", app_tool_id);
		para.put("timestamp", MJSDK_TimeManager.getCurTime());
		if(MJSDK_HttpCommonMethod.isHarmonyOs()) {
			para.put("_client_type", "harmony");
		} else {
			para.put("_client_type", "android");
		}
		return para;
	}

	/**
	 *打点公共参数
	 */
	public Map<String, Object> getBuriedCommonPara() {
		Map<String, Object> para =new TreeMap<>();
		// Buried requests send their id under game_id rather than app_id.
		para.put("game_id", app_buried_id);
		para.put("timestamp", MJSDK_TimeManager.getCurTime());
		if(MJSDK_HttpCommonMethod.isHarmonyOs()) {
			para.put("_client_type", "harmony");
		} else {
			para.put("_client_type", "android");
		}
		return para;
	}
}
