// Stand-in for PersistentCookieJar (com.franmontiel, not served by the registry): an OkHttp cookie
// jar whose cookies outlive the process; expired ones are dropped, session cookies are not persisted.
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {
    private final Map<String, Cookie> cache;
    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.persistor = persistor;
        this.cache = cache.cookies;
        for (Cookie cookie : persistor.loadAll()) this.cache.put(SetCookieCache.key(cookie), cookie);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            // Cookies that differ only in being host-only share one key here and replace each
            // other. The library's cache keeps them as separate cookies.
            String key = SetCookieCache.key(cookie);
            cache.put(key, cookie);
            if (cookie.persistent()) persistor.save(key, cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        for (Iterator<Map.Entry<String, Cookie>> it = cache.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            if (entry.getValue().expiresAt() < System.currentTimeMillis()) {
                it.remove();
                persistor.remove(entry.getKey());
            } else if (entry.getValue().matches(url)) {
                matching.add(entry.getValue());
            }
        }
        return matching;
    }
}
