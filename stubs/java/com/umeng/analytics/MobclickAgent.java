// Stand-in for Umeng's analytics agent (com.umeng.umsdk:common). The registry serves it, but its
// classes carry no stack map frames, so a desktop JVM (Robolectric, the app's host here) refuses
// to load them. Analytics is a service that is not rebuilt: events are written to the log only.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }

    public static void onPageStart(String page) {
        Log.i("MobclickAgent", "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.i("MobclickAgent", "page end " + page);
    }
}
