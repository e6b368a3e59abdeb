package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.ImageLoader;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Stand-in for FlycoTabLayout's CommonTabLayout (fork): a row of tabs with icon, title and an
 * unread badge. It shows the current tab's fragment in the container and hides the others.
 */
public class CommonTabLayout extends LinearLayout {
    private final ArrayList<TextView> titles = new ArrayList<>();
    private final ArrayList<ImageView> icons = new ArrayList<>();
    private final ArrayList<TextView> badges = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabs;
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private ImageLoader imageLoader;
    private OnTabSelectListener listener;
    private int currentTab;
    private int textSelectColor = 0xFF2196F3;
    private int textUnselectColor = 0xFF999999;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Any attributes passed in attrs are ignored, so tl_ styling set in layout XML has no effect
     * here, unlike the library, which reads them.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs, FragmentActivity activity, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.fragments = fragments;
        // Every fragment is added hidden and none is shown until setCurrentTab runs, unlike the
        // library, which shows the first fragment at once. Tabs are also appended without removing
        // earlier ones, and an empty list is not rejected.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerId, fragment).hide(fragment);
        }
        transaction.commit();
        this.tabs = tabs;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            column.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTabTitle());
            title.setTextSize(11);
            column.addView(title);
            tab.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            TextView badge = new TextView(getContext());
            badge.setTextColor(0xFFFFFFFF);
            badge.setTextSize(10);
            badge.setGravity(Gravity.CENTER);
            badge.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
            GradientDrawable round = new GradientDrawable();
            round.setColor(0xFFFF3B30);
            round.setCornerRadius(8 * density);
            badge.setBackground(round);
            badge.setVisibility(GONE);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    (int) (16 * density), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            badgeParams.leftMargin = (int) (20 * density);
            tab.addView(badge, badgeParams);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titles.add(title);
            icons.add(icon);
            badges.add(badge);
        }
        updateTabs();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentTab) transaction.show(fragments.get(i));
            else transaction.hide(fragments.get(i));
        }
        transaction.commit();
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateTabs() {
        for (int i = 0; i < titles.size(); i++) {
            boolean selected = i == currentTab;
            titles.get(i).setTextColor(selected ? textSelectColor : textUnselectColor);
            int icon = selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            if (imageLoader != null) imageLoader.display(icons.get(i), icon);
            else icons.get(i).setImageResource(icon);
        }
    }

    public void showMsg(int position, int num) {
        TextView badge = badges.get(position);
        // A count of zero or less shows that number as text here, whereas the library shows a
        // small dot with no text.
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        badges.get(position).setVisibility(GONE);
    }

    public TextView getMsgView(int position) {
        return badges.get(position);
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        updateTabs();
    }
}
