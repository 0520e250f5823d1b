/*
 * Read-only record of an exchanged coupon. id, amount and content type sit at the top level. The
 * validity window, discount and template sit in the nested UserCouponInfo. Neither class has
 * setters.
 */
package com.live.puzzle.feature.exchange.data;

/** A coupon the user has exchanged (history). */
public class UserCoupon {
    private int id;
    private int amount;
    private int contentType;
    private UserCouponInfo userCoupon;

    public int getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }

    public int getContentType() {
        return contentType;
    }

    public UserCouponInfo getUserCoupon() {
        return userCoupon;
    }

    /**
     * Holds the per-coupon details that ExchangeCoupon keeps as flat fields.
     */
    public static class UserCouponInfo {
        private long validStartTime;
        private long validEndTime;
        private double discountAmount;
        private CouponTemplate couponTemplate;

        public long getValidStartTime() {
            return validStartTime;
        }

        public long getValidEndTime() {
            return validEndTime;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public CouponTemplate getCouponTemplate() {
            return couponTemplate;
        }
    }
}
