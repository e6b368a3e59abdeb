/*
 * Connects a SettingActivity to its layout. The constructor looks up the title, cache text,
 * toolbar and logout button into the activity's fields. It also gives the logout button and six
 * setting rows a ButterKnife debouncing click listener, which drops rapid repeat clicks and
 * forwards the rest to the activity's onViewClicked. unbind reverses all of this and then clears
 * target, so a second call throws. Every lookup is required, so the layout must contain each id
 * before the constructor runs.
 */
package com.galvanex.zy.ui.template0.fra3.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable logout view so unbind can detach its listener; the same view is also
   * stored in target.btLogout.
   */
  private View viewBtLogout;

  private View viewRelTrustSource;

  private View viewRelClearCache;

  private View viewRelCommon;

  private View viewRelCutSchool;

  private View viewRelAboutOur;

  private View viewRelCheckUpdate;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    // The logout button is both a field and a click source, so it is found once as a plain View,
    // then cast for the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.bt_logout, "field 'btLogout' and method 'onViewClicked'");
    target.btLogout = Utils.castView(view, R.id.bt_logout, "field 'btLogout'", Button.class);
    viewBtLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The six rows have no field in the activity; this binding is the only place that keeps them,
    // so their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.rel_trust_source, "method 'onViewClicked'");
    viewRelTrustSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_clear_cache, "method 'onViewClicked'");
    viewRelClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_common, "method 'onViewClicked'");
    viewRelCommon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_cut_school, "method 'onViewClicked'");
    viewRelCutSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_about_our, "method 'onViewClicked'");
    viewRelAboutOur = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_check_update, "method 'onViewClicked'");
    viewRelCheckUpdate = view;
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
    // A non-null target means the binding is still live; a repeated unbind fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvCache = null;
    target.tBar = null;
    target.btLogout = null;

    // Each listener is removed before its view is dropped, so the view no longer holds an
    // anonymous listener that captures target.
    viewBtLogout.setOnClickListener(null);
    viewBtLogout = null;
    viewRelTrustSource.setOnClickListener(null);
    viewRelTrustSource = null;
    viewRelClearCache.setOnClickListener(null);
    viewRelClearCache = null;
    viewRelCommon.setOnClickListener(null);
    viewRelCommon = null;
    viewRelCutSchool.setOnClickListener(null);
    viewRelCutSchool = null;
    viewRelAboutOur.setOnClickListener(null);
    viewRelAboutOur = null;
    viewRelCheckUpdate.setOnClickListener(null);
    viewRelCheckUpdate = null;

    // Cleared last, so any later unbind hits the check above.
    this.target = null;
  }
}
