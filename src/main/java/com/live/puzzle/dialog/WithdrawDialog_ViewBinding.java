package com.live.puzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.live.puzzle.R;

import unnamed.DebouncingClickListener;
import unnamed.ViewFinder;

public class WithdrawDialog_ViewBinding<T extends WithdrawDialog> implements Unbinder {
  protected T target;

  private View btnCloseView;

  @UiThread
  public WithdrawDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = ViewFinder.castView(view, R.id.btnClose, "field 'btnClose'", ImageView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBalance = ViewFinder.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.etAccount = ViewFinder.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.btnSubmit = ViewFinder.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.etName = ViewFinder.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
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
