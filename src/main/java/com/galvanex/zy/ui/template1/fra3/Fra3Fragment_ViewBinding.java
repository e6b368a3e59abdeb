/*
 * Connects Fra3Fragment's layout to its fields and click handler. The constructor stores the
 * avatar, nickname and id views into the fragment, checking each against its expected widget type.
 * It gives nine views, the avatar, the nickname and seven rows, a debouncing listener that calls
 * target.onViewClicked. unbind clears the fragment's three view fields, detaches every listener
 * and drops all references. It throws if run a second time.
 */
package com.galvanex.zy.ui.template1.fra3;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

    public class Fra3Fragment_ViewBinding<T extends Fra3Fragment> implements Unbinder {
        /**
         * Set by the constructor and nulled at the end of unbind; null marks a binder that has
         * already been cleared.
         */
        protected T target;

        /**
         * Kept only so unbind can remove the listeners; the avatar and nickname views are also
         * stored in the fragment, the row views are not.
         */
        private View avatarView;
        private View nickView;
        private View walletView;
        private View orderView;
        private View collectView;
        private View motionView;
        private View voteView;
        private View communityView;
        private View settingView;

        @UiThread
        public Fra3Fragment_ViewBinding(final T target, View source) {
            this.target = target;

            View view;
            // The same found view serves two roles. castView checks that it is an ImageView before
            // it becomes ivAvatar, and it then gets the click listener, so the fragment field and
            // the tappable view are one object.
            view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
            target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
            avatarView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            view = Utils.findRequiredView(source, R.id.tv_nick, "field 'tvNick' and method 'onViewClicked'");
            target.tvNick = Utils.castView(view, R.id.tv_nick, "field 'tvNick'", TextView.class);
            nickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            // The id view is bound as a field only and gets no listener, so tapping it does
            // nothing. This call throws if the id is missing or the view is not a TextView.
            target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
            // From here each row is looked up only to attach a listener. The community row is
            // bound after vote, which is harmless because each listener is independent.
            view = Utils.findRequiredView(source, R.id.rel_wallet, "method 'onViewClicked'");
            walletView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            view = Utils.findRequiredView(source, R.id.rel_order, "method 'onViewClicked'");
            orderView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            view = Utils.findRequiredView(source, R.id.rel_collect, "method 'onViewClicked'");
            collectView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            view = Utils.findRequiredView(source, R.id.rel_motion, "method 'onViewClicked'");
            motionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            view = Utils.findRequiredView(source, R.id.rel_vote, "method 'onViewClicked'");
            voteView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            view = Utils.findRequiredView(source, R.id.rel_community, "method 'onViewClicked'");
            communityView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            view = Utils.findRequiredView(source, R.id.rel_setting, "method 'onViewClicked'");
            settingView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
        }

        @Override
        @CallSuper
        public void unbind() {
            // Copied into a local so the checks and writes below use one reference while the field
            // itself is nulled last.
            final T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // The fragment's three view fields are nulled so it no longer holds the views of this
            // layout.
            target.ivAvatar = null;
            target.tvNick = null;
            target.tvId = null;

            // Listeners are removed before the references are dropped, since a null field could no
            // longer be reached to detach its listener.
            avatarView.setOnClickListener(null);
            avatarView = null;
            nickView.setOnClickListener(null);
            nickView = null;
            walletView.setOnClickListener(null);
            walletView = null;
            orderView.setOnClickListener(null);
            orderView = null;
            collectView.setOnClickListener(null);
            collectView = null;
            motionView.setOnClickListener(null);
            motionView = null;
            voteView.setOnClickListener(null);
            voteView = null;
            communityView.setOnClickListener(null);
            communityView = null;
            settingView.setOnClickListener(null);
            settingView = null;

            this.target = null;
        }
    }
