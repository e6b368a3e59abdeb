/*
 * Hosts a variant of the main screen built from the template1 fragments. Tabs, update check,
 * socket listeners and badge handling work as in the other main screen. The loading style also
 * follows the selected tab: the fourth tab resets the status bar and uses the alternate loading
 * style, and every other tab uses the default. initData applies the default style, and initTabs
 * switches to the alternate style when the restored tab is the fourth.
 */
package com.galvanex.zy.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import butterknife.BindArray;
import butterknife.BindView;

import io.socket.emitter.Emitter;
import rx.functions.Action1;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.ImageLoader;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvanex.zy.R;
import com.galvanex.zy.api.ServerConfig;
import com.galvanex.zy.api.ServerUrls;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.SocketManager;
import com.galvanex.zy.entity.common.TabEntity;
import com.galvanex.zy.ui.template1.fra0.Fra0Fragment;
import com.galvanex.zy.ui.template1.fra1.Fra1Fragment;
import com.galvanex.zy.ui.template1.fra2.Fra2Fragment;
import com.galvanex.zy.ui.template1.fra3.Fra3Fragment;
import com.ma32767.common.update.UpdateChecker;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.baseapp.ActivityStack;
import com.ma32767.common.commonutils.LogUtils;
import com.ma32767.common.commonwidget.LoadingHelper;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;

public class MainActivity1 extends MyBaseActivity {

    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindArray(R.array.tab_main)
    String[] mTitles;
    /**
     * Parallel to mTitles and selectedIcons. tab_main must not have more than four entries, or the
     * loop in initTabs goes out of bounds.
     */
    private int[] normalIcons = {
            R.mipmap.skin_tab0,
            R.mipmap.skin_tab1,
            R.mipmap.skin_tab2,
            R.mipmap.skin_tab3_0
    };
    private int[] selectedIcons = {
            R.mipmap.skin_tab0_focus,
            R.mipmap.skin_tab1_focus,
            R.mipmap.skin_tab2_focus,
            R.mipmap.skin_tab3_focus
    };
    private long lastClickTime;

    public static void start(BaseActivity activity) {
        activity.startActivity(MainActivity1.class);
    }

    /**
     * An existing instance in the stack is brought to the top, with the activities above it
     * finished, and receives the intent.
     */
    public static void startClearTop(BaseActivity activity) {
        Intent intent = new Intent(activity, MainActivity1.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * The current task is cleared, so this activity starts as its only entry.
     */
    public static void startNewTask(BaseActivity activity) {
        Intent intent = new Intent(activity, MainActivity1.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void initData() {
        // Sets the default loading style. Only selecting the fourth tab, or restoring to it,
        // switches to the alternate style.
        LoadingHelper.applyDefault(activity);
        listenRedDot();
    }

    private void listenRedDot() {
        rxManager.on("un_read_red_dot", new Action1<Integer>() {
            @Override
            public void call(Integer size) {
                // A count of 0 hides the first tab's badge. Any other count, for example 3, is
                // shown on it.
                if (size == 0) {
                    tabLayout.hideMsg(0);
                } else {
                    tabLayout.showMsg(0, size);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The update URL is the current server's API base followed by "api/release/android".
        final String url = ServerUrls.getApiBaseUrl(ServerConfig.getCurrent()) + "api/release/android";
        UpdateChecker.check(activity, url);
        initTabs(savedInstanceState);

        //初始化 socket
        SocketManager socketManager = SocketManager.getInstance();
        // Both listeners are attached before connect() so early events are delivered.
        socketManager.on("connect", connectListener);
        socketManager.on("disconnect", disconnectListener);
        socketManager.connect();
    }

    @Override
    protected void onDestroy() {
        SocketManager socketManager = SocketManager.getInstance();
        // Removal uses the exact instances registered in onCreate.
        socketManager.off("connect", connectListener);
        socketManager.off("disconnect", disconnectListener);
        socketManager.disconnect();
        super.onDestroy();
    }

    /**
     * Created at construction, so the listener is ready before onCreate registers it.
     */
    private Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Socket events are moved to the UI thread before being posted to rxManager
            // subscribers.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logi("Socket.io===is connect !");
                    rxManager.post("socket_connect", null);
                }
            });
        }
    };
    private Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logi("Socket.io===is disconnect !");
                    rxManager.post("socket_disconnect", null);
                }
            });
        }
    };


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without a bound layout nothing is saved, and initTabs then falls back to tab 0.
        if (tabLayout != null) {
            outState.putInt("HOME_CURRENT_TAB_POSITION", tabLayout.getCurrentTab());
        }
    }

    private void initTabs(Bundle savedInstanceState) {
        int currentTab = 0;
        if (savedInstanceState != null) {
            // Defaults to 0 when the key was never saved.
            currentTab = savedInstanceState.getInt("HOME_CURRENT_TAB_POSITION");
        }

        //fragments
        ArrayList<Fragment> mFragments = new ArrayList<>();
        // Fra1–Fra3 are taken through getInstance, the same accessor applySkin calls later.
        mFragments.add(Fra0Fragment.newInstance());
        mFragments.add(Fra1Fragment.getInstance());
        mFragments.add(Fra2Fragment.getInstance());
        mFragments.add(Fra3Fragment.getInstance());

        //tabEntities
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            tabEntities.add(new TabEntity(mTitles[i], selectedIcons[i], normalIcons[i]));
        }

        //tabLayout
        tabLayout.setImageLoader(new ImageLoader() {
            @Override
            public void display(ImageView imageView, int resId) {
                // A resource id becomes its entry name, for example "skin_tab3_focus", which
                // SkinManager turns into the drawable set on the view.
                String entryName = getResources().getResourceEntryName(resId);
                imageView.setImageDrawable(SkinManager.a().e().b(entryName));
            }
        });
        tabLayout.setTabData(tabEntities, activity, R.id.fl_body, mFragments);
        tabLayout.setCurrentTab(currentTab);
        // The listener is attached after setCurrentTab, so the restored selection does not trigger
        // it.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 3 is the fourth tab, the only one with the alternate loading style.
                // Selecting any other tab restores the default.
                if (position == 3) {
                    resetStatusBar();
                    LoadingHelper.applyAlternate(activity);
                } else {
                    LoadingHelper.applyDefault(activity);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // A restored fourth tab does not pass through the listener, so its style is applied here.
        if (currentTab == 3) {
            resetStatusBar();
            LoadingHelper.applyAlternate(activity);
        }
        // The badge view exists only after setTabData, so it is colored last.
        tabLayout.getMsgView(0).setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
    }

    @Override
    protected void applySkin() {
        // Text colors are looked up in SkinManager by the names held in the skin string resources.
        tabLayout.setTextSelectColor(SkinManager.a().e().c(getString(R.string.skin_main_color)));
        tabLayout.setTextUnselectColor(SkinManager.a().e().c(getString(R.string.skin_font_0)));
        // Each fragment instance is reached through getInstance and asked to redraw its skinned
        // parts.
        Fra1Fragment.getInstance().refreshIndexBarColor();
        Fra2Fragment.getInstance().initViews();  //改变相关颜色
        Fra3Fragment.getInstance().initViews();
    }

    @Override
    public void onBackPressed() {
        // Back sends the task to the background through ActivityStack instead of finishing.
        ActivityStack.getInstance().moveToBack(activity, false);
    }
}
