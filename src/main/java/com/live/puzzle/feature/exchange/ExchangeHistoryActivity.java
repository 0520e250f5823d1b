/*
 * Lists the coupons the user has exchanged. onCreate sets up a RecyclerView with an adapter in
 * page type 2 and then observes a view model: its data becomes the list and its errors show as a
 * toast. render turns each UserCoupon into an ExchangeCoupon through CouponUtils and replaces the
 * adapter's whole list.
 */
package com.live.puzzle.feature.exchange;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.live.puzzle.R;
import com.live.puzzle.feature.exchange.data.ExchangeCoupon;
import com.live.puzzle.feature.exchange.data.UserCoupon;
import com.vallenix.android.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.Toaster;

/**
 * 兑换记录
 */
public class ExchangeHistoryActivity extends BaseActivity {

    private ExchangeCouponAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new ExchangeCouponAdapter(2);
        // Finds the list in the layout named by getLayoutId, which BaseActivity is expected to
        // have set by now.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        ExchangeHistoryViewModel viewModel = new ExchangeHistoryViewModel();
        viewModel.getData().observe(this, this::render);
        viewModel.getError().observe(this, error -> Toaster.show(error.getMessage()));
    }

    private void render(List<UserCoupon> userCoupons) {
        // Builds a fresh list on each call, so every update replaces the old rows rather than
        // adding to them.
        List<ExchangeCoupon> coupons = new ArrayList<>();
        for (UserCoupon userCoupon : userCoupons) {
            coupons.add(CouponUtils.convertExchangeCoupon(userCoupon));
        }
        adapter.setData(coupons);
        // setData does not notify, so the full refresh happens here.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_puzzle_exchange_history;
    }
}
