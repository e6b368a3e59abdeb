/*
 * Binds WithdrawActivity's seven view fields and routes clicks on the card row and the commit
 * button to onViewClicked, which tells them apart by view id. unbind reverses that: it detaches
 * both listeners and clears the fields and the target.
 */
package com.galvanex.zy.ui.template0.fra3.myWallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> implements Unbinder {
  protected T target;

  private View viewCommit;

  private View viewDebitCard;

  @UiThread
  public WithdrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time with an error naming the field if the id is missing
    // or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tvCurrentBalance'", TextView.class);
    target.tvCanExtractAmout = Utils.findRequiredViewAsType(source, R.id.tv_can_extract_amout, "field 'tvCanExtractAmout'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", AppCompatEditText.class);
    target.ivRightDebitCard = Utils.findRequiredViewAsType(source, R.id.iv_right_debit_card, "field 'ivRightDebitCard'", ImageView.class);
    target.tvDebitCard = Utils.findRequiredViewAsType(source, R.id.tv_debit_card, "field 'tvDebitCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_debit_card, "method 'onViewClicked'");
    viewDebitCard = view;
    // Debouncing drops a click that comes right after another, which keeps a double tap from
    // opening the card list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The commit button shares the same handler. Both view references are kept only so that unbind
    // can detach their listeners.
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onViewClicked'");
    viewCommit = view;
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
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.tvCurrentBalance = null;
    target.tvCanExtractAmout = null;
    target.etMoney = null;
    target.ivRightDebitCard = null;
    target.tvDebitCard = null;

    viewDebitCard.setOnClickListener(null);
    viewDebitCard = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;

    this.target = null;
  }
}
