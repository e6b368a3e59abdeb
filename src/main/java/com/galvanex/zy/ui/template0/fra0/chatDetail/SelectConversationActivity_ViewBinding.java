/*
 * Butter Knife binding for SelectConversationActivity. The constructor finds the four required
 * views and stores them in the activity's package-private fields, and unbind() nulls them once,
 * throwing if called again. No click listeners are attached here; taps and search are wired in the
 * activity itself.
 */
package com.galvanex.zy.ui.template0.fra0.chatDetail;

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

public class SelectConversationActivity_ViewBinding<T extends SelectConversationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectConversationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if its view is missing or has the wrong type, and the message
    // names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", SearchView.class);
    target.irv = Utils.findRequiredViewAsType(source, R.id.irv, "field 'irv'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.svContent = null;
    target.irv = null;

    this.target = null;
  }
}
