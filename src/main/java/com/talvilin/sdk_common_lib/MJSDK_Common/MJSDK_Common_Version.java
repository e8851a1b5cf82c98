package com.talvilin.sdk_common_lib.MJSDK_Common;

public class MJSDK_Common_Version extends MJSDK_ComponentVersion
{
    private static MJSDK_Common_Version    _g_instance = new MJSDK_Common_Version();
    
    public static MJSDK_Common_Version getInstance()
    {
        if(null == _g_instance)
        {
            _g_instance = new MJSDK_Common_Version();
        }
        
        return _g_instance;
    }
    
    public MJSDK_Common_Version()
    {
        super("MJSDK_Common", 0, 2, 9, 0);
    }

    @Override
    protected String getPrintHeader()
    {
        return "MJSDK Common Version: ";
    }
}
