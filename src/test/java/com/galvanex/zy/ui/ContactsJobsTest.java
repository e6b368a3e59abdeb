package com.galvanex.zy.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.flyco.tablayout.CommonTabLayout;
import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.ui.other.MainActivity0;
import com.galvanex.zy.ui.other.MainActivity1;
import com.galvanex.zy.ui.template0.fra1.card.AddCardActivity;
import com.galvanex.zy.ui.template0.fra1.card.CardDetailActivity0;
import com.galvanex.zy.ui.template0.fra1.card.CardDetailActivity1;
import com.galvanex.zy.ui.template0.fra1.card.CardDetailActivity2;
import com.galvanex.zy.ui.template0.fra1.card.NewCardActivity;
import com.galvanex.zy.ui.template0.fra1.card.SetRemarkAndTagActivity0;
import com.galvanex.zy.ui.template0.fra1.floorNo.FloorNoActivity;
import com.galvanex.zy.ui.template0.fra1.organization.OrganizationActivity;
import com.galvanex.zy.ui.template0.fra1.tag.TagActivity;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandIns;

import static com.galvanex.zy.Jobs.await;
import static com.galvanex.zy.Jobs.idle;
import static com.galvanex.zy.Jobs.shows;
import static com.galvanex.zy.Jobs.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts jobs against the stand-in, for users who share no community: finding a user and sending a card
 * request, the other user passing or rejecting it, the card detail, tags, organization and building numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @Test
    public void userFoundByPhoneSendsACardRequestTheOtherAccepts() {
        UserResult.UserData bob = login("13900008002", "Req Bob", 2);
        UserResult.UserData anna = login("13900008001", "Req Anna", 1);
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        ((SearchView) add.findViewById(R.id.sv_content)).setQuery("13900008002", true);
        CardDetailActivity0 detail = open(CardDetailActivity0.class);
        assertTrue(shows(detail.getWindow().getDecorView(), "Req Bob"));
        detail.findViewById(R.id.line_set_remark).performClick();
        idle();
        SetRemarkAndTagActivity0 remark = open(SetRemarkAndTagActivity0.class);
        ((EditText) remark.findViewById(R.id.et_remark)).setText("Bobby");
        menu(remark);
        assertTrue(remark.isFinishing());
        settle(); // the remark event reaches the detail screen
        detail.findViewById(R.id.bt_add_to_card).performClick();
        idle();
        assertTrue(await(detail::isFinishing));
        assertTrue(!cards(anna).contains("Req Bob")); // asked, not yet a card

        UserCache.saveUser(bob);
        NewCardActivity requests = Robolectric.buildActivity(NewCardActivity.class).setup().get();
        RecyclerView rows = requests.findViewById(R.id.rv);
        assertTrue(await(() -> rows.getChildCount() == 1 && shows(rows, "Req Anna")));
        rows.getChildAt(0).findViewById(R.id.tv_accept).performClick();
        assertTrue(await(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_accept) == null));
        assertTrue(cards(bob).contains("Req Anna"));
        assertTrue(cards(anna).contains("Bobby")); // with the remark name
    }

    @Test
    public void rejectedRequestAddsNoCardAndUnknownUserOpensNothing() {
        UserResult.UserData dan = login("13900008012", "Rej Dan", 2);
        UserResult.UserData cleo = login("13900008011", "Rej Cleo", 1);
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        ((SearchView) add.findViewById(R.id.sv_content)).setQuery("13900008099", true);
        ((SearchView) add.findViewById(R.id.sv_content)).setQuery("13900008012", true);
        CardDetailActivity0 detail = open(CardDetailActivity0.class); // the unknown number opened nothing
        detail.findViewById(R.id.bt_add_to_card).performClick();
        idle();
        assertTrue(await(detail::isFinishing));

        UserCache.saveUser(dan);
        NewCardActivity requests = Robolectric.buildActivity(NewCardActivity.class).setup().get();
        RecyclerView rows = requests.findViewById(R.id.rv);
        assertTrue(await(() -> rows.getChildCount() == 1));
        rows.getChildAt(0).performClick();
        CardDetailActivity2 request = open(CardDetailActivity2.class);
        assertTrue(await(() -> shows(request.getWindow().getDecorView(), "Rej Cleo")));
        request.findViewById(R.id.bt_reject).performClick();
        idle();
        assertTrue(await(request::isFinishing));
        assertTrue(!cards(dan).contains("Rej Cleo"));
        assertTrue(!cards(cleo).contains("Rej Dan"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void contactListIndexJumpsFiltersAndOpensMenuRows() {
        List<String> names = Arrays.asList("Bea 1", "Bea 2", "Bea 3", "Bea 4", "Bea 5", "Bea 6", "\u6797\u4e00",
                "\u6797\u4e8c", "Lou 1", "Lou 2", "Lou 3", "Lou 4", "Lou 5", "Lou 6");
        for (int i = 0; i < names.size(); i++) {
            login("139000081" + (10 + i), names.get(i), 5); // one community (school 5)
        }
        login("13900008101", "List Eve", 5);
        List<Class<? extends Activity>> menu = Arrays.asList(NewCardActivity.class, OrganizationActivity.class,
                TagActivity.class, FloorNoActivity.class);
        int[] rows = {R.id.line_new_card, R.id.line_organization, R.id.line_sign, R.id.line_floor_number};
        for (Class<? extends AppCompatActivity> main : Arrays.asList(MainActivity0.class, MainActivity1.class)) {
            AppCompatActivity screen = Robolectric.buildActivity(main).setup().get();
            while (shadowOf(app).getNextStartedActivity() != null) ; // the main screen's own
            ((CommonTabLayout) screen.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
            View tab = fragment(screen, "Fra1Fragment").getView();
            RecyclerView list = tab.findViewById(R.id.rv);
            assertTrue(await(() -> names(list).containsAll(names)));
            // the Chinese names sort and index by their pinyin: the L section starts with lin er, lin yi
            List<ContactItem> items = ((a_2<ContactItem>) list.getAdapter()).b();
            int firstL = 0;
            while (!"L".equals(items.get(firstL).getBaseIndexTag())) {
                firstL++;
            }
            assertEquals(Arrays.asList("\u6797\u4e8c", "\u6797\u4e00"), Arrays.asList(items.get(firstL).getMyName(),
                    items.get(firstL + 1).getMyName()));
            IndexBar bar = tab.findViewById(R.id.indexBar);
            float y = bar.getHeight() * (Arrays.asList(IndexBar.a).indexOf("L") + 0.5f) / IndexBar.a.length;
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
            idle();
            assertEquals(firstL, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
            SearchView search = tab.findViewById(R.id.sv_content);
            search.setQuery("Lou", false);
            assertEquals(Arrays.asList("Lou 1", "Lou 2", "Lou 3", "Lou 4", "Lou 5", "Lou 6"), names(list));
            search.setQuery("", false);
            list.scrollToPosition(0);
            idle();
            for (int i = 0; i < rows.length; i++) {
                list.getChildAt(0).findViewById(rows[i]).performClick();
                assertEquals(menu.get(i).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    // ---- steps

    /** The fragment of this class name on the main screen. */
    private static Fragment fragment(AppCompatActivity main, String name) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals(name)) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** The names of the contacts the list holds, without the menu row. */
    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (ContactItem item : ((a_2<ContactItem>) list.getAdapter()).b()) {
            if (!item.isTop()) {
                names.add(item.getMyName());
            }
        }
        return names;
    }

    /**
     * A user logged in through the app's API and stored as the app does, in the community of the school: asking
     * users at school 1 (community 2), asked ones at school 2 (community 3), so they share no chat.
     */
    private static UserResult.UserData login(String phone, String nickname, int school) {
        user(phone, nickname);
        UserResult.UserData data = RetrofitClient.getService().login("86", phone, "secret1", 2).toBlocking().first().result;
        UserCache.saveUser(data);
        RetrofitClient.getService().updateUserInfo(data.getToken(), "" + data.getId(),
                Collections.singletonMap("school_id", "" + school)).toBlocking().first();
        data = RetrofitClient.getService().login("86", phone, "secret1", 2).toBlocking().first().result;
        UserCache.saveUser(data); // with the token and the community
        return data;
    }

    /** The names in the user's contact list as the contacts tab asks for it (the user becomes the current one). */
    private static List<String> cards(UserResult.UserData user) {
        UserCache.saveUser(user);
        List<String> names = new ArrayList<>();
        for (ContactItem item : RetrofitClient.getService().getCards("name_zhPY-asc", 500, "max-stale=0")
                .toBlocking().first().result.getItems()) {
            names.add(item.getMyName());
        }
        return names;
    }

    /** The screen of this class the app started last (waiting for it), built with the app's intent. */
    private <T extends Activity> T open(Class<T> screen) {
        Intent[] started = new Intent[1];
        assertTrue(await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** Lets events posted through the app's bus (io thread, then main looper) arrive. */
    private static void settle() {
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Taps the first toolbar menu entry of the screen. */
    private static void menu(Activity screen) {
        Toolbar bar = screen.findViewById(R.id.t_bar);
        bar.getMenu().performIdentifierAction(bar.getMenu().getItem(0).getItemId(), 0);
        idle();
    }
}
