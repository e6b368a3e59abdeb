/*
 * Connects SingleChatDetailActivity's fields to views in an inflated layout and back. The
 * constructor looks up each id in source, checks its type and stores it on target, and gives
 * tv_send a click listener that calls onViewClicked. unbind is then called once to null every
 * field and remove that listener.
 */
package com.galvanex.zy.ui.template0.fra0.chatDetail;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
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

public class SingleChatDetailActivity_ViewBinding<T extends SingleChatDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can take the click listener off the send view.
   */
  private View viewTvSend;

  @UiThread
  public SingleChatDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field description if the id is missing from
    // source or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.irv = Utils.findRequiredViewAsType(source, R.id.irv, "field 'irv'", IRecyclerView.class);
    target.tbtRecord = Utils.findRequiredViewAsType(source, R.id.tbt_record, "field 'tbtRecord'", ToggleButton.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EmojiconEditText.class);
    target.btRecord = Utils.findRequiredViewAsType(source, R.id.bt_record, "field 'btRecord'", AudioRecordButton.class);
    target.tbtEmjoy = Utils.findRequiredViewAsType(source, R.id.tbt_emjoy, "field 'tbtEmjoy'", ToggleButton.class);
    target.tbtAdd = Utils.findRequiredViewAsType(source, R.id.tbt_add, "field 'tbtAdd'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    // DebouncingOnClickListener drops clicks that arrive before the re-enable posted by the
    // previous click has run, so a fast double tap sends once.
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
    // A second unbind finds target null and throws, so each binding can be cleared at most once.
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

    viewTvSend.setOnClickListener(null);
    viewTvSend = null;

    // Clearing target last is what the null check above relies on to detect a repeat call.
    this.target = null;
  }
}
