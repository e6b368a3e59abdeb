package com.galvanex.zy.ui.template0.fra2.scanCode;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.AppUtil;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;

/**
 * Scan screen. No camera or barcode library can be had in this build, so this is a plain
 * stand-in for the scanner: the code's text is typed in, and OK hands it to ScanResultActivity as
 * a scan would.
 */
public class ScanActivity extends MyBaseActivity {
    private AppCompatEditText etContent;

    public static void startScan(BaseActivity activity) {
        activity.startActivity(ScanActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_scan;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.scan);
        etContent = (AppCompatEditText) findViewById(R.id.et_content);
        Toolbar tBar = (Toolbar) findViewById(R.id.t_bar);
        tBar.getMenu().add(R.string.ok)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        String content = etContent.getText().toString();
                        if (FormatUtil.stringIsEmpty(content)) {
                            AppUtil.showError(etContent, getString(R.string.please_input_) + getString(R.string.code_content));
                        } else {
                            ScanResultActivity.start(activity, content);
                            ActivityUtil.finishAndHideKeybord(context);
                        }
                        return true;
                    }
                });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }
}
