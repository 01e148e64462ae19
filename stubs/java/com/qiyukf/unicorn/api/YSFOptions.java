// Stand-in for the customer-service SDK (Qiyu Unicorn, not served by the registry): the chat's options.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UICustomization uiCustomization;
}
