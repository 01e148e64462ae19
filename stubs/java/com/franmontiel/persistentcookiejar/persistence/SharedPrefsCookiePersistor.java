// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (com.franmontiel, not served by the
// registry): keeps each cookie in SharedPreferences, in its Set-Cookie form, under its cache key.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Object value : prefs.getAll().values()) {
            String[] urlAndCookie = value.toString().split("\n", 2);
            Cookie cookie = Cookie.parse(HttpUrl.get(urlAndCookie[0]), urlAndCookie[1]);
            if (cookie != null) cookies.add(cookie);
        }
        return cookies;
    }

    public void save(String key, Cookie cookie) {
        String url = (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path();
        // Each value is the URL and the Set-Cookie text. The library stores a hex-encoded
        // serialized cookie instead, so each reads only its own entries.
        prefs.edit().putString(key, url + "\n" + cookie).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
