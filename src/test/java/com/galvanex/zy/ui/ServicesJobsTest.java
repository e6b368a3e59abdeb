/*
 * Drives the services tab of both main-screen templates under Robolectric against a local
 * ApiServer that StandIns.start() brings up once for the class. Each test reaches the tab through
 * servicesTab, which keeps the one live main-screen controller in the field main so that closeMain
 * can tear it down before the next screen or after the test. Entries are tapped with open, which
 * takes the next intent the application started and builds that screen from it. Web pages are
 * fetched over HTTP and their bridge calls are replayed by hand through argument. Code screens are
 * read by decoding the bitmap they show, and the scan screen's camera request is answered with a
 * chosen picture.
 */
package com.galvanex.zy.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.flyco.tablayout.CommonTabLayout;
import com.galvanex.zy.R;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.jsListener.ShareListener;
import com.galvanex.zy.jsListener.WebButtonMenuListener;
import com.galvanex.zy.jsListener.WebViewPayListener;
import com.galvanex.zy.ui.other.MainActivity0;
import com.galvanex.zy.ui.other.MainActivity1;
import com.galvanex.zy.ui.template0.fra2.CircleActivity;
import com.galvanex.zy.ui.template0.fra2.ShowWebActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.PayCodeActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.ReceiptCodeActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.ScanActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.ScanResultActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.SetAmountActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.ShakeActivity;
import com.galvanex.zy.ui.template0.fra3.myOrder.MyOrderActivity;
import com.galvanex.zy.ui.template0.fra3.myWallet.PayOnlineActivity;
import com.galvanex.zy.util.QrCodeUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.ApiServer;
import standin.StandIns;

import static com.galvanex.zy.Jobs.find;
import static com.galvanex.zy.Jobs.await;
import static com.galvanex.zy.Jobs.idle;
import static com.galvanex.zy.Jobs.readyUser;
import static com.galvanex.zy.Jobs.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The services tab (tab 2) of both templates against the stand-ins: web modules and their bridges, the circle,
 * shake, the pay and receipt codes and scan.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {
    private static ApiServer api;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The web and shake tests loop over both entries, so each check runs once per template.
     */
    private static final List<Class<? extends AppCompatActivity>> TEMPLATES = Arrays.asList(MainActivity0.class,
            MainActivity1.class);
    /**
     * At most one controller lives here; servicesTab replaces it and closeMain destroys it.
     */
    private ActivityController<? extends AppCompatActivity> main;

    @BeforeClass
    public static void startStandIns() {
        api = StandIns.start();
    }

    @After
    public void closeMain() {
        // Null when a test never built a main screen. Resetting to null lets servicesTab call this
        // first without destroying the same controller twice.
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }

    @Test
    public void webEntriesOpenTheStandInPagesThatNameTheBridges() throws IOException {
        readyUser("13900009001", "Web Ann");
        // Parallel to modules: entry i must open the page for module i. The first seven open
        // ShowWebActivity and rel_circle, at index 7, opens CircleActivity, hence the i < 7 test
        // below.
        int[] entries = {R.id.rel_motion, R.id.rel_vote, R.id.rel_owners_committee, R.id.rel_property,
                R.id.rel_neighborhood_committee, R.id.rel_desktop, R.id.rel_street_office, R.id.rel_circle};
        String[] modules = {"motion", "vote", "owner/committee", "company", "village", "app", "town", "circle"};
        for (Class<? extends AppCompatActivity> template : TEMPLATES) {
            View tab = servicesTab(template);
            for (int i = 0; i < entries.length; i++) {
                // For i = 7 the condition is false, so the circle entry is expected to start
                // CircleActivity.
                WebView web = webView(open(tab, entries[i], i < 7 ? ShowWebActivity.class : CircleActivity.class));
                String url = shadowOf(web).getLastLoadedUrl();
                // Only the prefix is checked because the token that ends the URL is the user's and
                // is not fixed here.
                assertTrue(url, url.startsWith(api.base + "h5/nav?m=" + modules[i] + "&is_app=1&token="));
                String page = fetch(url);
                // The fetched page must contain both the share and the menu bridge calls.
                assertTrue(page, page.contains("jsShare.receiveData") && page.contains("jsButtonMenu.receiveData"));
                // Only the "company" module, reached from rel_property, may call the pay bridge;
                // for the other seven the assert requires its absence.
                assertEquals("company".equals(modules[i]), page.contains("jsInterface.openPayOnline"));
            }
        }
        // the circle's publish action opens its publish page for the user's circle
        Activity circle = open(servicesTab(MainActivity0.class), R.id.rel_circle, CircleActivity.class);
        ((Toolbar) circle.findViewById(R.id.t_bar)).getMenu().performIdentifierAction(0, 0);
        // The menu item with id 0 on the circle toolbar starts a ShowWebActivity for publishing.
        Activity publish = started(ShowWebActivity.class);
        String url = shadowOf(webView(publish)).getLastLoadedUrl();
        // The circle id comes from the cached user data, so the page belongs to the user's own
        // circle.
        assertTrue(url, url.startsWith(api.base + "h5/moment/create?circle_id="
                + UserCache.getUserData().getCircle_id() + "&is_app=1&token="));
        assertTrue(fetch(url).contains("<h1>Publish</h1>"));
    }

    @Test
    public void pageBridgesFillTheMenuShareAndPayThePagesOrderByBalance() throws IOException {
        // readyUser returns the user's JSON object; its balance is set to 150.00 here and read
        // back from the same object after paying.
        JsonObject user = readyUser("13900009011", "Web Bea");
        user.addProperty("balance", "150.00");
        Activity company = open(servicesTab(MainActivity0.class), R.id.rel_property, ShowWebActivity.class);
        WebView web = webView(company);
        String url = shadowOf(web).getLastLoadedUrl();
        String page = fetch(url);
        // the page's script, as the WebView would run it
        ((ShareListener) shadowOf(web).getJavascriptInterface("jsShare")).receiveData(argument(page, "jsShare.receiveData"));
        ((WebButtonMenuListener) shadowOf(web).getJavascriptInterface("jsButtonMenu"))
                .receiveData(argument(page, "jsButtonMenu.receiveData"));
        // The menu cells only exist after the replayed jsButtonMenu call; the "Rules" cell loads
        // the same URL with &page=rules appended.
        tapMenuCell(company, "Rules");
        assertEquals(url + "&page=rules", shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("<h1>Property company rules</h1>"));
        // The share cell starts a chooser that wraps a send intent, whose text is the page title,
        // a space and the page URL.
        tapMenuCell(company, app.getString(R.string.web_share));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Property company " + url, share.getStringExtra(Intent.EXTRA_TEXT));
        // the pay button
        ((WebViewPayListener) shadowOf(web).getJavascriptInterface("jsInterface"))
                .openPayOnline(argument(page, "jsInterface.openPayOnline"));
        // The extras come from the page's openPayOnline argument: 120.00 as content and the fee
        // title.
        Activity pay = started(PayOnlineActivity.class);
        assertEquals("120.00", pay.getIntent().getStringExtra("content"));
        assertEquals("Property fee", pay.getIntent().getStringExtra("title"));
        RadioButton byBalance = pay.findViewById(R.id.rb_0);
        // await polls until the balance option shows, since it appears only after its data
        // arrives.
        assertTrue(await(() -> byBalance.getVisibility() == View.VISIBLE));
        byBalance.setChecked(true);
        pay.findViewById(R.id.bt_sure_pay).performClick();
        // Paying 120.00 by balance from 150.00 leaves 150.00 − 120.00 = 30.00, which the next
        // assert checks.
        assertTrue(await(() -> pay.isFinishing()));
        assertEquals("30.00", user.get("balance").getAsString());
        // the paid order lists under orders
        ActivityController<MyOrderActivity> orders = Robolectric.buildActivity(MyOrderActivity.class).setup();
        ((TabLayout) orders.get().findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab index 1 is selected, and the fragment at index 1 is the one expected to list the
        // paid order.
        View paid = orders.get().getSupportFragmentManager().getFragments().get(1).getView();
        assertTrue(await(() -> shows(paid, "Property fee")));
        // Torn down here because closeMain only handles the controller in main.
        orders.pause().stop().destroy();
    }

    @Test
    public void shakePastTheThresholdVibratesPlaysAndShowsAndASmallOneDoesNothing() {
        readyUser("13900009021", "Shake Cid");
        SensorManager sensors = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added to the shadow manager so ShakeActivity has a sensor to listen
        // to.
        shadowOf(sensors).addSensor(accelerometer);
        for (Class<? extends AppCompatActivity> template : TEMPLATES) {
            Activity shake = open(servicesTab(template), R.id.line_shake_one_shake, ShakeActivity.class);
            Vibrator vibrator = (Vibrator) app.getSystemService(android.content.Context.VIBRATOR_SERVICE);
            // The activity's private soundPool field is read by reflection so its shadow can
            // report which sounds played.
            ShadowSoundPool sound = shadowOf((android.media.SoundPool) ReflectionHelpers.getField(shake, "soundPool"));
            // Both shadows are reset on each pass so a toast or vibration from the previous
            // template cannot satisfy this pass's asserts.
            ShadowToast.reset();
            ShadowVibrator.reset();
            // The asserts place the shake threshold between these two readings: {3, 12, 9.8} must
            // do nothing, {3, 18, 9.8} must react.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{3f, 12f, 9.8f}).build());
            // Runs any posted work first, so the negative asserts cannot pass just because nothing
            // has run yet.
            idle();
            assertNull(ShadowToast.getTextOfLatestToast());
            assertFalse(sound.wasResourcePlayed(R.raw.weichat_audio));
            assertFalse(shadowOf(vibrator).isVibrating());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{3f, 18f, 9.8f}).build());
            // One shake past the threshold gives the "shake" toast, a 300 ms vibration, the sound
            // and the visible top line.
            assertTrue(await(() -> "shake".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(300, shadowOf(vibrator).getMilliseconds());
            assertTrue(sound.wasResourcePlayed(R.raw.weichat_audio));
            assertTrue(shake.findViewById(R.id.main_shake_top_line).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void payAndReceiptCodesShowTheStandInsCodeWithTheAmountSetAndSavingAsksStorage() {
        JsonObject user = readyUser("13900009031", "Code Dee");
        View tab = servicesTab(MainActivity0.class);
        Activity pay = open(tab, R.id.line_pay, PayCodeActivity.class);
        assertTrue(await(() -> code(pay) != null));
        // Only the prefix "zy:pay:<user id>:" is checked; the rest of the pay code is not fixed by
        // this test.
        assertTrue(code(pay), code(pay).startsWith("zy:pay:" + user.get("id").getAsInt() + ":"));
        ReceiptCodeActivity receipt = (ReceiptCodeActivity) open(tab, R.id.line_receipt, ReceiptCodeActivity.class);
        assertTrue(await(() -> code(receipt) != null));
        // Without an amount the receipt code is exactly "zy:receipt:<user id>".
        assertEquals("zy:receipt:" + user.get("id").getAsInt(), code(receipt));
        receipt.findViewById(R.id.tv_set_amount).performClick();
        Activity amount = started(SetAmountActivity.class);
        ((EditText) amount.findViewById(R.id.et_money)).setText("12.5");
        amount.findViewById(R.id.bt_ok).performClick();
        idle();
        assertEquals("zy:receipt:" + user.get("id").getAsInt() + ":12.50", code(receipt));
        assertTrue(shows(receipt.findViewById(android.R.id.content), "12.50" + app.getString(R.string.yuan)));
        // saving asks the storage permission: refused, then granted
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        receipt.findViewById(R.id.tv_save).performClick();
        // The save tap records a permission request; its request code is reused to deliver the
        // answers by calling onRequestPermissionsResult directly.
        int request = shadowOf(receipt).getLastRequestedPermission().requestCode;
        assertEquals(storage[0], shadowOf(receipt).getLastRequestedPermission().requestedPermissions[0]);
        // A denial shows the storage_denied toast; a later grant with the same code shows a toast
        // starting with picture_have_save_in.
        receipt.onRequestPermissionsResult(request, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.storage_denied), ShadowToast.getTextOfLatestToast());
        receipt.onRequestPermissionsResult(request, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.picture_have_save_in)));
    }

    @Test
    public void scanReadsTheAppsCodesFromTheCameraPictureAndRefusesAnUnreadableOne() {
        JsonObject user = readyUser("13900009041", "Scan Eve");
        View tab = servicesTab(MainActivity1.class);
        // The receipt and pay code screens are opened first so their bitmaps can be fed to the
        // scanner as camera pictures.
        Activity receipt = open(tab, R.id.line_receipt, ReceiptCodeActivity.class);
        assertTrue(await(() -> code(receipt) != null));
        Activity payCode = open(tab, R.id.line_pay, PayCodeActivity.class);
        assertTrue(await(() -> code(payCode) != null));
        // a picture without a code: the screen stays to take another
        Activity scan = open(tab, R.id.line_scan_code, ScanActivity.class);
        // A plain white 200 × 200 bitmap holds no code, so decoding it fails.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(android.graphics.Color.WHITE);
        takePicture(scan, blank);
        assertEquals(app.getString(R.string.scan_unreadable), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        // Nothing was started, because takePicture already drained the camera start from the
        // application's record.
        assertNull(shadowOf(app).getNextStartedActivity());
        // the receipt code opens the pay screen
        ((Toolbar) scan.findViewById(R.id.t_bar)).getMenu().performIdentifierAction(0, 0);
        // A receipt code finishes the scanner and starts PayOnlineActivity.
        takePicture(scan, bitmap(receipt));
        assertTrue(scan.isFinishing());
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayOnlineActivity.class.getName(), pay.getComponent().getClassName());
        // another code shows its text
        Activity scan2 = open(tab, R.id.line_scan_code, ScanActivity.class);
        // A pay code is not acted on; ScanResultActivity shows its raw text.
        takePicture(scan2, bitmap(payCode));
        Activity result = started(ScanResultActivity.class);
        assertTrue(shows(result.findViewById(android.R.id.content), code(payCode)));
        assertTrue(code(payCode).startsWith("zy:pay:" + user.get("id").getAsInt()));
        // a card code the app can't read shows as text
        Activity scan3 = open(tab, R.id.line_scan_code, ScanActivity.class);
        // QrCodeUtil.encode with size 300 builds a code the app has no action for, so its text is
        // shown as is.
        takePicture(scan3, QrCodeUtil.encode("zy:card:abc", 300));
        assertTrue(shows(started(ScanResultActivity.class).findViewById(android.R.id.content), "zy:card:abc"));
    }

    // ---- steps

    /** The main screen of a template, on its services tab. */
    private View servicesTab(Class<? extends AppCompatActivity> template) {
        // Closes any earlier main screen, so only the one built next stays alive.
        closeMain();
        main = Robolectric.buildActivity(template).setup();
        while (shadowOf(app).getNextStartedActivity() != null) ; // the main screen's own
        ((CommonTabLayout) main.get().findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        idle();
        // The tab is found by the fragment's simple name; an AssertionError follows if no fragment
        // has that name.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals("Fra2Fragment")) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no services tab");
    }

    /** Taps an entry of the tab and opens the screen it starts. */
    private Activity open(View tab, int entry, Class<? extends Activity> screen) {
        // idle runs the click's posted work, so the start is recorded before it is read.
        tab.findViewById(entry).performClick();
        idle();
        return started(screen);
    }

    private Activity started(Class<? extends Activity> screen) {
        // The intent is checked for the expected class and then used to build the screen, so the
        // screen sees its extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static WebView webView(Activity web) {
        return web.findViewById(R.id.web_view);
    }

    /** Answers the camera the scan screen started with a picture. */
    private void takePicture(Activity scan, Bitmap picture) {
        // The camera start is recorded by both the application and the scan screen. This consumes
        // the application's copy so later getNextStartedActivity checks do not see it.
        shadowOf(app).getNextStartedActivity(); // the same start, as the application saw it
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picture is delivered in the "data" extra, as ACTION_IMAGE_CAPTURE returns a
        // thumbnail.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        idle();
    }

    private static Bitmap bitmap(Activity codeScreen) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) codeScreen.findViewById(R.id.iv_code)).getDrawable();
        // Null while the code image has no drawable yet; code then returns null, which the await
        // loops wait on.
        return drawable == null ? null : drawable.getBitmap();
    }

    /** The text of the QR code the screen shows, or null. */
    private static String code(Activity codeScreen) {
        Bitmap bitmap = bitmap(codeScreen);
        return bitmap == null ? null : QrCodeUtil.decode(bitmap);
    }

    /** Opens the web screen's page menu and taps the cell named so. */
    private static void tapMenuCell(Activity web, String name) {
        ((Toolbar) web.findViewById(R.id.t_bar)).getMenu().performIdentifierAction(0, 0);
        idle();
        View cell = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name);
        // The found view may be a label inside the cell, so this walks up to the nearest ancestor
        // that has a click listener.
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        idle();
    }

    /** What the page's script hands this bridge method: the JSON in "method(JSON.stringify(...))". */
    private static String argument(String page, String method) {
        // Pattern.quote keeps the dot in the method name literal, and the lazy group stops at the
        // first "));". For example, page text jsShare.receiveData(JSON.stringify({"a":1})); yields
        // {"a":1}.
        Matcher matcher = Pattern.compile(Pattern.quote(method) + "\\(JSON\\.stringify\\((.*?)\\)\\);").matcher(page);
        assertTrue(method, matcher.find());
        return matcher.group(1);
    }

    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes next() return the whole stream in one token; an empty body
            // makes Scanner.next throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
