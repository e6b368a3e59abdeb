/*
 * Binds MyVoteActivity's title view, toolbar and IRecyclerView by id and type in the constructor,
 * and fails on any of them missing from the layout. unbind nulls those three fields and the
 * target. No click listeners are attached here; row taps go through the adapter set up in
 * initList.
 */
package com.galvanex.zy.ui.template0.fra3.allMy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;

public class MyVoteActivity_ViewBinding<T extends MyVoteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyVoteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.irv = Utils.findRequiredViewAsType(source, R.id.irv, "field 'irv'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.irv = null;

    this.target = null;
  }
}
