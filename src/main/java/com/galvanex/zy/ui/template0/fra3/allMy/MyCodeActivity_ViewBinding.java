/*
 * Wires the five view fields of a MyCodeActivity to views found under a layout root, and sets them
 * back to null on unbind. The constructor does all lookups at once, so a missing view or a view of
 * the wrong type fails during binding rather than later in the activity.
 */
package com.galvanex.zy.ui.template0.fra3.allMy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

public class MyCodeActivity_ViewBinding<T extends MyCodeActivity> implements Unbinder {
    /**
     * The activity being bound; it is non-null from construction until unbind.
     */
    protected T target;

    @UiThread
    public MyCodeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup needs the id to exist under source with the given type, and the quoted field
        // name is used in the error raised when it does not.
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
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tBar = null;
        target.tvNick = null;
        target.ivCode = null;
        target.ivAvatar = null;

        // Dropping the reference means this binding no longer holds the activity.
        this.target = null;
    }
}
