/*
 * Subclasses are registered with MJSDK_MsgDispather, which files each one under its two order
 * strings and calls dealMsg with the message and a commiter.
 */
package com.talvilin.sdk_common_lib.MJSDK_MsgDispather;

/**
 * Deals with the messages of one main order and sub order.
 */
public abstract class _AMJSDK_MsgSubDealer
{
    public abstract String getMainOrderStr();

    public abstract String getSubOrderStr();

    public abstract void dealMsg(String msg, _IMJSDK_MsgCommiter msgCommiter);
}
