/*
 * Connects GroupManageActivity to its inflated layout. The constructor looks up the title, the
 * toolbar and the two clickable rows, keeps the rows, and routes their clicks through debouncing
 * listeners to onViewClicked. unbind reverses this: it clears the target's view fields, detaches
 * the row listeners and drops its own references.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class GroupManageActivity_ViewBinding<T extends GroupManageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener set on the delete-member row.
   */
  private View viewRelDeleteMember;

  /**
   * Kept for the same reason, for the admin-transfer row.
   */
  private View viewRelAdminTransfer;

  @UiThread
  public GroupManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rel_delete_member, "method 'onViewClicked'");
    viewRelDeleteMember = view;
    // The debouncing listener calls doClick instead of the click being handled directly, which
    // damps quick repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_admin_transfer, "method 'onViewClicked'");
    viewRelAdminTransfer = view;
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
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;

    viewRelDeleteMember.setOnClickListener(null);
    viewRelDeleteMember = null;
    viewRelAdminTransfer.setOnClickListener(null);
    viewRelAdminTransfer = null;

    this.target = null;
  }
}
