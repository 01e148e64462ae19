// Stand-in for the customer-service SDK (Qiyu Unicorn, not served by the registry): notification settings of the chat.
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
}
