/*
 * Connects a CommonActivity to its inflated layout. The constructor looks up the title TextView
 * and the Toolbar by id and stores them in the target's fields, then attaches a debounced click
 * listener to the language row that forwards to onViewClicked. unbind undoes all three, and a
 * binding can be unbound only once.
 */
package com.galvanex.zy.ui.template1.fra3.setting.common;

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
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View viewRelMultiLanguage;

  @UiThread
  public CommonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view has another type, so a
    // layout without tv_title or t_bar fails here.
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;

    viewRelMultiLanguage.setOnClickListener(null);
    viewRelMultiLanguage = null;

    this.target = null;
  }
}
