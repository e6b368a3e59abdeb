/*
 * Binds CircleActivity's annotated view fields from a root view and wires the send button's click
 * to onViewClicked, and unbind clears everything the constructor set. The constructor runs on the
 * UI thread after the layout exists, because each lookup is required and fails for a missing id.
 */
package com.galvanex.zy.ui.template0.fra2.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;

public class CircleActivity_ViewBinding<T extends CircleActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.tvSend so unbind can still remove the click listener after the field
   * has been set to null.
   */
  private View tvSendView;

  @UiThread
  public CircleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.irv = Utils.findRequiredViewAsType(source, R.id.irv, "field 'irv'", IRecyclerView.class);
    target.gradualV = Utils.findRequiredView(source, R.id.gradual_v, "field 'gradualV'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", AppCompatEditText.class);
    target.lineSend = Utils.findRequiredViewAsType(source, R.id.line_send, "field 'lineSend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.irv = null;
    target.gradualV = null;
    target.tvTitle = null;
    target.tvSend = null;
    target.tBar = null;
    target.etContent = null;
    target.lineSend = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;

    this.target = null;
  }
}
