/*
 * Implements the host side of LiveDelegate for the example app. onCreate sets up the API
 * environment, hands this object to YuanLive as its delegate, then logs in with the puzzle.token
 * property. Cookies are held in memory per host and guarded by this object's monitor. Sharing only
 * writes a PNG into the cache directory and logs it. Web pages open through an ACTION_VIEW intent.
 * At most one progress dialog is tracked, in a field.
 */
package com.live.puzzle.example;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.live.puzzle.common.LiveDelegate;
import com.live.puzzle.common.YuanLive;
import com.live.puzzle.utils.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import unnamed.ApiEnv;
import unnamed.SessionManager;

/**
 * The example embedding app: the host's part that hands the module its LiveDelegate and signs the
 * session in. Settings: puzzle.root (the host's root URL, the API stand-in) and puzzle.token (the
 * session token; empty means signed out).
 */
public class ExampleApp extends Application implements LiveDelegate {
    /**
     * Keyed by host alone, so ports and paths of one host share a list. addCookie keeps at most
     * one cookie per name in each list.
     */
    private final Map<String, List<Cookie>> cookies = new HashMap<>();
    private ProgressDialog progressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        ApiEnv.getInstance().init(this);
        YuanLive.getInstance().init(this, this);
        // Without the property set, the session logs in with "token-demo".
        SessionManager.getInstance().login(System.getProperty("puzzle.token", "token-demo"));
    }

    @Override
    public synchronized List<Cookie> getCookie(URI uri) {
        List<Cookie> list = cookies.get(uri.getHost());
        // Returns a copy, so callers can change the list without touching the store. An unknown
        // host yields a new empty list.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    @Override
    public synchronized void addCookie(URI uri, Cookie cookie) {
        List<Cookie> list = cookies.get(uri.getHost());
        if (list == null) {
            cookies.put(uri.getHost(), list = new ArrayList<>());
        }
        // Walks backwards so that remove(i) never shifts an element not yet checked. Every older
        // cookie with the new cookie's name is dropped, so adding "sid=2" after "sid=1" leaves
        // only "sid=2". Matching is by name only; domain, path and expiry are not compared.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).name().equals(cookie.name())) {
                list.remove(i);
            }
        }
        list.add(cookie);
    }

    @Override
    public void initWindow(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    @Override
    public void setStatusBarReplacer(Activity activity, View titleContainer, boolean immerse) {
        titleContainer.setFitsSystemWindows(immerse);
    }

    @Override
    public void shareImage(FragmentActivity activity, Bitmap bmp, ShareUtil.SHARE_MEDIA media) {
        // The file name is fixed, so each share overwrites the last image. The media is only
        // logged, and an IOException is logged, not rethrown.
        File file = new File(getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            Log.i("share", media + " " + file);
        } catch (IOException e) {
            Log.e("share", "cannot save the share image", e);
        }
    }

    @Override
    public String getAvatarUrl(String avatarUrl) {
        return avatarUrl;
    }

    @Override
    public String getSolarRootUrl() {
        return System.getProperty("puzzle.root", "http://127.0.0.1:8080");
    }

    @Override
    public void toWebActivity(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void handleProgressDialog(Activity activity, boolean isShow) {
        // Any dialog already showing is dismissed first. Two calls with true therefore leave one
        // dialog, and a call with false only closes it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (isShow) {
            progressDialog = ProgressDialog.show(activity, null, "加载中…");
        }
    }

    @Override
    public void statistics(String eventString) {
        Log.i("statistics", eventString);
    }
}
