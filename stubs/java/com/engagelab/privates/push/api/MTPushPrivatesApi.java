// Stand-in for the EngageLab MT push SDK, a push service that cannot be had here.
// It keeps the device's tags in the app's preferences and answers each tag call with a TagMessage
// carrying the call's sequence and all tags after it; init connects and reports it. Each answer is
// a broadcast to the app's MTCommonReceiver.
package com.engagelab.privates.push.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.engagelab.privates.common.component.MTCommonReceiver;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class MTPushPrivatesApi {
    private static final String PREFS = "mt-push-stand-in";
    private static int badge;
    private static String userLanguage;

    public static void init(Context context) {
        send(context, new Intent().putExtra(MTCommonReceiver.EXTRA_TYPE, MTCommonReceiver.TYPE_CONNECT).putExtra("connect", true));
    }

    public static void setNotificationBadge(Context context, int number) {
        badge = number;
    }

    public static void configUserLanguage(Context context, String language) {
        userLanguage = language;
    }

    public static void addTag(Context context, int sequence, String[] tags) {
        Set<String> all = tags(context);
        all.addAll(Arrays.asList(tags));
        answerTags(context, sequence, all);
    }

    public static void deleteTag(Context context, int sequence, String[] tags) {
        Set<String> all = tags(context);
        all.removeAll(Arrays.asList(tags));
        answerTags(context, sequence, all);
    }

    public static void deleteAllTag(Context context, int sequence) {
        answerTags(context, sequence, new LinkedHashSet<String>());
    }

    public static void queryAllTag(Context context, int sequence) {
        answerTags(context, sequence, tags(context));
    }

    private static Set<String> tags(Context context) {
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("tags", "");
        Set<String> tags = new LinkedHashSet<String>();
        for (String tag : saved.split("\n")) {
            if (!tag.isEmpty()) {
                tags.add(tag);
            }
        }
        return tags;
    }

    private static void answerTags(Context context, int sequence, Set<String> tags) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString("tags", String.join("\n", tags)).apply();
        send(context, new Intent().putExtra(MTCommonReceiver.EXTRA_TYPE, MTCommonReceiver.TYPE_TAG)
                .putExtra("sequence", sequence).putExtra("code", 0).putExtra("tags", tags.toArray(new String[0])));
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setAction(MTCommonReceiver.ACTION).setPackage(context.getPackageName()));
    }
}
