/*
 * Binds the title, toolbar and two list views of a SetTagActivity1 from a root view into its
 * fields, and clears them again in unbind. The constructor must run first. unbind nulls target, so
 * it works once per instance, and findRequiredViewAsType fails when an id is missing or has
 * another type.
 */
package com.galvanex.zy.ui.template0.fra1.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class SetTagActivity1_ViewBinding<T extends SetTagActivity1> implements Unbinder {
  protected T target;

  @UiThread
  public SetTagActivity1_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.rvAdd = Utils.findRequiredViewAsType(source, R.id.rv_add, "field 'rvAdd'", RecyclerView.class);
    target.rvAll = Utils.findRequiredViewAsType(source, R.id.rv_all, "field 'rvAll'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.rvAdd = null;
    target.rvAll = null;

    this.target = null;
  }
}
