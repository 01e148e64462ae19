package com.jalmetro.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalmetro.common.BaseApplication;

/**
 * 登录用户的偏好存储（SharedPreferences "preference"）。
 */
public class Preference {
    private static final Preference INSTANCE = new Preference();

    private static final String KEY_STUDENT_ID = "studentId";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGGED_IN = "loggedIn";
    private static final String KEY_NICKNAME = "nickname";

    public static Preference getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    public void setStudentId(String studentId) {
        prefs().edit().putString(KEY_STUDENT_ID, studentId).apply();
    }

    public String getStudentId() {
        return prefs().getString(KEY_STUDENT_ID, "");
    }

    public void setToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public String getToken() {
        return prefs().getString(KEY_TOKEN, "");
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs().edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public boolean isLoggedIn() {
        return prefs().getBoolean(KEY_LOGGED_IN, false);
    }

    public void setNickname(String nickname) {
        prefs().edit().putString(KEY_NICKNAME, nickname).apply();
    }

    public String getNickname() {
        return prefs().getString(KEY_NICKNAME, "");
    }

    /** The read-aloud recognition level, "1.0" to "1.5" (larger is easier); the settings set it. */
    public void setSpeed(String speed) {
        prefs().edit().putString("speed", speed).apply();
    }

    /** The level that setSpeed stored, "1.0" until one is set. */
    public String getRecognitionLevel() {
        return prefs().getString("speed", "1.0");
    }
}
