package com.talvilin.android_applovin_lib;

import android.app.Activity;
import android.util.Log;

import com.talvilin.android_applovin_lib.MsgDealer.MJSDK_AppLovinLib_Msg_maxAd_banner;
import com.talvilin.android_applovin_lib.MsgDealer.MJSDK_AppLovinLib_Msg_maxAd_closeBanner;
import com.talvilin.android_applovin_lib.MsgDealer.MJSDK_AppLovinLib_Msg_maxAd_closeMREC;
import com.talvilin.android_applovin_lib.MsgDealer.MJSDK_AppLovinLib_Msg_maxAd_init;
import com.talvilin.android_applovin_lib.MsgDealer.MJSDK_AppLovinLib_Msg_maxAd_interstitial;
import com.talvilin.android_applovin_lib.MsgDealer.MJSDK_AppLovinLib_Msg_maxAd_mediationDebugger;
import com.talvilin.android_applovin_lib.MsgDealer.MJSDK_AppLovinLib_Msg_maxAd_mrec;
import com.talvilin.android_applovin_lib.MsgDealer.MJSDK_AppLovinLib_Msg_maxAd_rewarded;
import com.talvilin.android_resource_lib.MJSDK_ResourceLib_Version;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_Common_Version;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_ComponentVersion;
import com.talvilin.sdk_common_lib.MJSDK_ComponentMgr._IMJSDK_ComponentInitDealer;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather.MJSDK_MsgDispather;

public class MJSDK_AndroidAppLovinLib_InitDealer implements _IMJSDK_ComponentInitDealer
{
	private static final String TAG = "MJSDK_AndroidAppLovinLib_InitDealer";
	/**
	 * Set by init and read by initThirdSdk; it stays null until init runs.
	 */
	public static Activity _activity = null;

	@Override
    public MJSDK_ComponentVersion	creatLibVersion (){
		return new MJSDK_AppLovinLib_Version(0, 1, 1, 0);
	}
	
	@Override
	public boolean initPreActivityCreate(){
		Log.e("MJSDK_ApplovinLib", "init pre activity create");
		return true;
	}
	@Override
	public boolean afterActivityCreate(){
		Log.e("MJSDK_ApplovinLib", "after pre activity create");
		return true;
	}
	@Override
	public boolean init(Activity act){
		Log.d("MJSDK_ApplovinLib", "start init Applovin Lib");

		// Stored before the version checks, so it stays set even when init returns false.
		_activity = act;
		
		// Minimum required common lib version
		if( !MJSDK_Common_Version.getInstance().judgeVersionIsEnough( 0, 2, 2, 8 ) )
		{
			Log.e("MJSDK_ApplovinLib", "Applovin Lib judge Common Lib Version Fail!");
			
			MJSDK.onSDKError( 10002, "CommonLib" );
			MJSDK_Common_Version.getInstance().printVersion();
			return  false;
		}
		
		// Minimum required resource lib version
		if( !MJSDK_ResourceLib_Version.judgeResourceVersionIsEnough( 0, 1, 0, 3 ))
		{
			Log.e( "MJSDK_ApplovinLib", "Applovin Lib judge Resource Lib Version Fail!" );
			
			MJSDK.onSDKError( 10002, "ResourceLib" );
			MJSDK_ResourceLib_Version.printResourceLibVersion();
			return  false;
		}

		// Dealers are reached only when both checks pass, so a failed init leaves the dispatcher
		// without any AppLovin handlers.
		MJSDK_MsgDispather.getInstance().regSubDealer( new MJSDK_AppLovinLib_Msg_maxAd_init() );
		MJSDK_MsgDispather.getInstance().regSubDealer( new MJSDK_AppLovinLib_Msg_maxAd_rewarded() );

		MJSDK_MsgDispather.getInstance().regSubDealer( new MJSDK_AppLovinLib_Msg_maxAd_interstitial() );
		MJSDK_MsgDispather.getInstance().regSubDealer( new MJSDK_AppLovinLib_Msg_maxAd_banner() );
		MJSDK_MsgDispather.getInstance().regSubDealer( new MJSDK_AppLovinLib_Msg_maxAd_mrec() );
		MJSDK_MsgDispather.getInstance().regSubDealer( new MJSDK_AppLovinLib_Msg_maxAd_closeBanner() );
		MJSDK_MsgDispather.getInstance().regSubDealer( new MJSDK_AppLovinLib_Msg_maxAd_closeMREC() );

		MJSDK_MsgDispather.getInstance().regSubDealer( new MJSDK_AppLovinLib_Msg_maxAd_mediationDebugger() );

		return true;
	}
	@Override
	public void initThirdSdk() {
		AppLog.e(TAG,  "---initThirdSdk---");
		String appLovinKey = MJSDK_CommonMethod.getMetaDataValue( _activity, "applovin.sdk.key" );
		String gId = MJSDK_CommonMethod.getMetaDataValue( _activity,"com.google.android.gms.ads.APPLICATION_ID" );

		AppLog.e(TAG,  "---applovin_sdk_key: " + appLovinKey + ", gId: " + gId);

		// An empty key or app id reports error 70101 with both values; nothing else follows the
		// check, so the method ends the same way on either path.
		if (appLovinKey.equals("") || gId.equals("")) {
			MJSDK.onSDKError( 70101, "---applovin_sdk_key: " + appLovinKey + ", gId: " + gId );
			return ;
		}
	}
}
