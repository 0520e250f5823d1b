/*
 * Binds WithdrawDialog's views from an inflated layout and clears them again. The constructor
 * looks up each required view by id, casts it to its field type, and attaches a click listener to
 * the close button that calls onViewClicked. unbind nulls the fields and that listener, and it
 * throws if the bindings are already cleared.
 */
package com.live.puzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.puzzle.R;

public class WithdrawDialog_ViewBinding<T extends WithdrawDialog> implements Unbinder {
  protected T target;

  private View btnCloseView;

  @UiThread
  public WithdrawDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so a layout
    // change surfaces at bind time.
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageView.class);
    // Kept so that unbind can remove the listener.
    btnCloseView = view;
    // DebouncingOnClickListener ignores repeat clicks until the current one has been handled, so
    // the close handler does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, for example onDestroyView running after an earlier unbind, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnClose = null;
    target.tvBalance = null;
    target.etAccount = null;
    target.btnSubmit = null;
    target.etName = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    this.target = null;
  }
}
