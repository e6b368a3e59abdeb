/*
 * Connects EditRealnameIdentifyActivity to its inflated layout. The constructor looks up each
 * required view by id and stores it in the activity's package-visible fields, then routes clicks
 * on the rel_id_type row through a DebouncingOnClickListener to onViewClicked. unbind reverses
 * this by nulling those fields and the click listener, and it can succeed only once per binding.
 */
package com.galvanex.zy.ui.template0.fra3.myData;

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

public class EditRealnameIdentifyActivity_ViewBinding<T extends EditRealnameIdentifyActivity> implements Unbinder {
  protected T target;

  /**
   * The row is kept so unbind can detach its click listener.
   */
  private View viewIdType;

  @UiThread
  public EditRealnameIdentifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the layout lacks the id or the view has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.tvIdType = Utils.findRequiredViewAsType(source, R.id.tv_id_type, "field 'tvIdType'", TextView.class);
    target.etIdName = Utils.findRequiredViewAsType(source, R.id.et_id_name, "field 'etIdName'", AppCompatEditText.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'etIdNumber'", AppCompatEditText.class);
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.rel_id_type, "method 'onViewClicked'");
    viewIdType = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not request the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.tvIdType = null;
    target.etIdName = null;
    target.etIdNumber = null;
    target.gvPic = null;

    viewIdType.setOnClickListener(null);
    viewIdType = null;

    this.target = null;
  }
}
