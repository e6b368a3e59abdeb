/*
 * Butter Knife binding for GroupCodeActivity. The constructor looks up five required views by id
 * and assigns them to the activity's fields. unbind nulls all five and clears target, which marks
 * the binding as spent.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class GroupCodeActivity_ViewBinding<T extends GroupCodeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GroupCodeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or has the wrong type. The field name string is
        // used only in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tBar = Utils.findRequiredViewAsType(source, R.id.t_bar, "field 'tBar'", Toolbar.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tBar = null;
        target.tvNick = null;
        target.ivCode = null;
        target.ivAvatar = null;

        this.target = null;
    }
}
