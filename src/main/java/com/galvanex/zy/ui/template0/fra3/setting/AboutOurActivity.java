/*
 * Shows an about screen with a toolbar title, the app version text and a logo chosen from the
 * current skin style value. initData sets up the toolbar first, then the version and logo. The
 * logo click handler keeps clickCount and lastClickTime across taps, and a fast fourth tap opens
 * CutHostActivity.
 */
package com.galvanex.zy.ui.template0.fra3.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DeviceUtil;
import com.ma32767.common.commonutils.TimeUtil;
import com.zhy.changeskin.c_2;

public class AboutOurActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;

    public static void start(BaseActivity context) {
        context.startActivity(AboutOurActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_about_our;
    }

    @Override
    public void initData() {
        initToolbar();
        initVersionAndLogo();
    }

    //初始化版本号和 LOGO
    private void initVersionAndLogo() {

        // The version string from DeviceUtil is shown exactly as returned.
        tvVersionCode.setText(DeviceUtil.getVersion(context));

        // Style code 1 selects logo_0 and 2 selects logo_1; any other value leaves whatever image
        // the layout already sets.
        int styleCode = c_2.a().e().e(getString(R.string.skin_style));
        switch (styleCode) {
            case 1:
                ivLogo.setImageResource(R.mipmap.logo_0);
                break;
            case 2:
                ivLogo.setImageResource(R.mipmap.logo_1);
                break;
        }
    }

    private void initToolbar() {
        tvTitle.setText(R.string.about_our);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon only finishes this screen; nothing else is saved or changed.
                ActivityUtil.finish(context);
            }
        });
    }


    //记录 logo 的连续点击次数
    private int clickCount;
    //最后一次点击 logo 的时间
    private long lastClickTime;

    @OnClick(R.id.iv_logo)
    public void onViewClicked() {
        long curentTime = TimeUtil.getCurrentTimestamp();
        // A gap over 1200 ms restarts the streak at 1. Taps at 0, 500, 1100 and 1700 ms give
        // counts 1, 2, 3, 4, so the fourth opens the host screen. Taps at 0 and 1300 ms give 1 and
        // 1 again. On the first tap lastClickTime is 0, so the gap is the whole timestamp and the
        // count starts at 1.
        if (curentTime - lastClickTime > 1200) {
            clickCount = 1;
        } else {
            clickCount++;
        }
        lastClickTime = curentTime;
        // The count is not reset after launching, so a fifth quick tap launches the host screen
        // again.
        if (clickCount >= 4) {
            CutHostActivity.start(context);
        }
    }
}
