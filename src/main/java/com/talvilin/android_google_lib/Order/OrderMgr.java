/*
 * Persists pending Google purchase orders and retries their verification after a restart. Orders
 * live in a static map from order id to the JSON text of an OrderEntity. Every change rewrites the
 * whole map as one JSON string under the "ordersData" preference key. At startup queryOrder loads
 * that string and starts one delayed background verification per order. A failed verification
 * deletes the order through delOrder once checkTimeOut finds it older than the threshold. All
 * preference access goes through the activity held by MJSDK_GoogleLib_InitDealer, so that activity
 * must be set first.
 */
package com.talvilin.android_google_lib.Order;

import com.talvilin.android_google_lib.MJSDK_GoogleLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_Common.Util.SharedPreferencesMgr;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderMgr {
    public static final String TAG = "OrderMgr";
    private static final int saveDay = 7; //普通周期
    /**
     * Keys are order ids and values are serialized OrderEntity JSON; queryOrder replaces the whole
     * map with the saved copy.
     */
    private static Map<String, String> ordersData = new HashMap<>();

    /*
        保存订单
     */
    public static void addOrder(String orderId, Double priceAmountMicros, String priceCurrencyCode, String _productId, String _purchaseToken) {
        // A repeated order id is ignored, so the first saved price, product and token are kept.
        if (ordersData.containsKey(orderId)) return; //已经存在该订单号
        OrderEntity _orderEntity = new OrderEntity(orderId, priceAmountMicros, priceCurrencyCode, _productId, _purchaseToken);
        ordersData.put(orderId, _orderEntity.toJson());
        // The whole map is serialized on every add, so the stored string mirrors ordersData after
        // each addition.
        JSONObject jsonObject = new JSONObject(ordersData);
        SharedPreferencesMgr.setCommonSharedPreferencesData(MJSDK_GoogleLib_InitDealer._activity, "ordersData", jsonObject.toString());
    }

    /*
        自动验证
     */
     private static void autoVerify(final String order_id, final String autoVerifyJson) {
         AppLog.e(TAG, "需要自动验证");
         MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10411, "OrderMgr谷歌本地订单缓存开始自动验证, ObfuscatedAccountId()=" + order_id);
         // Each call starts its own thread, so three cached orders give three threads. Each one
         // sleeps 5 seconds and then sends an orderVerify message for google.
         new Thread(new Runnable() {
             @Override
             public void run() {

                 try {

                     AppLog.e(TAG, "异步线程，睡眠5秒");
                     Thread.sleep(5000);
                     AppLog.e(TAG, "异步线程，开始执行");
                     MJSDK.dealMsg("orderVerify", "google", autoVerifyJson, new _IMJSDK_MsgCommiter() {
                         @Override
                         public void commitCallbackMsg(String _msg) {
                             // 自动验证成功
                             AppLog.e(TAG, "自动验证成功, _msg=" + _msg);
                             MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10407, "OrderMgr自动验证成功, _msg=" + _msg);
                         }

                         @Override
                         public void commitFail(int code, String _msg) {
                             AppLog.e(TAG, "自动验证失败， code=" + code + ", _msg=" + _msg);
                             // 超过阈值就从缓存删除并上报
                             if (checkTimeOut(order_id)) {
                                 delOrder(order_id);
                                 MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10412, "OrderMgr谷歌订单超过阈值形成真实漏单, ObfuscatedAccountId()=" + order_id);
                             }
                             MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10407, "OrderMgr自动验证失败， code=" + code + ", _msg=" + _msg + ", ObfuscatedAccountId()=" + order_id);
                         }

                         @Override
                         public void commitCallbackMsgByProxy(String _msg) {

                         }

                         @Override
                         public void commitFailByProxy(int code, String _msg) {

                         }
                     });
                 } catch (Exception e) {
                     e.printStackTrace();
                     AppLog.e(TAG, "自动验证异常, e.getMessage()=" + e.getMessage());
                     MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10407, "OrderMgr自动验证异常, e.getMessage()=" + e.getMessage() + ", order_id()=" + order_id);
                 }
             }

         }).start();
     }

     /*
        查找缓存的订单并验证
     */
    public static void queryOrder() {
        String ordersDataStr = SharedPreferencesMgr.getCommonSharedPreferencesData(MJSDK_GoogleLib_InitDealer._activity, "ordersData");
        AppLog.e(TAG, "ordersDataStr: " + ordersDataStr);
        // An empty saved string means there is nothing to restore or verify.
        if (ordersDataStr.isEmpty()) return;

        try {
            //缓存订单
            JSONObject extJsonData = new JSONObject(ordersDataStr);
            // Replacing the map here lets the later checkTimeOut and delOrder calls from the
            // verification callbacks find the restored orders.
            ordersData = traverseJsonToMap(extJsonData);
            AppLog.e(TAG, "queryOrder ordersData: " + ordersData.toString());
            for (String _orderEntityJson: ordersData.values()) {
                JSONObject jsonObject = new JSONObject(_orderEntityJson);
                // The order_id field inside each entry, not the map key, is what autoVerify passes
                // on for reporting and deletion.
                autoVerify(jsonObject.getString("order_id"), _orderEntityJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /*
 * 将 Json对象转换成Map
 * @param jsonObject json对象
 * @return Map对象
 */
    private static Map<String,String> traverseJsonToMap(JSONObject jsonObject){
        // Every value is read with getString, so each entry comes back as text whatever JSON type
        // it was stored as.
        Map<String,String> result = new HashMap<String,String>();
        try {
            Iterator iter = jsonObject.keys();
            String key;
            String value ;
            while (iter.hasNext()) {
                key = iter.next().toString();
                value =  jsonObject.getString(key);
                result.put(key,value);
            }
            return result ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Treats creatOrderTime as seconds and subtracts it from the current time in seconds; the
     * order counts as timed out when that age reaches the threshold. Example: with TYPEURL 3 the
     * threshold is 604800, so an age of 700000 gives true and 600000 gives false. A JSON error
     * returns false.
     */
    public static boolean checkTimeOut(String orderId) {
        AppLog.e(TAG, "checkTimeOut orderId: " + orderId);
        String orderEntityJson = ordersData.get(orderId);
        try {
            JSONObject jsonObject = new JSONObject(orderEntityJson);
            Long ct = jsonObject.getLong("creatOrderTime");
            Long st = 0L;
            Long dt = 0L;

            Date date = new Date();
            long time = date.getTime(); // 得到毫秒
            dt = time / 1000; //dt默认当前时间(秒)
            //TYPEURL为3时阈值固定为7天，否则读取Order_Threshold_Time
            if (MJSDK_CommonMethod.getIntMetaDataValue(MJSDK_GoogleLib_InitDealer._activity, "TYPEURL") == 3) {
               st = 604800L; //有效期 7天
            } else {
                // Any other TYPEURL reads the threshold in seconds from the Order_Threshold_Time
                // metadata.
                st = (long) MJSDK_CommonMethod.getIntMetaDataValue(MJSDK_GoogleLib_InitDealer._activity, "Order_Threshold_Time");
            }
            AppLog.e(TAG, "st: "+st);

            dt = dt - ct;
            AppLog.e(TAG, "dt: "+dt);
            if (dt >= st ) {
                //已经超过
                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void delOrder(String order_id) {
        AppLog.e(TAG, "delOrder order_id: " + order_id);
        // An unknown id only logs, so deleting the same order twice leaves the stored string
        // unchanged.
        if (ordersData.containsKey(order_id)) {
            //存在该订单
            ordersData.remove(order_id);
            JSONObject jsonObject = new JSONObject(ordersData);
            SharedPreferencesMgr.setCommonSharedPreferencesData(MJSDK_GoogleLib_InitDealer._activity, "ordersData",  jsonObject.toString());
        } else {
            AppLog.e(TAG,"ordersData不包含order_id: "+order_id);
        }
    }

}
