/*
 * Binds an HPActivity's views into its fields and wires its confirm button, then undoes all of it
 * in unbind(). The constructor looks up each view by id in source and fails at once if a required
 * one is missing. It keeps the confirm view so that unbind() can later remove the listener it set.
 * unbind() nulls every bound field and may run only once.
 */
package com.live.puzzle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.puzzle.R;
import com.phillipcalvin.iconbutton.IconButton;

public class HPActivity_ViewBinding<T extends HPActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind() can detach the click listener set in the constructor.
   */
  private View btnConfirmView;

  @UiThread
  public HPActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tvInvite, "field 'tvInvite'", TextView.class);
    target.tvHP = Utils.findRequiredViewAsType(source, R.id.tvHP, "field 'tvHP'", TextView.class);
    // The lookup and the cast are separate steps here because the raw view is needed both for the
    // field and for the listener.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", IconButton.class);
    btnConfirmView = view;
    // The debouncing listener swallows rapid repeat taps, so one burst of taps calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.tvInvite = null;
    target.tvHP = null;
    target.btnConfirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    this.target = null;
  }
}
