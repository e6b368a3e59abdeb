/*
 * Connects AddCommunityActivity's annotated fields and its community row click to views in the
 * inflated layout, using Butter Knife's helpers, and undoes all of it in unbind. The constructor
 * must run before initView touches any field, and unbind may run only once.
 */
package com.galvanex.zy.ui.template0.fra3.myCommunity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;
import com.ma32767.common.commonwidget.NoScrollGridView;

public class AddCommunityActivity_ViewBinding<T extends AddCommunityActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same row view.
   */
  private View communityView;

  @UiThread
  public AddCommunityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup passes a description that Butter Knife puts in its error if the id is missing or
    // the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    target.etFloorNumber = Utils.findRequiredViewAsType(source, R.id.et_floor_number, "field 'etFloorNumber'", AppCompatEditText.class);
    target.etUnitNumber = Utils.findRequiredViewAsType(source, R.id.et_unit_number, "field 'etUnitNumber'", AppCompatEditText.class);
    target.etHomeNumber = Utils.findRequiredViewAsType(source, R.id.et_home_number, "field 'etHomeNumber'", AppCompatEditText.class);
    target.etFloorArea = Utils.findRequiredViewAsType(source, R.id.et_floor_area, "field 'etFloorArea'", AppCompatEditText.class);
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", NoScrollGridView.class);
    communityView = Utils.findRequiredView(source, R.id.rel_community, "method 'onViewClicked'");
    // The debouncing listener drops a click that follows right after another, so a double tap
    // opens the selection screen once.
    communityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.tvCommunity = null;
    target.etFloorNumber = null;
    target.etUnitNumber = null;
    target.etHomeNumber = null;
    target.etFloorArea = null;
    target.gvPic = null;

    communityView.setOnClickListener(null);
    communityView = null;

    this.target = null;
  }
}
