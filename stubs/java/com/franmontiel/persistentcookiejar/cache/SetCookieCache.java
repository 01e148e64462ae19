// Stand-in for PersistentCookieJar's SetCookieCache (com.franmontiel, not served by the registry):
// the in-memory cookies, one per name, domain and path.
package com.franmontiel.persistentcookiejar.cache;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache {
    public final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public static String key(Cookie cookie) {
        return (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path() + "|" + cookie.name();
    }
}
