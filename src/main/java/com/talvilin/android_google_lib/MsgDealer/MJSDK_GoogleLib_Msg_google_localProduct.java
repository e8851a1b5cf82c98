/*
 * Turns a "google"/"localProduct" message into a list of product ids and asks
 * GooglePayMgr.localProduct for their store details, which it answers through the commiter.
 */
package com.talvilin.android_google_lib.MsgDealer;

import com.talvilin.android_google_lib.GooglePayMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._AMJSDK_MsgSubDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles "google"/"localProduct": {"product_ids": [...]} is answered with the store's details of each.
 */
public class MJSDK_GoogleLib_Msg_google_localProduct extends _AMJSDK_MsgSubDealer {
    @Override
    public String getMainOrderStr() {
        return "google";
    }

    @Override
    public String getSubOrderStr() {
        return "localProduct";
    }

    @Override
    public void dealMsg(String msg, _IMJSDK_MsgCommiter commiter) {
        try {
            JSONObject jsonObj = new JSONObject(msg);
            // Without product_ids the request fails with 10102; an empty array is not rejected
            // here and goes on as an empty list.
            if (!jsonObj.has("product_ids")) {
                commiter.commitFail(10102, "消息处理失败 - 消息接收参数缺失");
                return;
            }
            JSONArray ids = jsonObj.getJSONArray("product_ids");
            List<String> productIds = new ArrayList<String>();
            // Copies the JSON array into a List<String> in the same order, because the payment
            // manager takes a list; for example, ["a","b"] becomes [a, b].
            for (int i = 0; i < ids.length(); i++) {
                productIds.add(ids.getString(i));
            }
            GooglePayMgr.localProduct(productIds, commiter);
        } catch (Exception e) {
            commiter.commitFail(10100, msg + "\n" + e.getMessage());
        }
    }
}
