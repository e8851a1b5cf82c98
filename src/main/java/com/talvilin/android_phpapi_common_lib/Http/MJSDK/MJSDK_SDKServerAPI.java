/*
 * Relative endpoint paths for the SDK's server, grouped by login, user, account binding, game
 * tracing, recharge, payment notification, translation, IP lookup and heartbeat.
 * MJSDK_RequestManager.postRequest joins a base URL and one of these strings with no separator, so
 * each path carries its own leading slash and no host.
 */
package com.talvilin.android_phpapi_common_lib.Http.MJSDK;

/**
 * API_IP is posted by getIp to the tool base URL, and COMMON_HEARTBEAT is posted by heartbeat to
 * the login base URL, so these two go to different hosts whenever those base URLs differ.
 */
public class MJSDK_SDKServerAPI {
    //登陆相关
    public static String LOGIN_VERIFY = "/api/user/login/verify";
    public static String LOGIN_AUTOLOGIN = "/api/user/login/autoLogin";

    //用户相关
    public static String USER_LOGIN = "/api/user/login";
    public static String USER_DEL = "/api/user/del";
    public static String USER_DEL_CLOSE = "/api/user/del/close";
    public static String USER_MJSERVICELOGIN = "/api/user/login/mjServiceLogin";
    //接入方式相关
    public static String ACCOUNT_UNBIND = "/api/user/account/unBind";
    public static String ACCOUNT_BIND = "/api/user/account/bind";
    //正常登录
    public static String ACCOUNT_MJLOGIN = "/api/user/account/mjLogin";
    //游客登录
    public static String ACCOUNT_GUESTLOGIN = "/api/user/account/guestLogin";
    //游戏中心
    public static String ACCOUNT_GAMECENTERLOGIN = "/api/user/account/gameCenterLogin";
    //FACEBOOK账号登录
    public static String ACCOUNT_FACEBOOKLOGIN = "/api/user/account/facebookLogin";
    //谷歌账号登录
    public static String ACCOUNT_GOOGLELOGIN = "/api/user/account/googleLogin";
    //LINE账号登录
    public static String ACCOUNT_LINELOGIN = "/api/user/account/lineLogin";
    //VKlogin登录
    public static String ACCOUNT_VKLOGIN = "/api/user/account/vkLogin";
    //twitter登录
    public static String ACCOUNT_TWITTERLOGIN = "/api/user/account/twitterLogin";

    //打点相关
    public static String GAME_TRACE_STEP_REPORT = "/api/game_trace/step_report";
    public static String GAME_TRACE_SDK_STEP_REPORT = "/api/game_trace/sdk_step_report";
    public static String GAME_TRACE_ERR_REPORT = "/api/game_trace/err_report";
    public static String GAME_TRACE_AD_CASH = "/api/game_trace/ad_cash";
    public static String GAME_TRACE_ACTIVATE_REPORT = "/api/game_trace/activate_report";

    //支付相关
    public static String CREATE_GETPRODUCT = "/api/recharge/create/getProduct";
    /**
     * RECHARGE_CREATE is the parent path of CREATE_GETPRODUCT above.
     */
    public static String RECHARGE_CREATE = "/api/recharge/create";

    //回调相关
    public static String NOTIFY_GOOGLE = "/api/recharge/notify/google";

    public static String NOTIFY_HUAWEIPAY= "/api/recharge/notify/huaweiPay";


    //翻译相关
    public static String TRANSLATION_GOOGLE = "/api/translation/google";
    //获取IP
    public static String API_IP = "/api/Ip";

    //通用相关
    public static String COMMON_HEARTBEAT = "/api/common/heartbeat";
}
