/*
 * Butter Knife binder for SetAmountActivity that fills the title, toolbar and money-field fields
 * and wires the OK button to onViewClicked through a debouncing listener. It keeps the button view
 * so that unbind can detach that listener before it nulls the activity fields and its own target.
 */
package com.galvanex.zy.ui.template0.fra2.scanCode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class SetAmountActivity_ViewBinding<T extends SetAmountActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener, which holds a reference to the activity.
   */
  private View btOkView;

  @UiThread
  public SetAmountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onViewClicked'");
    btOkView = view;
    // The debouncing listener ignores further clicks until the main thread has passed the one
    // being handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.etMoney = null;

    // Detaching the listener drops the button's reference back to the activity.
    btOkView.setOnClickListener(null);
    btOkView = null;

    this.target = null;
  }
}
