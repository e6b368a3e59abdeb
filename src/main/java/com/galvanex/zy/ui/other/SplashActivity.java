package com.galvanex.zy.ui.other;

import a.a.f;
import a.a.g;
import a.a.j;

import android.Manifest;
import android.support.annotation.af;
import android.widget.ImageView;

import butterknife.BindView;

import c.d.c_2;
import c.g_2;

import com.galvanex.zy.R;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.AppUtil;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.glideUtil.ImageLoader2;
import com.ma32767.common.rx.SchedulerTransformer;

import java.util.concurrent.TimeUnit;

/**
 * Shows the logo and checks the storage read permission, then after 1800 ms opens the main screen,
 * profile completion or login. Every permission outcome leads to the same jump.
 */
@j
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

    /**
     * Left empty, so none of the base class's pre-create steps run for this screen.
     */
    @Override
    protected void onPreCreate() {
    }

    @Override
    public void init() {
        ImageLoader2.loadResourceAllCache(mContext, ivLogo, R.mipmap.splash);
        SplashPermissions.checkAndRequest(this);
    }

    private void jumpToNext() {
        // The "_next" tag lets onBackPressed cancel this 1800 ms timer before it fires.
        mRxManager.addTagged("_next", false, g_2.b(1800L, TimeUnit.MILLISECONDS)
                .a(SchedulerTransformer.schedulerTransformer())
                .g(new c_2<Object>() {
                    @Override
                    public void a(Object o) {
                        // The order matters. A ready user goes to main, a logged-in but not ready
                        // user goes to profile completion, and anyone else goes to login.
                        if (UserCache.isUserReady())
                            AppUtil.navigateToMain(mContext);
                        else if (UserCache.getUserCache().isLoggedIn()) {
                            PerfectUserDataActivity.start(mContext);
                        } else {
                            LoginActivity.start(mContext);
                        }
                        // Finishes the splash so that back from the next screen does not return
                        // here.
                        ActivityUtil.finish(mContext);
                    }
                }));
    }

    @a.a.c_2(a = Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStorageAllowed() {
        jumpToNext();
    }

    @Override
    public void onBackPressed() {
        // Cancels the pending jump first; otherwise it would still open the next screen after the
        // user has left.
        mRxManager.remove("_next");
        ActivityUtil.finish(mContext);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @af String[] permissions, @af int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SplashPermissions.handleRequestResult(this, requestCode, grantResults);
    }

    @f(a = Manifest.permission.READ_EXTERNAL_STORAGE)
    void showRationale(g request) {
        // Proceeds with the request without showing a rationale.
        request.a();
    }

    @a.a.e(a = Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStorageDenied() {
        jumpToNext();
    }

    @a.a.d(a = Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStorageNeverAsk() {
        jumpToNext();
    }
}
