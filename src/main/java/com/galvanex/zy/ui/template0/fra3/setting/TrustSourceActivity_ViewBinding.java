/*
 * Connects TrustSourceActivity's three view fields to views under a given root, and clears them
 * again. The constructor looks up each id and requires it to be present and of the stated type.
 * unbind nulls the fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.galvanex.zy.ui.template0.fra3.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;

public class TrustSourceActivity_ViewBinding<T extends TrustSourceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TrustSourceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only serves to describe a missing or mistyped view in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.irv = Utils.findRequiredViewAsType(source, R.id.irv, "field 'irv'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.irv = null;

    this.target = null;
  }
}
