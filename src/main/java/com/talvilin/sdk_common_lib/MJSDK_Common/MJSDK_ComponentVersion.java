package com.talvilin.sdk_common_lib.MJSDK_Common;

/**
 * A version tagged with a component name. The tag appears in the print header and is what getTag
 * returns.
 */
public class MJSDK_ComponentVersion extends _AMJSDK_Common_BasicVersion
{
    private String _m_sTag;
    
    public MJSDK_ComponentVersion(String tag, int major, int minor, int build, int fix)
    {
        super(major, minor, build, fix);
        
        _m_sTag = tag;
    }

    @Override
    protected String getPrintHeader()
    {
        return "MJSDK Component: "+_m_sTag+" Version: ";
    }
    
    public String getTag()
    {
        return _m_sTag;
    }

}
