// Small working replacement of the (unserved) HTTP library com.zhouyou.http (EasyHttp), written for this project.
package com.zhouyou.http.cookie;

import android.content.Context;

import okhttp3.CookieJar;

/** The cookie store that EasyHttp hands to OkHttp; the app's subclass keeps the cookies. */
public abstract class CookieManger implements CookieJar {

    public CookieManger(Context context) {
    }
}
