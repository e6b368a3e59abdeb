/*
 * Lets the user pick one of three languages with radio buttons and apply it from an "ok" item in
 * the toolbar. initView sets up the toolbar, attaches the group listener, and then checks the
 * button for the stored index. Because the listener is attached first, that programmatic check
 * also sets languageIndex, so pressing ok without changing anything submits the current language.
 * On ok, MultiLanguageUtil.setCurrentIndexAndChange applies the index. A true result restarts the
 * main screen in a new task, and a false result shows a toast asking for a different language.
 */
package com.galvanex.zy.ui.template0.fra3.setting.common;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.ui.other.MainActivity0;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.MultiLanguageUtil;
import com.ma32767.common.commonutils.ToastUitl;

public class MultiLanguageActivity extends MyBaseActivity {

    /**
     * Starts at 0 and is changed only by the group listener; it is what ok submits.
     */
    private int languageIndex;          //下一次语言模式索引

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

    public static void start(BaseActivity activity) {
        activity.startActivity(MultiLanguageActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_multi_language;
    }

    @Override
    public void initView() {
        initToolbar();
        // Must come before selectCurrentLanguage, so the programmatic check is seen by the
        // listener and updates languageIndex.
        setupLanguageListener();
        selectCurrentLanguage();
    }

    private void selectCurrentLanguage() {
        int currentIndex = MultiLanguageUtil.getCurrentIndex();
        // An index outside 0..2 checks no button, and languageIndex keeps its starting value of 0.
        switch (currentIndex){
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
                // Uses the same id-to-index mapping as selectCurrentLanguage: rb_0 is 0, rb_1 is
                // 1, rb_2 is 2.
                switch (checkedId){
                    case R.id.rb_0:
                        languageIndex = 0;
                        break;
                    case R.id.rb_1:
                        languageIndex = 1;
                        break;
                    case R.id.rb_2:
                        languageIndex = 2;
                        break;
                }
            }
        });
    }

    private void initToolbar() {
        tvTitle.setText(R.string.multi_language);
        // The ok item is added in code, not from a menu resource, and is always shown in the bar
        // rather than in overflow.
        tBar.getMenu().add(R.string.ok)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // For example, if the stored index is 1 and the user taps rb_2,
                        // languageIndex is 2; a true result then opens MainActivity0 as a new
                        // task.
                        if (MultiLanguageUtil.setCurrentIndexAndChange(activity, languageIndex)) {
                            MainActivity0.startNewTask(activity);
                        }else{
                            ToastUitl.showShort(R.string.please_cut_other_language);
                        }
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
