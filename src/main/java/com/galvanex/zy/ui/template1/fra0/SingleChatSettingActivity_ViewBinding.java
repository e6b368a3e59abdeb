/*
 * Binds the settings screen's views into its fields and sends clicks on the avatar, add icon and
 * three rows to the one onViewClicked(View), which picks its action by view id. Each clickable
 * view is kept in its own field so unbind can remove its listener; unbind also nulls the bound
 * fields and the target, after which another unbind throws.
 */
package com.galvanex.zy.ui.template1.fra0;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class SingleChatSettingActivity_ViewBinding<T extends SingleChatSettingActivity> implements Unbinder {
    protected T target;

    private View ivAddView;
    private View ivAvatarView;
    private View relComplaintView;
    private View relSearchHistoryView;
    private View relClearRecordView;

    @UiThread
    public SingleChatSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        View view;
        // A view that is both a field and a click source is looked up once, cast to the field
        // type, and that same view gets the listener.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        ivAvatarView = view;
        // The clicked view is passed through so onViewClicked can switch on its id; the debouncing
        // base drops clicks that follow too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // switch_top gets no listener here; its clicks are handled by the listener set in
        // initConversationViews.
        target.switchTop = Utils.findRequiredViewAsType(source, R.id.switch_top, "field 'switchTop'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The rows have no field on the activity, so these private references are the only way
        // unbind can reach them.
        view = Utils.findRequiredView(source, R.id.rel_search_history, "method 'onViewClicked'");
        relSearchHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_clear_record, "method 'onViewClicked'");
        relClearRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_complaint, "method 'onViewClicked'");
        relComplaintView = view;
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
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvName = null;
        target.tBar = null;
        target.ivAvatar = null;
        target.switchTop = null;
        target.ivAdd = null;

        // Each listener set in the constructor is cleared here, so a late click can no longer
        // reach the unbound activity.
        ivAvatarView.setOnClickListener(null);
        ivAvatarView = null;
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        relSearchHistoryView.setOnClickListener(null);
        relSearchHistoryView = null;
        relClearRecordView.setOnClickListener(null);
        relClearRecordView = null;
        relComplaintView.setOnClickListener(null);
        relComplaintView = null;

        this.target = null;
    }
}
