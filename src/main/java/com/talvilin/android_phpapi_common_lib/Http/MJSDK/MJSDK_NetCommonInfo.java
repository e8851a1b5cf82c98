/*
 * Process-wide holder for the results of getIp: public IP, city and region, plus the response code
 * of the last lookup and the message of a failed one. code stays -1 until a response arrives.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

public class MJSDK_NetCommonInfo {
	
	private static MJSDK_NetCommonInfo _g_instance = new MJSDK_NetCommonInfo();
	private int code = -1; // 服务端返回的错误码
	private String msg = ""; // 服务端返回的错误信息
	private String ip = "";
	private String city = "";
	private String region = "";

	public static MJSDK_NetCommonInfo getInstance() {
		if (_g_instance == null) {
			_g_instance = new MJSDK_NetCommonInfo();
		}
		return _g_instance;
	}

	public String getCity() {
		return city;
	}

	public int getCode() {
		return code;
	}

	public String getIp() {
		// An empty IP starts an asynchronous fetch, and this call still returns the empty value;
		// the fetched IP shows up only on a later call.
		if (ip == null || ip.equals("")) {
			MJSDK_HttpCommonMethod.getIp();
		}
		return ip;
	}

	public String getMsg() {
		return msg;
	}

	public String getRegion() {
		return region;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
