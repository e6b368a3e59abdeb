/*
 * Binds CardDetailActivity1's view fields and tap handlers to a layout tree. The constructor finds
 * each view under the given root by id, fills eleven of the target's fields and sends taps on six
 * more views to the target's onViewClicked. unbind undoes all of it. unbind may run only once
 * after construction, because it nulls target and a second call throws.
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

public class CardDetailActivity1_ViewBinding<T extends CardDetailActivity1> implements Unbinder {
  /**
   * Stays non-null from construction until unbind. Its null value is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The six clickable views are kept here only so unbind can detach their listeners. The target
   * has no fields for them.
   */
  private View viewLineColleage;

  private View viewLineGrade;

  private View viewLineSetRemark;

  private View viewRelComplaint;

  private View viewBtMessageContact;

  private View viewBtDeleteCard;

  @UiThread
  public CardDetailActivity1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the quoted field name in the message, when the id is absent from
    // source or the view has another type. A layout missing any of these ids therefore cannot be
    // bound.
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
    // The same local is reused for every clickable view, so each result is copied to its field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.line_colleage, "method 'onViewClicked'");
    viewLineColleage = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap calls onViewClicked once. The target tells the six sources
    // apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_grade, "method 'onViewClicked'");
    viewLineGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_set_remark, "method 'onViewClicked'");
    viewLineSetRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_complaint, "method 'onViewClicked'");
    viewRelComplaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_message_contact, "method 'onViewClicked'");
    viewBtMessageContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete_card, "method 'onViewClicked'");
    viewBtDeleteCard = view;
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
    // A second unbind ends here, because the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the target drop its references to the old view tree.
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

    // Each listener holds the target, so it is detached before the view reference is cleared.
    viewLineColleage.setOnClickListener(null);
    viewLineColleage = null;
    viewLineGrade.setOnClickListener(null);
    viewLineGrade = null;
    viewLineSetRemark.setOnClickListener(null);
    viewLineSetRemark = null;
    viewRelComplaint.setOnClickListener(null);
    viewRelComplaint = null;
    viewBtMessageContact.setOnClickListener(null);
    viewBtMessageContact = null;
    viewBtDeleteCard.setOnClickListener(null);
    viewBtDeleteCard = null;

    // Cleared last, so the null check above catches any later call.
    this.target = null;
  }
}
