/*
 * Connects RegisterActivity's annotated view fields and click handler to the inflated layout. The
 * constructor fills eight view fields on the target and attaches debouncing listeners to four
 * clickable views, all of which forward to onViewClicked. unbind clears both, and it throws if
 * called a second time.
 */
package com.galvanex.zy.ui.other;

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
import com.galvanex.zy.views.TimeButtonV1;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
	/**
	 * The activity being bound; unbind sets it to null, and a later unbind detects that and
	 * throws.
	 */
	protected T target;

	/**
	 * The clickable views are kept only so that unbind can detach their listeners.
	 */
	private View btRegisterView;

	private View lineCountryAreaView;

	private View obtainCodeView;

	private View tvProtocolView;

	@UiThread
	public RegisterActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
		target.tvCountryArea = Utils.findRequiredViewAsType(source, R.id.tv_country_area, "field 'tvCountryArea'", TextView.class);
		target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
		target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", AppCompatEditText.class);
		target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", AppCompatEditText.class);
		// The code button is both a field and a click target, so it is looked up once and cast to
		// TimeButtonV1 separately, and the same view is stored for listener removal.
		view = Utils.findRequiredView(source, R.id.tb_obtain_code, "field 'tbObtainCode' and method 'onViewClicked'");
		target.tbObtainCode = Utils.castView(view, R.id.tb_obtain_code, "field 'tbObtainCode'", TimeButtonV1.class);
		obtainCodeView = view;
		// DebouncingOnClickListener drops rapid repeated taps, so a quick double tap does not send
		// two code requests.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", AppCompatEditText.class);
		view = Utils.findRequiredView(source, R.id.line_country_area, "method 'onViewClicked'");
		lineCountryAreaView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_register, "method 'onViewClicked'");
		btRegisterView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
		tvProtocolView = view;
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
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvTitle = null;
		target.tBar = null;
		target.tvCountryArea = null;
		target.tvCountryCode = null;
		target.etPhone = null;
		target.etVerifyCode = null;
		target.tbObtainCode = null;
		target.etPwd = null;

		obtainCodeView.setOnClickListener(null);
		obtainCodeView = null;
		lineCountryAreaView.setOnClickListener(null);
		lineCountryAreaView = null;
		btRegisterView.setOnClickListener(null);
		btRegisterView = null;
		tvProtocolView.setOnClickListener(null);
		tvProtocolView = null;

		this.target = null;
	}
}
