/*
 * Looks up the complaint screen's title text view, toolbar and recycler view in the given root
 * view and stores them in the target activity's fields, then clears those fields again on unbind.
 * Binding runs once, in the constructor on the UI thread. Unbind works only once, because it sets
 * target to null at its end and a second call throws IllegalStateException.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class Complaint0Activity_ViewBinding<T extends Complaint0Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Complaint0Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.rv = null;

    this.target = null;
  }
}
