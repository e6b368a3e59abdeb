/*
 * Connects EditWorkExperienceActivity to its layout. The constructor looks up each required view
 * by id and writes it into the activity's package-visible fields. It then gives the entry-time and
 * leaving-time rows debouncing click listeners that both call onViewClicked with the clicked view,
 * and the activity's switch on the view id tells the two rows apart. unbind nulls every field and
 * detaches both listeners, and it can succeed only once.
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

public class EditWorkExperienceActivity_ViewBinding<T extends EditWorkExperienceActivity> implements Unbinder {
  protected T target;

  /**
   * Both rows are kept so unbind can remove their listeners.
   */
  private View viewEntryTime;

  private View viewDimissionTime;

  @UiThread
  public EditWorkExperienceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", AppCompatEditText.class);
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", AppCompatEditText.class);
    target.tvEntryTime = Utils.findRequiredViewAsType(source, R.id.tv_entry_time, "field 'tvEntryTime'", TextView.class);
    target.tvDimissionTime = Utils.findRequiredViewAsType(source, R.id.tv_dimission_time, "field 'tvDimissionTime'", TextView.class);
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.rel_entry_time, "method 'onViewClicked'");
    viewEntryTime = view;
    // Passing p0 through lets the activity choose the picker by the row's id, and the debouncing
    // wrapper ignores a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_dimission_time, "method 'onViewClicked'");
    viewDimissionTime = view;
    // The leaving-time row shares the same handler, so adding another row means adding a case to
    // the activity's switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.etCompanyName = null;
    target.etPosition = null;
    target.tvEntryTime = null;
    target.tvDimissionTime = null;
    target.gvPic = null;

    viewEntryTime.setOnClickListener(null);
    viewEntryTime = null;
    viewDimissionTime.setOnClickListener(null);
    viewDimissionTime = null;

    this.target = null;
  }
}
