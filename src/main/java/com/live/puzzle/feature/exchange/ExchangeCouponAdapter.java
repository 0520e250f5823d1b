/*
 * Shows ExchangeCoupon items in a RecyclerView. Each row inflates item_puzzle_exchange_coupon and
 * gets a holder built with this adapter's page type and one shared icon map. Binding hands the
 * holder the current click listener and the coupon at that position.
 */
package com.live.puzzle.feature.exchange;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.live.puzzle.R;
import com.live.puzzle.feature.exchange.data.ExchangeCoupon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券列表，pageType 1 兑换页，2 兑换记录
 */
public class ExchangeCouponAdapter extends RecyclerView.Adapter<ExchangeCouponHolder> {

    private final int pageType;
    /**
     * One map passed to every holder this adapter creates, so all rows work on the same instance.
     */
    private final Map<String, Drawable> typeIconCache = new HashMap<>();
    private List<ExchangeCoupon> data = new ArrayList<>();
    private OnCouponClickListener onCouponClickListener;

    public ExchangeCouponAdapter(int pageType) {
        this.pageType = pageType;
    }

    public void setData(List<ExchangeCoupon> data) {
        // Null becomes an empty list, and any other list is kept, not copied. Nothing here
        // notifies the view, so callers refresh it themselves, as ExchangeHistoryActivity does.
        this.data = data != null ? data : new ArrayList<>();
    }

    public void setOnCouponClickListener(OnCouponClickListener onCouponClickListener) {
        this.onCouponClickListener = onCouponClickListener;
    }

    @Override
    public ExchangeCouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_exchange_coupon, parent, false);
        return new ExchangeCouponHolder(view, pageType, typeIconCache);
    }

    @Override
    public void onBindViewHolder(ExchangeCouponHolder holder, int position) {
        // Set on every bind, so a listener swapped later reaches each row once it rebinds.
        holder.setOnCouponClickListener(onCouponClickListener);
        holder.bindData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
