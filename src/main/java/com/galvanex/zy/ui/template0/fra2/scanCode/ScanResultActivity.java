/*
 * Displays the raw text of a scanned code, read from the "content" extra that start puts in its
 * bundle; the toolbar's navigation button closes it.
 */
package com.galvanex.zy.ui.template0.fra2.scanCode;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;

/**
 * Shows the text of a scanned code, passed under "content".
 */
public class ScanResultActivity extends MyBaseActivity {
    /**
     * Bound by ButterKnife from the layout ids; initView uses all three, so they must be bound
     * before it runs.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public static void start(BaseActivity activity, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        activity.startActivity(ScanResultActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_scan_result;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.scan_result);
        // A missing extra gives null, which leaves the text view empty.
        tvContent.setText(getIntent().getStringExtra("content"));
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }
}
