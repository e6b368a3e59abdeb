/*
 * Binds SetRemarkAndTagActivity0's six required views into its fields and routes clicks on the
 * add-phone row to onViewClicked(View). The clicked view is passed along so the activity can
 * switch on its id. unbind clears every field, detaches the listener and drops the target.
 */
package com.galvanex.zy.ui.template0.fra1.card;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class SetRemarkAndTagActivity0_ViewBinding<T extends SetRemarkAndTagActivity0> implements Unbinder {
  protected T target;

  /**
   * Retained only so unbind can remove the listener from this exact view.
   */
  private View viewLineAddPhone;

  @UiThread
  public SetRemarkAndTagActivity0_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the layout lacks the id or the view is of another type, so the
    // layout and the activity's @BindView fields must stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", AppCompatEditText.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.line_add_phone, "method 'onViewClicked'");
    viewLineAddPhone = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.etRemark = null;
    target.tvTag = null;
    target.rv = null;
    target.etDesc = null;

    viewLineAddPhone.setOnClickListener(null);
    viewLineAddPhone = null;

    this.target = null;
  }
}
