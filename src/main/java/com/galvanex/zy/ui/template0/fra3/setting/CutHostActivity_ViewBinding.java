/*
 * Assigns CutHostActivity's title, toolbar, three radio buttons and radio group fields from the
 * source view. The activity attaches its own listeners, so unbind only clears the fields and drops
 * the target, and it throws if called twice.
 */
package com.galvanex.zy.ui.template0.fra3.setting;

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

public class CutHostActivity_ViewBinding<T extends CutHostActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CutHostActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    // Each button lookup is required, so a layout missing rb_0, rb_1 or rb_2 fails at bind time.
    target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb_0, "field 'rb0'", RadioButton.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.rb0 = null;
    target.rb1 = null;
    target.rb2 = null;
    // After unbind the activity's view fields are null, so any code that touches them must run
    // before unbinding.
    target.rg = null;

    this.target = null;
  }
}
