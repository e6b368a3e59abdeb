/*
 * Gives AddFragment's photo and file rows debouncing click listeners that forward to
 * onViewClicked. The views are kept only so unbind can detach those listeners. The fragment gets
 * no view fields from this class.
 */
package com.galvanex.zy.ui.template1.fra0;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class AddFragment_ViewBinding<T extends AddFragment> implements Unbinder {
  protected T target;

  /**
   * Not stored in the fragment; kept here only for unbind.
   */
  private View viewLinePhoto;

  private View viewLineFile;

  @UiThread
  public AddFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookup; a layout without line_photo fails in the constructor.
    view = Utils.findRequiredView(source, R.id.line_photo, "method 'onViewClicked'");
    viewLinePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_file, "method 'onViewClicked'");
    viewLineFile = view;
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

    // Listeners are removed before the references are dropped, so the rows no longer capture the
    // fragment.
    viewLinePhoto.setOnClickListener(null);
    viewLinePhoto = null;
    viewLineFile.setOnClickListener(null);
    viewLineFile = null;

    this.target = null;
  }
}
