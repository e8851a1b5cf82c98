/*
 * Keeps one process-wide map from a "main/sub" key to a sub dealer. Dealers are added through
 * regSubDealer, and dealMsg sends each incoming message to the dealer under its key, which answers
 * through the commiter passed in. Registration and lookup both lock the instance's monitor, so
 * they see one consistent map.
 */
package com.talvilin.sdk_common_lib.MJSDK_MsgDispather;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each message to the sub dealer registered for its main order and sub order. A later
 * registration for the same pair replaces the earlier one.
 */
public class MJSDK_MsgDispather
{
    /**
     * Built when the class loads, so every caller of getInstance shares this one map.
     */
    private static MJSDK_MsgDispather _g_instance = new MJSDK_MsgDispather();

    private final Map<String, _AMJSDK_MsgSubDealer> _m_mSubDealers = new HashMap<String, _AMJSDK_MsgSubDealer>();

    public static MJSDK_MsgDispather getInstance()
    {
        if(null == _g_instance)
        {
            _g_instance = new MJSDK_MsgDispather();
        }

        return _g_instance;
    }

    private static String getKey(String mainOrder, String subOrder)
    {
        return mainOrder + "/" + subOrder;
    }

    public synchronized void regSubDealer(_AMJSDK_MsgSubDealer subDealer)
    {
        String key = getKey(subDealer.getMainOrderStr(), subDealer.getSubOrderStr());
        if(_m_mSubDealers.containsKey(key))
        {
            Log.e("MJSDK_MsgDispather", "Sub dealer replaced: " + key);
        }
        _m_mSubDealers.put(key, subDealer);
    }

    /**
     * Returns false when no dealer is registered for the pair; the commiter then hears nothing.
     */
    public boolean dealMsg(String mainOrder, String subOrder, String arg, _IMJSDK_MsgCommiter commiter)
    {
        // Only the lookup holds the lock; the dealer runs after the lock is released, so a slow
        // dealer does not hold up registrations or lookups on other threads.
        _AMJSDK_MsgSubDealer subDealer;
        synchronized (this)
        {
            subDealer = _m_mSubDealers.get(getKey(mainOrder, subOrder));
        }
        if(null == subDealer)
        {
            return false;
        }
        subDealer.dealMsg(arg, commiter);
        return true;
    }
}
