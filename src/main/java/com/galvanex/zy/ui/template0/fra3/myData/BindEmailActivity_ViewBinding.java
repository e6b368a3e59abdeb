/*
 * Binds BindEmailActivity's views for Butter Knife. The constructor looks up the title, toolbar
 * and email field in the inflated layout and routes bt_bind clicks to onViewClicked through a
 * debouncing listener. unbind undoes all of this.
 */
package com.galvanex.zy.ui.template0.fra3.myData;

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

public class BindEmailActivity_ViewBinding<T extends BindEmailActivity> implements Unbinder {
  protected T target;

  private View bindButton;

  @UiThread
  public BindEmailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent from the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", AppCompatEditText.class);
    // The button is kept in a field so unbind can detach its listener.
    bindButton = Utils.findRequiredView(source, R.id.bt_bind, "method 'onViewClicked'");
    bindButton.setOnClickListener(new DebouncingOnClickListener() {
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
    // target is set to null at the end, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.etEmail = null;

    bindButton.setOnClickListener(null);
    bindButton = null;

    this.target = null;
  }
}
