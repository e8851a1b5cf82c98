/*
 * Handles the mjacc/userInfo message. It checks that a message is present, flattens its JSON into
 * a map, and hands the map and commiter to MJaccMgr.urlParamDealer, which opens the account page.
 */
package com.vellevan.android_mjacc_lib.MsgDealer;

import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;
import com.vellevan.android_mjacc_lib.MJacc.MJaccMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MJSDK_MJaccLib_Msg_mjacc_userInfo extends _AMJSDK_MsgSubDealer{
	@Override
	public String getSubOrderStr() {
		return "userInfo";
	}

	@Override
	public String getMainOrderStr() {
		return "mjacc";
	}

	@Override
	public void dealMsg(String _msg, _IMJSDK_MsgCommiter _commiter) {
		try {
			// A null or empty message fails with 10102 and never reaches urlParamDealer.
			if (_msg == null || _msg.isEmpty()) {
				_commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
				return;
			}

			JSONObject msgJson = new JSONObject(_msg);
			Map<String, Object> map = new HashMap<>();
			map = MJSDK_CommonMethod.traverseJsonToMap(msgJson, map);

			// url处理
			MJaccMgr.urlParamDealer(map, _commiter);
		} catch (Exception e) {
			e.printStackTrace();
			_commiter.commitFail(10100, e.toString());
		}
	}
}
