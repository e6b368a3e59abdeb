/*
 * Fragment with a set of entries: four lines open the receipt code, pay code, scan and shake
 * screens, and eight tiles open server web pages. getInstance keeps one shared instance until
 * onDestroy clears it. onViewClicked routes each click by view id and fills a module name into
 * h5Url for the web tiles.
 */
package com.galvanex.zy.ui.template0.fra2;

import android.view.View;

import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvanex.zy.R;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.api.ServerConfig;
import com.galvanex.zy.api.ServerUrls;
import com.galvanex.zy.base.BaseFragment;
import com.galvanex.zy.ui.template0.fra2.scanCode.PayCodeActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.ReceiptCodeActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.ScanActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.ShakeActivity;
import com.ma32767.common.base.BaseActivity;

public class Fra2Fragment extends BaseFragment {
    Unbinder unbinder;

    /**
     * Shared instance; onDestroy resets it, so the next getInstance builds a fresh fragment.
     */
    private static Fra2Fragment instance;
    // Navigation page template; %s is the module name
    String h5Url = ServerUrls.getResourceBaseUrl(ServerConfig.getCurrent())
            + "h5/nav?m=%s&is_app=1&token=" + UserCache.getUserCache().getToken();

    public static Fra2Fragment getInstance() {
        if (instance == null) {
            instance = new Fra2Fragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        // A new instance also reads the token again, because the h5Url initializer runs only when
        // an instance is constructed.
        instance = null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template0_fra_2;
    }

    @Override
    protected void initView() {
        initEvents();
    }

    public void initEvents() {
    }

    @OnClick({R.id.line_receipt, R.id.line_pay, R.id.line_scan_code, R.id.line_shake_one_shake
            , R.id.rel_circle, R.id.rel_motion, R.id.rel_owners_committee, R.id.rel_vote, R.id.rel_property
            , R.id.rel_neighborhood_committee, R.id.rel_desktop, R.id.rel_street_office})
    public void onViewClicked(View view) {
        // Each case casts activity to BaseActivity, so the host activity must be one.
        switch (view.getId()) {
            case R.id.line_receipt:
                ReceiptCodeActivity.start((BaseActivity) activity);
                break;
            case R.id.line_pay:
                PayCodeActivity.start((BaseActivity) activity);
                break;
            case R.id.line_scan_code:
                ScanActivity.startScan((BaseActivity) activity);
                break;
            case R.id.line_shake_one_shake:
                ShakeActivity.start((BaseActivity) activity);
                break;
            // Only the circle tile opens CircleActivity, which adds a publish action; the other
            // tiles open plain ShowWebActivity.
            case R.id.rel_circle:
                // %s becomes "circle", giving a URL ending in "h5/nav?m=circle&is_app=1&token="
                // followed by the current token.
                CircleActivity.startWithUrl((BaseActivity) activity, String.format(h5Url, "circle"));
                break;
            case R.id.rel_motion:
                ShowWebActivity.start((BaseActivity) activity, String.format(h5Url, "motion"));
                break;
            case R.id.rel_vote:
                ShowWebActivity.start((BaseActivity) activity, String.format(h5Url, "vote"));
                break;
            case R.id.rel_owners_committee:
                // "owner/committee" is inserted as it is, so the m value keeps its slash.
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
