/*
 * Binds SelectCommunityActivity's title, toolbar, search view and recycler view fields to the
 * inflated layout, and unbind sets them back to null so the binding no longer reaches those views.
 * The constructor must run before initView touches the fields.
 */
package com.galvanex.zy.ui.template0.fra3.myCommunity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;

public class SelectCommunityActivity_ViewBinding<T extends SelectCommunityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectCommunityActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once, with the quoted field name, when the id is missing or the view
    // has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", SearchView.class);
    target.irv = Utils.findRequiredViewAsType(source, R.id.irv, "field 'irv'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.svContent = null;
    target.irv = null;

    this.target = null;
  }
}
