/*
 * Builds each agreement page's address by appending a page file name to one shared base address.
 * The static getters build the strings. The instance getters on the single companion object only
 * delegate to them, so both paths give the same address.
 */
package com.jalmetro.common.app;

/**
 * 协议页面的地址。Java 调用方使用 {@code WebUrls.companion}：合同（contact，即用户服务协议）、
 * 隐私协议（agreement，即隐私政策）与隐私保护（privacy，即儿童隐私保护政策）；其余使用静态方法。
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

    public String getContactUrl() {
        return getUserAgreement();
    }

    public String getAgreementUrl() {
        return getPrivacyPolicy();
    }

    public String getPrivacyUrl() {
        return getChildrenPrivacy();
    }
}
