package com.ralvivex.main.net.bean;

import java.io.Serializable;

/**
 * What the update screen shows: where the new APK is, its size, the notes, and whether it may be closed.
 */
public class UpDataAppBean implements Serializable {
    private String apkUrl;
    private String appSize;
    private String code;
    private String message;
    private boolean showClose;

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }
}
