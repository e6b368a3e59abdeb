/*
 * Butter Knife binder for ShakeActivity. On construction it looks up six views in the inflated
 * layout (title, toolbar, both shake lines and both halves' containers) and assigns them to the
 * activity's package-visible fields, and unbind nulls those fields and its own target. Each lookup
 * throws if its view is missing or has the wrong type, naming the field, so the layout must
 * contain all six ids.
 */
package com.galvanex.zy.ui.template0.fra2.scanCode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class ShakeActivity_ViewBinding<T extends ShakeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShakeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is checked against the declared type, so the ids must resolve to a TextView, a
    // Toolbar, ImageViews for the lines and LinearLayouts for the halves.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.mainShakeTopLine = Utils.findRequiredViewAsType(source, R.id.main_shake_top_line, "field 'mainShakeTopLine'", ImageView.class);
    target.mainLinearTop = Utils.findRequiredViewAsType(source, R.id.main_linear_top, "field 'mainLinearTop'", LinearLayout.class);
    target.mainShakeBottomLine = Utils.findRequiredViewAsType(source, R.id.main_shake_bottom_line, "field 'mainShakeBottomLine'", ImageView.class);
    target.mainLinearBottom = Utils.findRequiredViewAsType(source, R.id.main_linear_bottom, "field 'mainLinearBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.mainShakeTopLine = null;
    target.mainLinearTop = null;
    target.mainShakeBottomLine = null;
    target.mainLinearBottom = null;

    this.target = null;
  }
}
