/*
 * Looks up the five views of an ExchangeCouponActivity by id and stores them in its fields. It
 * throws when a view is absent or of the wrong class. unbind nulls those fields and then its own
 * target, so a second call throws. No click listeners are set.
 */
package com.live.puzzle.feature.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.puzzle.R;
import com.vallenix.android.app.ui.titlebar.TitleBar;

public class ExchangeCouponActivity_ViewBinding<T extends ExchangeCouponActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeCouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.balanceValue = Utils.findRequiredViewAsType(source, R.id.balanceValue, "field 'balanceValue'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.historyTv = Utils.findRequiredViewAsType(source, R.id.historyTv, "field 'historyTv'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled last, so this check catches every repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.balanceValue = null;
    target.recyclerView = null;
    target.historyTv = null;
    target.topLayout = null;

    this.target = null;
  }
}
