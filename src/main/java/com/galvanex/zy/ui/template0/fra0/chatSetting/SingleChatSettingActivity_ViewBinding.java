/*
 * Butter Knife binding for the single-chat settings screen. The constructor stores five views in
 * the activity's fields and attaches debounced click listeners to five views. Every listener
 * forwards the tapped view to `onViewClicked`, which switches on its id. `unbind` clears the
 * fields, detaches every listener and then nulls `target`, so it can run only once.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class SingleChatSettingActivity_ViewBinding<T extends SingleChatSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Private references to the clicked views let `unbind` remove listeners even from views that
   * have no field on the activity.
   */
  private View ivAvatarView;

  private View ivAddView;

  private View relSearchHistoryView;

  private View relClearRecordView;

  private View relComplaintView;

  @UiThread
  public SingleChatSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    // The description names both the field and the method, and Butter Knife uses it in the error
    // raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    // `castView` checks that the found view really is an `ImageView` before assigning the field.
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    // The debouncing listener ignores taps that follow one another too quickly, so one quick
    // double tap on the avatar opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a field is bound for the switch; its click listener is set by the activity in
    // `bindData`.
    target.switchTop = Utils.findRequiredViewAsType(source, R.id.switch_top, "field 'switchTop'", SwitchCompat.class);
    // This view has a click binding but no field, so it is reachable only through `ivAddView`.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_search_history, "method 'onViewClicked'");
    relSearchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_clear_record, "method 'onViewClicked'");
    relClearRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_complaint, "method 'onViewClicked'");
    relComplaintView = view;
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
    // A null `target` means the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvName = null;
    target.tBar = null;
    target.ivAvatar = null;
    target.switchTop = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // activity through the listener.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    relSearchHistoryView.setOnClickListener(null);
    relSearchHistoryView = null;
    relClearRecordView.setOnClickListener(null);
    relClearRecordView = null;
    relComplaintView.setOnClickListener(null);
    relComplaintView = null;

    this.target = null;
  }
}
