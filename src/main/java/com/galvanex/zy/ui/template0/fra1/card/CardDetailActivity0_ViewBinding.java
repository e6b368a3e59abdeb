/*
 * Attaches CardDetailActivity0's eleven annotated view fields and its onViewClicked handler to
 * views inside source. The constructor fills each field with a type-checked required lookup, then
 * gives five clickable views a debounced listener that forwards to the single onViewClicked
 * method, which branches on the view id. unbind clears the fields, detaches the five listeners,
 * and then drops the target. After that, any further unbind call throws.
 */
package com.galvanex.zy.ui.template0.fra1.card;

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

public class CardDetailActivity0_ViewBinding<T extends CardDetailActivity0> implements Unbinder {
  /**
   * The activity whose fields are filled; it stays set until unbind, and null afterwards means the
   * bindings are cleared.
   */
  protected T target;

  /**
   * These five fields keep the clickable views for one reason only: unbind needs them to remove
   * the listeners, because the activity holds no field for them.
   */
  private View view2131361851;

  private View view2131362063;

  private View view2131362070;

  private View view2131362084;

  private View view2131362153;

  @UiThread
  public CardDetailActivity0_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is both required and type-checked, so a layout missing one of these ids, or
    // holding a different view class under it, fails at binding time rather than later in the
    // activity.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvColleageName = Utils.findRequiredViewAsType(source, R.id.tv_colleage_name, "field 'tvColleageName'", TextView.class);
    target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tvGradeName'", TextView.class);
    target.tvRemarkName = Utils.findRequiredViewAsType(source, R.id.tv_remark_name, "field 'tvRemarkName'", TextView.class);
    target.switchOtherCircle = Utils.findRequiredViewAsType(source, R.id.switch_other_circle, "field 'switchOtherCircle'", SwitchCompat.class);
    target.switchMyCircle = Utils.findRequiredViewAsType(source, R.id.switch_my_circle, "field 'switchMyCircle'", SwitchCompat.class);
    // The five clickable views are bound one after another in the same way, each saved to its own
    // field and each calling the one shared onViewClicked.
    view = Utils.findRequiredView(source, R.id.line_colleage, "method 'onViewClicked'");
    view2131362063 = view;
    // Debouncing drops repeat taps that come very quickly after the first, which keeps one fast
    // double tap on the add button from calling submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_grade, "method 'onViewClicked'");
    view2131362070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_set_remark, "method 'onViewClicked'");
    view2131362084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_complaint, "method 'onViewClicked'");
    view2131362153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_to_card, "method 'onViewClicked'");
    view2131361851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here rather than working on views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields keeps the activity from holding the released views.
    target.tvTitle = null;
    target.tBar = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvId = null;
    target.tvNick = null;
    target.tvColleageName = null;
    target.tvGradeName = null;
    target.tvRemarkName = null;
    target.switchOtherCircle = null;
    target.switchMyCircle = null;

    // Each listener is detached before its reference is dropped, so none of the views still points
    // back at the activity.
    view2131362063.setOnClickListener(null);
    view2131362063 = null;
    view2131362070.setOnClickListener(null);
    view2131362070 = null;
    view2131362084.setOnClickListener(null);
    view2131362084 = null;
    view2131362153.setOnClickListener(null);
    view2131362153 = null;
    view2131361851.setOnClickListener(null);
    view2131361851 = null;

    // The target is cleared last, which is the state the guard at the top checks for.
    this.target = null;
  }
}
