/*
 * Binds one ExchangeCoupon to a card row whose look and actions depend on a page type. Type 1
 * shows an exchange button for coupons that can be exchanged. Type 2 labels the button as a
 * completed exchange and makes it open the home screen's lecture tab. Colors come from CouponUtils
 * by coupon type, or are gray when the coupon is not selectable; they feed the title badge, the
 * price background and the button. Badge drawables live in a map passed to the constructor, which
 * can be shared between holders.
 */
package com.live.puzzle.feature.exchange;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.ui.RoundCornerButton;
import com.live.puzzle.R;
import com.live.puzzle.feature.exchange.data.ExchangeCoupon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import unnamed.RouteBuilder;
import unnamed.Router;
import unnamed.StatLogger;

/**
 *         优惠券
 */
public class ExchangeCouponHolder extends RecyclerView.ViewHolder {

    /**
     * Bundle key that tells HowDialog whether the coupon is selectable.
     */
    private static final String SELECTABLE = "SELECTABLE";
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.use)
    RoundCornerButton use;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.how)
    View how;
    @BindView(R.id.priceBg)
    View priceBg;

    private int pageType;
    private final Map<String, Drawable> typeIconCache;

    private OnCouponClickListener onCouponClickListener;

    public ExchangeCouponHolder(View itemView, int pageType, Map<String, Drawable> typeIconCache) {
        super(itemView);
        this.pageType = pageType;
        this.typeIconCache = typeIconCache;
        ButterKnife.bind(this, itemView);
    }

    public void setOnCouponClickListener(OnCouponClickListener onCouponClickListener) {
        this.onCouponClickListener = onCouponClickListener;
    }

    public void bindData(ExchangeCoupon coupon) {
        int[] colors = {0xFF944ED1, 0xFFF8665D, 0xFF5EA1FF};
        // Page type 2 treats every coupon as selectable. On page type 1, selectability follows the
        // coupon's exchange flag.
        boolean selectable = pageType == 2 || coupon.isCanExchanged();

        if (!selectable) {
            // Unselectable coupons get a flat gray three-stop gradient. Selectable ones get the
            // two-color pair for their type.
            colors[0] = colors[1] = colors[2] = 0xFFC2C2C2;
        } else {
            colors = CouponUtils.getCouponColors(coupon.getType());
        }

        renderTitle(coupon, colors);

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                colors);
        priceBg.setBackground(gradientDrawable);

        // Page type 2 uses the theme gray for the button; otherwise the button uses the gradient's
        // start color.
        renderUse(coupon, pageType == 2 ?
                itemView.getResources().getColor(R.color.fb_gray) : colors[0]);

        // Type 3 shows a discount figure with the discount marker. Other types show the amount in
        // yuan with the currency marker.
        if (coupon.getType() == 3) {
            price.setText(String.valueOf(coupon.getDiscountAmount()));
        } else {
            price.setText(CouponUtils.getCouponValue(coupon));
        }
        type.setText(coupon.getCouponTemplate().getTitle());
        itemView.findViewById(R.id.rmb).setVisibility(coupon.getType() != 3 ? View.VISIBLE :
                View.GONE);
        itemView.findViewById(R.id.discount).setVisibility(coupon.getType() == 3 ? View.VISIBLE :
                View.GONE);


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // 2 - 相对时间
        if (coupon.getCouponTemplate().getValidTimeType() == 2) {
            // Relative validity is milliseconds divided by one day, so 604800000 gives 7. Integer
            // division drops any partial day.
            long days = coupon.getCouponTemplate().getValidTimeMils() / (24 * 60 * 60 * 1000);
            time.setText(String.format("领取后%d天内有效", days));
        } else {
            time.setText(String.format("%s - %s", sdf.format(new Date(coupon.getValidStartTime())), sdf.format(new Date(coupon.getValidEndTime()))));
        }

        // The dialog opens only from an FbActivity context, because it needs that activity's
        // dialog delegate.
        how.setOnClickListener(v -> {
            if (itemView.getContext() instanceof FbActivity) {
                Bundle args = new Bundle();
                args.putSerializable(ExchangeCoupon.class.getName(), coupon);
                args.putBoolean(SELECTABLE, selectable);
                ((FbActivity) itemView.getContext()).getContextDelegate().showDialog(HowDialog.class, args);

                StatLogger.log(40011203L);
            }
        });

        // Selectable rows forward taps to the listener only on page type 2; page type 1 rows rely
        // on the button instead. Unselectable rows only log a stat event.
        if (selectable) {
            itemView.setOnClickListener(v -> {
                if (pageType == 2) {
                    if (onCouponClickListener != null) {
                        onCouponClickListener.onClickCoupon(coupon);
                    }
                }
            });
        } else {
            itemView.setOnClickListener(v -> StatLogger.log(20013005L));
        }
    }

    /**
     * Sets the button's click action, colors and label. On page type 1, a tap reaches the listener
     * only when the coupon can be exchanged.
     */
    private void renderUse(ExchangeCoupon coupon, int color) {
        use.setOnClickListener(v -> {
            if (pageType == 1 && coupon.isCanExchanged()) {
                if (onCouponClickListener != null) {
                    onCouponClickListener.onClickCoupon(coupon);
                }
            } else if (pageType == 2) {
                RouteBuilder.Builder builder = new RouteBuilder.Builder()
                        .path("/home")
                        .param("tab", "lecture")
                        .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Router.getInstance().open(itemView.getContext(), builder.build());
                StatLogger.log(40011201L);
            }
        });

        use.setBorderColor(color);
        use.setTextColor(color);

        if (pageType == 1) {
            use.setText(String.format("￥%s 兑换", CouponUtils.getCouponValue(coupon)));
        } else {
            use.setText(String.format("￥%s 兑换成功", CouponUtils.getCouponValue(coupon)));
            // Runs after the colored border above, so page type 2 ends with a white border and
            // zero vertical padding.
            use.setBorderColor(Color.WHITE);
            use.setPadding(use.getPaddingLeft(), 0, use.getPaddingRight(), 0);
        }

    }

    private void renderTitle(ExchangeCoupon coupon, int[] colors) {
        String name = ExchangeCoupon.getTypeName(coupon.getType());
        Rect bound = new Rect();
        // Measuring the type name with the title's own paint gives the badge a height that matches
        // the title text. The badge text itself is fixed at 10sp.
        title.getPaint().getTextBounds(name, 0, name.length(), bound);
        title.setText(CouponUtils.getTitle(coupon.getType(), coupon.getCouponTemplate().getSubTitle(), bound.height(),
                SizeUtils.sp2px(10), colors, typeIconCache));
    }

    /**
     * Usage instructions dialog. For a usable coupon it offers a button that opens the lecture
     * tab; otherwise it offers only an acknowledge button.
     */
    public static class HowDialog extends FbAlertDialogFragment {

        @Override
        protected String getTitle() {
            return "使用说明";
        }

        @Override
        protected CharSequence getMessage() {
            // Needs the coupon stored under the ExchangeCoupon class name, as the holder stores
            // it.
            ExchangeCoupon coupon = (ExchangeCoupon) getArguments().getSerializable(ExchangeCoupon.class.getName());
            return Html.fromHtml(coupon.getCouponTemplate().getUsageDesc());
        }

        @Override
        protected void onPositiveButtonClick() {
            super.onPositiveButtonClick();
            if (usable()) {
                RouteBuilder.Builder builder = new RouteBuilder.Builder()
                        .path("/home")
                        .param("tab", "lecture")
                        .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Router.getInstance().open(this, builder.build());
                StatLogger.log(40011204L, "选择操作", getPositiveButtonLabel());
            }
        }

        @Override
        protected void onNegativeButtonClick() {
            super.onNegativeButtonClick();
            // Only usable coupons log the negative choice, matching the positive button.
            if (usable()) {
                StatLogger.log(40011204L, "选择操作", getNegativeButtonLabel());
            }
        }

        @Override
        protected String getPositiveButtonLabel() {
            return usable() ? "立即使用" : getString(R.string.btn_know);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return usable() ? getString(R.string.btn_know) : null;
        }

        private boolean usable() {
            // Defaults to usable when the flag is missing.
            return getArguments().getBoolean(SELECTABLE, true);
        }
    }
}
