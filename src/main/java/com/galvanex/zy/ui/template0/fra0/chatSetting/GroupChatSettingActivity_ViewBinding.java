/*
 * Binds the group settings layout to GroupChatSettingActivity. Nine views are stored in the
 * activity's fields, and ten clickable views get debouncing click listeners that all forward to
 * onViewClicked. The manage and service rows are both fields and click targets, so a single lookup
 * serves both. References to every clicked view are kept here so unbind can remove their listeners
 * and null the fields. unbind may be called only once.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class GroupChatSettingActivity_ViewBinding<T extends GroupChatSettingActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listeners. The target fields cannot be used for that,
     * because eight of these views have no field.
     */
    private View viewBtDelete;
    private View viewLineGroupName;
    private View viewLineGroupNick;
    private View viewRelClearRecord;
    private View viewRelComplaint;
    private View viewRelGroupManage;
    private View viewRelGroupNotice;
    private View viewRelGroupQrCode;
    private View viewRelGroupService;
    private View viewRelSearchHistory;

    @UiThread
    public GroupChatSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.switchTop = Utils.findRequiredViewAsType(source, R.id.switch_top, "field 'switchTop'", SwitchCompat.class);
        target.switchDnd = Utils.findRequiredViewAsType(source, R.id.switch_dnd, "field 'switchDnd'", SwitchCompat.class);
        target.tvGroupNick = Utils.findRequiredViewAsType(source, R.id.tv_group_nick, "field 'tvGroupNick'", TextView.class);
        // One required lookup whose description names both the field and the method. castView then
        // checks the type, so a wrong view type in the layout fails here with that description.
        view = Utils.findRequiredView(source, R.id.rel_group_manage, "field 'relGroupManage' and method 'onViewClicked'");
        target.relGroupManage = Utils.castView(view, R.id.rel_group_manage, "field 'relGroupManage'", RelativeLayout.class);
        viewRelGroupManage = view;
        // Butter Knife's debouncing listener blocks clicks on every debounced view until a task
        // posted to the main thread has run, so two quick taps reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_group_service, "field 'relGroupService' and method 'onViewClicked'");
        target.relGroupService = Utils.castView(view, R.id.rel_group_service, "field 'relGroupService'", RelativeLayout.class);
        viewRelGroupService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views bound only for clicks have no target field, and their description names just the
        // method.
        viewLineGroupName = Utils.findRequiredView(source, R.id.line_group_name, "method 'onViewClicked'");
        viewLineGroupName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewRelGroupQrCode = Utils.findRequiredView(source, R.id.rel_group_qr_code, "method 'onViewClicked'");
        viewRelGroupQrCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewRelGroupNotice = Utils.findRequiredView(source, R.id.rel_group_notice, "method 'onViewClicked'");
        viewRelGroupNotice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewLineGroupNick = Utils.findRequiredView(source, R.id.line_group_nick, "method 'onViewClicked'");
        viewLineGroupNick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewRelSearchHistory = Utils.findRequiredView(source, R.id.rel_search_history, "method 'onViewClicked'");
        viewRelSearchHistory.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_clear_record, "method 'onViewClicked'");
        viewRelClearRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_complaint, "method 'onViewClicked'");
        viewRelComplaint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_delete, "method 'onViewClicked'");
        viewBtDelete = view;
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
        // The local copy and null check make a second unbind fail with IllegalStateException
        // instead of silently doing nothing.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the activity drop its view references once it is unbound.
        target.tvTitle = null;
        target.tBar = null;
        target.rv = null;
        target.tvGroupName = null;
        target.switchTop = null;
        target.switchDnd = null;
        target.tvGroupNick = null;
        target.relGroupManage = null;
        target.relGroupService = null;

        // Each listener holds the final target, so detaching the listeners stops the views from
        // keeping the activity reachable.
        viewRelGroupManage.setOnClickListener(null);
        viewRelGroupManage = null;
        viewRelGroupService.setOnClickListener(null);
        viewRelGroupService = null;
        viewLineGroupName.setOnClickListener(null);
        viewLineGroupName = null;
        viewRelGroupQrCode.setOnClickListener(null);
        viewRelGroupQrCode = null;
        viewRelGroupNotice.setOnClickListener(null);
        viewRelGroupNotice = null;
        viewLineGroupNick.setOnClickListener(null);
        viewLineGroupNick = null;
        viewRelSearchHistory.setOnClickListener(null);
        viewRelSearchHistory = null;
        viewRelClearRecord.setOnClickListener(null);
        viewRelClearRecord = null;
        viewRelComplaint.setOnClickListener(null);
        viewRelComplaint = null;
        viewBtDelete.setOnClickListener(null);
        viewBtDelete = null;

        // Setting target to null last marks the binding as cleared for the guard above.
        this.target = null;
    }
}
