/*
 * Builds display pieces for coupons: gradient color pairs by coupon type, a rounded gradient badge
 * with the type name drawn in white, a title that puts that badge before the subtitle, amount text
 * with trimmed decimals, and conversion of a UserCoupon into an ExchangeCoupon. Badges are cached
 * in a map supplied by the caller. The cache key holds every input that changes the bitmap.
 */
package com.live.puzzle.feature.exchange;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.live.puzzle.feature.exchange.data.ExchangeCoupon;
import com.live.puzzle.feature.exchange.data.UserCoupon;

import java.util.HashMap;
import java.util.Map;

import unnamed.DrawableSpan;

/**
 * 关于优惠券展示的一切逻辑
 */
public class CouponUtils {

    /**
     * Start and end gradient colors per coupon type. Types outside 1 to 3 have no entry.
     */
    private final static Map<Integer, Pair<Integer, Integer>> typeColors = new HashMap<Integer, Pair<Integer, Integer>>() {
        {
            put(1, new Pair<>(0xFFD960C2, 0xFFC756E6));
            put(2, new Pair<>(0xFFF75B5C, 0xFFFC9564));
            put(3, new Pair<>(0xFF5EA1FF, 0xFF626FF7));
        }
    };

    public static int[] getCouponColors(int type) {
        // The default pair equals type 1's and is returned for any unmapped type. A new array is
        // built on each call, so callers may modify it.
        int[] result = {0xFFD960C2, 0xFFC756E6};
        Pair<Integer, Integer> colors = typeColors.get(type);
        if (colors != null) {
            result[0] = colors.first;
            result[1] = colors.second;
        }
        return result;
    }

    public static CharSequence getTitle(int type, String subTitle, int textHeight, int textSize, int[] colors, Map<String, Drawable> typeIconCache) {
        String name = ExchangeCoupon.getTypeName(type);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // colors must hold at least two entries: the first is the gradient start and the second is
        // its end.
        Drawable drawable = createTypeDrawable(name, textHeight, textSize, colors[0], colors[1], typeIconCache);
        builder.append(" ");
        // 一定要加这个，否则不显示icon
        builder.setSpan(new DrawableSpan(drawable), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(" ");
        builder.append(subTitle);
        return builder;
    }

    public static String getCouponValue(ExchangeCoupon coupon) {
        // The amount is divided by 100 before formatting, so 1250 becomes 12.5 and prints "12.5".
        return formatFloat(coupon.getAmount() * 1.0f / 100);
    }

    public static String formatFloat(float r) {
        // Checks the hundredths digit, then the tenths digit, to choose two, one or zero decimals.
        // For 12.05, 120500 % 1000 / 100 = 5, so it prints "12.05". For 12.5, the hundredths digit
        // is 0 and the tenths digit is 5, so it prints "12.5". For 12.0, it prints "12".
        if ((int) (r * 10000) % 1000 / 100 > 0) {
            return String.format("%.2f", r);
        } else if ((int) (r * 10000) % 10000 / 1000 > 0) {
            return String.format("%.1f", r);
        } else {
            return String.format("%.0f", r);
        }
    }

    @NonNull
    public static Drawable createTypeDrawable(String name,
                                              int textHeight,
                                              int textSize,
                                              @ColorInt int colorStart,
                                              @ColorInt int colorEnd,
                                              Map<String, Drawable> typeIconCache) {
        // The key holds the name, height, text size and both colors, so badges that differ in any
        // of them get separate cache entries.
        String key = String.format("%s-%d-%d-%d-%d", name, textHeight, textSize, colorStart, colorEnd);
        Drawable drawable = typeIconCache.get(key);
        if (drawable == null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int border = 1;
            paint.setStrokeWidth(border);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(textSize);
            float width = paint.measureText(name);


            Rect bound = new Rect();
            // 只使用中文计算高度，防止出现英文单独出现的时候，上下的padding差异太大
            paint.getTextBounds("单", 0, 1, bound);

            int radius = 4;
            // Width is the measured text plus 3dp of padding on each side. Height is textHeight
            // plus one border pixel above and one below.
            Bitmap bitmap = Bitmap.createBitmap((int) (width + SizeUtils.dp2px(3) * 2), textHeight + border * 2, Bitmap
                    .Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);

            int baseline = 0;

            // 画背景
            paint.setShader(new LinearGradient(
                    0,
                    0,
                    bitmap.getWidth(),
                    0,
                    colorStart,
                    colorEnd,
                    Shader.TileMode.MIRROR));
            canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
            // Clears the gradient shader so the text below is painted in plain white.
            paint.reset();

            // 画文字
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setColor(Color.WHITE);
            // Centres the glyph bounds vertically, then raises the baseline by 2px. With height 20
            // and bounds height 10: (20 - 10) / 2 + 10 = 15, drawn at 13.
            baseline = (bitmap.getHeight() - bound.height()) / 2 + bound.height();
            baseline -= 2;
            // 两边距离一样的
            canvas.drawText(name, SizeUtils.dp2px(3), baseline, paint);

            drawable = new BitmapDrawable(Utils.getApp().getResources(), bitmap);
            // Bounds at intrinsic size give the span a measurable width and height.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            typeIconCache.put(key, drawable);
        }
        return drawable;
    }

    /**
     * Requires coupon.getUserCoupon() to be non-null. The result is always marked as not
     * exchangeable.
     */
    public static ExchangeCoupon convertExchangeCoupon(UserCoupon coupon) {
        ExchangeCoupon exchangeCoupon = new ExchangeCoupon();
        exchangeCoupon.setId(coupon.getId());
        exchangeCoupon.setAmount(coupon.getAmount());
        exchangeCoupon.setCanExchanged(false);
        exchangeCoupon.setContentType(coupon.getContentType());
        exchangeCoupon.setStartTime(coupon.getUserCoupon().getValidStartTime());
        exchangeCoupon.setEndTime(coupon.getUserCoupon().getValidEndTime());
        exchangeCoupon.setUserCouponTemplate(coupon.getUserCoupon().getCouponTemplate());
        // Scales by 100, rounds, then divides by 10: 0.85 becomes 85, then 8.5.
        exchangeCoupon.setDiscountAmount(Math.round(coupon.getUserCoupon().getDiscountAmount() * 100) / 10.0);
        return exchangeCoupon;
    }

}
