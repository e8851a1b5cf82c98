/*
 * Receives push SDK callbacks through MTCommonReceiver and relays the ones the app layer uses to
 * the engine through MJSDK.sendMsgToEngine under the "jgPush" key: connection state, custom
 * messages and notification clicks, each sent as a string. Tag replies go back to the commiter
 * that JGPushMgr stored for the request, found by the reply's sequence number. A success sends
 * {"tags":[...]}, and a failure sends an operation-specific error code with the message text. The
 * arrival, deletion, notification-status and platform-token callbacks only log.
 */
package com.talvilin.android_jgpush_lib.JGPush;

import android.content.Context;
import android.util.Log;

import com.engagelab.privates.common.component.MTCommonReceiver;
import com.engagelab.privates.core.api.MTCorePrivatesApi;
import com.engagelab.privates.push.api.CustomMessage;
import com.engagelab.privates.push.api.NotificationMessage;
import com.engagelab.privates.push.api.PlatformTokenMessage;
import com.engagelab.privates.push.api.TagMessage;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;

import org.json.JSONException;
import org.json.JSONObject;

public class UserReceiver extends MTCommonReceiver {

    private static final String TAG = "UserReceiver";

    @Override
    public void onConnectStatus(Context context, boolean connect) {
        Log.i(TAG, "onConnectState:" + connect);

        // The id is logged only on connect, but the engine is told the state in both cases, as
        // "true" or "false".
        if (connect) {
            Log.i(TAG, "registrationId:" + MTCorePrivatesApi.getRegistrationId(context));
        }

        // 通知 Engine 连接状态
        MJSDK.sendMsgToEngine("jgPush", "onConnectStatus", String.valueOf(connect));
    }

    /* 自定义消息 */
    @Override
    public void onCustomMessage(Context context, CustomMessage customMessage) {
        Log.i(TAG, "onCustomMessage:" + customMessage.toString());

        // Builds an object with the keys content, _j_msgid and extras from the message. If a put
        // throws, the partly filled object is still sent.
        JSONObject content = new JSONObject();
        try {
            content.put("content", customMessage.getContent());
            content.put("_j_msgid", customMessage.getMessageId());
            content.put("extras", customMessage.getExtras());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 把消息透传到Engine层
        MJSDK.sendMsgToEngine("jgPush", "customInfo", content.toString());
    }

    /* 通知推送message到达, 一般不需要做什么 */
    @Override
    public void onNotificationArrived(Context context, NotificationMessage notificationMessage) {
        // Arrival is only logged; nothing reaches the engine until the notification is clicked.
        Log.i(TAG, "onNotificationArrived:" + notificationMessage.toString());
    }

    /* 通知栏点击事件 */
    @Override
    public void onNotificationClicked(Context context, NotificationMessage notificationMessage) {
        Log.i(TAG, "onNotificationClicked:" + notificationMessage.toString());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", notificationMessage.getContent());
            jsonObject.put("title", notificationMessage.getTitle());
            // The type is fixed at 2 for a clicked notification.
            jsonObject.put("type", 2);

            // The engine message and step report 11101 are sent from a new thread after a 5000 ms
            // sleep, so the receiver callback returns at once. An interrupt during the sleep drops
            // both sends.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(5*1000);

                        MJSDK.sendMsgToEngine("jgPush", "notiInfo", jsonObject.toString());

                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(11101, jsonObject.toString());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            // Catches a failing put; in that case no thread is started and nothing is sent.
            e.printStackTrace();
        }
    }

    /* 通知栏删除事件 */
    @Override
    public void onNotificationDeleted(Context context, NotificationMessage notificationMessage) {
        Log.i(TAG, "onNotificationDeleted:" + notificationMessage.toString());
    }

    /* 通知推送开启状态，一般不需要做什么 */
    @Override
    public void onNotificationStatus(Context context, boolean notificationOpen) {
        Log.i(TAG, "onNotificationStatus:" + notificationOpen);
    }

    /* 平台token获取状态，一般不需要做什么 */
    @Override
    public void onPlatformToken(Context context, PlatformTokenMessage platformTokenMessage) {
        Log.i(TAG, "onPlatformToken:" + platformTokenMessage.toString());
    }

    /**
     * Each block relies on the matching JGPushMgr method having stored a commiter first, and code
     * 0 means success. Example: sequence 3 with code 0 and tags ["vip"] sends {"tags":["vip"]} to
     * _deleteTag_commiter. The same sequence with a nonzero code calls commitFail(80408,
     * tagMessage.toString()) instead.
     */
    @Override
    public void onTagMessage(Context context, TagMessage tagMessage) {
        Log.i(TAG, "onTagMessage:" + tagMessage.toString());

        // ------------------------- add tag ---------------------
        if (tagMessage.getSequence() == JGPushMgr._addTag_sequence) {
            if(tagMessage.getCode() == 0) {                                             // 返回所有标签
                JSONObject jsonObject = JGPushMgr.returnTagsJson(tagMessage.getTags());            // 成功
                JGPushMgr._addTag_commiter.commitCallbackMsg(jsonObject.toString());
            } else {
                // The failure codes are 80406 for add, 80407 for clean, 80408 for delete and 80409
                // for get, so the caller can tell which operation failed.
                JGPushMgr._addTag_commiter.commitFail(80406, tagMessage.toString());              // 返回错误信息
            }
        }

        // ------------------------- clean tag ---------------------
        if (tagMessage.getSequence() == JGPushMgr._cleanTag_sequence) {
            if(tagMessage.getCode() == 0) {                                             // 返回所有标签
                JSONObject jsonObject = JGPushMgr.returnTagsJson(tagMessage.getTags());            // 成功
                JGPushMgr._cleanTag_commiter.commitCallbackMsg(jsonObject.toString());
            } else {
                JGPushMgr._cleanTag_commiter.commitFail(80407, tagMessage.toString());              // 返回错误信息
            }
        }

        // ------------------------- delete tag ---------------------
        if (tagMessage.getSequence() == JGPushMgr._deleteTag_sequence) {
            if(tagMessage.getCode() == 0) {                                             // 返回所有标签
                JSONObject jsonObject = JGPushMgr.returnTagsJson(tagMessage.getTags());            // 成功
                JGPushMgr._deleteTag_commiter.commitCallbackMsg(jsonObject.toString());
            } else {
                JGPushMgr._deleteTag_commiter.commitFail(80408, tagMessage.toString());              // 返回错误信息
            }
        }

        // ------------------------- get tag ---------------------
        if (tagMessage.getSequence() == JGPushMgr._getTag_sequence) {
            if(tagMessage.getCode() == 0) {                                             // 返回所有标签
                JSONObject jsonObject = JGPushMgr.returnTagsJson(tagMessage.getTags());            // 成功
                JGPushMgr._getTag_commiter.commitCallbackMsg(jsonObject.toString());
            } else {
                JGPushMgr._getTag_commiter.commitFail(80409, tagMessage.toString());              // 返回错误信息
            }
        }
    }
}
