/*
 * Collects the callbacks the module hands to its host: cookie storage per URI, window and
 * status-bar setup, image sharing, mapping avatar URLs, the root URL, opening a web page, showing
 * or hiding a progress dialog, and reporting event strings.
 */
package com.live.puzzle.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.live.puzzle.utils.ShareUtil;

import java.net.URI;
import java.util.List;

import okhttp3.Cookie;

/**
 * What the embedding app supplies to the live module (YuanLive.init).
 */
public interface LiveDelegate {
    List<Cookie> getCookie(URI uri);

    void addCookie(URI uri, Cookie cookie);

    void initWindow(Window window);

    void setStatusBarReplacer(Activity activity, View titleContainer, boolean immerse);

    void shareImage(FragmentActivity activity, Bitmap bmp, ShareUtil.SHARE_MEDIA media);

    String getAvatarUrl(String avatarUrl);

    String getSolarRootUrl();

    void toWebActivity(Activity activity, String url);

    void handleProgressDialog(Activity activity, boolean isShow);

    void statistics(String eventString);
}
