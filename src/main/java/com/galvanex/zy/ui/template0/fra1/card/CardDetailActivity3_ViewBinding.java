/*
 * Butter Knife binding for CardDetailActivity3. The constructor assigns eleven plain view fields.
 * It then attaches debouncing click listeners to five views that forward to onViewClicked. Two of
 * those, line_colleage and line_grade, are also stored in fields. The five clickable views are
 * kept in this class so that unbind can detach their listeners before clearing target.
 */
package com.galvanex.zy.ui.template0.fra1.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class CardDetailActivity3_ViewBinding<T extends CardDetailActivity3> implements Unbinder {
    protected T target;
    /**
     * The five View references exist only so unbind can remove their listeners. line_set_remark,
     * rel_complaint and bt_add_to_card have no activity field, so these are their only handles.
     */
    private View lineColleageView;
    private View lineGradeView;
    private View lineSetRemarkView;
    private View relComplaintView;
    private View btAddToCardView;

    @UiThread
    public CardDetailActivity3_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable lookup. Each value is saved into its own field before the next
        // lookup overwrites it.
        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.tvColleageName = Utils.findRequiredViewAsType(source, R.id.tv_colleage_name, "field 'tvColleageName'", TextView.class);
        target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tvGradeName'", TextView.class);
        target.tvRemarkName = Utils.findRequiredViewAsType(source, R.id.tv_remark_name, "field 'tvRemarkName'", TextView.class);
        target.switchOtherCircle = Utils.findRequiredViewAsType(source, R.id.switch_other_circle, "field 'switchOtherCircle'", SwitchCompat.class);
        target.switchMyCircle = Utils.findRequiredViewAsType(source, R.id.switch_my_circle, "field 'switchMyCircle'", SwitchCompat.class);
        // A single lookup serves both the field and the listener. findRequiredView throws if the
        // id is missing, and castView then checks the type against LinearLayout.
        view = Utils.findRequiredView(source, R.id.line_colleage, "field 'lineColleage' and method 'onViewClicked'");
        target.lineColleage = Utils.castView(view, R.id.line_colleage, "field 'lineColleage'", LinearLayout.class);
        lineColleageView = view;
        // Butter Knife's DebouncingOnClickListener ignores a second click that arrives before the
        // first has been handled, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_grade, "field 'lineGrade' and method 'onViewClicked'");
        target.lineGrade = Utils.castView(view, R.id.line_grade, "field 'lineGrade'", LinearLayout.class);
        lineGradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Listener only. The activity has no field for this view, but the reference is still saved
        // for unbind.
        view = Utils.findRequiredView(source, R.id.line_set_remark, "method 'onViewClicked'");
        lineSetRemarkView = view;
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
        // bt_add_to_card triggers addToCard in the activity through onViewClicked.
        view = Utils.findRequiredView(source, R.id.bt_add_to_card, "method 'onViewClicked'");
        btAddToCardView = view;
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
        // Fails on a repeated unbind, because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tBar = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvId = null;
        target.tvNick = null;
        target.tvColleageName = null;
        target.tvGradeName = null;
        target.tvRemarkName = null;
        target.switchOtherCircle = null;
        target.switchMyCircle = null;
        target.lineColleage = null;
        target.lineGrade = null;

        // Detaching each listener drops the captured reference to target held by the anonymous
        // class. Then the stored view is released.
        lineColleageView.setOnClickListener(null);
        lineColleageView = null;
        lineGradeView.setOnClickListener(null);
        lineGradeView = null;
        lineSetRemarkView.setOnClickListener(null);
        lineSetRemarkView = null;
        relComplaintView.setOnClickListener(null);
        relComplaintView = null;
        btAddToCardView.setOnClickListener(null);
        btAddToCardView = null;

        // Cleared last, which is what makes a later unbind call throw.
        this.target = null;
    }
}
