/*
 * Forwards tag, registration-id and language requests to MTPushPrivatesApi using the Activity
 * stored in MJSDK_JgPushLib_InitDealer._activity, so that init must have run first. The four tag
 * operations are asynchronous. Each one stores its caller's commiter in a static slot and passes a
 * fixed sequence number, and UserReceiver.onTagMessage later matches the reply's sequence to pick
 * the slot to answer. There is one slot per operation, so a later call of the same kind replaces
 * the commiter that the next reply reaches. getRegistrationId and configUserLanguage answer their
 * commiter before returning.
 */
package com.talvilin.android_jgpush_lib.JGPush;

import com.engagelab.privates.core.api.MTCorePrivatesApi;
import com.engagelab.privates.push.api.MTPushPrivatesApi;
import com.talvilin.android_jgpush_lib.MJSDK_JgPushLib_InitDealer;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JGPushMgr {

    public static final String TAG = "JGPushMgr";


    /**
     * The four sequence values are distinct, so the chain of checks in onTagMessage answers at
     * most one commiter per reply.
     */
    public static int _addTag_sequence = 1;
    public static _IMJSDK_MsgCommiter _addTag_commiter;

    public static int _cleanTag_sequence = 2;
    public static _IMJSDK_MsgCommiter _cleanTag_commiter;

    public static int _deleteTag_sequence = 3;
    public static _IMJSDK_MsgCommiter _deleteTag_commiter;

    public static int _getTag_sequence = 4;
    public static _IMJSDK_MsgCommiter _getTag_commiter;

    /**
     * 添加tag标签
     * @param tags_jsonarray
     * @param commiter
     */
    public static void addTag(JSONArray tags_jsonarray, _IMJSDK_MsgCommiter commiter){
        // Stored before the SDK call so the slot is already filled when the reply arrives.
        _addTag_commiter = commiter;
        String[] tags = analysisJSONArray(tags_jsonarray);
        MTPushPrivatesApi.addTag(MJSDK_JgPushLib_InitDealer._activity, _addTag_sequence, tags);
    }



    /**
     * 清除所有 tag 标签
     * @param commiter
     */
    public static void deleteAllTag(_IMJSDK_MsgCommiter commiter){
        _cleanTag_commiter = commiter;
        MTPushPrivatesApi.deleteAllTag(MJSDK_JgPushLib_InitDealer._activity, _cleanTag_sequence);
    }

    /**
     * 删除 tag 标签
     * @param tags_jsonarray
     * @param commiter
     */
    public static void deleteTag(JSONArray tags_jsonarray, _IMJSDK_MsgCommiter commiter) {
        _deleteTag_commiter = commiter;
        String[] tags = analysisJSONArray(tags_jsonarray);
        MTPushPrivatesApi.deleteTag(MJSDK_JgPushLib_InitDealer._activity, _deleteTag_sequence, tags);
    }


    /**
     * 获取 id
     * @param commiter
     */
    public static void getRegistrationId(_IMJSDK_MsgCommiter commiter) {
        String regid = MTCorePrivatesApi.getRegistrationId(MJSDK_JgPushLib_InitDealer._activity);
        // The commiter gets whatever id the SDK returns at this moment; nothing waits for
        // registration to finish.
        commiter.commitCallbackMsg(regid);
    }

    public static void queryAllTag(_IMJSDK_MsgCommiter commiter){
        _getTag_commiter = commiter;
        MTPushPrivatesApi.queryAllTag(MJSDK_JgPushLib_InitDealer._activity, _getTag_sequence);
    }

    public static void configUserLanguage(String language, _IMJSDK_MsgCommiter commiter){
        MTPushPrivatesApi.configUserLanguage(MJSDK_JgPushLib_InitDealer._activity, language);
        // The success text is sent as soon as the SDK call returns, without waiting for any reply
        // from the SDK.
        commiter.commitCallbackMsg("configUserLanguage suc.");
    }

    /**
     * Copies the JSON array into a String[] of the same length. An element that getString rejects
     * is logged and left null, and an empty input gives an empty array.
     */
    private static String[] analysisJSONArray(JSONArray jsonArray){
        String[] tags = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++){
            try {
                tags[i] = jsonArray.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tags;
    }

    /**
     * 成功返回tags的json
     * @param tags
     * @return
     */
    public static JSONObject returnTagsJson(String[] tags){
        AppLog.e(JGPushMgr.TAG, "returnTagsJson tags: " + Arrays.toString(tags));

        // For example, tags {"a","b"} yield {"tags":["a","b"]}. If a put throws, the object is
        // returned without the "tags" key.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for(int i = 0; i < tags.length; i++){
                jsonArray.put(tags[i]);
            }
            AppLog.e(JGPushMgr.TAG, "returnTagsJson jsonArray: " + jsonArray.toString());
            jsonObject.put("tags", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
