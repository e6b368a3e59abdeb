/*
 * Wires the twelve clickable entries in Fra2Fragment's layout to its single onViewClicked(View)
 * handler, and removes them again in unbind. Each entry is found with findRequiredView, so a
 * missing id stops binding with an exception. Each entry also gets its own
 * DebouncingOnClickListener, which passes the clicked view through so onViewClicked can switch on
 * its id. The views are held in fields so unbind can detach the listeners; unbind clears target
 * last, and a second call throws.
 */
package com.galvanex.zy.ui.template0.fra2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class Fra2Fragment_ViewBinding<T extends Fra2Fragment> implements Unbinder {
  protected T target;

  /**
   * One field per bound view, twelve in all, matching the ids listed in the handler's annotation.
   */
  private View lineScanCodeView;

  private View linePayView;

  private View lineReceiptView;

  private View lineShakeOneShakeView;

  private View relCircleView;

  private View relMotionView;

  private View relVoteView;

  private View relOwnersCommitteeView;

  private View relPropertyView;

  private View relNeighborhoodCommitteeView;

  private View relDesktopView;

  private View relStreetOfficeView;

  @UiThread
  public Fra2Fragment_ViewBinding(final T target, View source) {
    // target is kept so the handlers can reach the fragment and so unbind can detect a repeated
    // call.
    this.target = target;

    // view is reused for each lookup, and each result is copied into its own field before the next
    // lookup overwrites it.
    View view;
    // The binding order differs from the annotation's id order; this has no effect, because each
    // view gets its own listener.
    view = Utils.findRequiredView(source, R.id.line_scan_code, "method 'onViewClicked'");
    lineScanCodeView = view;
    // The debouncing listener ignores a tap that arrives right after one it has just handled, so a
    // quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes v, the clicked view, so the shared handler can tell which of the twelve entries
        // fired.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_pay, "method 'onViewClicked'");
    linePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_receipt, "method 'onViewClicked'");
    lineReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_shake_one_shake, "method 'onViewClicked'");
    lineShakeOneShakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern for the web tiles; the fragment, not the binding, decides which URL each tile
    // opens.
    view = Utils.findRequiredView(source, R.id.rel_circle, "method 'onViewClicked'");
    relCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_motion, "method 'onViewClicked'");
    relMotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_vote, "method 'onViewClicked'");
    relVoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_owners_committee, "method 'onViewClicked'");
    relOwnersCommitteeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_property, "method 'onViewClicked'");
    relPropertyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_neighborhood_committee, "method 'onViewClicked'");
    relNeighborhoodCommitteeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_desktop, "method 'onViewClicked'");
    relDesktopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last of the twelve lookups; a layout lacking any of these ids fails here or earlier, before
    // any listener can reach the fragment.
    view = Utils.findRequiredView(source, R.id.rel_street_office, "method 'onViewClicked'");
    relStreetOfficeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once; a null target marks a binding that has already been released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener stops later taps on views that are still attached from reaching the
    // fragment.
    lineScanCodeView.setOnClickListener(null);
    lineScanCodeView = null;
    linePayView.setOnClickListener(null);
    linePayView = null;
    lineReceiptView.setOnClickListener(null);
    lineReceiptView = null;
    lineShakeOneShakeView.setOnClickListener(null);
    lineShakeOneShakeView = null;
    relCircleView.setOnClickListener(null);
    relCircleView = null;
    relMotionView.setOnClickListener(null);
    relMotionView = null;
    relVoteView.setOnClickListener(null);
    relVoteView = null;
    relOwnersCommitteeView.setOnClickListener(null);
    relOwnersCommitteeView = null;
    relPropertyView.setOnClickListener(null);
    relPropertyView = null;
    relNeighborhoodCommitteeView.setOnClickListener(null);
    relNeighborhoodCommitteeView = null;
    relDesktopView.setOnClickListener(null);
    relDesktopView = null;
    relStreetOfficeView.setOnClickListener(null);
    relStreetOfficeView = null;

    // Cleared last, so the null check at the top catches any later call.
    this.target = null;
  }
}
