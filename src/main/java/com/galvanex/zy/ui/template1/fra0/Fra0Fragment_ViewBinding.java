/*
 * Binds Fra0Fragment's search box, list and empty-state layout, and gives the add icon a
 * debouncing listener that calls onViewClicked. unbind nulls those fields, detaches the listener,
 * and clears target.
 */
package com.galvanex.zy.ui.template1.fra0;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class Fra0Fragment_ViewBinding<T extends Fra0Fragment> implements Unbinder {
  protected T target;

  /**
   * iv_add has no field in the fragment; it is kept here only so unbind can remove its listener.
   */
  private View viewIvAdd;

  @UiThread
  public Fra0Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so the layout must contain sv_content, rv, line_default and iv_add.
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", SearchView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.lineDefault = Utils.findRequiredViewAsType(source, R.id.line_default, "field 'lineDefault'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    viewIvAdd = view;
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
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.svContent = null;
    target.rv = null;
    target.lineDefault = null;

    // The listener is removed before the reference is dropped, so the icon no longer holds a
    // listener that captures the fragment.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;

    this.target = null;
  }
}
