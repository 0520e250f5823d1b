/*
 * Loads the user's exchanged coupons as a list of UserCoupon from one authenticated GET request.
 * BaseSimpleViewModel keeps the result and reports errors.
 */
package com.live.puzzle.feature.exchange;

import com.google.gson.reflect.TypeToken;
import com.live.puzzle.api.PuzzleApiUrl;
import com.live.puzzle.feature.exchange.data.UserCoupon;
import com.live.puzzle.http.BaseManager;
import com.zhouyou.http.EasyHttp;

import java.util.List;

import io.reactivex.Observable;

/**
 *         历史兑换券列表
 */

public class ExchangeHistoryViewModel extends BaseSimpleViewModel<List<UserCoupon>> {

    /**
     * 所有源数据构成的一个observable
     */
    @Override
    public Observable<List<UserCoupon>> getObservable() {
        // The TypeToken keeps the generic List element type for Gson parsing.
        return EasyHttp.get(PuzzleApiUrl.getExchangeHistoryUrl())
                .baseUrl(BaseManager.getApiHost())
                .headers("X-Live-Session-Token", BaseManager.getApiToken())
                .execute(new TypeToken<List<UserCoupon>>() {
                }.getType());
    }
}
