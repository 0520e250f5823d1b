/*
 * Holds the exchange page data: the balance as an int and the coupons on offer. couponList stays
 * null until it is set.
 */
package com.live.puzzle.feature.exchange.data;

import java.util.List;

/** The exchange page: balance (fen) and the coupons on offer. */
public class ExchangeData {
    private int balance;
    private List<ExchangeCoupon> couponList;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public List<ExchangeCoupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<ExchangeCoupon> couponList) {
        this.couponList = couponList;
    }
}
