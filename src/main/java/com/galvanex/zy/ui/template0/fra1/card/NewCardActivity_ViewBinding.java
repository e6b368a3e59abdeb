/*
 * Binds NewCardActivity's views for ButterKnife. The constructor looks up four required views in
 * the source hierarchy and stores them in the activity's fields. It also wires the
 * add-phone-contacts row to the activity's no-argument onViewClicked. unbind reverses this and may
 * run only once per instance.
 */
package com.galvanex.zy.ui.template0.fra1.card;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class NewCardActivity_ViewBinding<T extends NewCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to.
   */
  private View viewAddPhoneContacts;

  @UiThread
  public NewCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", SearchView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.line_add_phone_contacts, "method 'onViewClicked'");
    viewAddPhoneContacts = view;
    // Clicks pass through a debouncing listener, which drops rapid repeat taps, and the clicked
    // view itself is not forwarded.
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
    // unbind ends by nulling target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tBar = null;
    target.svContent = null;
    target.rv = null;

    viewAddPhoneContacts.setOnClickListener(null);
    viewAddPhoneContacts = null;

    this.target = null;
  }
}
