/*
 * One call per step, carrying a numeric code and its text.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

/**
 * Where SDK steps are reported; set on MJSDK_PhpapiCommonLib_trace_sdkStep.
 */
public interface _IMJSDK_Track_SdkStep
{
    void sdkStepReport(int code, String info);
}
