// Stand-in for the Qiyu customer-service SDK's entry point (com.qiyukf.unicorn, not served by the
// registry). The customer-service chat is an outside service that is not rebuilt: this build holds
// no chat session or message cache, so there is nothing to clear and no one to log out.
package com.qiyukf.unicorn.api;

public class Unicorn {
    public static void clearCache() {
    }

    public static void logout() {
    }
}
