/*
 * Drives the contacts screens end to end under Robolectric, against the local API that StandIns
 * starts once for the class. Each test logs users in through the app's own ApiService and makes
 * one the current user by storing it in UserCache. It then clicks through real activities and
 * checks the result both on screen and by asking the API again. UserCache holds a single current
 * user, and the helpers card and cards switch it as a side effect, so the right user must be saved
 * again before the next screen is built. Started screens are only recorded; open takes the latest
 * recorded intent and builds that activity by hand.
 */
package com.galvanex.zy.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.flyco.tablayout.CommonTabLayout;
import com.galvanex.zy.R;
import com.galvanex.zy.api.ApiService;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.entity.fra1.CardDetailResult;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.ui.other.MainActivity0;
import com.galvanex.zy.ui.other.MainActivity1;
import com.galvanex.zy.ui.template0.fra0.chatDetail.GroupChatDetailActivity;
import com.galvanex.zy.ui.template0.fra0.chatDetail.SingleChatDetailActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.Complaint0Activity;
import com.galvanex.zy.ui.template0.fra1.Fra1Fragment;
import com.galvanex.zy.ui.template0.fra1.card.AddCardActivity;
import com.galvanex.zy.ui.template0.fra1.card.CardDetailActivity0;
import com.galvanex.zy.ui.template0.fra1.card.CardDetailActivity1;
import com.galvanex.zy.ui.template0.fra1.card.CardDetailActivity2;
import com.galvanex.zy.ui.template0.fra1.card.ContactsActivity;
import com.galvanex.zy.ui.template0.fra1.card.NewCardActivity;
import com.galvanex.zy.ui.template0.fra1.card.SetRemarkAndTagActivity0;
import com.galvanex.zy.ui.template0.fra1.card.SetRemarkAndTagActivity1;
import com.galvanex.zy.ui.template0.fra1.card.SetTagActivity1;
import com.galvanex.zy.ui.template0.fra1.floorNo.HomeNoActivity;
import com.galvanex.zy.ui.template0.fra1.floorNo.UnitNoActivity;
import com.galvanex.zy.ui.template0.fra1.organization.BuildOrganizationActivity;
import com.galvanex.zy.ui.template0.fra1.tag.AddMemberActivity;
import com.galvanex.zy.ui.template0.fra1.tag.TagDetailActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import standin.StandIns;

import static com.galvanex.zy.Jobs.contactNames;
import static com.galvanex.zy.Jobs.tab;
import static com.galvanex.zy.Jobs.await;
import static com.galvanex.zy.Jobs.freshTabs;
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
    /**
     * The Robolectric application whose shadow records started activities; open and the intent
     * checks in the tests all read from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStandIns() {
        // Started once for the class rather than per test, so each test uses its own phone numbers
        // to keep its users apart from those of other tests.
        StandIns.start();
    }

    @Test
    public void userFoundByPhoneSendsACardRequestTheOtherAccepts() {
        // Bob logs in first so that Anna, logged in last, is the current user who searches; login
        // stores each user as current in turn. School 2 and school 1 put them in different
        // communities.
        UserResult.UserData bob = login("13900008002", "Req Bob", 2);
        UserResult.UserData anna = login("13900008001", "Req Anna", 1);
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        ((SearchView) add.findViewById(R.id.sv_content)).setQuery("13900008002", true);
        // Submitting the query starts the detail screen for a user who is not yet a card; open
        // waits for that intent and builds CardDetailActivity0 from it.
        CardDetailActivity0 detail = open(CardDetailActivity0.class);
        assertTrue(shows(detail.getWindow().getDecorView(), "Req Bob"));
        detail.findViewById(R.id.line_set_remark).performClick();
        idle();
        SetRemarkAndTagActivity0 remark = open(SetRemarkAndTagActivity0.class);
        ((EditText) remark.findViewById(R.id.et_remark)).setText("Bobby");
        menu(remark);
        assertTrue(remark.isFinishing());
        // The request below goes out after this wait, and the last assertion of the test expects
        // Anna's card of Bob to carry the remark "Bobby".
        settle(); // the remark event reaches the detail screen
        detail.findViewById(R.id.bt_add_to_card).performClick();
        idle();
        assertTrue(await(detail::isFinishing));
        assertTrue(!cards(anna).contains("Req Bob")); // asked, not yet a card

        // Making Bob current before NewCardActivity is built makes the request list load Bob's
        // pending requests, so Anna's request is its only row.
        UserCache.saveUser(bob);
        NewCardActivity requests = Robolectric.buildActivity(NewCardActivity.class).setup().get();
        RecyclerView rows = requests.findViewById(R.id.rv);
        assertTrue(await(() -> rows.getChildCount() == 1 && shows(rows, "Req Anna")));
        rows.getChildAt(0).findViewById(R.id.tv_accept).performClick();
        // Once accepted, the row stays but loses its accept button; that is how the accepted state
        // is told apart from a pending one.
        assertTrue(await(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_accept) == null));
        // cards switches the current user on each call, so these two checks read Bob's list and
        // then Anna's.
        assertTrue(cards(bob).contains("Req Anna"));
        assertTrue(cards(anna).contains("Bobby")); // with the remark name
    }

    @Test
    public void rejectedRequestAddsNoCardAndUnknownNumberFindsNobody() {
        UserResult.UserData dan = login("13900008012", "Rej Dan", 2);
        UserResult.UserData cleo = login("13900008011", "Rej Cleo", 1);
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        ((SearchView) add.findViewById(R.id.sv_content)).setQuery("13900008099", true);
        // An unknown number only raises the not-exist toast; the next check confirms that no
        // screen was started, since getNextStartedActivity gives null when no start is recorded.
        assertTrue(await(() -> app.getString(R.string.this_user_not_exist).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        ((SearchView) add.findViewById(R.id.sv_content)).setQuery("13900008012", true);
        CardDetailActivity0 detail = open(CardDetailActivity0.class);
        detail.findViewById(R.id.bt_add_to_card).performClick();
        idle();
        assertTrue(await(detail::isFinishing));

        // Dan becomes current so that the request list shows Cleo's request to him.
        UserCache.saveUser(dan);
        NewCardActivity requests = Robolectric.buildActivity(NewCardActivity.class).setup().get();
        RecyclerView rows = requests.findViewById(R.id.rv);
        assertTrue(await(() -> rows.getChildCount() == 1));
        // Clicking a pending row opens the request's detail in CardDetailActivity2, where the
        // reject button is.
        rows.getChildAt(0).performClick();
        CardDetailActivity2 request = open(CardDetailActivity2.class);
        assertTrue(await(() -> shows(request.getWindow().getDecorView(), "Rej Cleo")));
        request.findViewById(R.id.bt_reject).performClick();
        idle();
        assertTrue(await(request::isFinishing));
        // The rejection must leave both lists without the other user, so the check is made from
        // each side.
        assertTrue(!cards(dan).contains("Rej Cleo"));
        assertTrue(!cards(cleo).contains("Rej Dan"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void contactListIndexJumpsFiltersAndOpensMenuRows() throws ReflectiveOperationException {
        // Fourteen names. All of them log in at school 5, so they share one community and appear
        // in List Eve's contacts without any card requests.
        List<String> names = Arrays.asList("Bea 1", "Bea 2", "Bea 3", "Bea 4", "Bea 5", "Bea 6", "\u6797\u4e00",
                "\u6797\u4e8c", "Lou 1", "Lou 2", "Lou 3", "Lou 4", "Lou 5", "Lou 6");
        for (int i = 0; i < names.size(); i++) {
            // The phone numbers run from 13900008110 to 13900008123: for i = 0 the suffix is "10",
            // and for i = 13 it is "23", so it stays two digits.
            login("139000081" + (10 + i), names.get(i), 5); // one community (school 5)
        }
        // List Eve logs in last and so is the current user whose contacts tab is checked. Her
        // number 13900008101 lies below the range above.
        login("13900008101", "List Eve", 5);
        // menu and rows are paired by index: clicking rows[i] in the list's first row must start
        // menu.get(i).
        List<Class<? extends Activity>> menu = Arrays.asList(NewCardActivity.class, OrganizationActivity.class,
                TagActivity.class, FloorNoActivity.class);
        int[] rows = {R.id.line_new_card, R.id.line_organization, R.id.line_sign, R.id.line_floor_number};
        freshTabs();
        // The same checks run against both main screens.
        for (Class<? extends AppCompatActivity> main : Arrays.asList(MainActivity0.class, MainActivity1.class)) {
            ActivityController<? extends AppCompatActivity> controller = Robolectric.buildActivity(main).setup();
            AppCompatActivity screen = controller.get();
            while (shadowOf(app).getNextStartedActivity() != null) ; // the main screen's own
            ((CommonTabLayout) screen.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
            // The contacts tab shows after the click on the second entry of the tab layout, and
            // its view is then looked up by the fragment's name.
            View tab = tab(screen, "Fra1Fragment");
            RecyclerView list = tab.findViewById(R.id.rv);
            assertTrue(await(() -> contactNames(list).containsAll(names)));
            // the Chinese names sort and index by their pinyin: the L section starts with lin er, lin yi
            List<ContactItem> items = ((a_2<ContactItem>) list.getAdapter()).b();
            int firstL = 0;
            // firstL ends at the first item whose index tag is "L". If no item carried that tag,
            // items.get would throw once the index ran past the end.
            while (!"L".equals(items.get(firstL).getBaseIndexTag())) {
                firstL++;
            }
            assertEquals(Arrays.asList("\u6797\u4e8c", "\u6797\u4e00"), Arrays.asList(items.get(firstL).getMyName(),
                    items.get(firstL + 1).getMyName()));
            IndexBar bar = tab.findViewById(R.id.indexBar);
            // y is the centre of the slot at the position of "L" in IndexBar.a, taking the bar as
            // divided into equal slots. For a height of 400, 20 entries and a position of 3, y =
            // 400 * 3.5 / 20 = 70.
            float y = bar.getHeight() * (Arrays.asList(IndexBar.a).indexOf("L") + 0.5f) / IndexBar.a.length;
            // A touch-down at that height, 5 pixels from the left edge, must scroll the list so
            // that item firstL is the first visible one.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
            idle();
            assertEquals(firstL, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
            SearchView search = tab.findViewById(R.id.sv_content);
            // Passing false filters without submitting, so only the six Lou rows stay, in their
            // sorted order.
            search.setQuery("Lou", false);
            assertEquals(Arrays.asList("Lou 1", "Lou 2", "Lou 3", "Lou 4", "Lou 5", "Lou 6"), contactNames(list));
            // Clearing the query restores the full list. Scrolling back to the top makes child 0
            // the row that carries the menu entries clicked below.
            search.setQuery("", false);
            list.scrollToPosition(0);
            idle();
            for (int i = 0; i < rows.length; i++) {
                // getNextStartedActivity hands back each recorded start once, so each iteration
                // sees only the screen that its own click started.
                list.getChildAt(0).findViewById(rows[i]).performClick();
                assertEquals(menu.get(i).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            }
            controller.pause().stop().destroy(); // the tabs are shared instances until then
        }
    }

    @Test
    public void cardDetailSetsRemarkPhoneDescriptionTagsAndCircle() {
        UserResult.UserData gus = login("13900008032", "Det Gus", 2);
        UserResult.UserData fay = login("13900008031", "Det Fay", 1);
        // card leaves Fay current with Gus already her card, so the search below leads to
        // CardDetailActivity1 rather than to the screen for someone who is not yet a card.
        int card = card(fay, gus);
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        ((SearchView) add.findViewById(R.id.sv_content)).setQuery("13900008032", true); // a card already
        CardDetailActivity1 detail = open(CardDetailActivity1.class);
        assertTrue(await(() -> shows(detail.getWindow().getDecorView(), "Det Gus")));
        detail.findViewById(R.id.line_set_remark).performClick();
        idle();
        SetRemarkAndTagActivity1 remark = open(SetRemarkAndTagActivity1.class);
        // The remark and description are typed only after the loading dialog has closed.
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing())); // the card's tags are loaded
        ((EditText) remark.findViewById(R.id.et_remark)).setText("Gussie");
        ((EditText) remark.findViewById(R.id.et_desc)).setText("Met at the fair");
        // Adding a phone lays out a phone row in rv, and the next step fills it with the extra
        // number.
        remark.findViewById(R.id.line_add_phone).performClick();
        idle();
        RecyclerView phones = remark.findViewById(R.id.rv);
        ((EditText) phones.getChildAt(0).findViewById(R.id.et_phone)).setText("13800001111");
        remark.findViewById(R.id.rel_tag).performClick();
        idle();
        SetTagActivity1 tags = open(SetTagActivity1.class);
        RecyclerView added = tags.findViewById(R.id.rv_add);
        // The first row of rv_add holds the field for a new tag. The done action on it adds
        // "Fair", and the toolbar entry then saves the choice and closes the screen.
        EditText newTag = added.getChildAt(0).findViewById(R.id.et_tag);
        newTag.setText("Fair");
        newTag.onEditorAction(EditorInfo.IME_ACTION_DONE);
        menu(tags);
        assertTrue(await(tags::isFinishing));
        TextView tagLine = remark.findViewById(R.id.tv_tag);
        // The tag line of the remark screen changes only after SetTagActivity1 has closed, hence
        // the wait.
        assertTrue(await(() -> "Fair".equals(tagLine.getText().toString())));
        menu(remark);
        assertTrue(await(remark::isFinishing));
        detail.findViewById(R.id.switch_my_circle).performClick();
        idle();
        // The switch is saved through the API, so the check keeps asking the API for the card
        // until forbid_circle reads 1.
        assertTrue(await(() -> detail(card).getForbid_circle() == 1));
        // The remark name, the extra phone and the description must all have been saved with the
        // card.
        CardDetailResult.DataBean saved = detail(card);
        assertEquals(Arrays.asList("Gussie", "13800001111", "Met at the fair"),
                Arrays.asList(saved.getName(), saved.getPhone(), saved.getDescription()));
        assertTrue(cards(fay).contains("Gussie"));
    }

    @Test
    public void cardDetailOpensChatAndComplaintAndDeletesFromBothSides() {
        UserResult.UserData hal = login("13900008042", "Msg Hal", 2);
        UserResult.UserData ivy = login("13900008041", "Msg Ivy", 1);
        int card = card(ivy, hal);
        // The screen is built directly from the card id in the "id" extra, without going through
        // the search.
        CardDetailActivity1 detail = Robolectric.buildActivity(CardDetailActivity1.class,
                new Intent(app, CardDetailActivity1.class).putExtra("id", card)).setup().get();
        assertTrue(await(() -> shows(detail.getWindow().getDecorView(), "Msg Hal")));
        detail.findViewById(R.id.rel_complaint).performClick();
        idle();
        // The complaint screen is recorded at once, while the chat screen below appears only after
        // an await.
        assertEquals(Complaint0Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.bt_message_contact).performClick();
        idle();
        Intent[] chat = new Intent[1];
        // The one-element array carries the intent out of the lambda, because a lambda cannot
        // assign a local variable.
        assertTrue(await(() -> (chat[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(SingleChatDetailActivity.class.getName(), chat[0].getComponent().getClassName());
        detail.findViewById(R.id.bt_delete_card).performClick();
        idle();
        assertTrue(await(detail::isFinishing));
        // Deleting removes the card from both users, checked from each side.
        assertTrue(!cards(ivy).contains("Msg Hal"));
        assertTrue(!cards(hal).contains("Msg Ivy"));
    }

    @Test
    public void tagCreatedWithPickedMemberIsListedWithItsCountAndEdited() {
        UserResult.UserData jay = login("13900008052", "Tag Jay", 2);
        UserResult.UserData kim = login("13900008051", "Tag Kim", 1);
        card(kim, jay);
        TagActivity tags = Robolectric.buildActivity(TagActivity.class).setup().get();
        // The first toolbar entry of TagActivity starts TagDetailActivity to create a new tag.
        menu(tags);
        TagDetailActivity create = open(TagDetailActivity.class);
        ((EditText) create.findViewById(R.id.et_tag_name)).setText("Club");
        create.findViewById(R.id.line_add_member).performClick();
        idle();
        AddMemberActivity pick = open(AddMemberActivity.class);
        RecyclerView contacts = pick.findViewById(R.id.rv);
        assertTrue(await(() -> shows(contacts, "Tag Jay")));
        row(contacts, "Tag Jay").performClick();
        menu(pick);
        TextView count = create.findViewById(R.id.tv_tag_count);
        // tv_tag_count ends with the member count in parentheses, so "1)" means the picked contact
        // was added.
        assertTrue(await(() -> count.getText().toString().endsWith("1)")));
        menu(create);
        assertTrue(await(create::isFinishing));
        RecyclerView list = tags.findViewById(R.id.irv);
        // The new tag's row must show both its name and its member count of 1.
        assertTrue(await(() -> shows(list, "Club") && shows(row(list, "Club"), "1")));
        row(list, "Club").performClick();
        // Clicking the row opens the same TagDetailActivity again, this time listing the tag's
        // member.
        TagDetailActivity edit = open(TagDetailActivity.class);
        assertTrue(await(() -> shows(edit.findViewById(R.id.rv), "Tag Jay")));
    }

    @Test
    public void organizationBuiltFromContactsIsListedAndOpensItsGroupChat() {
        UserResult.UserData lea = login("13900008062", "Org Lea", 2);
        UserResult.UserData max = login("13900008061", "Org Max", 1);
        card(max, lea);
        BuildOrganizationActivity build = Robolectric.buildActivity(BuildOrganizationActivity.class).setup().get();
        RecyclerView contacts = build.findViewById(R.id.rv);
        assertTrue(await(() -> shows(contacts, "Org Lea")));
        // Picking Org Lea and confirming builds the organization. Its name joins both nicknames,
        // with Max, the current user, first.
        row(contacts, "Org Lea").performClick();
        menu(build);
        assertTrue(await(build::isFinishing));
        OrganizationActivity groups = Robolectric.buildActivity(OrganizationActivity.class).setup().get();
        RecyclerView list = groups.findViewById(R.id.irv);
        assertTrue(await(() -> shows(list, "Org Max, Org Lea")));
        row(list, "Org Max, Org Lea").performClick();
        // The organization row opens straight into its group chat screen.
        assertEquals(GroupChatDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buildingNumbersLeadToRoomsAndTheirResidents() {
        // School 1 puts Nia in community 2. The API lists the buildings, units and rooms of that
        // community.
        login("13900008071", "Floor Nia", 1); // community 2
        FloorNoActivity floors = Robolectric.buildActivity(FloorNoActivity.class).setup().get();
        RecyclerView buildings = floors.findViewById(R.id.irv);
        assertTrue(await(() -> shows(buildings, "Building 1")));
        row(buildings, "Building 1").performClick();
        UnitNoActivity units = open(UnitNoActivity.class);
        RecyclerView unitRows = units.findViewById(R.id.irv);
        assertTrue(await(() -> shows(unitRows, "Unit 1")));
        row(unitRows, "Unit 1").performClick();
        HomeNoActivity rooms = open(HomeNoActivity.class);
        RecyclerView roomRows = rooms.findViewById(R.id.irv);
        // Room 101's row must also show its resident's phone number.
        assertTrue(await(() -> shows(roomRows, "101") && shows(row(roomRows, "101"), "13900000001")));
    }

    @Test
    public void phoneContactsShowWhatTheDeviceHolds() {
        login("13900008081", "Pho Ola", 1);
        // The permission is granted and DeviceContacts is registered for the contacts authority
        // before AddCardActivity is built, so ContactsActivity reads from DeviceContacts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        add.findViewById(R.id.rel_contacts).performClick();
        idle();
        ContactsActivity phone = open(ContactsActivity.class);
        assertTrue(await(() -> shows(phone.findViewById(R.id.rv), "Pat Phone")));
        // DeviceContacts returns two rows with the same contact id, so a count of one shows that
        // the rows are merged per contact.
        assertEquals(1, ((RecyclerView) phone.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(View.GONE, phone.findViewById(R.id.line_default).getVisibility());
    }

    // ---- steps

    /** The device's contacts provider, holding one contact with two numbers: a row for each number. */
    public static class DeviceContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever columns the caller asks for. CONTACT_ID gets 7L and every
            // other column gets "Pat Phone", so both rows belong to one contact. projection must
            // not be null, because its length sizes each row.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int number = 0; number < 2; number++) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = ContactsContract.CommonDataKinds.Phone.CONTACT_ID.equals(projection[i]) ? 7L : "Pat Phone";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** a asks b for a card through the app's API and b accepts: a's card of b (a is the current user). */
    private static int card(UserResult.UserData a, UserResult.UserData b) {
        // a's request is made with a current, accepted with b current, then read back with a
        // current. Each step needs the matching user in UserCache, and a is left current on
        // return.
        ApiService api = RetrofitClient.getService();
        UserCache.saveUser(a);
        // "tcid" carries b's id as the target of a's request.
        api.createCard(new HashMap<>(Collections.singletonMap("tcid", "" + b.getId()))).toBlocking().first();
        UserCache.saveUser(b);
        // "approve" lists the requests pending for b. Only a's request is passed, with state "1".
        for (ContactItem request : api.getCardsByCategory("approve", 100, "max-age=0").toBlocking().first().result.getItems()) {
            if (request.getUid() == a.getId()) {
                HashMap<String, String> pass = new HashMap<>();
                pass.put("id", "" + request.getId());
                pass.put("state", "1");
                api.approveCard(pass).toBlocking().first();
            }
        }
        UserCache.saveUser(a);
        // Up to 500 of a's cards are read, and the one whose tuid is b's id gives the card id. If
        // none matches, the helper fails.
        for (ContactItem item : api.getCards("name_zhPY-asc", 500, "max-stale=0").toBlocking().first().result.getItems()) {
            if (item.getTuid() == b.getId()) {
                return item.getId();
            }
        }
        throw new AssertionError("no card");
    }

    /** The card as the stand-in holds it now. */
    private static CardDetailResult.DataBean detail(int card) {
        return RetrofitClient.getService().getCardDetail("" + card, "max-age=0").toBlocking().first().result.getData();
    }

    /** The laid-out row of the list that shows this text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so a row scrolled off the screen is not found and
        // the helper throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * A user logged in through the app's API and stored as the app does, in the community of the school: asking
     * users at school 1 (community 2), asked ones at school 2 (community 3), so they share no chat.
     */
    private static UserResult.UserData login(String phone, String nickname, int school) {
        // The first login gives the token needed to set school_id. The second login fetches the
        // data again, so that what UserCache stores reflects the new school.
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
        // The list is read with the same sort the contacts tab uses. Each name is the item's
        // getMyName, which holds the remark when one was set, as the first test shows with
        // "Bobby".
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
        // Waits until a start is recorded. getNextStartedActivity removes it, so each started
        // intent is built only once.
        assertTrue(await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** Lets events posted through the app's bus (io thread, then main looper) arrive. */
    private static void settle() {
        // Waits a fixed 300 milliseconds by giving await a condition that becomes true only after
        // that time.
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Taps the first toolbar menu entry of the screen. */
    private static void menu(Activity screen) {
        Toolbar bar = screen.findViewById(R.id.t_bar);
        // performIdentifierAction runs the first item's action as a tap would, and idle then runs
        // the work that the action posted.
        bar.getMenu().performIdentifierAction(bar.getMenu().getItem(0).getItemId(), 0);
        idle();
    }
}
