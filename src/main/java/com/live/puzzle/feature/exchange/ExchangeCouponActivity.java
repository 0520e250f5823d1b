/*
 * Shows the user's balance and the list of exchangeable coupons, and lets the user spend balance
 * on one. A loading dialog covers the first fetch from ExchangeCouponViewModel; either the data
 * observer or the error observer dismisses it. Tapping a coupon opens a confirm dialog, and its
 * exchange action posts the request. PayResultDialog reports the outcome, and a success reloads
 * the list and balance while the page is open.
 */
package com.live.puzzle.feature.exchange;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.live.puzzle.R;
import com.live.puzzle.api.PuzzleApiUrl;
import com.live.puzzle.feature.exchange.data.ExchangeCoupon;
import com.live.puzzle.feature.exchange.data.ExchangeData;
import com.live.puzzle.http.BaseManager;
import com.live.puzzle.utils.PuzzleUtils;
import com.zhouyou.http.EasyHttp;

import unnamed.ResultObserver;
import unnamed.StatLogger;
import unnamed.Toaster;

/**
 * 兑换优惠券
 */

public class ExchangeCouponActivity extends BaseActivity {

    /**
     * Bundle key that carries the exchange outcome from showPayResultDialog into PayResultDialog.
     */
    public static final String PAY_SUCC = "pay.succ";
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.balanceValue)
    TextView balanceValue;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.historyTv)
    TextView historyTv;
    @BindView(R.id.topLayout)
    ViewGroup topLayout;

    private ExchangeCouponViewModel viewModel;

    private ExchangeCouponAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Page type 1 makes the holders act as the exchange page, sending exchange clicks to the
        // listener below.
        adapter = new ExchangeCouponAdapter(1);
        adapter.setOnCouponClickListener(coupon -> showExchangeConfirmDialog(coupon));

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, itemView, parent, state);

                int count = parent.getAdapter().getItemCount();
                int position = parent.getChildAdapterPosition(itemView);
                // Every item except the last gets a negative 15dp bottom offset, so consecutive
                // cards overlap by that amount.
                if (position < count - 1) {
                    outRect.bottom = -SizeUtils.dp2px(15);
                }
            }
        });

        // Shown before getData, whose first call starts the load because no value exists yet.
        getContextDelegate().showDialog(LoadingDataDialog.class);
        viewModel = new ExchangeCouponViewModel();
        viewModel.getData().observe(this, data -> {
            getContextDelegate().dismissDialog(LoadingDataDialog.class);
            render(data);
        });
        viewModel.getError().observe(this, error -> {
            getContextDelegate().dismissDialog(LoadingDataDialog.class);
            // Both observers dismiss the loading dialog, so it closes however the first load ends.
            // A failed refresh also shows the error message.
            Toaster.show(error.getMessage());
        });

        historyTv.setOnClickListener(v -> showHistory());
    }

    private void render(ExchangeData data) {
        adapter.setData(data.getCouponList());
        adapter.notifyDataSetChanged();

        // The balance goes through PuzzleUtils.getMoneyStr before the yuan sign is prefixed.
        balanceValue.setText("￥" + PuzzleUtils.getMoneyStr(data.getBalance()));
    }


    private void showHistory() {
        startActivity(new Intent(this, ExchangeHistoryActivity.class));
    }

    private void showExchangeConfirmDialog(ExchangeCoupon coupon) {
        StatLogger.log(40010811L);

        // The request is sent only if the user confirms in ExchangeDialog.
        getContextDelegate().showDialog(ExchangeDialog.class).setOnExchangeListener(() -> {
            exchange(coupon);
        });
    }

    /**
     * 兑换优惠券
     */
    private void exchange(ExchangeCoupon coupon) {
        // Posts to the coupon-specific exchange URL with the session token header. The response
        // body is read as a String and not otherwise used.
        EasyHttp.post(PuzzleApiUrl.getExchangeUrl(coupon.getId()))
                .baseUrl(BaseManager.getApiHost())
                .headers("X-Live-Session-Token", BaseManager.getApiToken())
                .<String>execute(String.class)
                .subscribe(new ResultObserver<String>() {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        showPayResultDialog(true);
                        // Refreshes only while the page is alive, because the response may arrive
                        // after it closes. The refreshed data comes back through the getData
                        // observer and re-renders the page.
                        if (!isPageDestroyed()) {
                            viewModel.refresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showPayResultDialog(false);
                    }
                });

    }

    private void showPayResultDialog(boolean succ) {
        Bundle args = new Bundle();
        args.putBoolean(PAY_SUCC, succ);
        mContextDelegate.showDialog(PayResultDialog.class, args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_puzzle_exchange_coupon;
    }

    public static class PayResultDialog extends FbAlertDialogFragment {
        private boolean isPaySucc;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reads the flag stored under PAY_SUCC. The dialog must be created through
            // showPayResultDialog, which supplies these arguments.
            isPaySucc = getArguments().getBoolean(PAY_SUCC);
        }

        @Override
        protected String getTitle() {
            return isPaySucc ? "支付成功" : "支付失败";
        }

        @Override
        protected CharSequence getPositiveButtonLabel() {
            return "知道了";
        }

        @Override
        protected CharSequence getNegativeButtonLabel() {
            return null;
        }
    }

}
