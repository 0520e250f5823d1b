// Small working replacement of the (unserved) HTTP library com.zhouyou.http (EasyHttp), written for this project.
package com.zhouyou.http;

import android.app.Application;

import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cookie.CookieManger;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;

/** Global HTTP settings (an OkHttpClient) and the request factory. */
public final class EasyHttp {
    private static EasyHttp instance;
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    volatile String debugTag;

    /** Nothing to keep: there is no disk cache (CacheMode.NO_CACHE only). */
    public static void init(Application application) {
    }

    public static synchronized EasyHttp getInstance() {
        if (instance == null) {
            instance = new EasyHttp();
        }
        return instance;
    }

    public static HttpRequest get(String url) {
        return new HttpRequest("GET", url);
    }

    public static HttpRequest post(String url) {
        return new HttpRequest("POST", url);
    }

    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    synchronized OkHttpClient client() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }

    private synchronized EasyHttp change(Runnable r) {
        r.run();
        client = null;
        return this;
    }

    /** Logs requests and responses under this tag when on. */
    public EasyHttp debug(String tag, boolean on) {
        debugTag = on ? tag : null;
        return this;
    }

    public EasyHttp setReadTimeOut(long ms) {
        return change(() -> builder.readTimeout(ms, TimeUnit.MILLISECONDS));
    }

    public EasyHttp setWriteTimeOut(long ms) {
        return change(() -> builder.writeTimeout(ms, TimeUnit.MILLISECONDS));
    }

    public EasyHttp setConnectTimeout(long ms) {
        return change(() -> builder.connectTimeout(ms, TimeUnit.MILLISECONDS));
    }

    public EasyHttp setCookieStore(CookieManger cookieJar) {
        return change(() -> builder.cookieJar(cookieJar));
    }

    // HttpHeaders and HttpParams hold nothing: the app adds no common header or param.
    public EasyHttp addCommonHeaders(HttpHeaders headers) {
        return this;
    }

    public EasyHttp addCommonParams(HttpParams params) {
        return this;
    }

    // Cache settings are accepted and ignored: only CacheMode.NO_CACHE exists.
    public EasyHttp setCacheMode(CacheMode mode) {
        return this;
    }

    public EasyHttp setCacheTime(long seconds) {
        return this;
    }

    public EasyHttp setCacheDiskConverter(SerializableDiskConverter converter) {
        return this;
    }

    public EasyHttp setCacheMaxSize(long bytes) {
        return this;
    }

    public EasyHttp setCacheVersion(int version) {
        return this;
    }
}
