/*
 * Attaches AddCardActivity's annotated fields and its onViewClicked handler to views inside
 * source. The constructor looks up each required view and gives both clickable rows a debounced
 * listener that forwards to onViewClicked. unbind undoes all of this and may be called only once.
 */
package com.galvanex.zy.ui.template0.fra1.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class AddCardActivity_ViewBinding<T extends AddCardActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The row views are kept here only so that unbind can detach their listeners later.
   */
  private View view2131362180;

  private View view2131362154;

  @UiThread
  public AddCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails straight away if the layout lacks a view with that id or type,
    // instead of leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.rel_scan_one_scan, "method 'onViewClicked'");
    view2131362180 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap does not start
    // the scan screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_contacts, "method 'onViewClicked'");
    view2131362154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.svContent = null;

    // Clearing the listeners and references stops the views from keeping the activity reachable
    // after unbinding.
    view2131362180.setOnClickListener(null);
    view2131362180 = null;
    view2131362154.setOnClickListener(null);
    view2131362154 = null;

    this.target = null;
  }
}
