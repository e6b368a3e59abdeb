/*
 * Connects PerfectUserDataActivity's annotated view fields and click handler to the inflated
 * layout. The constructor looks up six views into the target's fields and attaches debouncing
 * listeners to five clickable views, each of which forwards to onViewClicked. unbind reverses both
 * steps and may run only once, because a second call throws.
 */
package com.galvanex.zy.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class PerfectUserDataActivity_ViewBinding<T extends PerfectUserDataActivity> implements Unbinder {
	/**
	 * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
	 * is detected.
	 */
	protected T target;

	/**
	 * The clickable views are kept only so that unbind can remove their listeners.
	 */
	private View lineEnrolView;

	private View lineSchoolView;

	private View lineIdentityView;

	private View lineLeaveView;

	private View btOkView;

	@UiThread
	public PerfectUserDataActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
		target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
		target.tvEnrol = Utils.findRequiredViewAsType(source, R.id.tv_enrol, "field 'tvEnrol'", TextView.class);
		target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
		target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tvLeave'", TextView.class);
		view = Utils.findRequiredView(source, R.id.line_school, "method 'onViewClicked'");
		lineSchoolView = view;
		// DebouncingOnClickListener drops rapid repeated taps before forwarding to onViewClicked,
		// which dispatches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.line_enrol, "method 'onViewClicked'");
		lineEnrolView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.line_identity, "method 'onViewClicked'");
		lineIdentityView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.line_leave, "method 'onViewClicked'");
		lineLeaveView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onViewClicked'");
		btOkView = view;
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
		target.tvSchool = null;
		target.tvEnrol = null;
		target.tvIdentity = null;
		target.tvLeave = null;

		lineSchoolView.setOnClickListener(null);
		lineSchoolView = null;
		lineEnrolView.setOnClickListener(null);
		lineEnrolView = null;
		lineIdentityView.setOnClickListener(null);
		lineIdentityView = null;
		lineLeaveView.setOnClickListener(null);
		lineLeaveView = null;
		btOkView.setOnClickListener(null);
		btOkView = null;

		// Clearing target last marks the binding as spent for the check above.
		this.target = null;
	}
}
