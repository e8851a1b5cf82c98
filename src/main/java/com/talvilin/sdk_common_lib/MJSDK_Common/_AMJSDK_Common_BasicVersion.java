/*
 * Stores a four-part version and lets subclasses supply the header used when printing it or
 * logging a mismatch. judgeVersionIsEnough checks that this version is at least the required one.
 * When it falls short, the method logs the error through AppLog and sends a step-trace report,
 * then returns false.
 */
package com.talvilin.sdk_common_lib.MJSDK_Common;

public abstract class _AMJSDK_Common_BasicVersion
{
    public static final String TAG = "_AMJSDK_Common_BasicVersion";
    
    //数据...................................
    private int    _m_iMajorVersion;
    private int    _m_iMinorVersion;
    private int    _m_iBuildVersion;
    private int    _m_iFixVersion;
    

    protected abstract String getPrintHeader();
    
    public _AMJSDK_Common_BasicVersion(int major, int minor, int build, int fix)
    {
        _m_iMajorVersion    = major;
        _m_iMinorVersion    = minor;
        _m_iBuildVersion    = build;
        _m_iFixVersion      = fix;
    }
   
    //Getter................................................
    public int getBuildVersion()
    {
        return _m_iBuildVersion;
    }
    public int getFixVersion()
    {
        return _m_iFixVersion;
    }
    public int getMajorVersion()
    {
        return _m_iMajorVersion;
    }
    public int getMinorVersion()
    {
        return _m_iMinorVersion;
    }
    
    public boolean judgeVersionIsEnough(int major, int minor, int build, int fix)
    {
        // Parts are compared in order, so a part of 10 or more does not spill into the next one
        int iCompare = _m_iMajorVersion != major ? Integer.compare(_m_iMajorVersion, major)
                : _m_iMinorVersion != minor ? Integer.compare(_m_iMinorVersion, minor)
                : _m_iBuildVersion != build ? Integer.compare(_m_iBuildVersion, build)
                : Integer.compare(_m_iFixVersion, fix);
        
        if(iCompare < 0)
        {
            String sTargetVersion = major+"."+minor+"."+build+"."+fix;
            String sCurVersion = _m_iMajorVersion+"."+_m_iMinorVersion+"."+_m_iBuildVersion+"."+_m_iFixVersion;
            AppLog.e(TAG, "组件依赖版本错误, getPrintHeader()="+getPrintHeader()+", targetVersion="+sTargetVersion+", curVersion="+sCurVersion);
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10003, "组件依赖版本错误, getPrintHeader()="+getPrintHeader()+", targetVersion="+sTargetVersion+", curVersion="+sCurVersion);
            return false;
        }
        
        return true;
    }
   
    public void printVersion()
    {
        // Goes to standard output rather than through AppLog, so SHOWLOG does not switch it off.
        System.out.println(getPrintHeader()+_m_iMajorVersion+"."+_m_iMinorVersion+"."+_m_iBuildVersion+"."+_m_iFixVersion);
    }
}
