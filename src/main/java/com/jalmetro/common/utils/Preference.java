package com.jalmetro.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalmetro.common.BaseApplication;

/**
 * 登录用户的偏好存储（SharedPreferences "preference"）。
 * One value may go by several names in the callers; each such group is one key here: the token is
 * AppSettings.token (token = accessToken), the user id is the student id (userId = studentId = uid),
 * the login flag is one flag (loggedIn = login), the phone is the mobile number.
 */
public class Preference {
    private static final Preference INSTANCE = new Preference();

    private static final String KEY_STUDENT_ID = "studentId";
    private static final String KEY_LOGGED_IN = "loggedIn";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_MOBILE_NO = "mobileNo";
    private static final String KEY_DIFFICULTY_LEVEL = "difficultyLevel";

    public static Preference getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private String string(String key) {
        return prefs().getString(key, "");
    }

    public void setStudentId(String studentId) {
        put(KEY_STUDENT_ID, studentId);
    }

    public String getStudentId() {
        return string(KEY_STUDENT_ID);
    }

    public void setUserId(String userId) {
        setStudentId(userId);
    }

    public String getUserId() {
        return getStudentId();
    }

    public String getUid() {
        return getStudentId();
    }

    public void setToken(String token) {
        AppSettings.INSTANCE.setToken(token);
    }

    public String getToken() {
        return AppSettings.INSTANCE.getToken();
    }

    public void setAccessToken(String token) {
        setToken(token);
    }

    public String getAccessToken() {
        return getToken();
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs().edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public boolean isLoggedIn() {
        return prefs().getBoolean(KEY_LOGGED_IN, false);
    }

    public void setLogin(boolean login) {
        setLoggedIn(login);
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public void setNickname(String nickname) {
        put(KEY_NICKNAME, nickname);
    }

    public void setAvatar(String avatar) {
        put("avatar", avatar);
    }

    public String getAvatar() {
        return string("avatar");
    }

    /** The avatar shown for the user in the customer-service chat. */
    public String getPush() {
        return getAvatar();
    }

    public void setGender(int gender) {
        put("gender", gender);
    }

    public void setUserType(String type) {
        put("userType", type);
    }

    public void setCoinQuantity(int coinQuantity) {
        put("coinQuantity", coinQuantity);
    }

    public void setInviteCode(String inviteCode) {
        put("inviteCode", inviteCode);
    }

    public void setTeenagerMode(int teenagerMode) {
        put("teenagerMode", teenagerMode);
    }

    public void setFirstAudioId(int firstAudioId) {
        put("firstAudioId", firstAudioId);
    }

    public void setMobileNo(String mobileNo) {
        put(KEY_MOBILE_NO, mobileNo);
    }

    public String getPhone() {
        return string(KEY_MOBILE_NO);
    }

    public void setLessonUrl(String lessonUrl) {
        put("lessonUrl", lessonUrl);
    }

    public String getLessonUrl() {
        return string("lessonUrl");
    }

    public void setOpenPromotion(int openPromotion) {
        put("openPromotion", openPromotion);
    }

    public void setServiceWechat(String serviceWechat) {
        put("serviceWechat", serviceWechat);
    }

    public void setBusinessWeChat(String businessWeChat) {
        put("businessWeChat", businessWeChat);
    }

    /** Whether an optional update may be offered; nothing turns it off yet. */
    public boolean isShowUpdateDialog() {
        return prefs().getBoolean("showUpdateDialog", true);
    }

    public void setDifficultyId(int difficultyId) {
        put("difficultyId", difficultyId);
    }

    /** The chosen picture-book level's id; 0 until one is chosen. */
    public int getDifficultyId() {
        return prefs().getInt("difficultyId", 0);
    }

    /** The picture-book level, 1-based; 1 until one is chosen. */
    public void setDifficultyLevel(int level) {
        put(KEY_DIFFICULTY_LEVEL, level);
    }

    public int getDifficultyLevel() {
        return prefs().getInt(KEY_DIFFICULTY_LEVEL, 1);
    }

    public void setRole(int role) {
        put("role", role);
    }

    public void setStatus(int status) {
        put("status", status);
    }

    public void setSpeed(String speed) {
        put("speed", speed);
    }

    /** The read-aloud recognition level that setSpeed stored, "1.0" to "1.5" (larger is easier); "1.0" until one is set. */
    public String getRecognitionLevel() {
        return prefs().getString("speed", "1.0");
    }
}
