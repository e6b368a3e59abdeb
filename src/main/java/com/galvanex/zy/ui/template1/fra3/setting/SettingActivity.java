/*
 * Settings screen that shows the total cache size, clears caches, logs out and opens the related
 * screens. initData sets up the toolbar, shows the logout button only for a logged-in user and
 * starts refreshCacheSize. The cacheSize field is filled by calculateCacheSize inside an
 * observable, then read when printing the size and by showClearCacheDialog. clearCache runs its
 * disk work in an observable too and calls refreshCacheSize again on success. The logout and clear
 * dialogs are built on first use and reused.
 */
package com.galvanex.zy.ui.template1.fra3.setting;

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
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.ui.template0.fra3.setting.AboutOurActivity;
import com.galvanex.zy.ui.template0.fra3.setting.TrustSourceActivity;
import com.galvanex.zy.ui.template1.fra3.setting.common.CommonActivity;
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

public class SettingActivity extends MyBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.bt_logout)
    Button btLogout;

    /**
     * Sum of all cache sources; it stays 0 until the first calculation finishes, so the clear
     * dialog is refused until then.
     */
    private long cacheSize;

    private AlertDialog logoutDialog;
    private AlertDialog clearCacheDialog;

    public static void start(BaseActivity baseActivity) {
        baseActivity.startActivity(SettingActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    public void initData() {
        setupToolbar();

        AppUtil.setVisible(btLogout, UserCache.getUserCache().isLogin());

        refreshCacheSize();
    }

    private void refreshCacheSize(){
        // The size work runs inside the subscription, on whatever scheduler SchedulerTransformer
        // sets; the emitted null only signals that cacheSize is ready.
        Observable<Void> observable=Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                calculateCacheSize();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
        rxManager.add(observable.compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<Void>(true,context) {
                    @Override
                    protected void onSuccess(Void data) {
                        tvCache.setText(FileUtil.formatFileSize(cacheSize));
                    }

                    @Override
                    protected void showToast(String code, String msg) {
                    }
                }));
    }

    private void calculateCacheSize() {
        // Reset first so a repeated refresh does not add onto the previous total.
        cacheSize = 0;
        // Sources are added in order; an IOException stops the sum and keeps the partial total,
        // e.g. 2 MB from the HTTP cache plus 3 MB of photos shows as 5 MB if the next directory
        // throws.
        try {
            cacheSize += RetrofitClient.getClient().cache().size();
            cacheSize += FileUtil.getDirSize(GlideCacheUtil.getPhotoCacheDir());
            cacheSize += FileUtil.getDirSize(new File(CacheManager.getInstance(context).getCacheDir()));
            cacheSize += FileUtil.getDirSize(new File(AgentWebUtil.getCachePath()));
            cacheSize += FileUtil.getDirSize(new File(AppConstants.webViewCachePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void clearCache() {
        try {
            // Memory clearing runs here on the calling thread before the observable; if it throws,
            // the disk caches are left untouched.
            GlideCacheUtil.clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUitl.showShort(getString(R.string.clear_faild));
            return;
        }
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Stays false if any step throws; steps already run are not undone.
                boolean isSuccessed=false;
                try {
                    SPOUtils.clear();
                    GlideCacheUtil.clearDiskCache();
                    RetrofitClient.getClient().cache().evictAll();
                    AgentWebUtil.clearDiskCache();
                    // Success needs both calls to return true; with &&, a false from
                    // CacheManager.clearCache skips deleting the WebView cache directory.
                    if(CacheManager.clearCache(context)
                        &&FileUtil.deleteDirectory(AppConstants.webViewCachePath)){
                        isSuccessed=true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onNext(isSuccessed);
                subscriber.onCompleted();
            }
        });
        rxManager.add(observable.compose(SchedulerTransformer.schedulerTransformer()).subscribe(new ProgressSubscriber<Boolean>(context, getString(R.string.clearing), true) {
                    @Override
                    protected void onSuccess(Boolean data) {
                        // Recomputes the size so the label and cacheSize reflect what was removed.
                        if(data) {
                            refreshCacheSize();
                            ToastUitl.showShort(getString(R.string.clear_success));
                        }else{
                            ToastUitl.showShort(getString(R.string.clear_faild));
                        }
                    }
                    @Override
                    protected void showToast(String code, String msg) {
                    }
                }));
    }

    private void setupToolbar() {
        tvTitle.setText(R.string.setting);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }

    @OnClick({R.id.bt_logout, R.id.rel_trust_source, R.id.rel_clear_cache, R.id.rel_common,
            R.id.rel_cut_school, R.id.rel_about_our, R.id.rel_check_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the trust-source list.
            case R.id.rel_trust_source:
                TrustSourceActivity.start(context);
                break;
            case R.id.rel_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.rel_common:
                CommonActivity.start(context);
                break;
            case R.id.rel_cut_school:
                ChangeSchoolActivity.start(context);
                break;
            case R.id.rel_about_our:
                AboutOurActivity.start(context);
                break;
            case R.id.rel_check_update:
                // The update URL is the current server's API base URL followed by
                // api/release/android.
                UpdateChecker.checkWithLoading(context, ServerUrls.getApiBaseUrl(ServerConfig.getCurrentServer()) + "api/release/android");
                break;
            case R.id.bt_logout:
                showLogoutDialog();
                break;
        }
    }

    private void showClearCacheDialog() {
        // With nothing to clear, a toast is shown instead of the dialog.
        if (cacheSize == 0) {
            ToastUitl.showShort(getString(R.string.no_cache_clear));
            return;
        }
        // Built once and reused on later clicks.
        if (clearCacheDialog == null) {
            clearCacheDialog = DialogHelp.getConfirmDialog(context, getString(R.string.sure_clear_all), getString(R.string.yes), getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearCache();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        clearCacheDialog.show();
    }

    private void showLogoutDialog() {
        if (logoutDialog == null) {
            // Built once; the negative button has no listener, and confirming hands logout to
            // UserCache.handleLogout with this screen's rxManager.
            logoutDialog = DialogHelp.getConfirmDialog(context, getString(R.string.sure_logout), getString(R.string.yes), getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UserCache.handleLogout(context, rxManager);
                        }
                    }, null).create();
        }
        // Set on every show, so a touch outside the dialog does not close it.
        logoutDialog.setCanceledOnTouchOutside(false);
        logoutDialog.show();
    }
}
