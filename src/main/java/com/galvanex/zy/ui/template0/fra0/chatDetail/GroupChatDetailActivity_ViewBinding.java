/*
 * Butter Knife binding for GroupChatDetailActivity. The constructor looks up each required view in
 * the inflated layout and assigns it to the activity's package-private fields, which the
 * activity's code relies on. unbind() clears those fields again and can run only once.
 */
package com.galvanex.zy.ui.template0.fra0.chatDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;
import com.ma32767.common.recordUtils.manager.AudioRecordButton;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class GroupChatDetailActivity_ViewBinding<T extends GroupChatDetailActivity> implements Unbinder {
  protected T target;

  private View tvSendView;

  @UiThread
  public GroupChatDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if a view is missing or has the wrong type, and
    // its message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.irv = Utils.findRequiredViewAsType(source, R.id.irv, "field 'irv'", IRecyclerView.class);
    target.tbtRecord = Utils.findRequiredViewAsType(source, R.id.tbt_record, "field 'tbtRecord'", ToggleButton.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EmojiconEditText.class);
    target.btRecord = Utils.findRequiredViewAsType(source, R.id.bt_record, "field 'btRecord'", AudioRecordButton.class);
    target.tbtEmjoy = Utils.findRequiredViewAsType(source, R.id.tbt_emjoy, "field 'tbtEmjoy'", ToggleButton.class);
    target.tbtAdd = Utils.findRequiredViewAsType(source, R.id.tbt_add, "field 'tbtAdd'", ToggleButton.class);
    View view;
    // tv_send is fetched as a plain View so that the same view can both fill tvSend and receive
    // the click listener; the debouncing listener then forwards taps to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind() throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.irv = null;
    target.tbtRecord = null;
    target.etContent = null;
    target.btRecord = null;
    target.tbtEmjoy = null;
    target.tbtAdd = null;
    target.tvSend = null;

    // Removing the click listener stops the view from reaching the cleared activity.
    tvSendView.setOnClickListener(null);
    tvSendView = null;

    this.target = null;
  }
}
