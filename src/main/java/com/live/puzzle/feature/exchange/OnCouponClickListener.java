/*
 * Callback that receives the ExchangeCoupon whose row was tapped.
 */
package com.live.puzzle.feature.exchange;

import com.live.puzzle.feature.exchange.data.ExchangeCoupon;

/**
 * 点击优惠券
 */
public interface OnCouponClickListener {
    void onClickCoupon(ExchangeCoupon coupon);
}
