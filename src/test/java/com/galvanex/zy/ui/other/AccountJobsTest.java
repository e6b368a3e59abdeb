/*
 * Drives the account screens under Robolectric against the ApiServer from StandIns.start(), the
 * way a user would: open an activity, type into its fields, tap, then wait with Jobs.await for the
 * toast, field error or next screen. The server side is arranged with api.addUser and read back
 * with getUser and getLastSmsCode. The login state is checked through UserCache. Every tap idles
 * the main looper, so work queued by a click runs before the next step.
 */
package com.galvanex.zy.ui.other;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvanex.zy.R;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.entity.common.UserResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.ApiServer;
import standin.StandIns;

import static com.galvanex.zy.Jobs.await;
import static com.galvanex.zy.Jobs.next;
import static com.galvanex.zy.Jobs.tapText;
import static com.galvanex.zy.Jobs.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs through their screens against the API stand-in, as a user does them: type, tap, wait
 * for the answer, and see the next screen, the toast or the field error the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * One server is started for the whole class and shared by every test, so users added by one
     * test stay in place; each test therefore uses a phone number that no other test uses.
     */
    private static ApiServer api;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStandIns() {
        api = StandIns.start();
    }

    // ---- the jobs

    @Test
    public void pickCountryCodeForTheForm() {
        // Tapping the country row starts SelectCountryActivity, which is opened here so the test
        // can work its list.
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.line_country_area);
        Activity select = open(next(SelectCountryActivity.class));
        RecyclerView rows = select.findViewById(R.id.rv);
        // The test waits for the country rows to load before searching, so that the query filters
        // a filled list; "Germ" must narrow it to a single row.
        assertTrue(await(() -> rows.getChildCount() > 3));
        ((SearchView) select.findViewById(R.id.sv_content)).setQuery("Germ", false);
        assertTrue(await(() -> rows.getAdapter().getItemCount() == 1));
        tapText(select.getWindow().getDecorView(), "Germany");
        // The picked code reaches the login form only after the picker returns its result, hence
        // the wait; the picker finishes itself.
        assertTrue(await(() -> "+49".equals(text(login, R.id.tv_country_code))));
        assertEquals("Germany", text(login, R.id.tv_country_area));
        assertTrue(select.isFinishing());
    }

    @Test
    public void registerWithPhonePasswordAndSmsCode() {
        RegisterActivity register = open(RegisterActivity.class);
        String code = obtainCode(register, "13900000001");
        // After a successful send the obtain-code button stays disabled, unlike after the refused
        // send in the next test.
        assertFalse(register.findViewById(R.id.tb_obtain_code).isEnabled());
        type(register, R.id.et_verify_code, code);
        type(register, R.id.et_pwd, "secret1");
        tap(register, R.id.bt_register);
        // Registering logs the user in, and a new account lands on profile completion rather than
        // on the main screen.
        next(PerfectUserDataActivity.class);
        assertTrue(UserCache.getUserCache().isLogin());
        assertEquals("13900000001", UserCache.getUserData().getUsername());
    }

    @Test
    public void registerRefusesTakenPhoneShortPasswordAndWrongCode() {
        api.addUser("86", "13900000002", "secret1");
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.et_phone, "13900000002");
        // The phone was registered on the server just above, so the code request is refused with
        // phone_registered and the button is usable again.
        tap(register, R.id.tb_obtain_code);
        awaitToast(R.string.phone_registered);
        assertTrue(register.findViewById(R.id.tb_obtain_code).isEnabled());
        String code = obtainCode(register, "13900000003");
        type(register, R.id.et_verify_code, code);
        // A three-character password is refused with password_too_short, and the same code is used
        // again for the next attempt.
        type(register, R.id.et_pwd, "123");
        tap(register, R.id.bt_register);
        awaitToast(R.string.password_too_short);
        // Picks a code certain to differ from the one sent: "1111" if the server sent "0000",
        // otherwise "0000".
        type(register, R.id.et_verify_code, code.equals("0000") ? "1111" : "0000");
        type(register, R.id.et_pwd, "secret1");
        tap(register, R.id.bt_register);
        awaitToast(R.string.verify_code_error);
        // A code with a letter is caught on the form itself: the field gets verify_code_ followed
        // by must_be_number as its error, and no toast is awaited.
        type(register, R.id.et_verify_code, "12a4");
        tap(register, R.id.bt_register);
        assertEquals(app.getString(R.string.verify_code_) + app.getString(R.string.must_be_number),
                ((EditText) register.findViewById(R.id.et_verify_code)).getError().toString());
        assertFalse(UserCache.getUserCache().isLogin());
    }

    @Test
    public void logInRefusesWrongPasswordThenGoesToProfileCompletion() {
        api.addUser("86", "13900000010", "secret1");
        logIn("13900000010", "wrong12");
        awaitToast(R.string.login_fail);
        assertFalse(UserCache.getUserCache().isLogin());
        logIn("13900000010", "secret1");
        next(PerfectUserDataActivity.class);
        assertEquals("13900000010", UserCache.getUserData().getUsername());
        // The user is logged in but not ready, because the profile has not been completed.
        assertFalse(UserCache.isUserReady());
    }

    @Test
    public void resetPasswordWithSmsCode() {
        api.addUser("86", "13900000020", "secret1");
        FindPwdActivity find = open(FindPwdActivity.class);
        type(find, R.id.et_verify_code, obtainCode(find, "13900000020"));
        type(find, R.id.et_pwd, "secret2");
        tap(find, R.id.bt_commit);
        // Resetting the password also logs the user in; afterwards only the new password works.
        next(PerfectUserDataActivity.class);
        logIn("13900000020", "secret1");
        awaitToast(R.string.login_fail);
        logIn("13900000020", "secret2");
        next(PerfectUserDataActivity.class);
    }

    @Test
    public void completeProfileThenMainAlsoAtTheNextLogIn() {
        api.addUser("86", "13900000030", "secret1");
        logIn("13900000030", "secret1");
        PerfectUserDataActivity profile = open(next(PerfectUserDataActivity.class));
        fillProfile(profile);
        tap(profile, R.id.bt_ok);
        // Completing the profile leads to the main screen; the cached user carries community_id 4,
        // and the server row keeps school_id "3" and enroll_type "1" from the picks made in
        // fillProfile.
        next(MainActivity0.class);
        assertTrue(UserCache.isUserReady());
        assertEquals(4, UserCache.getUserData().getCommunity_id());
        JsonObject stored = api.getUser("13900000030");
        assertEquals("3", stored.get("school_id").getAsString());
        assertEquals("1", stored.get("enroll_type").getAsString());
        assertTrue(stored.has("enroll_year") && stored.has("quit_month"));
        // With a completed profile on the server, a later login skips profile completion.
        logIn("13900000030", "secret1");
        next(MainActivity0.class);
    }

    @Test
    public void missingTokenAnswers104AndOpensLogin() {
        // The cached user has no token, so submitting the profile gets code 104, which sends the
        // app to login with the token_invalid toast.
        UserCache.saveUser(new Gson().fromJson("{\"id\":1,\"username\":\"13900000040\"}", UserResult.UserData.class));
        PerfectUserDataActivity profile = open(PerfectUserDataActivity.class);
        fillProfile(profile);
        tap(profile, R.id.bt_ok);
        next(LoginActivity.class);
        awaitToast(R.string.token_invalid);
    }

    @Test
    public void splashRoutesByTheStoredUser() {
        // The storage permission is granted up front. With no stored user the splash opens login;
        // with a token but no community_id it opens profile completion; with both it opens the
        // main screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        open(SplashActivity.class);
        next(LoginActivity.class);
        UserCache.saveUser(new Gson().fromJson("{\"id\":1,\"token\":\"t\"}", UserResult.UserData.class));
        open(SplashActivity.class);
        next(PerfectUserDataActivity.class);
        UserCache.saveUser(new Gson().fromJson("{\"id\":1,\"token\":\"t\",\"community_id\":2}",
                UserResult.UserData.class));
        open(SplashActivity.class);
        next(MainActivity0.class);
    }

    // ---- steps a user takes

    /** School (searched and picked), identity, enrolment and leave month, each through its own picker. */
    private void fillProfile(PerfectUserDataActivity profile) {
        tap(profile, R.id.line_school);
        Activity schools = open(next(SelectSchoolActivity.class));
        View list = schools.findViewById(R.id.irv);
        assertTrue(await(() -> find(list, "Peking University") != null));
        tapText(list, "Peking University"); // a pick made before the search does not count after it
        ((SearchView) schools.findViewById(R.id.sv_content)).setQuery("fudan", false);
        assertTrue(await(() -> find(list, "Fudan University") != null && find(list, "Peking University") == null));
        ((Toolbar) schools.findViewById(R.id.t_bar)).getMenu().performIdentifierAction(0, 0);
        assertFalse(schools.isFinishing());
        tapText(list, "Fudan University");
        ((Toolbar) schools.findViewById(R.id.t_bar)).getMenu().performIdentifierAction(0, 0);
        assertTrue(await(() -> "Fudan University".equals(text(profile, R.id.tv_school))));
        // await may call tap more than once, retrying until the identity dialog with its tv_sure
        // button is showing.
        assertTrue(await(() -> tap(profile, R.id.line_identity) && dialogWith(R.id.tv_sure) != null));
        dialogWith(R.id.tv_sure).findViewById(R.id.tv_sure).performClick();
        // Confirming the identity dialog untouched yields Student.
        assertEquals("Student", text(profile, R.id.tv_identity));
        // The enrol and leave rows each open a dialog with an OK button, which is tapped
        // untouched; each result must read as year-month, such as 2019-09.
        for (int row : new int[]{R.id.line_enrol, R.id.line_leave}) {
            tap(profile, row);
            assertTrue(await(() -> ShadowDialog.getLatestDialog().isShowing()
                    && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK") != null));
            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        }
        // Only the leave text is awaited, because its dialog closed last; the enrol text was set
        // earlier and is read at once.
        assertTrue(await(() -> text(profile, R.id.tv_leave).matches("\\d{4}-\\d{2}")));
        assertTrue(text(profile, R.id.tv_enrol).matches("\\d{4}-\\d{2}"));
    }

    /**
     * Opens a fresh LoginActivity each time and leaves the wait for the outcome to the caller.
     */
    private void logIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        tap(login, R.id.bt_login);
    }

    /** Types the phone, taps "obtain code" and reads the code the stand-in sent. */
    private String obtainCode(Activity form, String phone) {
        type(form, R.id.et_phone, phone);
        tap(form, R.id.tb_obtain_code);
        // Waits both for the code the server recorded and for the send_success toast, so the code
        // returned is the one just sent.
        assertTrue(await(() -> api.getLastSmsCode(phone) != null));
        awaitToast(R.string.send_success);
        return api.getLastSmsCode(phone);
    }

    // ---- helpers

    private static <T extends Activity> T open(Class<T> type) {
        // Robolectric's setup() runs create, start and resume, so the views are ready when the
        // activity is returned.
        return Robolectric.buildActivity(type).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            // Builds the activity named by the Intent's component and hands it the Intent, so any
            // extras reach it; an unknown class name becomes an IllegalStateException.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void awaitToast(int message) {
        String expected = app.getString(message);
        // Looks for the expected text anywhere in the latest toast's view, and names that text in
        // the failure message.
        assertTrue("toast " + expected, await(() -> ShadowToast.getLatestToast() != null
                && find(ShadowToast.getLatestToast().getView(), expected) != null));
    }

    /**
     * Sets the text directly, without key events; text watchers on the field still fire.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap, then its frame ends: ButterKnife takes no other click until then. */
    private static boolean tap(Activity activity, int id) {
        try {
            return activity.findViewById(id).performClick();
        } finally {
            // Idling in finally drains the main looper even when the click throws.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog dialogWith(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is showing and holds the view, so await can poll
        // on it.
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }
}
