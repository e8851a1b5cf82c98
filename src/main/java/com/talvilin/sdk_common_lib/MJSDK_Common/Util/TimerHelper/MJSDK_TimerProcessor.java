/*
 * A callback with no arguments and no result, which MJSDK_TimerHelper calls on the main thread.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common.Util.TimerHelper;

/**
 * What a MJSDK_TimerHelper runs when its time is up.
 */
public interface MJSDK_TimerProcessor {
    void process();
}
