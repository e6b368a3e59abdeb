/*
 * Shows a group-management screen that reads two ids from its intent and passes both on to one of
 * two follow-up screens. initData runs initPage, which stores the ids in fields before any row
 * click reaches onViewClicked. Those stored values go unchanged to GroupMemberActivity or
 * AdminTransferActivity, so both screens get the same pair this screen was started with.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;

/**
 * Description : 群管理
 */
public class GroupManageActivity extends MyBaseActivity {
    /**
     * Zero when the "id" extra is missing, because getIntExtra falls back to 0.
     */
    private int groupId;
    /**
     * Read here only when forwarding to the two follow-up screens, and also 0 when its extra is
     * missing.
     */
    private int extraId;
    /**
     * The ids travel under the keys "id" and "id_0", which initPage reads back.
     */
    public static void start(BaseActivity activity, int id, int extraId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("id_0", extraId);
        activity.startActivity(GroupManageActivity.class,bundle);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;

    @Override
    public int getLayoutId() {
        return R.layout.act_group_manage;
    }

    @Override
    public void initData() {
        initPage();
    }


    private void initPage() {
        groupId = getIntent().getIntExtra("id", 0);
        extraId = getIntent().getIntExtra("id_0", 0);
        tvTitle.setText(R.string.group_manage);

        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finish(context);
            }
        });
    }

    /**
     * Both rows share this handler. A click from any other view id matches no case and does
     * nothing.
     */
    @OnClick({R.id.rel_delete_member, R.id.rel_admin_transfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_delete_member:
                GroupMemberActivity.start(context, groupId,extraId);
                break;
            case R.id.rel_admin_transfer:
                AdminTransferActivity.start(context, groupId,extraId);
                break;
        }
    }
}
