/*
 * Shows the settings screen. It displays the total cache size, opens sub-screens, checks for
 * updates, clears caches and logs out. The cache size is computed on the scheduler chosen by
 * SchedulerTransformer into cacheSize, shown in tvCache, and reused by the clear dialog to decide
 * whether anything can be cleared; a successful clear recomputes it. The logout button is visible
 * only for a logged-in user. Both dialogs are built on first use and reused after that.
 */
package com.galvanex.zy.ui.template0.fra3.setting;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.Observable;
import rx.Subscriber;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.api.ServerConfig;
import com.galvanex.zy.api.ServerUrls;
import com.galvanex.zy.app.AppConstants;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.ui.template0.fra3.setting.common.CommonActivity;
import com.galvanex.zy.util.AppUtil;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.cache.CacheManager;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.AgentWebUtil;
import com.ma32767.common.commonutils.DialogHelp;
import com.ma32767.common.commonutils.FileUtil;
import com.ma32767.common.commonutils.SPOUtils;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.glideUtil.GlideCacheUtil;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.SchedulerTransformer;
import com.ma32767.common.update.UpdateChecker;

import java.io.File;
import java.io.IOException;

/**
 * 设置界面
 */

public class SettingActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    //缓存的大小
    private long cacheSize;
    //清除缓存的对话框
    private AlertDialog clearCacheDialog;
    //注销账户对话框
    private AlertDialog logoutDialog;
    @BindView(R.id.bt_logout)
    Button btLogout;

    public static void start(BaseActivity activity) {
        activity.startActivity(SettingActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    public void initData() {
        initToolbar();
        // Logout visibility is decided once at start-up and is not updated while this screen stays
        // open.
        AppUtil.setVisible(btLogout, UserCache.getUserCache().isLogin());
        refreshCacheSize();
    }

    //刷新缓存的大小
    private void refreshCacheSize() {
        // The work emits a single null only to trigger onSuccess, which then reads the cacheSize
        // field the background step filled in.
        subscriptions.add(Observable
                .create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        calculateCacheSize();
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                })
                .compose(SchedulerTransformer.<Void>schedulerTransformer())
                .subscribe(new ProgressSubscriber<Void>(true, context) {
                    // showToast is overridden as empty, so failures in the size calculation show
                    // no toast.
                    @Override
                    protected void showToast(String errorMsg, String eCode) {

                    }

                    @Override
                    protected void onSuccess(Void data) {
                        tvCache.setText(FileUtil.formatFileSize(cacheSize));
                    }
                }));
    }

    //计算缓存大小
    private void calculateCacheSize() {
        // The total is reset before summing, so repeated refreshes do not accumulate. It adds the
        // HTTP client cache, the Glide photo directory, the CacheManager path, the AgentWeb cache
        // path and webViewCachePath. For example, 2 MB plus 3 MB with the rest empty shows about 5
        // MB.
        cacheSize = 0;
        try {
            //外部缓存
            cacheSize += RetrofitClient.getClient().cache().size();
            cacheSize += FileUtil.getDirSize(GlideCacheUtil.getPhotoCacheDir());
            cacheSize += FileUtil.getDirSize(new File(CacheManager.getInstance(context).getCachePath()));
            cacheSize += FileUtil.getDirSize(new File(AgentWebUtil.getCachePath()));
            cacheSize += FileUtil.getDirSize(new File(AppConstants.webViewCachePath));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //清除缓存
    private void clearCache() {
        //先在主线程清除内存缓存
        try {
            // Memory is cleared first on the calling thread. If that fails, a failure toast is
            // shown and the disk work is skipped.
            GlideCacheUtil.clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUitl.showShort(getString(R.string.clear_faild));
            return;
        }


        //清除外部缓存
        subscriptions.add(Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        // Success requires that no exception occurs and that both
                        // CacheManager.clearCache and deleteDirectory return true. The earlier
                        // steps report no result. If clearCache returns false, the WebView
                        // directory is not deleted at all.
                        boolean success = false;
                        try {
                            //清除本地数据
                            SPOUtils.clear();
                            //清除缓存磁盘缓存
                            GlideCacheUtil.clearDiskCache();
                            //清除网络缓存
                            RetrofitClient.getClient().cache().evictAll();
                            //清楚 WebView 缓存
                            AgentWebUtil.clearDiskCache();
                            if (CacheManager.clearCache(context)) {
                                if (FileUtil.deleteDirectory(AppConstants.webViewCachePath)) {
                                    success = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A value is always emitted, so a failure still reaches onSuccess, with
                        // false.
                        subscriber.onNext(success);
                        subscriber.onCompleted();
                    }
                })
                .compose(SchedulerTransformer.<Boolean>schedulerTransformer())
                .subscribe(new ProgressSubscriber<Boolean>(context, getString(R.string.clearing), true) {
                    @Override
                    protected void showToast(String errorMsg, String eCode) {
                    }

                    @Override
                    protected void onSuccess(Boolean data) {
                        // Only a successful clear recomputes the size. A failure shows a toast and
                        // leaves the old size label in place.
                        if (data) {
                            refreshCacheSize();
                            ToastUitl.showShort(getString(R.string.clear_success));
                        } else {
                            ToastUitl.showShort(getString(R.string.clear_faild));
                        }
                    }
                }));


    }

    //初始化 Toolbar
    private void initToolbar() {
        tvTitle.setText(R.string.setting);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finish(context);
            }
        });
    }

    /**
     * rel_message_remind is bound but has no action.
     */
    @OnClick({R.id.rel_cut_school, R.id.rel_message_remind, R.id.rel_common, R.id.rel_about_our, R.id.rel_check_update, R.id.rel_clear_cache, R.id.bt_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //切换学校
            case R.id.rel_cut_school:
                ChangeSchoolActivity.start(context);
                break;
            //消息提醒
            case R.id.rel_message_remind:
                break;
            //通用
            case R.id.rel_common:
                CommonActivity.start(context);
                break;
            //关于我们
            case R.id.rel_about_our:
                AboutOurActivity.start(context);
                break;
            //检测软件更新
            case R.id.rel_check_update:
                // The update URL is the API base URL for the current host type plus a fixed path,
                // so the host chosen in CutHostActivity decides which server is asked.
                UpdateChecker.checkWithLoading(context, ServerUrls.getApiBaseUrl(ServerConfig.getHostType()) + "api/release/android");
                break;
            //清除缓存
            case R.id.rel_clear_cache:
                showClearCacheDialog();
                break;
            //注销账户
            case R.id.bt_logout:
                showLogoutDialog();
                break;
        }
    }

    //显示清楚缓存的对话框
    private void showClearCacheDialog() {
        // A zero size, including before the first calculation finishes or after it fails on its
        // first source, shows the no-cache toast instead of the dialog.
        if (cacheSize == 0) {
            ToastUitl.showShort(getString(R.string.no_cache_clear));
        } else {
            // The dialog is built once and later shows reuse it.
            if (clearCacheDialog == null) {
                clearCacheDialog = DialogHelp.getConfirmDialog(context, getString(R.string.sure_clear_all),
                        getString(R.string.yes), getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                clearCache();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create();
            }
            clearCacheDialog.show();
        }

    }

    //显示注销对话框
    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = DialogHelp.getConfirmDialog(context, getString(R.string.sure_logout), getString(R.string.yes), getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        // Logout is handed to UserCache together with this activity's
                        // subscriptions.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            //退出登录
                            UserCache.handleLogout(context, subscriptions);
                        }
                    },
                    null)
                    .create();
        }
        // This flag is set before every show, so a tap outside the dialog never cancels it.
        logoutDialog.setCanceledOnTouchOutside(false);
        logoutDialog.show();
    }
}
