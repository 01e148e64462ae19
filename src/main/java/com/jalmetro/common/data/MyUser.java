/*
 * One shared in-memory holder of the logged-in user's id and name; both start as empty strings and
 * only the setters change them.
 */
package com.jalmetro.common.data;

/**
 * 当前登录用户（内存中）。
 */
public class MyUser {
    private static final MyUser INSTANCE = new MyUser();

    private String userID = "";
    private String userName = "";

    public static MyUser getInstance() {
        return INSTANCE;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
