/*
 * Fills the four view fields of an ExchangeNotifyDialog by id and throws if a view is missing or
 * of another class. No listeners are set. unbind nulls the fields and then the target, and throws
 * if called again.
 */
package com.live.puzzle.feature.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.puzzle.R;
import com.vallenix.android.ui.RoundCornerButton;

public class ExchangeNotifyDialog_ViewBinding<T extends ExchangeNotifyDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeNotifyDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.balanceValue = Utils.findRequiredViewAsType(source, R.id.balanceValue, "field 'balanceValue'", TextView.class);
    target.withdrawBtn = Utils.findRequiredViewAsType(source, R.id.withdrawBtn, "field 'withdrawBtn'", RoundCornerButton.class);
    target.exchangeBtn = Utils.findRequiredViewAsType(source, R.id.exchangeBtn, "field 'exchangeBtn'", RoundCornerButton.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.balanceValue = null;
    target.withdrawBtn = null;
    target.exchangeBtn = null;
    target.closeBtn = null;

    this.target = null;
  }
}
