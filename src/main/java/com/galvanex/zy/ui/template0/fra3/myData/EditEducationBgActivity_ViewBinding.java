/*
 * Binds EditEducationBgActivity's views for Butter Knife. The constructor fills seven view fields
 * from the layout and attaches a debouncing click listener to each of the four row views. Every
 * listener forwards the clicked view to onViewClicked, whose switch on the view id picks the
 * action. unbind clears the fields and listeners in one pass.
 */
package com.galvanex.zy.ui.template0.fra3.myData;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;
import com.ma32767.common.commonwidget.NoScrollGridView;

public class EditEducationBgActivity_ViewBinding<T extends EditEducationBgActivity> implements Unbinder {
  protected T target;

  private View typeView;

  private View schoolView;

  private View enrolTimeView;

  private View leaveTimeView;

  @UiThread
  public EditEducationBgActivity_ViewBinding(final T target, View source) {
    // target is kept so unbind can null its view fields later.
    this.target = target;

    // Each required lookup throws if its id is missing or its view is not of the given class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvEnrolTime = Utils.findRequiredViewAsType(source, R.id.tv_enrol_time, "field 'tvEnrolTime'", TextView.class);
    target.tvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'tvLeaveTime'", TextView.class);
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", NoScrollGridView.class);
    // Each row view is held in its own field because unbind needs it to remove the listener.
    typeView = Utils.findRequiredView(source, R.id.rel_type, "method 'onViewClicked'");
    typeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on, since one handler serves all four rows.
        target.onViewClicked(v);
      }
    });
    schoolView = Utils.findRequiredView(source, R.id.rel_school, "method 'onViewClicked'");
    schoolView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    enrolTimeView = Utils.findRequiredView(source, R.id.rel_enrol_time, "method 'onViewClicked'");
    enrolTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    leaveTimeView = Utils.findRequiredView(source, R.id.rel_leave_time, "method 'onViewClicked'");
    leaveTimeView.setOnClickListener(new DebouncingOnClickListener() {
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
    // target is set to null at the end, so calling unbind twice fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.tvType = null;
    target.tvSchool = null;
    target.tvEnrolTime = null;
    target.tvLeaveTime = null;
    target.gvPic = null;

    // Listeners are removed before the references are dropped, so the row views stop calling into
    // the activity.
    typeView.setOnClickListener(null);
    typeView = null;

    schoolView.setOnClickListener(null);
    schoolView = null;

    enrolTimeView.setOnClickListener(null);
    enrolTimeView = null;

    leaveTimeView.setOnClickListener(null);
    leaveTimeView = null;

    this.target = null;
  }
}
