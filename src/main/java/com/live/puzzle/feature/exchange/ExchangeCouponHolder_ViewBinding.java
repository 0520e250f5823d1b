/*
 * Looks up the seven views of an ExchangeCouponHolder row by id into its fields. It throws when
 * one is missing or of the wrong class. unbind clears them and the target, and a second call
 * throws.
 */
package com.live.puzzle.feature.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.puzzle.R;
import com.vallenix.android.ui.RoundCornerButton;

public class ExchangeCouponHolder_ViewBinding<T extends ExchangeCouponHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeCouponHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.use = Utils.findRequiredViewAsType(source, R.id.use, "field 'use'", RoundCornerButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // how and priceBg stay plain Views, so only their presence is checked, with no cast.
    target.how = Utils.findRequiredView(source, R.id.how, "field 'how'");
    target.priceBg = Utils.findRequiredView(source, R.id.priceBg, "field 'priceBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.price = null;
    target.type = null;
    target.time = null;
    target.use = null;
    target.title = null;
    target.how = null;
    target.priceBg = null;

    this.target = null;
  }
}
