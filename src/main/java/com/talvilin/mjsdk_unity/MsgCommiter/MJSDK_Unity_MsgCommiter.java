/*
 * Delivers the outcome of one engine message back to the caller named by a callback id, either
 * directly through MJSDK_Unity or as one formatted message through MJSDK_Unity_CallBack_Proxy.
 * Each instance is built with the id and the message's main order, sub order and argument. The
 * success pair and the failure pair of methods each offer a direct route and a proxy route. After
 * delivering, every route sends a step-trace report whose text names the orders and the argument,
 * so the log shows which message succeeded or failed.
 */
package com.talvilin.mjsdk_unity.MsgCommiter;

import com.talvilin.mjsdk_unity.MJSDK_Unity;
import com.talvilin.mjsdk_unity.MJSDK_Unity_CallBack_Proxy;
import com.talvilin.mjsdk_unity.MJSDK_Unity_Msg_Format;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class MJSDK_Unity_MsgCommiter implements _IMJSDK_MsgCommiter
{
    private long  	_m_lCallbackId;
	private String _m_mainOrder;
    private String _m_subOrder;
    private String _m_arg;
    
    public MJSDK_Unity_MsgCommiter(long lCallbackId, String mainOrder, String subOrder, String arg)
    {
        _m_lCallbackId = lCallbackId;
		_m_mainOrder = mainOrder;
        _m_subOrder  = subOrder;
        _m_arg       = arg;
    }
    
    @Override
    public void commitCallbackMsg(String msgInfo)
    {
        // A zero id means no reply is wanted, so the method returns before delivering and also
        // skips the trace report.
        if(0 == _m_lCallbackId)
        {
            //全0,无回调
            return;
        }
        MJSDK_Unity.unityCallBackDealer(_m_lCallbackId, msgInfo);
		MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10102, "["+_m_mainOrder+"-"+_m_subOrder+"]消息协议处理-成功,"+msgInfo+", _m_arg="+_m_arg);
    }

    @Override
    public void commitCallbackMsgByProxy(String msgInfo)
    {
        if(0 == _m_lCallbackId)
        {
            //全0,无回调
            return;
        }
        // MJSDK_Unity_Msg_Format merges the id and the result into one message before the proxy
        // sees them, so the proxy gets no separate id.
        MJSDK_Unity_CallBack_Proxy.onSDKDealDone(MJSDK_Unity_Msg_Format.retSDKDealDoneMsg(_m_lCallbackId, msgInfo));
		MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10102, "["+_m_mainOrder+"-"+_m_subOrder+"]消息协议处理[代理方式]-成功,"+msgInfo+", _m_arg="+_m_arg);
    }

    @Override
    public void commitFail(int errCode, String failMsg)
    {
        if(0 == _m_lCallbackId)
        {
            //全0,无回调
            return;
        }
        MJSDK_Unity.unityCallbackFail(_m_lCallbackId, errCode, failMsg);
        //错误日报
		MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10103, "["+_m_mainOrder+"-"+_m_subOrder+"]消息协议处理-失败, "+"_errCode="+errCode+", _failMsg="+failMsg+", _m_arg="+_m_arg);
    }

    @Override
    public void commitFailByProxy(int errCode, String failMsg)
    {
        if(0 == _m_lCallbackId)
        {
            //全0,无回调
            return;
        }
        MJSDK_Unity_CallBack_Proxy.onSDKDealFail(MJSDK_Unity_Msg_Format.resetSDKDealFailMsg(_m_lCallbackId, errCode, failMsg));
        //错误日报
		MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10103, "["+_m_mainOrder+"-"+_m_subOrder+"]消息协议处理[代理方式]-失败, "+"_errCode="+errCode+", _failMsg="+failMsg+", _m_arg="+_m_arg);
    }

    //getter................................................................
    public long getCallbackId()
    {
        return _m_lCallbackId;
    }
}
