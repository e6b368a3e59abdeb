/*
 * Shows a grid of service entries and turns each tap into navigation. Four entries open native
 * scan, pay-code, receipt-code and shake screens. The rest open web pages whose address comes from
 * one URL template filled with a module name. A single instance is kept in a static field and
 * handed out by getInstance until onDestroy clears it, and Fra2Fragment_ViewBinding forwards the
 * entries' clicks to onViewClicked.
 */
package com.galvanex.zy.ui.template1.fra2;

import android.view.View;

import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvanex.zy.R;
import com.galvanex.zy.api.ServerConfig;
import com.galvanex.zy.api.ServerUrls;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.BaseFragment;
import com.galvanex.zy.ui.template0.fra2.CircleActivity;
import com.galvanex.zy.ui.template0.fra2.ShowWebActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.PayCodeActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.ReceiptCodeActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.ScanActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.ShakeActivity;
import com.ma32767.common.base.BaseActivity;

    public class Fra2Fragment extends BaseFragment {

        /**
         * Null until the first getInstance call, and null again after onDestroy.
         */
        private static Fra2Fragment instance;

        /**
         * Lazily creates the fragment, so repeated calls return the same object until onDestroy
         * drops it and the next call builds a new one.
         */
        public static Fra2Fragment getInstance() {
            if (instance == null) {
                instance = new Fra2Fragment();
            }
            return instance;
        }

        @Override
        public void onDestroy() {
            // Cleared before the superclass teardown so a later getInstance does not hand back
            // this destroyed fragment.
            instance = null;
            super.onDestroy();
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.template1_fra_2;
        }

        // %s is replaced with the h5 module name
        String h5Url = ServerUrls.getResourceBaseUrl(ServerConfig.getCurrent()) +"h5/nav?m=%s&is_app=1&token="+ UserCache.getUserCache().getToken();
        @Override
        protected void initData() {
            initViews();
        }

        public void initViews() {
        }


        Unbinder unbinder;

        @OnClick({R.id.line_scan_code, R.id.line_pay, R.id.line_receipt, R.id.line_shake_one_shake, R.id.rel_circle, R.id.rel_motion, R.id.rel_vote, R.id.rel_owners_committee, R.id.rel_property, R.id.rel_neighborhood_committee, R.id.rel_desktop, R.id.rel_street_office})
        public void onViewClicked(View view) {
            // Ids outside the listed cases do nothing. Every branch casts the host activity to
            // BaseActivity, so the fragment must be attached to one.
            switch (view.getId()) {
                case R.id.line_scan_code:
                    ScanActivity.startScan((BaseActivity) activity);
                    break;
                case R.id.line_pay:
                    PayCodeActivity.start((BaseActivity) activity);
                    break;
                case R.id.line_receipt:
                    ReceiptCodeActivity.start((BaseActivity) activity);
                    break;
                case R.id.line_shake_one_shake:
                    ShakeActivity.start((BaseActivity) activity);
                    break;
                case R.id.rel_circle:
                    // Only the circle entry uses CircleActivity; every other web entry opens in
                    // ShowWebActivity.
                    CircleActivity.startWithUrl((BaseActivity) activity, String.format(h5Url, "circle"));
                    break;
                case R.id.rel_motion:
                    ShowWebActivity.start((BaseActivity) activity, String.format(h5Url, "motion"));
                    break;
                case R.id.rel_vote:
                    ShowWebActivity.start((BaseActivity) activity, String.format(h5Url, "vote"));
                    break;
                case R.id.rel_owners_committee:
                    // The module name contains a slash and is inserted as is, giving
                    // m=owner/committee in the query.
                    ShowWebActivity.start((BaseActivity) activity, String.format(h5Url, "owner/committee"));
                    break;
                case R.id.rel_property:
                    ShowWebActivity.start((BaseActivity) activity, String.format(h5Url, "company"));
                    break;
                case R.id.rel_neighborhood_committee:
                    ShowWebActivity.start((BaseActivity) activity, String.format(h5Url, "village"));
                    break;
                case R.id.rel_desktop:
                    ShowWebActivity.start((BaseActivity) activity, String.format(h5Url, "app"));
                    break;
                case R.id.rel_street_office:
                    ShowWebActivity.start((BaseActivity) activity, String.format(h5Url, "town"));
                    break;
            }
        }
    }
