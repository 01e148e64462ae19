package com.jalmetro.common.app;

/**
 * 协议与联系页面的地址。Java 调用方使用 {@code WebUrls.companion}，其余使用静态方法。
 */
public final class WebUrls {
    public static final WebUrls companion = new WebUrls();

    private static final String BASE = "https://app.example/h5/";

    private WebUrls() {
    }

    public static String getUserAgreement() {
        return BASE + "userAgreement.html";
    }

    public static String getPrivacyPolicy() {
        return BASE + "privacyPolicy.html";
    }

    public static String getChildrenPrivacy() {
        return BASE + "childrenPrivacy.html";
    }

    public String getAgreementUrl() {
        return getUserAgreement();
    }

    public String getPrivacyUrl() {
        return getPrivacyPolicy();
    }

    public String getContactUrl() {
        return BASE + "contact.html";
    }
}
