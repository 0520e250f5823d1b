/*
 * Runs one HTTP request per instance through a shared OkHttp client and turns the reply into a
 * typed result for a callback or for a blocking caller. Both call paths share the same steps:
 * optionally answer from a local or offline cache, build the request with URL rewriting and
 * cookies, choose cache headers from connectivity, decode the 2xx body through interceptors and
 * then decodeResponse(String), and route any error through a chain of overridable handlers.
 * Lifecycle events (start, success, failure, finish) reach the callback through notify, which
 * posts them to the handler while a page is alive and drops them once it is destroyed. The page is
 * held weakly, and the request registers itself with the page's request manager before sending and
 * unregisters in onFinish.
 */
package com.vallenix.android.network.api;

import android.support.v4.app.DialogFragment;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.ExceptionReporter;
import unnamed.ApiEnv;
import unnamed.OfflineCache;
import unnamed.LifecyclePage;
import unnamed.Api;
import unnamed.ApiCallback;
import unnamed.ResponseInterceptor;
import unnamed.ApiException;
import unnamed.ApiForm;
import unnamed.UrlBuilder;
import unnamed.CdnDns;
import unnamed.ApiDataException;
import unnamed.DecodeException;
import unnamed.NetworkUnavailableException;
import unnamed.OutOfMemoryApiException;
import unnamed.HttpStatusException;
import unnamed.CanceledException;
import unnamed.StringUtils;
import unnamed.CollectionUtils;
import unnamed.CookieUtils;

public abstract class AbstractApi<Form extends ApiForm, Result> implements Api<Result> {

    /**
     * ALL answers from the offline or local cache first when one has a result;
     * IGNORE_OFFLINE_CACHE skips those caches but keeps the normal client; FORCE_NETWORK also
     * skips them and makes OkHttp bypass its HTTP cache.
     */
    public static enum CacheType {
        ALL,
        IGNORE_OFFLINE_CACHE,
        FORCE_NETWORK,
    }

    protected final Form form;

    protected final String baseUrl;
    // the entire url will be cache in this variable, don't modify it.
    private String entireUrl;

    private ApiCallback<Result> callback;
    private List<ResponseInterceptor<Result>> interceptors;

    /**
     * Set by cancel and read from the OkHttp callback thread; once true, the async result and
     * error paths stop early, though their finally blocks still post onFinish.
     */
    private boolean isAborted = false;

    /**
     * Raw body text kept by decodeResponse(Response) so onPostProcess can write it to the offline
     * cache after decoding.
     */
    private String responseContent;

    /**
     * Weak so that a pending request does not keep the page alive; when it is null, every event
     * runs on the calling thread instead of being posted.
     */
    private WeakReference<LifecyclePage> pageRef;
    /**
     * The OkHttp call currently in flight; it stays null until a request is actually sent, which
     * is what cancel checks.
     */
    private Call call;
    private Class<? extends DialogFragment> dialogClass;

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=UTF-8");
    public static final MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream");
    public static final MediaType MEDIA_TYPE_TEXT_PLAIN = MediaType.parse("text/plain");
    public static final MediaType MEDIA_TYPE_IMAGE_JPG = MediaType.parse("image/jpeg");
    public static final MediaType MEDIA_TYPE_IMAGE_PNG = MediaType.parse("image/png");

    protected AbstractApi(String baseUrl, Form form) {
        this(baseUrl, form, null);
    }

    protected AbstractApi(String baseUrl, Form form, ApiCallback<Result> callback) {
        this.form = form;
        this.baseUrl = baseUrl;
        this.callback = callback;
        // getLoadingDialogClass runs here, before any subclass field initializers, so an override
        // must not depend on subclass fields.
        this.dialogClass = getLoadingDialogClass();
        this.interceptors = new ArrayList<ResponseInterceptor<Result>>();
    }

    public void addInterceptor(ResponseInterceptor interceptor) {
        // Membership is decided by equals, so adding the same interceptor twice keeps one entry,
        // and order of addition is the order they are tried.
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    public void removeInterceptor(ResponseInterceptor interceptor) {
        interceptors.remove(interceptor);
    }

    public String getUrl() {
        // Built once from baseUrl and form and reused as the key for the offline cache and for
        // clearFailedCache.
        if (StringUtils.isEmpty(entireUrl)) {
            entireUrl = UrlBuilder.buildUrl(baseUrl, form);
        }
        return entireUrl;
    }

    public ApiCallback<Result> getCallback() {
        return callback;
    }

    public void setCallback(ApiCallback<Result> callback) {
        this.callback = callback;
    }

    public void call(LifecyclePage page) {
        call(page, CacheType.ALL);
    }

    /**
     * Asynchronous path: every callback goes through notify, and onFinish is posted on each route
     * out, whether it is cancellation, a cache hit, a network failure or a response.
     */
    public void call(LifecyclePage page, CacheType cacheType) {
        final long start = System.currentTimeMillis();
        // A request the handler vetoes gets only onFinish, with no onStart, onSuccess or onFailed.
        if (ApiEnv.getInstance().getHandler().shouldCancel(this)) {
            notify(new Runnable() {
                @Override
                public void run() {
                    onFinish();
                }
            });
            return;
        }
        if (page != null) {
            pageRef = new WeakReference<LifecyclePage>(page);
        }
        if (CacheType.ALL == cacheType) {
            // With offline cache enabled only the offline copy is tried; otherwise getCachedResult
            // is asked. Either one may return null, which falls through to the network.
            final Result cached =
                    enableOfflineCache() ? getOffilneCache()
                            : getCachedResultWithTryCatch();
            if (cached != null) {
                notify(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(cached);
                        onFinish();
                    }
                });
                return;
            }
        }

        statistics("fb_dev_network", "request", "");
        // onCreateRequest builds the URL and onPreProcess then registers with the page and adds
        // cookies; the page must be stored above first or registration is skipped.
        final Request.Builder requestBuilder = onPreProcess(onCreateRequest());
        // Only FORCE_NETWORK changes the client here; IGNORE_OFFLINE_CACHE behaves like ALL from
        // this point on.
        OkHttpClient client = getOkHttpClient(CacheType.FORCE_NETWORK == cacheType);
        call = client.newCall(requestBuilder.build());
        notify(new Runnable() {
            @Override
            public void run() {
                onStart();
            }
        });
        Log.d(TAG, "http start: " + baseUrl);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                try {
                    // Returning here still runs the finally block, so a cancelled request still
                    // gets onFinish but never onFailed.
                    if (isAborted) {
                        return;
                    }
                    statistics("fb_dev_network", "net_exception", e.getClass().getSimpleName());
                    ExceptionReporter.getInstance().reportError(baseUrl, e);
                    AbstractApi.this.notify(new Runnable() {
                        @Override
                        public void run() {
                            onFailed(new ApiException(e));
                        }
                    });
                } finally {
                    AbstractApi.this.notify(new Runnable() {
                        @Override
                        public void run() {
                            onFinish();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    if (isAborted) {
                        return;
                    }
                    statistics("fb_dev_network", "status_code", "" + response.code());

                    // An expired session is turned into CanceledException and is not caught by the
                    // ApiException catch below, so no success or error callback runs; the finally
                    // still closes the response and posts onFinish.
                    if (ApiEnv.getInstance().getHandler().isSessionExpired(response)) {
                        throw new CanceledException();
                    }

                    if (is2xxHttpCode(response.code())) {
                        try {
                            // decode response
                            long decodeStart = System.currentTimeMillis();
                            // Decoding, post-processing and afterDecode all run on the OkHttp
                            // thread; only onSuccess is handed to notify.
                            final Result _ret = decodeResponse(response);
                            statisticsDecodeTime(System.currentTimeMillis() - decodeStart);
                            onPostProcess(response, _ret);
                            afterDecode(_ret);
                            AbstractApi.this.notify(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess(_ret);
                                }
                            });
                            // Timed from the start of call, so the bucket includes cache lookup
                            // and request building as well as network and decode time.
                            statisticsAllTime(System.currentTimeMillis() - start);
                        } catch (final ApiException e) {
                            if (e instanceof DecodeException) {
                                statistics("fb_dev_network", "decode_exception", "");
                            }
                            AbstractApi.this.notify(new Runnable() {
                                @Override
                                public void run() {
                                    onApiException(e);
                                }
                            });
                            ExceptionReporter.getInstance().reportError(baseUrl, e);
                        }
                    } else {
                        // The exception is created inside the runnable, so when a page is set, the
                        // network check in genHttpException happens when the handler runs it, not
                        // when the response arrived.
                        AbstractApi.this.notify(new Runnable() {
                            @Override
                            public void run() {
                                final ApiException e = genHttpException(response);
                                onApiException(e);
                                ExceptionReporter.getInstance().reportError(baseUrl, e);
                            }
                        });
                    }
                    Log.d(TAG, "http end: " + baseUrl);
                } finally {
                    // Closing here releases the connection on every route, including the early
                    // return for an aborted call.
                    response.close();
                    AbstractApi.this.notify(new Runnable() {
                        @Override
                        public void run() {
                            onFinish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public Result syncCall(LifecyclePage page) throws ApiException, CanceledException {
        return syncCall(page, CacheType.ALL);
    }

    /**
     * Blocking variant: it returns the result or throws, while onApiException and onFinish still
     * reach the callback through notify, so with a page set they run later on the handler.
     */
    public Result syncCall(LifecyclePage page, CacheType cacheType)
            throws ApiException, CanceledException {
        try {
            long start = System.currentTimeMillis();
            if (ApiEnv.getInstance().getHandler().shouldCancel(this)) {
                // Unlike the async path, a vetoed call is reported to the caller as
                // CanceledException.
                throw new CanceledException();
            }
            if (page != null) {
                pageRef = new WeakReference<LifecyclePage>(page);
            }
            if (CacheType.ALL == cacheType) {
                final Result cached = enableOfflineCache() ? getOffilneCache()
                        : getCachedResultWithTryCatch();
                if (cached != null) {
                    // A cache hit returns at once, so onSuccess is not called on this path; the
                    // finally still posts onFinish.
                    return cached;
                }
            }

            Log.d(TAG, "http start: " + baseUrl);
            statistics("fb_dev_network", "request", "");
            final Request.Builder requestBuilder = onPreProcess(onCreateRequest());
            OkHttpClient client = getOkHttpClient(CacheType.FORCE_NETWORK == cacheType);
            call = client.newCall(requestBuilder.build());

            final Result ret;
            Response response;

            try {
                long netStart = System.currentTimeMillis();
                response = call.execute();
                statisticsNetTime(System.currentTimeMillis() - netStart);
            } catch (IOException e) {
                statistics("fb_dev_network", "net_exception", e.getClass().getSimpleName());
                ExceptionReporter.getInstance().reportError(baseUrl, e);
                // Wrapping the IOException keeps the original as the cause, which lets
                // onApiException spot a SocketTimeoutException and route it to onRequestTimeout.
                throw new ApiException(e);
            }

            if (ApiEnv.getInstance().getHandler().isSessionExpired(response)) {
                response.close();
                throw new CanceledException();
            }
            statistics("fb_dev_network", "status_code", "" + response.code());

            if (is2xxHttpCode(response.code())) {
                long decodeStart = System.currentTimeMillis();
                ret = decodeResponse(response);
                statisticsDecodeTime(System.currentTimeMillis() - decodeStart);
                onPostProcess(response, ret);
                afterDecode(ret);
            } else {
                // The response is closed before genHttpException reads its code;
                // HttpStatusException still keeps a reference to it for later header lookups such
                // as Location in onHttpStatusException.
                response.close();
                throw genHttpException(response);
            }

            statisticsAllTime(System.currentTimeMillis() - start);
            Log.d(TAG, "http end: " + baseUrl);

            return ret;
        } catch (final ApiException e) {
            notify(new Runnable() {
                @Override
                public void run() {
                    onApiException(e);
                }
            });
            throw e;
        } finally {
            notify(new Runnable() {
                @Override
                public void run() {
                    onFinish();
                }
            });
        }
    }

    private ApiException genHttpException(Response response) {
        // Reachability is checked at the moment of the error, so a non-2xx reply while offline
        // becomes NetworkUnavailableException, not an HTTP status error.
        return !ApiEnv.getInstance().getHandler().isNetworkAvailable()
                ? new NetworkUnavailableException() : new HttpStatusException(
                        response.code(), response);
    }

    private OkHttpClient getOkHttpClient(boolean forceNetwork) {
        // newBuilder copies the shared client's settings, and the interceptors below are added
        // only to this per-request copy.
        OkHttpClient.Builder builder = ApiEnv.getInstance().getClient().newBuilder();
        //如果是强制走网络, 或者当前是联网状况, 则走正常流程
        if (forceNetwork || ApiEnv.getInstance().getHandler().isNetworkAvailable()) {
            if (isCdn()) {
                builder.dns(CdnDns.INSTANCE);
            }
            if (forceNetwork) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // An application interceptor, so the FORCE_NETWORK cache control is set
                        // before OkHttp's cache is consulted.
                        Request request = chain.request().newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
                        return chain.proceed(request);
                    }
                });
            }
            final long cacheTime = getCacheTime();
            //对于网络而言, 如果这个cacheTime大于0, 则表示强制缓存这个请求
            if (cacheTime > 0) {
                // A network interceptor rewrites the server's reply before OkHttp's cache stores
                // it; with getCacheTime returning 60 the stored header becomes "max-age=60", and
                // any Cache-Control header the server sent is replaced.
                builder.addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .header("Cache-Control", "max-age=" + cacheTime)
                                .build();
                    }
                });
            }
        } else {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Offline and not forced, so only OkHttp's own cache can answer; when nothing
                    // usable is cached OkHttp replies with a 504, which arrives as a non-2xx code
                    // and so becomes NetworkUnavailableException.
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                    return chain.proceed(request);
                }
            });
        }
        return builder.build();
    }

    private void logResponse(String response) {
        // Only the first 1000 characters are logged; a 5000-character body shows as its first
        // 1000.
        Log.d(TAG, "response: " + (response.length() > 1000 ? response.substring(0, 1000) : response));
    }

    // 网络相关

    @Override
    public boolean cancel() {
        // The flag is set even when nothing was sent, so callbacks of a later send through this
        // same instance are ignored too.
        isAborted = true;
        if (call != null) {
            call.cancel();
            // onAborted runs directly on the thread that called cancel, not through notify, and
            // only when a call existed to cancel.
            onAborted(new CanceledException());
            return true;
        }
        return false;
    }

    public LifecyclePage getLifecyclePage() {
        return pageRef == null ? null : pageRef.get();
    }

    protected boolean isCdn() {
        return ApiEnv.getInstance().getHandler().isCdnHost(baseUrl);
    }

    /**
     * A value above zero makes getOkHttpClient override the response's Cache-Control; 0 keeps the
     * server's own headers.
     */
    protected int getCacheTime() {
        return 0;
    }

    // cache related
    public String getOfflineCacheVersionKey() {
        // Versions the offline cache entries for getUrl: both putCache and hasCache/getCache use
        // this key.
        return "";
    }

    public boolean enableOfflineCache() {
        return false;
    }

    /**
     * Lets onPostProcess store an empty string as the offline entry when responseContent is null.
     */
    protected boolean isCacheEmptyResponse() {
        return false;
    }

    /**
     * @return {@code Request.Builder} that will us for the request
     */
    public Request.Builder onCreateRequest() {
        // Builds the URL afresh and does not reuse the value cached by getUrl, so the request URL
        // is also passed through onPreProcessUrl.
        return new Request.Builder().url(onPreProcessUrl(UrlBuilder.buildUrl(baseUrl, form)));
    }

    /**
     * Pre-process original url
     *
     * @param url original url
     * @return preprocessed url
     */
    protected String onPreProcessUrl(String url) {
        // CDN hosts keep their URL unchanged; other hosts go through the handler's replaceUrl.
        return isCdn() ? url : ApiEnv.getInstance().getHandler().replaceUrl(url);
    }

    protected Request.Builder onPreProcess(Request.Builder builder) {
        LifecyclePage page = getLifecyclePage();
        if (page != null) {
            // Registration pairs with the unregister in onFinish; with no live page nothing is
            // registered.
            page.getRequestManager().register(this);
        }
        List<Cookie> cookies = ApiEnv.getInstance().getHandler().getCookies();
        // The Cookie header is added only when the handler returns at least one cookie.
        if (!CollectionUtils.isEmpty(cookies)) {
            builder.addHeader("Cookie", CookieUtils.toHeader(cookies));
        }
        return builder;
    }

    /**
     * @param code http code
     * @return if a http code means success
     */
    private boolean is2xxHttpCode(int code) {
        return code >= 200 && code < 300;
    }

    // decode methods
    @SuppressWarnings("unchecked")
    protected Result decodeResponse(Response response) throws DecodeException, ApiDataException {
        try {
            // The body can be read only once, so the text is stored in responseContent for
            // onPostProcess and the offline cache.
            responseContent = response.body().string();
            response.body().close();
            logResponse(responseContent);
            ExceptionReporter.getInstance().reportResponse(baseUrl, responseContent, getUrl());
            // The first interceptor that returns non-null wins and the rest, along with
            // decodeResponse(String), are skipped.
            for (ResponseInterceptor<Result> interceptor : interceptors) {
                Result result = interceptor.intercept(responseContent, this);
                if (result != null) {
                    return result;
                }
            }
            return decodeResponse(responseContent);
        } catch (ApiDataException e) {
            throw e;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw new DecodeException();
        } catch (IllegalStateException e) {
            throw new DecodeException();
        } catch (IOException e) {
            throw new DecodeException();
        }
    }

    /**
     * Default returns null, so a subclass that overrides neither this nor adds an interceptor gets
     * null passed to onSuccess.
     */
    public Result decodeResponse(String response) throws DecodeException {
        return null;
    }

    // call back methods
    protected void onPostProcess(Response response, Result result) {
        ApiEnv.getInstance().getHandler().onResult(this, response, result);
        // Cookies from the response's Set-Cookie headers are parsed against the request URL and
        // handed to the handler, which supplies them again in onPreProcess.
        ApiEnv.getInstance().getHandler().saveCookies(Cookie.parseAll(
                response.request().url(), response.headers()));

        // With offline cache enabled, the raw body is stored under getUrl and the version key; a
        // null body is stored as an empty string only when isCacheEmptyResponse allows it.
        if (enableOfflineCache() && (responseContent != null || isCacheEmptyResponse())) {
            if (responseContent == null) {
                responseContent = "";
            }
            OfflineCache.getInstance().putCache(getUrl(), getOfflineCacheVersionKey(),
                    responseContent);
        }
    }

    /**
     * Runs on the decoding thread before onSuccess is scheduled, so callback.onDecoded always sees
     * the result first.
     */
    protected void afterDecode(Result response) {
        if (callback != null) {
            callback.onDecoded(response);
        }
    }

    public void onAborted(CanceledException e) {
        Log.d(TAG, "abort: " + apiName());
        if (callback != null) {
            callback.onAborted();
        }
    }

    private void onApiException(ApiException e) {
        // Each specific handler gets a chance in turn; when it returns false the exception moves
        // on to the next check, and onFailed runs only if none claims it.
        if (!(e instanceof NetworkUnavailableException) ||
                !onNetworkNotAvailable((NetworkUnavailableException) e)) {
            if (!(e instanceof OutOfMemoryApiException) ||
                    !onOutOfMemoryException((OutOfMemoryApiException) e)) {
                if (!(e instanceof HttpStatusException) ||
                        !onHttpStatusException((HttpStatusException) e)) {
                    // Only the cause is checked, so a timeout counts only when it was wrapped, as
                    // in the IOException paths; with the default onRequestTimeout returning true,
                    // timeouts never reach onFailed.
                    if (!(e.getCause() instanceof SocketTimeoutException) ||
                            !onRequestTimeout(e)) {
                        onFailed(e);
                    }
                }
            }
        }
    }

    /**
     * Network is not available.
     *
     * @param e exception to handle
     * @return if exception is handled
     */
    protected boolean onNetworkNotAvailable(NetworkUnavailableException e) {
        // The handler is told about the lost network, but returning false still lets the exception
        // reach onFailed.
        ApiEnv.getInstance().getHandler().onNoNetwork();
        return false;
    }

    /**
     * API can not finish quickly because of this exception because there
     * might not be enough memory for this operation. i.e.: Image decode
     *
     * @param e exception to handle
     * @return if exception is handled
     */
    protected boolean onOutOfMemoryException(OutOfMemoryApiException e) {
        return false;
    }

    /**
     * API Request timeout
     *
     * @param e exception to handle
     * @return if exception is handled
     */
    protected boolean onRequestTimeout(Throwable e) {
        // The timeout notice goes to the handler only while a page is still alive, yet the timeout
        // is still reported as handled.
        if (getLifecyclePage() != null) {
            ApiEnv.getInstance().getHandler().onTimeout();
        }
        return true;
    }

    /**
     * Return true if exception is handled, or false will it go through normal exception handling
     *
     * @param e exception to handle
     */
    public boolean onHttpStatusException(HttpStatusException e) {
        // The callback may claim the status first; after that only 301, 302, 303 and 307 try a
        // redirect.
        if (callback != null && callback.handleHttpStatus(e)) {
            return true;
        }
        int statusCode = e.getStatusCode();
        if (statusCode == 301 || statusCode == 302 || statusCode == 303 || statusCode == 307) {
            try {
                // The first Location header is used; when there is none, get(0) throws, which is
                // caught and logged, and handling falls through to the handler.
                String url = e.getResponse().headers("Location").get(0);
                if (url != null && onRedirect(url)) {
                    return true;
                }
            } catch (Throwable t) {
                Log.w(TAG, t);
            }
        }
        // The exception is tagged with baseUrl, without form parameters, before the handler
        // decides whether it was handled.
        e.setUrl(baseUrl);
        return ApiEnv.getInstance().getHandler().onHttpStatus(e);
    }

    protected boolean onRedirect(String url) {
        return false;
    }

    public void onSuccess(Result result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public void onFailed(ApiException e) {
        if (callback != null) {
            callback.onFailed(e);
        }
        // The handler clears any cached failure tied to the full URL even when no callback is set.
        ApiEnv.getInstance().getHandler().clearFailedCache(getUrl());
    }

    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
        // The loading dialog is shown only when a dialog class exists and the page is still alive.
        if (pageRef != null && dialogClass != null) {
            LifecyclePage page = pageRef.get();
            if (page != null && !page.isPageDestroyed()) {
                page.showDialog(dialogClass);
            }
        }
    }

    public void onFinish() {
        if (pageRef != null && dialogClass != null) {
            LifecyclePage page = pageRef.get();
            if (page != null && !page.isPageDestroyed()) {
                page.dismissDialog(dialogClass);
            }
        }
        if (callback != null) {
            callback.onFinish();
        }
        // Unregisters the request that onPreProcess registered, so the page's request manager no
        // longer tracks it once it has finished.
        LifecyclePage page = getLifecyclePage();
        if (page != null) {
            page.getRequestManager().unregister(this);
        }
    }

    public String apiName() {
        return getClass().getSimpleName();
    }

    private void notify(Runnable runnable) {
        if (pageRef != null) {
            LifecyclePage page = pageRef.get();
            // Events for a destroyed or collected page are dropped, including onFinish, so the
            // callback then never hears that the request ended.
            if (page == null || page.isPageDestroyed()) {
                return;
            }
            // With a page, the runnable is queued on the handler instead of run inline; without
            // one it runs on the current thread, which for call is the OkHttp callback thread.
            ApiEnv.getInstance().getHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Upper bounds in milliseconds, in increasing order; the first bound above the time names the
     * bucket.
     */
    private final static int[] TIME_STEP = {100, 500, 1000, 3000, 5000, 10000, 20000, 30000, 60000};

    private void statisticsNetTime(long time) {
        statisticsTimeStep(time, "fb_dev_network", "net_time");
    }

    private void statisticsDecodeTime(long time) {
        statisticsTimeStep(time, "fb_dev_network", "decode_time");
    }

    private void statisticsAllTime(long time) {
        statisticsTimeStep(time, "fb_dev_network", "all_time");
    }

    private void statisticsTimeStep(long time, String category, String eventName) {
        // For 750 ms the loop passes 100 and 500 and logs "1000"; 60000 ms or more matches no step
        // and is logged as "other".
        for (int step : TIME_STEP) {
            if (time < step) {
                statistics(category, eventName, "" + step);
                return;
            }
        }
        statistics(category, eventName, "other");
    }

    private void statistics(String category, String result, String extra) {
        ApiEnv.getInstance().getHandler().logEvent(category, result, extra);
    }

    @SuppressWarnings("unchecked")
    public Result getOffilneCache() {
        if (enableOfflineCache()
                && OfflineCache.getInstance().hasCache(getUrl(), getOfflineCacheVersionKey())) {
            String resp = OfflineCache.getInstance().getCache(getUrl(),
                    getOfflineCacheVersionKey());
            try {
                // A stored body that fails to decode is printed and treated as a miss, so the
                // request goes to the network.
                return decodeResponse(resp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Result getCachedResult() {
        return null;
    }

    public Result getCachedResultWithTryCatch() {
        // Any exception thrown by an override is swallowed and read as no cached result.
        try {
            return getCachedResult();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A non-null class makes onStart show and onFinish dismiss that dialog on the page.
     */
    public Class<? extends DialogFragment> getLoadingDialogClass() {
        return null;
    }

    private static final String TAG = "http";
}
