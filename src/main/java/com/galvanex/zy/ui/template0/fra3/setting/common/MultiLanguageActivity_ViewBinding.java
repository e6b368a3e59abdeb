/*
 * Binds MultiLanguageActivity's title, toolbar, radio group and three radio buttons by id. No
 * click listeners are set, so it keeps no views of its own. unbind nulls those six fields and
 * clears target.
 */
package com.galvanex.zy.ui.template0.fra3.setting.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class MultiLanguageActivity_ViewBinding<T extends MultiLanguageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MultiLanguageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without any of these ids fails in this constructor.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb_0, "field 'rb0'", RadioButton.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.rg = null;
    target.rb0 = null;
    target.rb1 = null;
    target.rb2 = null;

    this.target = null;
  }
}
