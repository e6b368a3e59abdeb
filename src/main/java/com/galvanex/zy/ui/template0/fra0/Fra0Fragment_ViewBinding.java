/*
 * Binds the search view, list and empty view into the fragment's fields and routes clicks on the
 * add icon to onViewClicked. unbind reverses this by clearing the fields and removing the click
 * listener.
 */
package com.galvanex.zy.ui.template0.fra0;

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

  private View addButton;

  @UiThread
  public Fra0Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or has the wrong type, so
    // layout changes surface right at binding.
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", SearchView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.lineDefault = Utils.findRequiredViewAsType(source, R.id.line_default, "field 'lineDefault'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    addButton = view;
    // The debouncing listener ignores a second click that comes in quickly after the first, which
    // keeps the popup from being opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.svContent = null;
    target.rv = null;
    target.lineDefault = null;

    // The listener is removed so the view no longer refers back to the fragment.
    addButton.setOnClickListener(null);
    addButton = null;

    this.target = null;
  }
}
