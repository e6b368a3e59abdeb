/*
 * Shows the splash image, asks for storage read permission, then after 1.8 seconds opens the main
 * screen, PerfectUserDataActivity or LoginActivity depending on cached user state, and closes
 * itself. Granted, denied and never-ask-again all end in the same jumpToNext, so the permission
 * outcome never blocks startup. SplashPermissions calls the annotated methods directly, which is
 * why they are package-private.
 */
package com.galvanex.zy.ui.other;

import android.Manifest;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import butterknife.BindView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;
import rx.Observable;
import rx.functions.Action1;

import com.galvanex.zy.R;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.AppUtil;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.glideUtil.ImageLoader2;
import com.ma32767.common.rx.SchedulerTransformer;

import java.util.concurrent.TimeUnit;

@RuntimePermissions
public class SplashActivity extends MyBaseActivity {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    public static void start(BaseActivity act) {
        act.startActivity(SplashActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    protected void onPreCreate() {
    }

    @Override
    public void init() {
        ImageLoader2.loadResourceAllCache(mContext, ivLogo, R.mipmap.splash);
        SplashPermissions.checkAndRequest(this);
    }

    private void jumpToNext() {
        // The 1800 ms timer is registered under the "_next" tag so onBackPressed can remove it by
        // that same tag before it fires.
        mRxManager.addTagged("_next", false, Observable.timer(1800L, TimeUnit.MILLISECONDS)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // A ready user goes to main. A user who is logged in but not ready goes to
                        // PerfectUserDataActivity. Anyone else goes to login. The splash finishes
                        // after whichever branch runs.
                        if (UserCache.isUserReady())
                            AppUtil.navigateToMain(mContext);
                        else if (UserCache.getUserCache().isLogin()) {
                            PerfectUserDataActivity.start(mContext);
                        } else {
                            LoginActivity.start(mContext);
                        }
                        ActivityUtil.finish(mContext);
                    }
                }));
    }

    @NeedsPermission(value = Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStorageAllowed() {
        jumpToNext();
    }

    @Override
    public void onBackPressed() {
        // Uses the same "_next" tag jumpToNext registers its timer under, before finishing the
        // screen.
        mRxManager.remove("_next");
        ActivityUtil.finish(mContext);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded after the base handling so SplashPermissions can map it to one
        // of the annotated callbacks.
        SplashPermissions.handleRequestResult(this, requestCode, grantResults);
    }

    @OnShowRationale(value = Manifest.permission.READ_EXTERNAL_STORAGE)
    void showRationale(PermissionRequest request) {
        // Proceeds with the request without showing a rationale.
        request.proceed();
    }

    @OnPermissionDenied(value = Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStorageDenied() {
        // A denial still continues startup, exactly as a grant does.
        jumpToNext();
    }

    @OnNeverAskAgain(value = Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStorageNeverAsk() {
        // A permanent refusal also continues, so the user is never stuck on the splash screen.
        jumpToNext();
    }
}
