/*
 * Lets the user pick one of three host types with radio buttons and saves the choice through
 * ServerConfig when the toolbar OK action is tapped. The back arrow leaves without saving.
 * selectedHost holds the choice: initSelection seeds it from ServerConfig and checks the matching
 * button, the group listener updates it, and the menu action writes it back.
 */
package com.galvanex.zy.ui.template0.fra3.setting;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.api.ServerConfig;
import com.galvanex.zy.base.MyBaseActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;

public class CutHostActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.rb_0)
    RadioButton rb0;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rg)
    RadioGroup rg;
    /**
     * The values produced on this screen are 0, 2 and 3, mapped to rb_0, rb_1 and rb_2. The value
     * 1 is never produced here.
     */
    private int selectedHost;

    public static void start(BaseActivity activity) {
        activity.startActivity(CutHostActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_cut_host;
    }

    @Override
    public void initData() {
        initToolbar();
        initSelection();
        initListeners();
    }

    private void initSelection() {

        selectedHost = ServerConfig.getHostType();
        // A stored type other than 0, 2 or 3 checks no button but stays in selectedHost. Tapping
        // OK without choosing writes that same value back unchanged.
        switch (selectedHost) {
            case 0:
                rb0.setChecked(true);
                break;
            case 2:
                rb1.setChecked(true);
                break;
            case 3:
                rb2.setChecked(true);
                break;
        }
    }

    private void initListeners() {

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rb_0:
                        selectedHost = 0;
                        break;
                    case R.id.rb_1:
                        // The second button maps to 2, not 1, matching the case in initSelection.
                        selectedHost = 2;
                        break;
                    case R.id.rb_2:
                        selectedHost = 3;
                        break;
                }
            }
        });
    }

    private void initToolbar() {
        tvTitle.setText("切换host");
        tBar.getMenu().add(R.string.ok)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The choice is saved before the screen finishes. The new host type is
                        // what SettingActivity later uses to build the update URL.
                        ServerConfig.setHostType(selectedHost);
                        ActivityUtil.finish(context);
                        return false;
                    }
                });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving by the back arrow discards the selection.
                ActivityUtil.finish(context);
            }
        });
    }
}
