// Stand-in for Umeng's analytics agent (an analytics service, not rebuilt): the served jar's class
// fails bytecode verification once Robolectric instruments it ("Expecting a stackmap frame"), so
// this class, ahead of it on the class path, takes the calls that the app makes and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
