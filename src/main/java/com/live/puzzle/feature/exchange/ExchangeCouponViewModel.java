/*
 * Fetches the current user and the exchangeable coupon list in parallel and pairs them into one
 * ExchangeData holding the balance and the list. Both requests use the same API host and session
 * token header.
 */
package com.live.puzzle.feature.exchange;

import com.google.gson.reflect.TypeToken;
import com.live.puzzle.api.PuzzleApiUrl;
import com.live.puzzle.feature.exchange.data.ExchangeCoupon;
import com.live.puzzle.feature.exchange.data.ExchangeData;
import com.live.puzzle.http.BaseManager;
import com.live.puzzle.model.User;
import com.zhouyou.http.EasyHttp;

import java.util.List;

import io.reactivex.Observable;

/**
 * 兑换页面VM
 *
 * 合并当前用户（余额）和可兑换的券
 */

public class ExchangeCouponViewModel extends BaseSimpleViewModel<ExchangeData> {

    /**
     * 所有源数据构成的一个obeservable
     */
    @Override
    public Observable<ExchangeData> getObservable() {
        // zip emits only after both requests have produced a value. If either fails, the combined
        // stream fails and the error reaches getError.
        return Observable.zip(getUserObservable(), getCouponsObservable(), (user, coupons) -> {
            ExchangeData data = new ExchangeData();
            data.setBalance(user.getBalance());
            data.setCouponList(coupons);
            return data;
        });
    }

    private Observable<List<ExchangeCoupon>> getCouponsObservable() {
        return EasyHttp.get(PuzzleApiUrl.getExchangeCouponsUrl())
                .baseUrl(BaseManager.getApiHost())
                .headers("X-Live-Session-Token", BaseManager.getApiToken())
                .execute(new TypeToken<List<ExchangeCoupon>>() {
                }.getType());
    }

    private Observable<User> getUserObservable() {
        return EasyHttp.get("/android/user/current")
                .baseUrl(BaseManager.getApiHost())
                .headers("X-Live-Session-Token", BaseManager.getApiToken())
                .execute(User.class);
    }

}
