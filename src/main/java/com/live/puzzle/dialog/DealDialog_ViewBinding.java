/*
 * Binds a DealDialog's views to its fields. The constructor finds each view in source by id and
 * throws if one is missing or of another class. Clicks on tvLink, btnUp and btnClose go to
 * onViewClicked through debouncing listeners. unbind nulls the fields, detaches the listeners and
 * may run only once.
 */
package com.live.puzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.puzzle.R;

public class DealDialog_ViewBinding<T extends DealDialog> implements Unbinder {
  protected T target;

  private View tvLinkView;

  private View btnUpView;

  private View btnCloseView;

  @UiThread
  public DealDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvLink, "field 'tvLink' and method 'onViewClicked'");
    target.tvLink = Utils.castView(view, R.id.tvLink, "field 'tvLink'", TextView.class);
    // The clickable views are kept here so unbind can still reach them after the target's fields
    // are cleared.
    tvLinkView = view;
    // A debouncing listener ignores further clicks until the first has been handled, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share this one handler, which must tell them apart by the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnUp, "field 'btnUp' and method 'onViewClicked'");
    target.btnUp = Utils.castView(view, R.id.btnUp, "field 'btnUp'", Button.class);
    btnUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind, target is null, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.tvLink = null;
    target.tvMessage = null;
    target.btnUp = null;
    target.btnClose = null;

    // Removing the listeners drops the references they hold to the target.
    tvLinkView.setOnClickListener(null);
    tvLinkView = null;
    btnUpView.setOnClickListener(null);
    btnUpView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    this.target = null;
  }
}
