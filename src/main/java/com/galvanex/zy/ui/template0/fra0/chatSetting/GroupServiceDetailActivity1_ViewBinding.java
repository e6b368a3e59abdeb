/*
 * Fills GroupServiceDetailActivity1's nine view fields, including tvRental, with the views found
 * by id and sends clicks on tv_more to onViewClicked. unbind sets the fields back to null and
 * removes that click listener.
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
import com.youth.banner.Banner;

public class GroupServiceDetailActivity1_ViewBinding<T extends GroupServiceDetailActivity1> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can take off the click listener set on it.
   */
  private View viewTvMore;

  @UiThread
  public GroupServiceDetailActivity1_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the message
    // names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRental = Utils.findRequiredViewAsType(source, R.id.tv_rental, "field 'tvRental'", TextView.class);
    target.tvFloorArea = Utils.findRequiredViewAsType(source, R.id.tv_floor_area, "field 'tvFloorArea'", TextView.class);
    target.tvPlot = Utils.findRequiredViewAsType(source, R.id.tv_plot, "field 'tvPlot'", TextView.class);
    target.tvRoomType = Utils.findRequiredViewAsType(source, R.id.tv_room_type, "field 'tvRoomType'", TextView.class);
    target.tvOrientation = Utils.findRequiredViewAsType(source, R.id.tv_orientation, "field 'tvOrientation'", TextView.class);
    // Looked up as a plain View because only its click is needed. The message names the method it
    // serves.
    viewTvMore = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    // ButterKnife's DebouncingOnClickListener ignores repeat taps that come before the first one
    // is done, so a fast double tap calls onViewClicked once.
    viewTvMore.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.banner = null;
    target.tvName = null;
    target.tvRental = null;
    target.tvFloorArea = null;
    target.tvPlot = null;
    target.tvRoomType = null;
    target.tvOrientation = null;

    // The listener is removed before the reference is dropped, so the view stops calling into the
    // activity.
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;

    this.target = null;
  }
}
