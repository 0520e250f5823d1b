/*
 * A serializable coupon record with plain fields, getters and setters. Several setters are named
 * differently from their getters: setContentType sets type, setStartTime and setEndTime set the
 * validity bounds, and setUserCouponTemplate sets the template. getTypeName turns a type code into
 * a display label.
 */
package com.live.puzzle.feature.exchange.data;

import java.io.Serializable;

/** A coupon that can be (or was) bought with the balance; amount in fen. */
public class ExchangeCoupon implements Serializable {
    private int id;
    private int amount;
    private int type;
    private boolean canExchanged;
    private double discountAmount;
    private long validStartTime;
    private long validEndTime;
    private CouponTemplate couponTemplate;

    /**
     * Codes 1, 2 and 3 each have their own label, and any other code, including 0, gets the
     * generic default. For example, getTypeName(2) returns the second label.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case 1:
                return "满减券";
            case 2:
                return "代金券";
            case 3:
                return "折扣券";
            default:
                return "优惠券";
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    /**
     * Writes the field read back by getType, under a different name.
     */
    public void setContentType(int type) {
        this.type = type;
    }

    public boolean isCanExchanged() {
        return canExchanged;
    }

    public void setCanExchanged(boolean canExchanged) {
        this.canExchanged = canExchanged;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public long getValidStartTime() {
        return validStartTime;
    }

    public void setStartTime(long validStartTime) {
        this.validStartTime = validStartTime;
    }

    public long getValidEndTime() {
        return validEndTime;
    }

    public void setEndTime(long validEndTime) {
        this.validEndTime = validEndTime;
    }

    public CouponTemplate getCouponTemplate() {
        return couponTemplate;
    }

    public void setUserCouponTemplate(CouponTemplate couponTemplate) {
        this.couponTemplate = couponTemplate;
    }
}
