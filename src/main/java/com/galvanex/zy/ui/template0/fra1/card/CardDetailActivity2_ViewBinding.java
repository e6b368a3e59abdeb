/*
 * Binds CardDetailActivity2's view fields and tap handlers to a layout tree. The constructor finds
 * each view under the given root by id and fills the target's eleven @BindView fields. It also
 * sends taps on the six ids in the target's @OnClick list to onViewClicked. unbind clears all of
 * it and may run only once after construction, since it nulls target and a second call throws.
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

public class CardDetailActivity2_ViewBinding<T extends CardDetailActivity2> implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null check in unbind relies on that.
   */
  protected T target;

  /**
   * These six references are kept only so unbind can remove their listeners; they are not fields
   * of the target.
   */
  private View viewLineColleage;

  private View viewLineGrade;

  private View viewBtPass;

  private View viewLineSetRemark;

  private View viewRelComplaint;

  private View viewBtReject;

  @UiThread
  public CardDetailActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, with the quoted field name in the message.
    // The activity's layout must therefore hold every id below.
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
    // bt_pass and bt_reject are also bound below, matching the pass and reject cases in the
    // target's switch.
    view = Utils.findRequiredView(source, R.id.line_colleage, "method 'onViewClicked'");
    viewLineColleage = view;
    // Every listener forwards to the same method, and the target tells taps apart by view id.
    // Debouncing drops a tap that arrives before an earlier one has been handled.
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
    // Pass and reject each send one approveCard request per handled tap. Debouncing drops a second
    // tap that arrives before the first is handled.
    view = Utils.findRequiredView(source, R.id.bt_pass, "method 'onViewClicked'");
    viewBtPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_reject, "method 'onViewClicked'");
    viewBtReject = view;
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
    // Reached on a second call, because the first call ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the activity no longer references the old view tree.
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

    // Listeners reference the target, so each one is detached before its view reference is
    // dropped.
    viewLineColleage.setOnClickListener(null);
    viewLineColleage = null;
    viewLineGrade.setOnClickListener(null);
    viewLineGrade = null;
    viewBtPass.setOnClickListener(null);
    viewBtPass = null;
    viewLineSetRemark.setOnClickListener(null);
    viewLineSetRemark = null;
    viewRelComplaint.setOnClickListener(null);
    viewRelComplaint = null;
    viewBtReject.setOnClickListener(null);
    viewBtReject = null;

    // Done last, so any later call trips the check above.
    this.target = null;
  }
}
