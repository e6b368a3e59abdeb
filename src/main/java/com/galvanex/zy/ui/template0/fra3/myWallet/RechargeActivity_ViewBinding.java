/*
 * Connects RechargeActivity's annotated fields and its recharge button click to views in the
 * inflated layout, and undoes that on unbind. The constructor fills each field by id and routes
 * bt_go_recharge clicks to onClick. unbind clears the fields and the listener and marks the
 * binding as spent.
 */
package com.galvanex.zy.ui.template0.fra3.myWallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  private View viewGoRecharge;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so a layout mismatch surfaces here at bind time.
    target.t_bar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 't_bar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.toggle_b = Utils.findRequiredViewAsType(source, R.id.toggle_b, "field 'toggle_b'", ToggleButton.class);
    target.line_input_money = Utils.findRequiredViewAsType(source, R.id.line_input_money, "field 'line_input_money'", LinearLayout.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_go_recharge, "method 'onClick'");
    viewGoRecharge = view;
    // The debouncing listener drops a click that follows too soon after another, which keeps a
    // quick double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.t_bar = null;
    target.tv_title = null;
    target.tv_tips = null;
    target.rv = null;
    target.toggle_b = null;
    target.line_input_money = null;
    target.et_money = null;

    // The button reference is kept only so that its listener can be detached here.
    viewGoRecharge.setOnClickListener(null);
    viewGoRecharge = null;

    this.target = null;
  }
}
