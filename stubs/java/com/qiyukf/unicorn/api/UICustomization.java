// Stand-in for the customer-service SDK (Qiyu Unicorn, not served by the registry): the chat's look.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int avatarShape;
    public String leftAvatar;
    public String rightAvatar;
}
