/*
 * Shows a "common" settings screen with a toolbar title, a back arrow that finishes the activity,
 * and one row that opens the language picker.
 */
package com.galvanex.zy.ui.template0.fra3.setting.common;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;

public class CommonActivity extends MyBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;

    /**
     * Opening goes through the caller's BaseActivity.startActivity rather than a hand-built
     * Intent.
     */
    public static void start(BaseActivity activity) {
        activity.startActivity(CommonActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_common;
    }

    @Override
    public void initView() {
        initToolbar();
    }

    /**
     * tvTitle and tBar are filled by the generated binding and must be bound before this runs.
     */
    private void initToolbar() {
        tvTitle.setText(R.string.common);

        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(activity);
            }
        });
    }

    @OnClick({R.id.rel_multi_language})
    public void onViewClicked(View view) {
        // Only rel_multi_language is handled; any other id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.rel_multi_language:
                MultiLanguageActivity.start(activity);
                break;
        }
    }
}
