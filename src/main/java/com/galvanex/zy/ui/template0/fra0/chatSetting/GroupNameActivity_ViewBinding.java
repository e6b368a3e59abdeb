/*
 * When constructed, assigns the title, toolbar and edit field of GroupNameActivity, and unbind
 * sets them back to null. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class GroupNameActivity_ViewBinding<T extends GroupNameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GroupNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is given the field's name, so a missing or wrongly typed view is reported by
    // that name.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.etContent = null;

    this.target = null;
  }
}
