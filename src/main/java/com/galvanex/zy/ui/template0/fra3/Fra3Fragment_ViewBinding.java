/*
 * Connects Fra3Fragment to its inflated layout. The constructor looks up each required view by id,
 * stores the avatar, nickname and id views in the fragment's fields, and gives nine views a
 * debouncing click listener that forwards the tap to onViewClicked. Each clickable view is also
 * kept in a private field so unbind can detach its listener and drop the reference. unbind then
 * clears the fragment's view fields and the target, and a second unbind throws.
 */
package com.galvanex.zy.ui.template0.fra3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class Fra3Fragment_ViewBinding<T extends Fra3Fragment> implements Unbinder {
  /**
   * Becomes null after unbind; the check at the start of unbind relies on this to detect a
   * repeated call.
   */
  protected T target;

  /**
   * These nine fields exist only so unbind can reach each view whose listener it must remove.
   */
  private View viewIvAvatar;

  private View viewTvNick;

  private View viewRelWallet;

  private View viewRelOrder;

  private View viewRelCollect;

  private View viewRelMotion;

  private View viewRelVote;

  private View viewRelCommunity;

  private View viewRelSetting;

  @UiThread
  public Fra3Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from source; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewIvAvatar = view;
    // The debouncing listener drops taps that arrive before the previous tap has finished being
    // handled, so a fast double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nick, "field 'tvNick' and method 'onViewClicked'");
    target.tvNick = Utils.castView(view, R.id.tv_nick, "field 'tvNick'", TextView.class);
    viewTvNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_id has no click handler, so it is only cast and assigned and needs no stored view for
    // unbind.
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // The menu rows bind only a click method, so they are looked up without a cast and not
    // assigned to any fragment field.
    view = Utils.findRequiredView(source, R.id.rel_wallet, "method 'onViewClicked'");
    viewRelWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_order, "method 'onViewClicked'");
    viewRelOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_collect, "method 'onViewClicked'");
    viewRelCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_motion, "method 'onViewClicked'");
    viewRelMotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_vote, "method 'onViewClicked'");
    viewRelVote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_community, "method 'onViewClicked'");
    viewRelCommunity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_setting, "method 'onViewClicked'");
    viewRelSetting = view;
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
    // A second unbind finds the target already null and fails here instead of hitting the null
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.tvNick = null;
    target.tvId = null;

    // Each listener holds the fragment, so leaving the listeners set would keep a destroyed
    // fragment reachable from its views.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewTvNick.setOnClickListener(null);
    viewTvNick = null;
    viewRelWallet.setOnClickListener(null);
    viewRelWallet = null;
    viewRelOrder.setOnClickListener(null);
    viewRelOrder = null;
    viewRelCollect.setOnClickListener(null);
    viewRelCollect = null;
    viewRelMotion.setOnClickListener(null);
    viewRelMotion = null;
    viewRelVote.setOnClickListener(null);
    viewRelVote = null;
    viewRelCommunity.setOnClickListener(null);
    viewRelCommunity = null;
    viewRelSetting.setOnClickListener(null);
    viewRelSetting = null;

    // Cleared last, after all views are released, so the check above fails on any later call.
    this.target = null;
  }
}
