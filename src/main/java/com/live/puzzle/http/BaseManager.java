/*
 * Keeps module-wide settings in static fields shared by every caller: the API host, socket URLs,
 * QR code and help URLs, and a live delay. The API token is not stored; each call reads it from
 * SessionManager. The API host comes from PuzzleApiUrl on first use unless setApiHost ran first.
 */
package com.live.puzzle.http;

import com.live.puzzle.api.PuzzleApiUrl;

import unnamed.SessionManager;

/**
 * Hosts and settings of the live module, filled from the app config.
 */
public class BaseManager {
    private static String apiHost;
    private static String messageSocketUrl;
    private static String barrageSocketUrl;
    private static String qrcodeUrl;
    private static String helpUrl;
    private static long liveDelay;

    public static String getApiToken() {
        return SessionManager.getInstance().getToken();
    }

    public static String getApiHost() {
        // Once the host is set, by the setter or by this default, it sticks. setApiHost(null)
        // makes the next call take the default again.
        if (apiHost == null) {
            apiHost = PuzzleApiUrl.getHost();
        }
        return apiHost;
    }

    public static void setApiHost(String apiHost) {
        BaseManager.apiHost = apiHost;
    }

    public static String getMessageSocketUrl() {
        return messageSocketUrl;
    }

    public static void setMessageSocketUrl(String messageSocketUrl) {
        BaseManager.messageSocketUrl = messageSocketUrl;
    }

    public static void setBarrageSocketUrl(String barrageSocketUrl) {
        BaseManager.barrageSocketUrl = barrageSocketUrl;
    }

    public static String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public static void setQrcodeUrl(String qrcodeUrl) {
        BaseManager.qrcodeUrl = qrcodeUrl;
    }

    public static String getHelpUrl() {
        return helpUrl;
    }

    public static void setHelpUrl(String helpUrl) {
        BaseManager.helpUrl = helpUrl;
    }

    public static void setLiveDelay(long liveDelay) {
        BaseManager.liveDelay = liveDelay;
    }
}
