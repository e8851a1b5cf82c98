/*
 * Holds the resource component's version and lets other components check that it meets their
 * minimum. The four static fields are the one source for creatLibVersion's arguments, for the
 * comparison and for the printed text. judgeResourceVersionIsEnough folds each version into one
 * number. When the current version falls short, it logs the gap, reports step 10003 and returns
 * false.
 */
package com.talvilin.android_resource_lib;

import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;

public class MJSDK_ResourceLib_Version extends MJSDK_ComponentVersion {

    public static int majorVersion = 0;
    public static int minorVersion = 1;
    public static int buildVersion = 4;
    public static int fixVersion = 0;

    public static final String TAG = "MJSDK_ResourceLib_Version";


    public MJSDK_ResourceLib_Version(int _majorVersion, int _minorVersion, int _buildVersion, int _fixVersion){
        // "MJSDK_Resource" is the name given to the base class, and it matches the header used in
        // the error text below.
        super("MJSDK_Resource", _majorVersion, _minorVersion, _buildVersion, _fixVersion);
    }

    public static boolean judgeResourceVersionIsEnough(int _majorV, int _minorV, int _buildV, int _fixV){

        if ((majorVersion * 1000 + minorVersion * 100 + buildVersion * 10 + fixVersion) < (_majorV * 1000 + _minorV * 100 + _buildV * 10 + _fixV)){

            String targetVersion = "" + _majorV + "." + _minorV + "." + _buildV + "." + _fixV;
            String curVersion = "" + majorVersion + "." + minorVersion + "." + buildVersion + "." + fixVersion;
            AppLog.e(TAG, "组件依赖版本错误, getPrintHeader()=MJSDK_Resource, targetVersion=" + targetVersion + ", curVersion=" + curVersion);

            // The same text is also sent as an sdk step report with code 10003.
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10003, "组件依赖版本错误, getPrintHeader()=MJSDK_Resource, targetVersion=" + targetVersion + ", curVersion=" + curVersion);

            return false;
        } else {

            return true;
        }

    }


    public static void printResourceLibVersion(){

        // Writes to standard output rather than AppLog.
        System.out.println("MJSDK_Resource_Version=" + majorVersion + "." + minorVersion + "." + buildVersion + "." + fixVersion);
    }

}
