/*
 * Hosts the order screen: a toolbar with a back action, and tabs linked to a ViewPager of two
 * AllFragment pages for order types 0 and 1, titled from the order_tabs array. Selecting a tab
 * calls lazyLoad on the fragment at that position. As a result, each page's data is first fetched
 * when its tab is chosen, except type 0, which loads itself. applySkin recolours the tab indicator
 * from the current skin.
 */
package com.galvanex.zy.ui.template0.fra3.myOrder;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.base.BaseFragmentAdapter;
import com.ma32767.common.commonutils.ActivityUtil;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyOrderActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<LazyLoadFragment> fragments;
    private List<String> titles;
    private FragmentPagerAdapter pagerAdapter;


    public static void start(BaseActivity activity) {
        activity.startActivity(MyOrderActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_order;
    }

    @Override
    public void init() {
        initToolbar();
        initViewPager();
    }

    @Override
    protected void applySkin() {
        super.applySkin();
        // The indicator colour is looked up through SkinManager by the name held in the
        // skin_main_color string resource.
        tabs.setSelectedTabIndicatorColor(SkinManager.a().e().c(getString(R.string.skin_main_color)));
        // The first colour is for unselected tab text and the second for the selected tab.
        tabs.setTabTextColors(ContextCompat.getColor(activity, R.color.font_0),
                ContextCompat.getColor(activity, R.color.font_1));
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        tvTitle.setText(R.string.my_order);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finish(activity);
            }
        });
    }

    /**
     * 初始化tab条与viewPager
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(AllFragment.newInstance(0));
        fragments.add(AllFragment.newInstance(1));
        titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.order_tabs)));

        pagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // The limit is one less than the tab count; with two titles it is 1, which keeps the page
        // beside the current one, so both fragments stay alive.
        viewPager.setOffscreenPageLimit(titles.size() - 1);
        tabs.setupWithViewPager(viewPager);
        // onTabSelected reaches only the fragment at the selected position; unselect and reselect
        // do nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                fragments.get(tab.getPosition()).lazyLoad();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
