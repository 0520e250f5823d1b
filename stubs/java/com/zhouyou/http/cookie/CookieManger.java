// Small working replacement of the (unserved) HTTP library com.zhouyou.http (EasyHttp), written for this project.
package com.zhouyou.http.cookie;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** A cookie jar kept in memory, by host. */
public class CookieManger implements CookieJar {
    private final Map<String, List<Cookie>> store = new HashMap<>();

    public CookieManger(Context context) {
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> list = store.get(url.host());
        if (list == null) {
            store.put(url.host(), list = new ArrayList<>());
        }
        for (Cookie c : cookies) {
            list.removeIf(old -> old.name().equals(c.name()));
            list.add(c);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        List<Cookie> list = store.get(url.host());
        if (list != null) {
            for (Cookie c : list) {
                if (c.expiresAt() > System.currentTimeMillis() && c.matches(url)) {
                    out.add(c);
                }
            }
        }
        return out;
    }
}
