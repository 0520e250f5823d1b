/*
 * Holds the process-wide OkHttpClient and an ApiHandler whose hooks cover cookies, the network
 * check, URL rewriting, result and error events, and posting to the main thread. The single
 * instance starts with a plain client. init(Context) swaps in a client with a disk cache, and
 * setHandler swaps the hooks. Both fields are volatile, so other threads see the replacement
 * object.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/** The shared OkHttpClient of the api layer and the hooks it calls; the app may replace both. */
public class ApiEnv {

    private static final ApiEnv INSTANCE = new ApiEnv();

    private volatile Context context;
    /**
     * Until init runs, getClient returns this client, which has no cache.
     */
    private volatile OkHttpClient client = new OkHttpClient();
    private volatile ApiHandler handler = new ApiHandler();

    public static ApiEnv getInstance() {
        return INSTANCE;
    }

    /**
     * Gives the default handler a context for the network state and the client an HTTP cache in
     * the app's cache directory, e.g. from Application.onCreate.
     */
    public void init(Context context) {
        // Keeps the application context rather than the caller's, so this static singleton holds
        // on to no activity.
        this.context = context.getApplicationContext();
        // 10 * 1024 * 1024 = 10,485,760 bytes, stored under an "api" folder in the app's cache
        // directory.
        client = new OkHttpClient.Builder()
                .cache(new Cache(new File(this.context.getCacheDir(), "api"), 10 * 1024 * 1024))
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public ApiHandler getHandler() {
        return handler;
    }

    public void setHandler(ApiHandler handler) {
        this.handler = handler;
    }

    /** The default hooks: cookies in memory, callbacks on the main thread, events to the log. */
    public static class ApiHandler {

        /**
         * Keyed by cookie name, so a later cookie with the same name replaces the earlier one
         * whatever its domain or path; replacing a key keeps its first position.
         */
        private final Map<String, Cookie> cookies = new LinkedHashMap<>();

        public boolean shouldCancel(Api<?> api) {
            return false;
        }

        public boolean isSessionExpired(Response response) {
            return false;
        }

        public boolean isNetworkAvailable() {
            Context context = getInstance().context;
            // Before init there is no context, and the network is then assumed to be available.
            if (context == null) {
                return true;
            }
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing connectivity service or no active network counts as offline.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }

        public boolean isCdnHost(String url) {
            return false;
        }

        public String replaceUrl(String url) {
            return url;
        }

        /**
         * Synchronized with saveCookies, so reads and saves from different threads don't overlap.
         */
        public synchronized List<Cookie> getCookies() {
            List<Cookie> live = new ArrayList<>();
            for (Cookie cookie : cookies.values()) {
                // Expired cookies are filtered out when read but stay in the map.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    live.add(cookie);
                }
            }
            return live;
        }

        public synchronized void saveCookies(List<Cookie> received) {
            for (Cookie cookie : received) {
                cookies.put(cookie.name(), cookie);
            }
        }

        public void onResult(Api<?> api, Response response, Object result) {
        }

        public void onNoNetwork() {
        }

        public void onTimeout() {
        }

        /** @return true if the status was handled, which keeps it from onFailed */
        public boolean onHttpStatus(HttpStatusException e) {
            return false;
        }

        public void clearFailedCache(String url) {
        }

        public void post(Runnable runnable) {
            // Builds a Handler on the main looper for each call, so the runnable runs on the main
            // thread whichever thread posts it.
            new Handler(Looper.getMainLooper()).post(runnable);
        }

        public void logEvent(String category, String name, String extra) {
            Log.d("ApiEnv", category + " " + name + " " + extra);
        }
    }
}
