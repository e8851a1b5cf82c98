// Stand-in for the EngageLab MT push SDK, a push service that cannot be had here.
// The SDK delivers its callbacks to the app's subclass of this receiver by a broadcast of ACTION
// to the app's package: EXTRA_TYPE names the callback, the other extras carry its message.
package com.engagelab.privates.common.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.engagelab.privates.push.api.CustomMessage;
import com.engagelab.privates.push.api.NotificationMessage;
import com.engagelab.privates.push.api.PlatformTokenMessage;
import com.engagelab.privates.push.api.TagMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MTCommonReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.engagelab.privates.intent.USER_RECEIVER";
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_CONNECT = "connect";
    public static final String TYPE_CUSTOM = "custom";
    public static final String TYPE_NOTIFICATION_ARRIVED = "notificationArrived";
    public static final String TYPE_NOTIFICATION_CLICKED = "notificationClicked";
    public static final String TYPE_NOTIFICATION_DELETED = "notificationDeleted";
    public static final String TYPE_NOTIFICATION_STATUS = "notificationStatus";
    public static final String TYPE_PLATFORM_TOKEN = "platformToken";
    public static final String TYPE_TAG = "tag";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (TYPE_CONNECT.equals(type)) {
            onConnectStatus(context, intent.getBooleanExtra("connect", false));
        } else if (TYPE_CUSTOM.equals(type)) {
            JSONObject extras;
            try {
                extras = new JSONObject(intent.hasExtra("extras") ? intent.getStringExtra("extras") : "{}");
            } catch (JSONException e) {
                extras = new JSONObject();
            }
            onCustomMessage(context, new CustomMessage(intent.getStringExtra("message_id"), intent.getStringExtra("content"), extras));
        } else if (TYPE_NOTIFICATION_ARRIVED.equals(type)) {
            onNotificationArrived(context, notification(intent));
        } else if (TYPE_NOTIFICATION_CLICKED.equals(type)) {
            onNotificationClicked(context, notification(intent));
        } else if (TYPE_NOTIFICATION_DELETED.equals(type)) {
            onNotificationDeleted(context, notification(intent));
        } else if (TYPE_NOTIFICATION_STATUS.equals(type)) {
            onNotificationStatus(context, intent.getBooleanExtra("open", false));
        } else if (TYPE_PLATFORM_TOKEN.equals(type)) {
            onPlatformToken(context, new PlatformTokenMessage(intent.getStringExtra("token")));
        } else if (TYPE_TAG.equals(type)) {
            onTagMessage(context, new TagMessage(intent.getIntExtra("sequence", 0), intent.getIntExtra("code", 0), intent.getStringArrayExtra("tags")));
        }
    }

    private static NotificationMessage notification(Intent intent) {
        return new NotificationMessage(intent.getStringExtra("title"), intent.getStringExtra("content"));
    }

    public void onConnectStatus(Context context, boolean connect) {
    }

    public void onCustomMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotificationArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotificationClicked(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotificationDeleted(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotificationStatus(Context context, boolean notificationOpen) {
    }

    public void onPlatformToken(Context context, PlatformTokenMessage platformTokenMessage) {
    }

    public void onTagMessage(Context context, TagMessage tagMessage) {
    }
}
