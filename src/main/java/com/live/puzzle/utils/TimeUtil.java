/*
 * Passes a time string to utilcode's TimeUtils.getFriendlyTimeSpanByNow and returns its text
 * unchanged.
 */
package com.live.puzzle.utils;

import com.blankj.utilcode.util.TimeUtils;

/** Friendly times, after utilcode's TimeUtils. */
public class TimeUtil {

    public static String getFriendlyTimeSpanFromNow(String time) {
        return TimeUtils.getFriendlyTimeSpanByNow(time);
    }
}
