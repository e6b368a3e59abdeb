/*
 * Routes clicks on the photo and file rows of AddFragment's layout to onViewClicked, which
 * switches on the view id. unbind removes both listeners and drops the target.
 */
package com.galvanex.zy.ui.template0.fra0.chatDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class AddFragment_ViewBinding<T extends AddFragment> implements Unbinder {
  protected T target;

  private View photoButton;

  private View fileButton;

  @UiThread
  public AddFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.line_photo, "method 'onViewClicked'");
    photoButton = view;
    // Debouncing ignores a quick second tap, so one tap starts only one camera or permission flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_file, "method 'onViewClicked'");
    fileButton = view;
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
    // Calling unbind twice throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Both listeners are removed so the row views stop holding the fragment through their click
    // handlers.
    photoButton.setOnClickListener(null);
    photoButton = null;
    fileButton.setOnClickListener(null);
    fileButton = null;

    this.target = null;
  }
}
