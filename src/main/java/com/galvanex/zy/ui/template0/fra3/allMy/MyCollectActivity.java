/*
 * Screen with only a title and a toolbar whose navigation button closes it; start opens it by
 * class from any BaseActivity.
 */
package com.galvanex.zy.ui.template0.fra3.allMy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;

public class MyCollectActivity extends MyBaseActivity {

    public static void start(BaseActivity activity){
        activity.startActivity(MyCollectActivity.class);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;

    @Override
    public int getLayoutId() {
        return R.layout.act_my_collect;
    }

    @Override
    public void initView() {
        initTitle();
    }

    /**
     * Dereferences tvTitle and tBar, so both must already be bound; the toolbar's navigation
     * button finishes this activity through ActivityUtil instead of relying on a back-stack
     * default.
     */
    private void initTitle() {
        tvTitle.setText(R.string.my_collect);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(mActivity);
            }
        });
    }
}
