/*
 * Checks the settings screens reached from the me tab of both templates against a local ApiServer
 * started once for the class. A test builds a main screen into the field main, either through
 * settings() for template0 or directly for template1. It then drains the intents that screen
 * started during setup, taps the me tab and its settings row, and follows each started screen with
 * open, which builds the class named by the next started intent. Every tap idles afterwards, and
 * menu fires the toolbar's first item. closeMain resets the host type to 0 and destroys the main
 * screen after each test.
 */
package com.galvanex.zy.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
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
import com.galvanex.zy.ui.other.MainActivity1;
import com.galvanex.zy.ui.template0.fra3.setting.AboutOurActivity;
import com.galvanex.zy.ui.template0.fra3.setting.ChangeSchoolActivity;
import com.galvanex.zy.ui.template0.fra3.setting.CutHostActivity;
import com.galvanex.zy.ui.template0.fra3.setting.SettingActivity;
import com.galvanex.zy.ui.template0.fra3.setting.TrustSourceActivity;
import com.galvanex.zy.entity.fra3.TrustSourceItem;
import com.google.gson.JsonObject;
import com.ma32767.common.cache.CacheManager;
import com.zhy.changeskin.c_2;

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
import java.util.Arrays;
import java.util.List;

import standin.ApiServer;
import standin.StandIns;

import static com.galvanex.zy.Jobs.next;
import static com.galvanex.zy.Jobs.tab;
import static com.galvanex.zy.Jobs.find;
import static com.galvanex.zy.Jobs.await;
import static com.galvanex.zy.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings jobs from the me tab: cache size and clearing, the update check, logout, the about page and
 * its host switch, change of community (skin, launcher alias and template) and the language.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Static and shared by all tests, so any change to the server, such as a skin checksum, must
     * be undone before the test ends.
     */
    private static ApiServer api;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt by settings() or directly for template1; the language and community tests replace it
     * partway through.
     */
    private ActivityController<? extends AppCompatActivity> main;

    @BeforeClass
    public static void startStandIns() {
        api = StandIns.start();
    }

    @Test
    public void cacheSizedAndClearedUpdateCheckedLogoutShowsLogin() throws Exception {
        Jobs.readyUser("13900012001", "Set Anna");
        // A 4096-byte file in the cache path makes the size label show a KB value before clearing.
        File cached = new File(CacheManager.getInstance(app).getCachePath(), "photo.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        Activity settings = settings();
        TextView size = settings.findViewById(R.id.tv_cache);
        assertTrue(await(() -> size.getText().toString().endsWith("KB")));
        // Clearing needs the confirm dialog; afterwards the label reads "0B", the file is gone and
        // clear_success is toasted.
        tap(settings, R.id.rel_clear_cache);
        confirm();
        assertTrue(await(() -> "0B".equals(size.getText().toString())));
        assertFalse(cached.exists());
        assertToast(R.string.clear_success);

        tap(settings, R.id.rel_check_update);
        // The update check shows a dialog titled 1.0.8. It is dismissed so it no longer counts as
        // showing when confirm runs for logout.
        assertTrue(await(() -> shownDialog("1.0.8") != null));
        shownDialog("1.0.8").dismiss();

        tap(settings, R.id.bt_logout);
        confirm();
        // After the confirmed logout the cache reports no login and the app starts LoginActivity.
        assertFalse(UserCache.getUserCache().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fourQuickTapsOnAboutLogoSwitchHost() {
        Jobs.readyUser("13900012002", "Set Bob");
        Activity settings = settings();
        tap(settings, R.id.rel_about_our);
        Activity about = open(AboutOurActivity.class);
        // Three taps on the logo start nothing; the fourth opens CutHostActivity.
        for (int i = 0; i < 3; i++) {
            tap(about, R.id.iv_logo);
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(about, R.id.iv_logo);
        Activity cutHost = open(CutHostActivity.class);
        // rb_2 plus the save menu item select host type 3.
        tap(cutHost, R.id.rb_2);
        menu(cutHost);
        assertEquals(3, ServerConfig.getHostType());
        // the requests go through host 3's client, to the stand-in with the user's token
        assertTrue(RetrofitClient.getService() == RetrofitClient.getService(3));
        assertEquals("0", RetrofitClient.getService().getUserCommunities("max-age=0").toBlocking().first().code);
    }

    @Test
    public void switchingCommunityChangesSkinIconAndTemplate() {
        JsonObject user = Jobs.readyUser("13900012003", "Set Carl"); // in community 4
        // Memberships in communities 6 and 8 are added on the server so both appear in the change
        // list.
        api.addMembership(user, 6);
        api.addMembership(user, 8);
        Activity settings = settings();
        tap(settings, R.id.rel_cut_school);
        Activity change = open(ChangeSchoolActivity.class);
        cutTo(change, "ZJU Zijingang Campus"); // skin2: skin_mode 2
        assertTrue(await(() -> change.isFinishing()));
        assertEquals(6, UserCache.getUserData().getCommunity_id());
        assertEquals(6, api.getUser("13900012003").get("community_id").getAsInt());
        assertEquals(0xFFE5602E, c_2.a().e().c(app.getString(R.string.skin_main_color)));
        assertTrue(c_2.a().e().b("skin_no_order") instanceof BitmapDrawable);
        assertEquals(2, c_2.a().e().e(app.getString(R.string.skin_style)));
        // The switch turns on the Style1Activity launcher alias and turns off Style0Activity.
        PackageManager packages = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                packages.getComponentEnabledSetting(new ComponentName(app, "com.galvanex.zy.Style1Activity")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                packages.getComponentEnabledSetting(new ComponentName(app, "com.galvanex.zy.Style0Activity")));
        // The switch to skin_mode 2 finishes both settings and the main screen and starts
        // MainActivity1; that intent is kept to rebuild the main screen below.
        assertTrue(settings.isFinishing() && main.get().isFinishing());
        Intent template1 = next(MainActivity1.class);

        // in template1, a community whose skin has the same skin_mode keeps the template
        main.pause().stop().destroy();
        // freshTabs runs before each new main screen, as the tabs stay single instances until the
        // old one is destroyed.
        Jobs.freshTabs();
        main = Robolectric.buildActivity(MainActivity1.class, template1).setup();
        Activity settings1 = settings(com.galvanex.zy.ui.template1.fra3.setting.SettingActivity.class);
        tap(settings1, R.id.rel_cut_school);
        Activity change1 = open(com.galvanex.zy.ui.template1.fra3.setting.ChangeSchoolActivity.class);
        // Community 8 keeps the template, so the main screen stays open and nothing new is
        // started.
        cutTo(change1, "Green Lake Residence");
        assertTrue(await(() -> change1.isFinishing()));
        assertEquals(8, UserCache.getUserData().getCommunity_id());
        assertTrue(settings1.isFinishing() && !main.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wrongSkinMd5IsRefused() {
        JsonObject user = Jobs.readyUser("13900012004", "Set Dora");
        api.addMembership(user, 6);
        // A checksum that does not match skin2 must make the switch fail; finally clears it so
        // later tests get the normal skin.
        api.setSkinMd5("skin2", "0123456789abcdef0123456789abcdef");
        try {
            Activity settings = settings();
            tap(settings, R.id.rel_cut_school);
            Activity change = open(ChangeSchoolActivity.class);
            cutTo(change, "ZJU Zijingang Campus");
            assertToast("file is damage");
            assertFalse(change.isFinishing());
        } finally {
            api.setSkinMd5("skin2", null);
        }
        // After the refusal the user stays in community 4 with skin_mode 1, and no screen is
        // started.
        assertEquals(4, UserCache.getUserData().getCommunity_id());
        assertEquals(1, c_2.a().e().e(app.getString(R.string.skin_mode)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void languageSwitchesStringsAndRequestLang() {
        Jobs.readyUser("13900012005", "Set Eva"); // in community 4
        Activity settings = settings();
        tap(settings, R.id.rel_common);
        tap(open(com.galvanex.zy.ui.template0.fra3.setting.common.CommonActivity.class), R.id.rel_multi_language);
        Activity language = open(com.galvanex.zy.ui.template0.fra3.setting.common.MultiLanguageActivity.class);
        // rb_1 selects Chinese. The save restarts MainActivity0, after which both the app's
        // strings and the community name from the server are in Chinese.
        tap(language, R.id.rb_1);
        menu(language);
        next(MainActivity0.class);
        assertEquals("设置", app.getString(R.string.setting));
        assertEquals("复旦邯郸校区", firstCommunity());

        // and back to English from template1's screens
        main.pause().stop().destroy();
        Jobs.freshTabs();
        main = Robolectric.buildActivity(MainActivity1.class).setup();
        tap(settings(com.galvanex.zy.ui.template1.fra3.setting.SettingActivity.class), R.id.rel_common);
        tap(open(com.galvanex.zy.ui.template1.fra3.setting.common.CommonActivity.class), R.id.rel_multi_language);
        language = open(com.galvanex.zy.ui.template1.fra3.setting.common.MultiLanguageActivity.class);
        // rb_2 switches back to English from template1's own language screen.
        tap(language, R.id.rb_2);
        menu(language);
        next(MainActivity1.class);
        assertEquals("Settings", app.getString(R.string.setting));
        assertEquals("Fudan Handan Campus", firstCommunity());
    }

    @Test
    public void trustSourcesSavedFromTemplate1Settings() {
        Jobs.readyUser("13900012006", "Set Finn");
        Jobs.freshTabs();
        // This test builds template1's main screen itself instead of going through settings().
        main = Robolectric.buildActivity(MainActivity1.class).setup();
        tap(settings(com.galvanex.zy.ui.template1.fra3.setting.SettingActivity.class), R.id.rel_trust_source);
        Activity trust = open(TrustSourceActivity.class);
        View list = trust.findViewById(R.id.irv);
        assertTrue(await(() -> Jobs.shows(list, "Property services")));
        View row = find(list, "Property services");
        ((View) row.getParent()).findViewById(R.id.switch_compat).performClick();
        menu(trust);
        assertTrue(await(() -> trust.isFinishing()));
        // The saved state is read back from the server with the user's token, not from the screen.
        List<TrustSourceItem> saved = RetrofitClient.getService().getTrustSources(UserCache.getUserCache().getToken())
                .toBlocking().first().result.getList();
        // Exactly one switch was toggled, and the first three saved values must read 0, 1, 0.
        assertEquals(Arrays.asList(0, 1, 0), Arrays.asList(saved.get(0).getValue(), saved.get(1).getValue(),
                saved.get(2).getValue()));
    }

    /** The tabs are kept as single instances until the main screen is destroyed. */
    @After
    public void closeMain() {
        // ServerConfig holds the host type statically, and fourQuickTapsOnAboutLogoSwitchHost
        // leaves it at 3.
        ServerConfig.setHostType(0);
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    // ---- steps

    /** The name of the user's first community, as the app's API client gets it. */
    private static String firstCommunity() {
        // Takes the first entry of the server's community list; the language test uses it to see
        // which language the server answered in.
        return RetrofitClient.getService().getUserCommunities("max-age=0").toBlocking().first()
                .result.getList().get(0).getCommunity_name();
    }

    /** Template0's settings screen, opened from the me tab of the main screen. */
    private Activity settings() {
        // Resets the kept tabs before a fresh MainActivity0 is built.
        Jobs.freshTabs();
        main = Robolectric.buildActivity(MainActivity0.class).setup();
        return settings(SettingActivity.class);
    }

    /** The settings screen of the main screen's template, opened from its me tab. */
    private Activity settings(Class<? extends Activity> screen) {
        while (shadowOf(app).getNextStartedActivity() != null) ; // the main screen's own
        ((CommonTabLayout) main.get().findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        idle();
        // Jobs.tab finds the me tab's fragment view by simple name; its rel_setting row starts the
        // settings screen.
        tap(tab(main.get(), "Fra3Fragment"), R.id.rel_setting);
        return open(screen);
    }

    /** The screen the app started last, checked to be of this class, built and shown. */
    private Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, next(screen)).setup().get();
    }

    /** On the community list: taps the community of this name, then the cut menu item. */
    private static void cutTo(Activity change, String community) {
        View list = change.findViewById(R.id.irv);
        assertTrue(await(() -> Jobs.shows(list, community)));
        View row = find(list, community);
        // The matched text may be inside the row, so this walks up to the nearest ancestor that
        // has a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
        menu(change);
    }

    private static void menu(Activity activity) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.t_bar)).getMenu();
        // Fires the first item by its real id instead of assuming one.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        idle();
    }

    /** A tap, then its frame ends: ButterKnife takes no other click until then. */
    private static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Answers the app's confirm dialog shown last with its positive button (the main screen's update check may show its own). */
    private static void confirm() {
        AlertDialog last = null;
        // Keeps the last showing support AlertDialog. The framework AlertDialog that shownDialog
        // looks for is a different class and is never chosen here.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                last = (AlertDialog) dialog;
            }
        }
        last.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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
        assertToast(app.getString(message));
    }

    private static void assertToast(String expected) {
        // await polls until a toast exists and either its text equals the expected text or its
        // custom view shows that text.
        assertTrue("toast " + expected, await(() -> ShadowToast.getLatestToast() != null
                && (expected.equals(ShadowToast.getTextOfLatestToast())
                || Jobs.shows(ShadowToast.getLatestToast().getView(), expected))));
    }
}
