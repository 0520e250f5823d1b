package com.live.puzzle.feature.exchange.data;

import java.io.Serializable;

/** Texts and validity rule of a coupon; validTimeType 2 means valid for validTimeMils after exchange. */
public class CouponTemplate implements Serializable {
    private String title;
    private String subTitle;
    private int validTimeType;
    private long validTimeMils;
    private String usageDesc;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getValidTimeType() {
        return validTimeType;
    }

    public long getValidTimeMils() {
        return validTimeMils;
    }

    public String getUsageDesc() {
        return usageDesc;
    }
}
