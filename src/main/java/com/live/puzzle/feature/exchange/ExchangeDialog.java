/*
 * A confirm dialog with fixed title, message and button labels. The positive button runs the base
 * handling first, then the exchange listener if one is set. The negative button adds nothing
 * beyond the base class.
 */
package com.live.puzzle.feature.exchange;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;

/**
 * 确认兑换
 */
public class ExchangeDialog extends FbAlertDialogFragment {

    private OnExchangeListener onExchangeListener;

    public void setOnExchangeListener(OnExchangeListener onExchangeListener) {
        this.onExchangeListener = onExchangeListener;
    }

    @Override
    protected CharSequence getTitle() {
        return "确认兑换";
    }

    @Override
    protected CharSequence getMessage() {
        return "将使用余额兑换该优惠券";
    }

    @Override
    protected CharSequence getPositiveButtonLabel() {
        return "兑换";
    }

    @Override
    protected CharSequence getNegativeButtonLabel() {
        return "取消";
    }

    @Override
    protected void onPositiveButtonClick() {
        super.onPositiveButtonClick();
        // With no listener set, the click does nothing beyond the base class handling.
        if (onExchangeListener != null) {
            onExchangeListener.onExchange();
        }
    }

    public interface OnExchangeListener {
        void onExchange();
    }
}
