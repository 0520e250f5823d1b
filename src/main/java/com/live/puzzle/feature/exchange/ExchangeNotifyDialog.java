/*
 * Dialog that shows the user's balance with withdraw, exchange and close buttons. getInstance
 * stores the balance in the arguments and sets display options, and onCreate reads the balance
 * back. createView binds the views before initView fills them. The two action buttons report to an
 * optional listener, then close the dialog.
 */
package com.live.puzzle.feature.exchange;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.vallenix.android.ui.RoundCornerButton;
import com.live.puzzle.R;
import com.live.puzzle.utils.PuzzleUtils;
import com.mylhyl.circledialog.BaseCircleDialog;

/**
 *         余额兑换
 */

public class ExchangeNotifyDialog extends BaseCircleDialog {

    @BindView(R.id.balanceValue)
    TextView balanceValue;
    @BindView(R.id.withdrawBtn)
    RoundCornerButton withdrawBtn;
    @BindView(R.id.exchangeBtn)
    RoundCornerButton exchangeBtn;
    @BindView(R.id.closeBtn)
    ImageView closeBtn;

    private int balance;
    private OnBtnClickListener onBtnClickListener;

    public static ExchangeNotifyDialog getInstance(int balance) {
        ExchangeNotifyDialog dialog = new ExchangeNotifyDialog();
        Bundle bundle = new Bundle();
        // Stored in the arguments so the value survives the fragment being recreated.
        bundle.putInt("balance", balance);
        dialog.setArguments(bundle);

        // A back press can close the dialog, but touching outside cannot.
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setBackgroundColor(Color.WHITE);
        dialog.setRadius(ConvertUtils.dp2px(20));

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        balance = getArguments().getInt("balance");
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_puzzle_exchange_notify, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Clears the background of the view returned by the base class.
        view.setBackground(null);
        return view;
    }

    protected void initView() {
        balanceValue.setText("¥" + PuzzleUtils.getMoneyStr(balance));
        // Withdraw is enabled only for a balance of 2000 or more, in the same units passed to
        // getMoneyStr.
        withdrawBtn.setEnabled(balance >= 2000);

        withdrawBtn.setOnClickListener(v -> {
            if (onBtnClickListener != null) {
                onBtnClickListener.onClickWithdraw();
            }
            // Dismisses even when no listener is set.
            dismiss();
        });

        exchangeBtn.setOnClickListener(v -> {
            if (onBtnClickListener != null) {
                onBtnClickListener.onClickExchange();
            }
            dismiss();
        });

        closeBtn.setOnClickListener(v -> dismiss());
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onClickWithdraw();

        void onClickExchange();
    }
}
