/*
 * Binds LoginActivity's five annotated view fields from the source view and sends clicks on five
 * views to its onViewClicked. The constructor sets the fields and attaches one debouncing listener
 * per clickable view, keeping each view so unbind can detach it later. unbind nulls the target's
 * fields, removes every listener and clears target. Calling it a second time throws
 * IllegalStateException.
 */
package com.galvanex.zy.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Holds the bound activity. A null value marks the bindings as already cleared, which unbind
   * checks.
   */
  protected T target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewTvRegister;

  private View viewBtLogin;

  private View viewTvFindPwd;

  private View viewTvProtocol;

  private View viewLineCountryArea;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the given type. The quoted text names the field
    // in the error raised when it does not.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvCountryArea = Utils.findRequiredViewAsType(source, R.id.tv_country_area, "field 'tvCountryArea'", TextView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", AppCompatEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", AppCompatEditText.class);
    // The single local variable is reused for each clickable view. Each view is also saved to its
    // own field before its listener is set.
    view = Utils.findRequiredView(source, R.id.line_country_area, "method 'onViewClicked'");
    viewLineCountryArea = view;
    // Every click is routed through DebouncingOnClickListener, and all five views call the same
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onViewClicked'");
    viewBtLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_pwd, "method 'onViewClicked'");
    viewTvFindPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    viewTvProtocol = view;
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
    // The second and later calls fail here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBg = null;
    target.tvCountryArea = null;
    target.tvCountryCode = null;
    target.etPhone = null;
    target.etPwd = null;

    // Each listener refers to target, so it is removed before the view reference is dropped.
    viewLineCountryArea.setOnClickListener(null);
    viewLineCountryArea = null;
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewTvFindPwd.setOnClickListener(null);
    viewTvFindPwd = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvProtocol.setOnClickListener(null);
    viewTvProtocol = null;

    this.target = null;
  }
}
