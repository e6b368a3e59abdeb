/*
 * Binds OwnerIdentificationListActivity's toolbar, title and list views from the inflated layout
 * into the activity's fields. Unlike the add-card binding it sets no click listeners, so unbind
 * only nulls those three fields and then the target.
 */
package com.galvanex.zy.ui.template0.fra3.myWallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;

public class OwnerIdentificationListActivity_ViewBinding<T extends OwnerIdentificationListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OwnerIdentificationListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.irv = Utils.findRequiredViewAsType(source, R.id.irv, "field 'irv'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tBar = null;
    target.tvTitle = null;
    target.irv = null;

    this.target = null;
  }
}
