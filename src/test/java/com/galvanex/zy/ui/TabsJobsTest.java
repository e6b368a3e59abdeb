/*
 * Robolectric tests that run the same steps on both main screen classes, MainActivity0 and
 * MainActivity1, against the ApiServer started once for the class in startStandIns. Users are
 * registered on that server and logged in through RetrofitClient by ready. Only a user passed with
 * current set to true is saved into UserCache, so the main screens open as that account. The
 * contacts test switches tabs by clicking children of the CommonTabLayout and reads the list
 * through Jobs.contactNames and shown. The popup test taps each entry of the add popup in turn and
 * matches the next started intent against the expected screen.
 */
package com.galvanex.zy.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.galvanex.zy.R;
import com.galvanex.zy.api.ApiService;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.ui.other.MainActivity0;
import com.galvanex.zy.ui.other.MainActivity1;
import com.galvanex.zy.ui.template0.fra1.card.AddCardActivity;
import com.galvanex.zy.ui.template0.fra1.organization.BuildOrganizationActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.PayCodeActivity;
import com.galvanex.zy.ui.template0.fra2.scanCode.ScanActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.ApiServer;
import standin.StandIns;

import static com.galvanex.zy.Jobs.await;
import static com.galvanex.zy.Jobs.contactNames;
import static com.galvanex.zy.Jobs.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first screens of the other tabs and the add popup of tab 0, in both templates, for a ready user: the
 * contacts tab lists the cards from the stand-in, the me tab shows the stored user, the popup opens its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest {
    private static ApiServer api;
    /**
     * Used with shadowOf to read the activities started and the popup windows shown.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStandIns() {
        api = StandIns.start();
    }

    @Test
    public void contactsTabListsCardsAndMeTabShowsTheUser() {
        // Registered on the server only and never logged in through the app; the nickname is
        // written straight into the server's record.
        JsonObject bob = api.addUser("86", "13900000302", "secret1");
        bob.addProperty("nickname", "Tab Bob");
        ready("13900000303", "Tab Carl", false); // a member of the same community
        // Anna is the only user saved into UserCache here, so both main screens open as her.
        JsonObject anna = ready("13900000301", "Tab Anna", true);
        api.sendMessage(bob, anna, "Hello");
        for (Class<? extends AppCompatActivity> main : Arrays.asList(MainActivity0.class, MainActivity1.class)) {
            // setup() takes the screen through create, start and resume, so its tabs and fragments
            // exist before they are clicked.
            ActivityController<? extends AppCompatActivity> controller = Robolectric.buildActivity(main).setup();
            AppCompatActivity screen = controller.get();
            CommonTabLayout tabs = screen.findViewById(R.id.tab_layout);
            // Child 1 of the tab layout is the tab whose fragment is looked up as Fra1Fragment
            // just below.
            tabs.getChildAt(1).performClick();
            RecyclerView rows = tab(screen, "Fra1Fragment").findViewById(R.id.rv);
            // sorted by name, without the user's own card (other users of the community may be listed too)
            assertTrue(await(() -> contactNames(rows).indexOf("Tab Bob") >= 0
                    && contactNames(rows).indexOf("Tab Bob") < contactNames(rows).indexOf("Tab Carl")));
            // Checked once, after the await above has already seen the list filled.
            assertTrue(!contactNames(rows).contains("Tab Anna"));
            // shown reads only the row views the RecyclerView has laid out, so this waits until
            // the first sorted name is drawn and not only listed.
            assertTrue(await(() -> shown(rows).contains(contactNames(rows).get(0))));
            // Child 3 is the tab held by Fra3Fragment.
            tabs.getChildAt(3).performClick();
            View me = tab(screen, "Fra3Fragment");
            assertEquals("Tab Anna", ((TextView) me.findViewById(R.id.tv_nick)).getText().toString());
            // Only the end is compared, so any text the screen puts before the phone number does
            // not matter.
            assertTrue(((TextView) me.findViewById(R.id.tv_id)).getText().toString().endsWith("13900000301"));
            // Closed before the next main screen class is built.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void addPopupOpensItsScreens() {
        ready("13900000311", "Dora", true);
        List<Class<? extends Activity>> screens = Arrays.asList(AddCardActivity.class,
                BuildOrganizationActivity.class, ScanActivity.class, PayCodeActivity.class);
        // entries[i] must stay paired with screens.get(i): both lists need the same length and
        // order.
        int[] entries = {R.id.line_add_card, R.id.line_build_group, R.id.line_scan, R.id.line_payment};
        for (Class<? extends AppCompatActivity> main : Arrays.asList(MainActivity0.class, MainActivity1.class)) {
            ActivityController<? extends AppCompatActivity> controller = Robolectric.buildActivity(main).setup();
            AppCompatActivity screen = controller.get();
            while (shadowOf(app).getNextStartedActivity() != null) ; // the main screen's own
            for (int i = 0; i < entries.length; i++) {
                // The popup is opened again on every round because choosing an entry closes it, as
                // the check after the click asserts.
                tab(screen, "Fra0Fragment").findViewById(R.id.iv_add).performClick();
                PopupWindow popup = shadowOf(app).getLatestPopupWindow();
                assertTrue(popup.isShowing());
                popup.getContentView().findViewById(entries[i]).performClick();
                assertTrue(!popup.isShowing());
                Intent started = shadowOf(app).getNextStartedActivity();
                // For example, with i = 2 the entry line_scan must start ScanActivity.
                assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
                // The started screen is also built with the intent it was given, so it has to get
                // through create, start and resume.
                Robolectric.buildActivity(screens.get(i), started).setup();
            }
            controller.pause().stop().destroy();
        }
    }

    // ---- steps

    /** Registered, logged in through the app's API and with a school chosen (Fudan: community 4). */
    private static JsonObject ready(String phone, String nickname, boolean current) {
        // The nickname is set on the server's record and not through the app.
        JsonObject user = api.addUser("86", phone, "secret1");
        user.addProperty("nickname", nickname);
        ApiService service = RetrofitClient.getService();
        // toBlocking().first() waits for the single login response; its result carries the token
        // and id used in the next call.
        UserResult.UserData data = service.login("86", phone, "secret1", 2).toBlocking().first().result;
        // Sets the school through the same service, authorised by the token and id from the login.
        UserResult.UserData profile = service.updateUserInfo(data.getToken(), "" + data.getId(),
                Collections.singletonMap("school_id", "3")).toBlocking().first().result;
        if (current) {
            // The login data goes in first, so the cache holds the token and id before the profile
            // is saved over it.
            UserCache.saveUser(data);
            UserCache.saveUser(profile); // keeps the token
        }
        // Returns the server's record, so a caller can change that user directly.
        return user;
    }

    /** The names the laid-out contact rows show. */
    private static List<String> shown(RecyclerView rows) {
        // Only rows currently attached as children of the RecyclerView are read, so rows that are
        // not laid out are left out.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_name);
            // Children without a tv_name view add nothing.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
