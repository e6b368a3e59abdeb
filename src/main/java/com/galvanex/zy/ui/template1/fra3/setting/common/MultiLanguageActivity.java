/*
 * Lets the user pick one of three languages with radio buttons and apply the choice from an OK
 * item in the toolbar. initView sets up the toolbar first, then installs the radio-group listener,
 * then checks the button for MultiLanguageUtil's current index; through the listener, that check
 * copies the index into selectedLanguage. The OK item passes selectedLanguage to
 * MultiLanguageUtil.setCurrentIndexAndChange. When that returns true, MainActivity1 is started in
 * a new task; otherwise a toast is shown.
 */
package com.galvanex.zy.ui.template1.fra3.setting.common;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.ui.other.MainActivity1;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.MultiLanguageUtil;
import com.ma32767.common.commonutils.ToastUitl;

public class MultiLanguageActivity extends MyBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;

    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_0)
    RadioButton rb0;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;

    /**
     * Index 0 to 2 of the checked radio button; it stays 0 if no button is ever checked.
     */
    private int selectedLanguage;

    public static void start(BaseActivity activity) {
        activity.startActivity(MultiLanguageActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_multi_language;
    }

    @Override
    public void initView() {

        // The listener must be installed before selectCurrentLanguage, because setChecked on a
        // RadioButton inside the group fires the group's listener, and that is what sets
        // selectedLanguage. In the other order, with current index 2 the field would stay 0, and
        // pressing OK would apply index 0.
        initTitleBarAndMenu();
        setupLanguageListener();
        selectCurrentLanguage();
    }

    private void selectCurrentLanguage() {
        int currentIndex = MultiLanguageUtil.getCurrentIndex();
        // An index outside 0 to 2 checks no button, so selectedLanguage keeps its default of 0.
        switch (currentIndex) {
            case 0:
                rb0.setChecked(true);
                break;
            case 1:
                rb1.setChecked(true);
                break;
            case 2:
                rb2.setChecked(true);
                break;
        }
    }

    private void setupLanguageListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the three buttons leave selectedLanguage unchanged.
                switch (checkedId) {
                    case R.id.rb_0:
                        selectedLanguage = 0;
                        break;
                    case R.id.rb_1:
                        selectedLanguage = 1;
                        break;
                    case R.id.rb_2:
                        selectedLanguage = 2;
                        break;
                }
            }
        });
    }

    private void initTitleBarAndMenu() {
        tvTitle.setText(R.string.multi_language);
        // The item is always shown as an action, so OK stays visible in the toolbar and does not
        // move into an overflow menu.
        tBar.getMenu().add(R.string.ok)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        if (MultiLanguageUtil.setCurrentIndexAndChange(activity, selectedLanguage)){
                            MainActivity1.startNewTask(activity);
                        }else {
                            ToastUitl.showShort(R.string.please_cut_other_language);
                        }
                        // Returning false does not mark the click as consumed.
                        return false;
                    }
                });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(activity);
            }
        });
    }

}
