/*
 * Connects GroupChatSettingActivity to its layout: it looks up each view by id in the given root,
 * stores the typed views in the activity's fields, and attaches a DebouncingOnClickListener to
 * each of ten clickable views that forwards to onViewClicked. The clickable views are also kept in
 * this object's own fields so unbind can detach their listeners later. unbind clears the
 * activity's fields and every listener, and a second call throws because the target has already
 * been set to null.
 */
package com.galvanex.zy.ui.template1.fra0;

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

/**
 * T lets the same binder serve the activity or any subclass of it.
 */
public class GroupChatSettingActivity_ViewBinding<T extends GroupChatSettingActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * Held only so unbind can remove click listeners; rel_group_manage and rel_group_service are
     * both stored here and in activity fields.
     */
    private View relGroupManageView;
    private View relGroupServiceView;
    private View lineGroupNameView;
    private View relGroupQrCodeView;
    private View relGroupNoticeView;
    private View lineGroupNickView;
    private View relSearchHistoryView;
    private View relClearRecordView;
    private View relComplaintView;
    private View btDeleteView;

    /**
     * The quoted strings name the field or method in the error raised when a required id is
     * missing from the layout, so a wrong id fails here rather than later.
     */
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
        // The view is looked up once, then cast for the activity field and reused for the click
        // listener, since the row is both a field and a click source.
        view = Utils.findRequiredView(source, R.id.rel_group_manage, "field 'relGroupManage' and method 'onViewClicked'");
        target.relGroupManage = Utils.castView(view, R.id.rel_group_manage, "field 'relGroupManage'", RelativeLayout.class);
        relGroupManageView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap does not open a
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_group_service, "field 'relGroupService' and method 'onViewClicked'");
        target.relGroupService = Utils.castView(view, R.id.rel_group_service, "field 'relGroupService'", RelativeLayout.class);
        relGroupServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This row has no activity field, so it is only stored locally and wired to onViewClicked.
        view = Utils.findRequiredView(source, R.id.line_group_name, "method 'onViewClicked'");
        lineGroupNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_group_qr_code, "method 'onViewClicked'");
        relGroupQrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_group_notice, "method 'onViewClicked'");
        relGroupNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_group_nick, "method 'onViewClicked'");
        lineGroupNickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_search_history, "method 'onViewClicked'");
        relSearchHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Wired like the others even though onViewClicked has no case for this id, so a tap
        // reaches the method and does nothing there.
        view = Utils.findRequiredView(source, R.id.rel_clear_record, "method 'onViewClicked'");
        relClearRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_complaint, "method 'onViewClicked'");
        relComplaintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_delete, "method 'onViewClicked'");
        btDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses overriding unbind must call this version so the fields and listeners here are
     * also released.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, which would otherwise dereference the already cleared
        // view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tBar = null;
        target.rv = null;
        target.tvGroupName = null;
        target.switchTop = null;
        target.switchDnd = null;
        target.tvGroupNick = null;
        target.relGroupManage = null;
        target.relGroupService = null;

        // Listeners are removed before the references are dropped so the views no longer call back
        // into the activity.
        relGroupManageView.setOnClickListener(null);
        relGroupManageView = null;
        relGroupServiceView.setOnClickListener(null);
        relGroupServiceView = null;
        lineGroupNameView.setOnClickListener(null);
        lineGroupNameView = null;
        relGroupQrCodeView.setOnClickListener(null);
        relGroupQrCodeView = null;
        relGroupNoticeView.setOnClickListener(null);
        relGroupNoticeView = null;
        lineGroupNickView.setOnClickListener(null);
        lineGroupNickView = null;
        relSearchHistoryView.setOnClickListener(null);
        relSearchHistoryView = null;
        relClearRecordView.setOnClickListener(null);
        relClearRecordView = null;
        relComplaintView.setOnClickListener(null);
        relComplaintView = null;
        btDeleteView.setOnClickListener(null);
        btDeleteView = null;

        // Cleared last, so a later unbind call hits the guard above.
        this.target = null;
    }
}
