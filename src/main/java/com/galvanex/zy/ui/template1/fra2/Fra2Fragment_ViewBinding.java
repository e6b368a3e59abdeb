/*
 * Connects Fra2Fragment's layout to its click handler. The constructor looks up twelve views by id
 * and keeps each in a field. It gives each one a debouncing listener that calls
 * target.onViewClicked with the tapped view. unbind reverses this by removing every listener and
 * dropping the view and fragment references. It may run only once per instance and throws after
 * that. Construction runs on the UI thread with the inflated root as source.
 */
package com.galvanex.zy.ui.template1.fra2;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvanex.zy.R;

    public class Fra2Fragment_ViewBinding<T extends Fra2Fragment> implements Unbinder {
        /**
         * The fragment that receives clicks; set in the constructor and nulled by unbind, which
         * uses null to detect a second call.
         */
        protected T target;

        /**
         * Each view is kept only so unbind can detach its listener. None is written into the
         * fragment, whose handler tells views apart by id instead.
         */
        private View scanCodeLine;
        private View payLine;
        private View receiptLine;
        private View shakeLine;
        private View circleView;
        private View motionView;
        private View voteView;
        private View ownersCommitteeView;
        private View propertyView;
        private View neighborhoodCommitteeView;
        private View desktopView;
        private View streetOfficeView;

        @UiThread
        public Fra2Fragment_ViewBinding(final T target, View source) {
            this.target = target;

            // Reused for each of the twelve views in turn; the named field holds the lasting
            // reference.
            View view;
            scanCodeLine =
                    Utils.findRequiredView(source, R.id.line_scan_code, "method 'onViewClicked'");
            view = scanCodeLine;
            // The debouncing listener handles a tap, then drops any further taps until the main
            // thread runs the re-enable step it posted. This way a fast double tap does not start
            // the destination screen twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    // Passes the clicked view itself, whose id onViewClicked switches on to pick
                    // the destination.
                    target.onViewClicked(clicked);
                }
            });
            payLine =
                    Utils.findRequiredView(source, R.id.line_pay, "method 'onViewClicked'");
            view = payLine;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            receiptLine =
                    Utils.findRequiredView(source, R.id.line_receipt, "method 'onViewClicked'");
            view = receiptLine;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            // This view and the eight after it repeat the same lookup, store and listener pattern
            // with their own ids.
            shakeLine = Utils.findRequiredView(source, R.id.line_shake_one_shake, "method 'onViewClicked'");
            view = shakeLine;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            circleView = Utils.findRequiredView(source, R.id.rel_circle, "method 'onViewClicked'");
            view = circleView;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            motionView = Utils.findRequiredView(source, R.id.rel_motion, "method 'onViewClicked'");
            view = motionView;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            voteView = Utils.findRequiredView(source, R.id.rel_vote, "method 'onViewClicked'");
            view = voteView;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            ownersCommitteeView = Utils.findRequiredView(source, R.id.rel_owners_committee, "method 'onViewClicked'");
            view = ownersCommitteeView;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            propertyView = Utils.findRequiredView(source, R.id.rel_property, "method 'onViewClicked'");
            view = propertyView;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            neighborhoodCommitteeView = Utils.findRequiredView(source, R.id.rel_neighborhood_committee, "method 'onViewClicked'");
            view = neighborhoodCommitteeView;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            desktopView = Utils.findRequiredView(source, R.id.rel_desktop, "method 'onViewClicked'");
            view = desktopView;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            streetOfficeView = Utils.findRequiredView(source, R.id.rel_street_office, "method 'onViewClicked'");
            view = streetOfficeView;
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
            // target is null only after a previous unbind, so a second call throws here before
            // touching the already-null view fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            scanCodeLine.setOnClickListener(null);
            scanCodeLine = null;
            payLine.setOnClickListener(null);
            payLine = null;
            receiptLine.setOnClickListener(null);
            receiptLine = null;
            shakeLine.setOnClickListener(null);
            shakeLine = null;
            circleView.setOnClickListener(null);
            circleView = null;
            motionView.setOnClickListener(null);
            motionView = null;
            voteView.setOnClickListener(null);
            voteView = null;
            ownersCommitteeView.setOnClickListener(null);
            ownersCommitteeView = null;
            propertyView.setOnClickListener(null);
            propertyView = null;
            neighborhoodCommitteeView.setOnClickListener(null);
            neighborhoodCommitteeView = null;
            desktopView.setOnClickListener(null);
            desktopView = null;
            streetOfficeView.setOnClickListener(null);
            streetOfficeView = null;

            // Nulled last; this is the marker the guard above checks on the next call.
            target = null;
        }
    }
