package com.galvanex.zy.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.galvanex.zy.Jobs;
import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.api.ServerConfig;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.ui.other.LoginActivity;
import com.galvanex.zy.ui.other.MainActivity0;
import com.galvanex.zy.ui.template0.fra3.setting.AboutOurActivity;
import com.galvanex.zy.ui.template0.fra3.setting.CutHostActivity;
import com.galvanex.zy.ui.template0.fra3.setting.SettingActivity;
import com.ma32767.common.cache.CacheManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.ApiServer;
import standin.StandIns;

import static com.galvanex.zy.Jobs.await;
import static com.galvanex.zy.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings jobs from the me tab: cache size and clearing, the update check, logout, the about page and
 * its host switch, change of community (skin, launcher alias and template) and the language.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private static ApiServer api;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity0> main;

    @BeforeClass
    public static void startStandIns() {
        api = StandIns.start();
    }

    @Test
    public void cacheSizedAndClearedUpdateCheckedLogoutShowsLogin() throws Exception {
        Jobs.readyUser("13900012001", "Set Anna");
        File cached = new File(CacheManager.getInstance(app).getCachePath(), "photo.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        Activity settings = settings();
        TextView size = settings.findViewById(R.id.tv_cache);
        assertTrue(await(() -> size.getText().toString().endsWith("KB")));
        tap(settings, R.id.rel_clear_cache);
        confirm();
        assertTrue(await(() -> "0B".equals(size.getText().toString())));
        assertFalse(cached.exists());
        assertToast(R.string.clear_success);

        tap(settings, R.id.rel_check_update);
        assertTrue(await(() -> shownDialog("1.0.8") != null));
        shownDialog("1.0.8").dismiss();

        tap(settings, R.id.bt_logout);
        confirm();
        assertFalse(UserCache.getUserCache().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fourQuickTapsOnAboutLogoSwitchHost() {
        Jobs.readyUser("13900012002", "Set Bob");
        Activity settings = settings();
        tap(settings, R.id.rel_about_our);
        Activity about = Robolectric.buildActivity(AboutOurActivity.class, next(AboutOurActivity.class)).setup().get();
        for (int i = 0; i < 3; i++) {
            tap(about, R.id.iv_logo);
        }
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        tap(about, R.id.iv_logo);
        Activity cutHost = Robolectric.buildActivity(CutHostActivity.class, next(CutHostActivity.class)).setup().get();
        tap(cutHost, R.id.rb_2);
        ((Toolbar) cutHost.findViewById(R.id.t_bar)).getMenu().performIdentifierAction(
                ((Toolbar) cutHost.findViewById(R.id.t_bar)).getMenu().getItem(0).getItemId(), 0);
        assertEquals(3, ServerConfig.getHostType());
        // the requests go through host 3's client, to the stand-in with the user's token
        assertTrue(RetrofitClient.getService() == RetrofitClient.getService(3));
        assertEquals("0", RetrofitClient.getService().getUserCommunities("max-age=0").toBlocking().first().code);
        ServerConfig.setHostType(0);
    }

    /** The tabs are kept as single instances until the main screen is destroyed. */
    @After
    public void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    // ---- steps

    /** The settings screen, opened from the me tab of the main screen. */
    private Activity settings() {
        main = Robolectric.buildActivity(MainActivity0.class).setup();
        while (shadowOf(app).getNextStartedActivity() != null) ; // the main screen's own
        ((CommonTabLayout) main.get().findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        idle();
        tap(tab(main.get(), "Fra3Fragment"), R.id.rel_setting);
        return Robolectric.buildActivity(SettingActivity.class, next(SettingActivity.class)).setup().get();
    }

    private static View tab(AppCompatActivity main, String name) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals(name)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + name);
    }

    private Intent next(Class<?> expected) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /** A tap, then its frame ends: ButterKnife takes no other click until then. */
    private static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Answers the confirm dialog shown last with its positive button. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static Dialog shownDialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof android.app.AlertDialog
                    && title.equals(String.valueOf(shadowOf((android.app.AlertDialog) dialog).getTitle()))) {
                return dialog;
            }
        }
        return null;
    }

    private void assertToast(int message) {
        String expected = app.getString(message);
        assertTrue("toast " + expected, await(() -> ShadowToast.getLatestToast() != null
                && (expected.equals(ShadowToast.getTextOfLatestToast())
                || Jobs.shows(ShadowToast.getLatestToast().getView(), expected))));
    }
}
