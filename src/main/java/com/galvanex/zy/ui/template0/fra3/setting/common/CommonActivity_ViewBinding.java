/*
 * Binds CommonActivity's title and toolbar fields, and gives the multi-language row a debouncing
 * listener that calls onViewClicked. unbind undoes both and then clears target.
 */
package com.galvanex.zy.ui.template0.fra3.setting.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class CommonActivity_ViewBinding<T extends CommonActivity> implements Unbinder {
  protected T target;

  /**
   * The row has no field in the activity, so the binding keeps it only to detach its listener in
   * unbind.
   */
  private View viewRelMultiLanguage;

  @UiThread
  public CommonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rel_multi_language, "method 'onViewClicked'");
    viewRelMultiLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;

    // The listener is removed before the reference is dropped, so the row no longer holds a
    // listener that captures the activity.
    viewRelMultiLanguage.setOnClickListener(null);
    viewRelMultiLanguage = null;

    this.target = null;
  }
}
