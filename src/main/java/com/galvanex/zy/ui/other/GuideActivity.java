/*
 * Shows a first-run guide unless the "is_first_use" shared int is already 0, in which case it
 * opens SplashActivity and finishes at once. Otherwise five inflated pages go into a ViewPager,
 * and each page's image is loaded when the page is instantiated. Five dot views mark the selected
 * page. The button on the last page writes 0 under the key and then opens the splash screen.
 * guideImages, guideViews and dotViews share indices, so the three must keep the same length and
 * order.
 */
package com.galvanex.zy.ui.other;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.SPUtils;
import com.ma32767.common.glideUtil.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends MyBaseActivity {

    @BindView(R.id.vp)
    ViewPager vp;

    private boolean isLastPage = false;
    private boolean isDragging = false;
    private int guideImages[];
    private List<View> guideViews;
    private List<View> dotViews;
    private LayoutInflater inflater;
    /**
     * Index of the dot last marked selected, so onPageSelected can switch that one back before
     * highlighting the new page.
     */
    private int currentPage = 0;
    private final String firstUseKey = "is_first_use";

    @Override
    public int getLayoutId() {
        return R.layout.act_guide;
    }

    @Override
    public void init() {
        initStatusBar();

        // A missing key reads as 1, so a fresh install is treated as first use.
        if (SPUtils.getSharedIntData(firstUseKey, 1) == 0) {
            SplashActivity.start(activity);
            ActivityUtil.finish(activity);
        } else {

            guideImages = new int[]{R.mipmap.guide_0, R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3, R.mipmap.guide_4};

            guideViews = new ArrayList<>();
            inflater = LayoutInflater.from(activity);
            guideViews.add(inflater.inflate(R.layout.cell_guide_0, null));
            guideViews.add(inflater.inflate(R.layout.cell_guide_1, null));
            guideViews.add(inflater.inflate(R.layout.cell_guide_2, null));
            guideViews.add(inflater.inflate(R.layout.cell_guide_3, null));
            guideViews.add(inflater.inflate(R.layout.cell_guide_4, null));

            // guideImages.length - 1 is 4, so the handler goes on bt_open inside cell_guide_4, the
            // final page.
            guideViews.get(guideImages.length - 1).findViewById(R.id.bt_open).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SPUtils.setSharedIntData(firstUseKey, 0);
                            SplashActivity.start(activity);
                            ActivityUtil.finish(activity);
                        }
                    }
            );

            dotViews = new ArrayList<>();
            dotViews.add(findViewById(R.id.v_dot0));
            dotViews.add(findViewById(R.id.v_dot1));
            dotViews.add(findViewById(R.id.v_dot2));
            dotViews.add(findViewById(R.id.v_dot3));
            dotViews.add(findViewById(R.id.v_dot4));

            vp.setAdapter(new GuidePagerAdapter());

            vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (isLastPage && isDragging)
                        if (positionOffsetPixels == 0) {

                        }
                }

                @Override
                public void onPageSelected(int position) {

                    // For example, selecting position 4 sets isLastPage, and any other position
                    // clears it.
                    isLastPage = position == guideImages.length - 1;

                    // Going from page 1 to 2, dot 1 gets the unselected shape and dot 2 the
                    // selected drawable, then currentPage becomes 2.
                    dotViews.get(currentPage).setBackgroundResource(R.drawable.shape_glide_unselected);
                    dotViews.get(position).setBackgroundResource(R.drawable.banner_indicator_selected);

                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so isDragging is true only while
                    // the user's finger moves the pager.
                    isDragging = (state == 1);
                }
            });

        }

    }


    private void initStatusBar() {
    }

    /**
     * 引导页ViewPager适配器
     */
    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page objects are the views themselves, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same prebuilt view is added again each time a page is instantiated. destroyItem
            // must remove it first, because a view cannot be added to a second parent.
            container.addView(guideViews.get(position));
            ImageView imageView = guideViews.get(position).findViewById(R.id.iv);
            // The image is reloaded without cache on every instantiation rather than kept with the
            // view.
            ImageLoader2.loadResourceNoCache(activity, imageView, guideImages[position]);
            return guideViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(guideViews.get(position));
        }
    }
}
