/*
 * Process-wide entry point that sets up toasts, HTTP and persistence, then forwards host-app
 * callbacks to a supplied LiveDelegate. init must run first, because most forwarding methods call
 * the delegate without a null check and would throw before it. getConfig runs a two-step startup
 * flow for a logged-in session: it fetches the app config from the delegate's root URL and stores
 * shuffled hosts and other settings in BaseManager. It then posts a login to the API host chosen
 * from that config and opens MainActivity on success.
 */
package com.live.puzzle.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.common.activity.FbActivity;
import com.live.puzzle.http.BaseManager;
import com.live.puzzle.http.UserManager;
import com.live.puzzle.model.ConfigData;
import com.live.puzzle.model.LoginData;
import com.live.puzzle.toast.ToastManager;
import com.live.puzzle.ui.MainActivity;
import com.live.puzzle.utils.ShareUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.cookie.CookieManger;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import unnamed.LoginNavigator;
import unnamed.SessionManager;
import unnamed.PersistConfig;
import unnamed.PersistInterceptor;

public class YuanLive implements LiveDelegate {
    /**
     * Created on the first getInstance call using double-checked locking on the class object.
     */
    private static YuanLive me;
    /**
     * Host-supplied implementation that receives the forwarded calls; it stays null until init
     * runs.
     */
    private LiveDelegate delegate;

    private YuanLive() {
    }

    public static YuanLive getInstance() {
        if (me == null) {
            synchronized (YuanLive.class) {
                if (me == null) {
                    me = new YuanLive();
                }
            }
        }
        return me;
    }

    /**
     * The delegate is stored before the subsystems are configured, and the cookie store installed
     * by initHttp reads this field on every request and response.
     */
    public void init(Application application, LiveDelegate delegate) {
        this.delegate = delegate;
        initAppConfigLive(application);
        initHttp(application);
        initPersist(application);
    }

    @Override
    public List<Cookie> getCookie(URI uri) {
        return delegate.getCookie(uri);
    }

    @Override
    public void addCookie(URI uri, Cookie cookie) {
        delegate.addCookie(uri, cookie);
    }

    @Override
    public void initWindow(Window window) {
        delegate.initWindow(window);
    }

    @Override
    public void setStatusBarReplacer(Activity activity, View titleContainer,
                                     boolean immerse) {
        delegate.setStatusBarReplacer(activity, titleContainer, immerse);
    }

    @Override
    public void shareImage(FragmentActivity activity, Bitmap bmp,
                           ShareUtil.SHARE_MEDIA media) {
        delegate.shareImage(activity, bmp, media);
    }

    @Override
    public String getAvatarUrl(String avatarUrl) {
        return delegate.getAvatarUrl(avatarUrl);
    }

    @Override
    public String getSolarRootUrl() {
        return delegate.getSolarRootUrl();
    }

    @Override
    public void toWebActivity(Activity activity, String url) {
        delegate.toWebActivity(activity, url);
    }

    @Override
    public void handleProgressDialog(Activity activity, boolean isShow) {
        delegate.handleProgressDialog(activity, isShow);
    }

    /**
     * Unlike the other forwards, this one tolerates being called before init by skipping the
     * event.
     */
    @Override
    public void statistics(String eventString) {
        if (delegate != null) {
            delegate.statistics(eventString);
        }

    }

    /**
     * Without a session, this opens the login screen only when the referenced context is an
     * FbActivity; any other context, or a cleared reference, results in nothing. With a session,
     * it shows a progress dialog for an Activity, requests the config, and on success chains into
     * requestLogin.
     */
    public void getConfig(WeakReference<Context> activityWeakReference) {
        boolean isLogin = SessionManager.getInstance().isLoggedIn();
        if (!isLogin) {
            if (activityWeakReference.get() instanceof FbActivity) {
                LoginNavigator.navigateToLogin((FbActivity) activityWeakReference.get());
            }
        } else {
            // The check runs once before the request so that both callbacks know whether a dialog
            // was shown. The reference is checked again inside them because the activity may have
            // been released by then.
            final boolean isActivity = activityWeakReference.get() instanceof Activity;
            if (isActivity) {
                handleProgressDialog((Activity) activityWeakReference.get(), true);
            }
            // The base URL comes from the delegate rather than BaseManager, because the API host
            // that requestLogin uses is only set from this response.
            EasyHttp.get("/android/config/app")
                    .baseUrl(delegate.getSolarRootUrl())
                    .headers("X-Live-Session-Token", BaseManager.getApiToken())
                    .execute(new CallBackProxy<ApiResult<ConfigData>, ConfigData>(new SimpleCallBack<ConfigData>() {
                        @Override
                        public void onError(ApiException e) {
                            // The toast is tied to the dialog check, so an error with a
                            // non-Activity context or a cleared reference shows nothing.
                            if (isActivity && activityWeakReference.get() != null) {
                                handleProgressDialog((Activity) activityWeakReference.get(), false);
                                ToastUtils.showShort(e.getMessage());
                            }

                        }

                        @Override
                        public void onSuccess(ConfigData response) {
                            if (isActivity && activityWeakReference.get() != null) {
                                handleProgressDialog((Activity) activityWeakReference.get(), false);
                            }
                            // A null body ends the flow here without attempting a login.
                            if (response != null) {
                                // Each list is shuffled and then its element 0 is taken, which
                                // picks a random entry per call. For example, with API hosts [a,
                                // b, c], any one of the three may become the stored API host.
                                if (response.getAnswerHosts() != null) {
                                    Collections.shuffle(response.getAnswerHosts());
                                }
                                if (response.getMessageSocketUrls() != null) {
                                    Collections.shuffle(response.getMessageSocketUrls());
                                }
                                if (response.getBarrageSocketUrls() != null) {
                                    Collections.shuffle(response.getBarrageSocketUrls());
                                }
                                if (response.getApiHosts() != null) {
                                    Collections.shuffle(response.getApiHosts());
                                }
                                // A missing or empty list leaves the value previously stored in
                                // BaseManager unchanged.
                                if (response.getMessageSocketUrls() != null && response.getMessageSocketUrls().size() > 0) {
                                    BaseManager.setMessageSocketUrl(response.getMessageSocketUrls().get(0));
                                }
                                if (response.getBarrageSocketUrls() != null && response.getBarrageSocketUrls().size() > 0) {
                                    BaseManager.setBarrageSocketUrl(response.getBarrageSocketUrls().get(0));
                                }
                                if (response.getApiHosts() != null && response.getApiHosts().size() > 0) {
                                    BaseManager.setApiHost(response.getApiHosts().get(0));
                                }
                                if (!TextUtils.isEmpty(response.getQrcodeUrl())) {
                                    BaseManager.setQrcodeUrl(response.getQrcodeUrl());
                                }
                                // A delay of 0 counts as unset and keeps the previously stored
                                // value.
                                if (response.getLiveDelay() != 0) {
                                    BaseManager.setLiveDelay(response.getLiveDelay());
                                }
                                // A missing or empty help URL falls back to a fixed default, so
                                // BaseManager always receives a non-empty help URL at this point.
                                String helpUrl = response.getHelpUrl();
                                if (helpUrl == null || helpUrl.length() == 0) {
                                    helpUrl = "https://help.example";
                                }
                                BaseManager.setHelpUrl(helpUrl);
                                // This must run after setApiHost, because requestLogin sends to
                                // BaseManager.getApiHost(). If the host list was empty, the
                                // previously stored host is used.
                                requestLogin(activityWeakReference);
                            }
                        }


                    }) {
                    });
        }
    }

    /**
     * Posts to the login endpoint on the API host chosen from the config. On success it stores the
     * returned user in UserManager and starts MainActivity; on error it only shows a toast.
     */
    private void requestLogin(final WeakReference<Context> activityWeakReference) {
        EasyHttp.post("/android/user/login")
                .baseUrl(BaseManager.getApiHost())
                .headers("X-Live-Session-Token", BaseManager.getApiToken())
                .execute(new CallBackProxy<ApiResult<LoginData>, LoginData>(new SimpleCallBack<LoginData>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LoginData response) {
                        if (response != null) {
                            UserManager.getIns().login(response.getUser());
                            if (activityWeakReference.get() != null) {
                                Intent intent = new Intent(activityWeakReference.get(), MainActivity.class);
                                // The referenced Context may not be an Activity, and Android
                                // requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                                // non-Activity context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activityWeakReference.get().startActivity(intent);
                            }
                        }
                    }
                }) {
                });
    }


    private void initPersist(Application application) {

        PersistConfig.from(application)
                .setInterceptor(new PersistInterceptor())
                .commit();

    }

    private void initAppConfigLive(Application application) {
        ToastManager.initConfig();
    }

    private void initHttp(Application application) {
        EasyHttp.init(application);
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        // Sets a 60 s read timeout and 6 s write and connect timeouts. Caching is off (NO_CACHE
        // with time -1), although a 100 MB cache size and a serializable converter are still
        // configured. The common headers and params start empty.
        EasyHttp.getInstance()
                .debug("EasyHttp", true)
                .setReadTimeOut(60 * 1000)
                .setWriteTimeOut(6000)
                .setConnectTimeout(6000)
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setCacheDiskConverter(new SerializableDiskConverter())
                .setCacheMaxSize(100 * 1024 * 1024)
                .setCacheVersion(1)
                .addCommonHeaders(headers)
                .addCommonParams(params)
                .setCookieStore(new CookieManger(application) {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Each response cookie is handed to the delegate one at a time; a null or
                        // empty list is skipped.
                        if (cookies != null && cookies.size() > 0) {
                            for (Cookie cookie : cookies) {
                                delegate.addCookie(url.uri(), cookie);
                            }
                        }
                    }

                    // Cookies for every request come only from the delegate, since this override
                    // replaces CookieManger's own loading.
                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        return delegate.getCookie(url.uri());
                    }
                });
    }
}
