/*
 * Connects AddBankCardActivity to its inflated layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. It also gives the bank row, type row and commit
 * button click listeners that forward to onViewClicked. Those three views are kept here so unbind
 * can remove their listeners and drop every reference, leaving the activity's view fields null.
 */
package com.galvanex.zy.ui.template0.fra3.myWallet;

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

public class AddBankCardActivity_ViewBinding<T extends AddBankCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear the listener set on this view.
   */
  private View viewRelBank;

  private View viewRelType;

  private View viewBtCommit;

  @UiThread
  public AddBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.etCardholder = Utils.findRequiredViewAsType(source, R.id.et_cardholder, "field 'etCardholder'", AppCompatEditText.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", AppCompatEditText.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_bank, "method 'onViewClicked'");
    viewRelBank = view;
    // DebouncingOnClickListener drops a click delivered before the previous one has been handled.
    // This keeps a fast double tap on commit from validating and submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_type, "method 'onViewClicked'");
    viewRelType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onViewClicked'");
    viewBtCommit = view;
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
    // A second unbind call fails here because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.etCardholder = null;
    target.etCardNum = null;
    target.tvBank = null;
    target.tvType = null;

    viewRelBank.setOnClickListener(null);
    viewRelBank = null;
    viewRelType.setOnClickListener(null);
    viewRelType = null;
    viewBtCommit.setOnClickListener(null);
    viewBtCommit = null;

    this.target = null;
  }
}
