/*
 * Schedules delayed local notifications, cancels them, and reports each outcome through an
 * _IMJSDK_MsgCommiter. createPush gives each request a new id, starts a timer whose callback calls
 * localPush, and keeps the timer in timerMap under that id until it fires or is cancelled.
 * localPush posts on the channel id that createNotificationChannel sets, so the channel should
 * exist before pushes fire. All state is static, and every Android call goes through the activity
 * stored by MJSDK_JgPushLib_InitDealer.
 */
package com.talvilin.android_jgpush_lib.LocalPush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.talvilin.android_jgpush_lib.MJSDK_JgPushLib_InitDealer;
import com.talvilin.android_jgpush_lib.R;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_CommonMethod;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_Common.Util.TimerHelper.MJSDK_TimerHelper;
import com.talvilin.sdk_common_lib.MJSDK_Common.Util.TimerHelper.MJSDK_TimerProcessor;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.HashMap;
import java.util.Map;

public class LocalPushMgr {
    /**
     * Base of the channel id; createNotificationChannel appends "_" plus the package name, giving
     * "MJ_" followed by the package.
     */
    public static String CHANNEL_ID = "MJ";
    public final static String TAG = "LocalPushMgr";
    public static NotificationManagerCompat notificationManager;
    /**
     * Last id handed out; createPush increments before use, so the first push gets 1001.
     */
    public static int startPushId = 1000;
    /**
     * Pending timers keyed by push id, created lazily by createPush; entries leave on cancel or
     * when localPush runs.
     */
    public static Map<Integer, MJSDK_TimerHelper> timerMap;

    //取消所有本地推送
    public static void cancelAllLocalPush(_IMJSDK_MsgCommiter _commiter) {
        // A null map means nothing was ever scheduled, which is reported as a plain callback
        // message, not a failure.
        if (timerMap == null) {
            String errMsg = "cancelAllLocalPush timerMap == null";
            _commiter.commitCallbackMsg(errMsg);
            return ;
        }

        String pushids = "";
        for (Integer pushid : timerMap.keySet()) {
            // Ids are joined with a trailing separator, e.g. ids 1001 and 1002 give "1001, 1002,
            // ".
            pushids += pushid + ", ";
            timerMap.get(pushid).stopTimer();
        }
        timerMap = null;
        // An empty map replaces the old one rather than leaving null, so the remove in localPush
        // and later createPush calls still have a map.
        timerMap = new HashMap<>();
        AppLog.e(TAG, "timerMap.size()=" + timerMap.size());
        String sucMsg = "cancelAllLocalPush suc. pushIds: " + pushids;
        _commiter.commitCallbackMsg(sucMsg);
    }

    //取消本地通知
    public static void cancelLocalPush(int pushid, _IMJSDK_MsgCommiter _commiter) {
        if (timerMap == null) {
            String errMsg = "cancelLocalPush timerMap == null";
            _commiter.commitCallbackMsg(errMsg);
            return ;
        }
        // Pushes that already fired were removed by localPush, so cancelling them also ends here
        // with code 80404.
        if (timerMap.containsKey(pushid) == false) {
            String errMsg = "找不到pushId：" + pushid;
            _commiter.commitFail(80404 , errMsg);
            return;
        }
        timerMap.get(pushid).stopTimer();
        timerMap.remove(pushid);

        String sucMsg = "cancelLocalPush suc. pushId: " + pushid;
        _commiter.commitCallbackMsg(sucMsg);
    }

    //创建本地通知渠道
    public static void createNotificationChannel() {
        // The suffix is added before the version check, so localPush uses the suffixed id on every
        // Android version, even where no channel is created.
        CHANNEL_ID += "_" + MJSDK_CommonMethod.getPackage(MJSDK_JgPushLib_InitDealer._activity);

        // Android 8开始，必须要求创建一个通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppLog.e(TAG, "createNotificationChannel");
            CharSequence name = MJSDK_JgPushLib_InitDealer._activity.getString(R.string.channel_name);
            String description = MJSDK_JgPushLib_InitDealer._activity.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = MJSDK_JgPushLib_InitDealer._activity.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    //创建本地通知
    public static void createPush(final String contentTitle, final String subText, final String contentText, int delayTime, _IMJSDK_MsgCommiter _commiter) {
        AppLog.e(TAG, "contentTitle: " + contentTitle + ", contentText: " + contentText + ", subText: " + subText + ", delayTime: " + delayTime);
        startPushId++;
        // 记住本次推送的id，避免定时器触发时使用后续推送的id
        final int pushId = startPushId;
        // delayTime is multiplied by 1000 before it reaches the timer, e.g. 60 becomes 60000. The
        // callback uses the captured pushId.
        MJSDK_TimerHelper timerHelper = new MJSDK_TimerHelper(delayTime * 1000, new MJSDK_TimerProcessor() {
            @Override
            public void process() {
                try {
                    localPush(contentTitle, subText, contentText, pushId);
                }catch (Exception e) {
                    e.printStackTrace();
                    // Failures while posting are reported as step 11102 with the exception message
                    // and are not rethrown out of the timer callback.
                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(11102, "exception.getMessage(): " + e.getMessage());
                }
            }
        });
        if (timerMap == null) {
            timerMap = new HashMap<>();
        }
        timerHelper.startTimer();
        // The timer is stored under the same id returned to the caller, which is the id
        // cancelLocalPush expects.
        timerMap.put(startPushId, timerHelper);
        _commiter.commitCallbackMsg(String.valueOf(startPushId));
    }

    //本地通知推送消息
    public static void localPush(String contentTitle, String subText, String contentText, int pushId) {
        AppLog.e(TAG, "contentTitle: " + contentTitle
                + ", contentText: " + contentText
                + ", subText: " + subText
                + ", pushId: " + pushId
                + ", CHANNEL_ID: " + CHANNEL_ID);
        // The small icon is looked up by the name notification_icon in the app package;
        // getIdentifier returns 0 when no such drawable exists.
        int appiconId = MJSDK_JgPushLib_InitDealer._activity.getResources().getIdentifier("notification_icon"
                , "drawable"
                , MJSDK_JgPushLib_InitDealer._activity.getPackageName());
        AppLog.e(TAG, "appiconId: " + appiconId);

        // 创建点击通知后的想要打开的Intent
        Intent notificationIntent = MJSDK_JgPushLib_InitDealer._activity.getPackageManager().getLaunchIntentForPackage(MJSDK_JgPushLib_InitDealer._activity.getPackageName());
        // Tapping relaunches the app's launch activity; FLAG_IMMUTABLE satisfies the mutability
        // flag required from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(MJSDK_JgPushLib_InitDealer._activity, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(MJSDK_JgPushLib_InitDealer._activity, CHANNEL_ID)
                .setSmallIcon(appiconId) //设置通知小图标
                .setContentTitle(contentTitle) //设置通知标题
                .setSubText(subText)
                .setContentText(contentText) //设置通知内容
                .setContentIntent(pendingIntent) //设置通知被点击后的点击触发的pendingIntent
                .setAutoCancel(true) //用户点击完通知后，通知自动消失
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        //初始化管理者
        if (notificationManager == null) {
            // Created once and reused for every later notification.
            notificationManager = NotificationManagerCompat.from(MJSDK_JgPushLib_InitDealer._activity);
        }
        //发送通知

        notificationManager.notify(pushId, builder.build());

        // notify used pushId as the notification id, so each push shows separately. Removing the
        // entry marks the push as no longer pending.
        timerMap.remove(pushId);
    }
}
