/*
 * Forwards step reports to one tracker held by a shared instance. Reports are dropped without
 * notice until setMJSDK_PhpapiCommonLib_trace_sdkStep supplies a tracker, and again after it is
 * set back to null.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

public class MJSDK_PhpapiCommonLib_trace_sdkStep
{
    private static MJSDK_PhpapiCommonLib_trace_sdkStep  _g_instance = new MJSDK_PhpapiCommonLib_trace_sdkStep();

    private _IMJSDK_Track_SdkStep   _trackSdkStep   = null;

    public static MJSDK_PhpapiCommonLib_trace_sdkStep getInstance()
    {
        if(null == _g_instance)
        {
            _g_instance = new MJSDK_PhpapiCommonLib_trace_sdkStep();
        }

        return _g_instance;
    }

    public void sdkStepReport(int code, String info)
    {
        if(null != _trackSdkStep)
        {
            _trackSdkStep.sdkStepReport(code, info);
        }
    }

    public void setMJSDK_PhpapiCommonLib_trace_sdkStep(_IMJSDK_Track_SdkStep trackSdkStep)
    {
        _trackSdkStep = trackSdkStep;
    }
}
