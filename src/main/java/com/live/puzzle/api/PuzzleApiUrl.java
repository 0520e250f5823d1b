/*
 * Builds the relative request paths for the redeem and withdraw endpoints, and picks the server
 * host from the app config. getHost returns the dev host when the config reports the DEV server
 * type and the online host in every other case, and callers join that host with one of the paths.
 */
package com.live.puzzle.api;

import android.net.Uri;

import com.vallenix.android.common.FbAppConfig;

public class PuzzleApiUrl {

    protected static final String ONLINE_HOST = "http://api.example"; // online

    protected static final String DEBUG_HOST = "http://api-dev.example";

    public static String getHost() {
        if (FbAppConfig.getInstance().getServerType() == FbAppConfig.ServerType.DEV) {
            return DEBUG_HOST;
        } else {
            return ONLINE_HOST;
        }
    }

    /**
     * 可兑换列表
     */
    public static final String getExchangeCouponsUrl() {
        return "/android/redeem/contents";
    }

    /**
     * 兑换
     */
    public static final String getExchangeUrl( int redeemContentId) {
        // The id is an int, so it is appended as plain decimal digits without encoding.
        return "/android/redeem/do_exchange?redeem_content_id=" + redeemContentId;
    }

    /**
     * 兑换历史
     */
    public static final String getExchangeHistoryUrl() {
        return "/android/redeem/user_contents";
    }

    /**
     * 提现
     */
    public static final String getWithdrawUrl(String name, String account) {
        // Both user-entered values go through Uri.encode so that spaces, ampersands or equals
        // signs in them cannot split or corrupt the query string.
        return "/android/user/withdraw?name=" + Uri.encode(name) + "&account=" + Uri.encode(account);
    }
}
