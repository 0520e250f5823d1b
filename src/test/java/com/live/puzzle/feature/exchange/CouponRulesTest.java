/*
 * Binds coupon JSON to a real inflated coupon card and checks what it shows: the gradient and
 * button colour by coupon type, grey when the coupon cannot be exchanged, the value text, and
 * validity as a relative period or a date range. coupon builds an ExchangeCoupon from JSON through
 * Gson, and bind inflates the item layout and binds the coupon to it with a page type.
 */
package com.live.puzzle.feature.exchange;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.live.puzzle.R;
import com.live.puzzle.feature.exchange.data.ExchangeCoupon;
import com.live.puzzle.feature.exchange.data.UserCoupon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;
import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The display rules of a coupon card: value text, colours, validity. */
@RunWith(RobolectricTestRunner.class)
public class CouponRulesTest {
    /**
     * 604800000 ms is seven days, so this validity shows as the relative seven-day text.
     */
    private static final String SEVEN_DAYS = "\"validTimeType\":2,\"validTimeMils\":604800000";

    @Test
    public void formatFloatKeepsOnlyNeededDecimals() {
        // Trailing zeros are dropped: 10f prints "10", 10.5f prints "10.5", and 10.25f keeps both
        // decimals.
        assertEquals("10", CouponUtils.formatFloat(10f));
        assertEquals("10.5", CouponUtils.formatFloat(10.5f));
        assertEquals("10.25", CouponUtils.formatFloat(10.25f));
    }

    @Test
    public void unknownTypeTakesTheFirstColors() {
        assertArrayEquals(new int[]{0xFFD960C2, 0xFFC756E6}, CouponUtils.getCouponColors(9));
    }

    @Test
    public void cardIsColouredByTypeOrGreyWhenItCannotBeExchanged() {
        ExchangeCouponHolder holder = bind(1, coupon(2, true, SEVEN_DAYS));
        // Amount 2000 shows as ￥20, so amounts are stored in hundredths. Type 2 gives the gradient
        // F75B5C to FC9564, and the button text takes the first of these colours.
        assertArrayEquals(new int[]{0xFFF75B5C, 0xFFFC9564}, ((GradientDrawable) holder.priceBg.getBackground()).getColors());
        assertEquals(0xFFF75B5C, holder.use.getCurrentTextColor());
        assertEquals("￥20 兑换", holder.use.getText().toString());

        holder = bind(1, coupon(2, false, SEVEN_DAYS));
        // A coupon that cannot be exchanged gets three grey stops instead of its type's two, and
        // grey button text.
        int grey = 0xFFC2C2C2;
        assertArrayEquals(new int[]{grey, grey, grey}, ((GradientDrawable) holder.priceBg.getBackground()).getColors());
        assertEquals(grey, holder.use.getCurrentTextColor());
    }

    @Test
    public void validityIsRelativeOrAbsolute() {
        assertEquals("领取后7天内有效", bind(1, coupon(1, true, SEVEN_DAYS)).time.getText().toString());
        ExchangeCoupon coupon = coupon(1, true, "\"validTimeType\":1");
        // Absolute validity (validTimeType 1) prints the start and end times as year.month.day,
        // joined by " - ".
        coupon.setStartTime(new GregorianCalendar(2025, 0, 1).getTimeInMillis());
        coupon.setEndTime(new GregorianCalendar(2026, 11, 31).getTimeInMillis());
        assertEquals("2025.01.01 - 2026.12.31", bind(1, coupon).time.getText().toString());
    }

    @Test
    public void historyShowsTheDiscountAsTheListDoes() {
        UserCoupon exchanged = new Gson().fromJson("{\"id\":9,\"amount\":8000,\"contentType\":3,\"userCoupon\":{\"discountAmount\":0.68,"
                + "\"couponTemplate\":{\"title\":\"T\",\"subTitle\":\"S\"," + SEVEN_DAYS + "}}}", UserCoupon.class);
        // A history entry shown with page type 2 displays discountAmount 0.68 as "6.8", which is
        // ten times the stored value.
        ExchangeCouponHolder holder = bind(2, CouponUtils.convertExchangeCoupon(exchanged));
        assertEquals("6.8", holder.price.getText().toString());
    }

    private static ExchangeCoupon coupon(int type, boolean canExchanged, String validity) {
        return new Gson().fromJson("{\"id\":7,\"amount\":2000,\"type\":" + type + ",\"canExchanged\":" + canExchanged
                + ",\"couponTemplate\":{\"title\":\"T\",\"subTitle\":\"S\"," + validity + "}}", ExchangeCoupon.class);
    }

    private static ExchangeCouponHolder bind(int pageType, ExchangeCoupon coupon) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The item is inflated against the parent with attachToRoot false, so it gets the parent's
        // layout params without being added to it.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_exchange_coupon, parent, false);
        ExchangeCouponHolder holder = new ExchangeCouponHolder(item, pageType, new HashMap<>());
        holder.bindData(coupon);
        return holder;
    }
}
