/*
 * Robolectric tests that drive the chat settings screens the way a user would. Each test prepares
 * users and groups through the ApiServer, opens MainActivity0, walks from a conversation row to
 * the chat screen and on to its settings, and then checks the result in two places: in the views,
 * and in data read back through RetrofitClient or the ApiServer. The helpers chain these steps.
 * next and open pick up the activity that the previous screen started. menu returns its activity
 * so that open(menu(x), ...) reads as a single tap. await re-checks a condition while background
 * work finishes. The static fields are shared by all tests, so every list lookup searches by text
 * and never by position.
 */
package com.galvanex.zy.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.ui.other.MainActivity0;
import com.galvanex.zy.ui.template0.fra0.Fra0Fragment;
import com.galvanex.zy.ui.template0.fra0.chatDetail.GroupChatDetailActivity;
import com.galvanex.zy.ui.template0.fra0.chatDetail.SingleChatDetailActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.AddGroupServiceActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.AddMemberActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.AdminTransferActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.AllMemberActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.Complaint0Activity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.Complaint1Activity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.GroupChatSettingActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.GroupCodeActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.GroupManageActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.GroupMemberActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.GroupNameActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.GroupNickActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.GroupNoticeActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.GroupServiceActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.GroupServiceDetailActivity0;
import com.galvanex.zy.ui.template0.fra0.chatSetting.SearchHistoryActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.SingleChatSettingActivity;
import com.galvanex.zy.ui.template0.fra1.card.CardDetailActivity1;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import standin.ApiServer;
import standin.StandIns;

import static com.galvanex.zy.Jobs.await;
import static com.galvanex.zy.Jobs.idle;
import static com.galvanex.zy.Jobs.readyUser;
import static com.galvanex.zy.Jobs.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat and group settings, group services and complaints (template0, template1 where it has its own screens). */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingJobsTest {
    /**
     * Started once for the whole class; every test adds its own users and groups to it, so data
     * from earlier tests is still there.
     */
    private static ApiServer api;
    /** the chat screen groupSetting went through */
    private static Activity chat;

    @BeforeClass
    public static void startStandIns() {
        api = StandIns.start();
    }

    @Test
    public void singleChatSettingsSaveStickyInBothTemplatesFindHistoryAndOpenTheCard() {
        // The list assertions below find the row by the sender's display name, so the list is read
        // from the other user's side.
        JsonObject bob = readyUser("13900007002", "Bob Seven");
        JsonObject anna = readyUser("13900007001", "Anna Seven");
        api.sendMessage(bob, anna, "Hello from Bob");
        // The group message is sent last, which puts the group row above the private chat. That is
        // why the private chat is first expected at position 1.
        api.sendGroupMessage(bob, conversation("").getGroup_id(), "Later in the group");
        MainActivity0 main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        RecyclerView rows = conversationList(main);
        assertTrue(await(() -> title(rows, 1).equals("Bob Seven")));
        // The click goes to the row's content view, not to the row itself, because the click
        // listener sits on that child.
        row(rows, "Bob Seven").findViewById(R.id.content).performClick();
        Activity single = open(main, SingleChatDetailActivity.class);
        assertTrue(await(() -> shows(single.getWindow().getDecorView(), "Hello from Bob")));
        Activity setting = open(menu(single), SingleChatSettingActivity.class);

        setting.findViewById(R.id.switch_top).performClick();
        // Turning sticky on must save is_sticky = 1 and move the chat from position 1 to position
        // 0, above the newer group row.
        assertTrue(await(() -> conversation("Bob Seven").getIs_sticky() == 1 && title(rows, 0).equals("Bob Seven")));
        click(setting, R.id.rel_search_history);
        Activity search = open(setting, SearchHistoryActivity.class);
        ((SearchView) search.findViewById(R.id.sv_content)).setQuery("Hello", false);
        assertTrue(await(() -> shows(search.getWindow().getDecorView(), "Hello from Bob")));
        click(setting, R.id.iv_avatar);
        // The avatar opens the contact card, and the started intent must carry the conversation's
        // card id as "id". The default of 0 makes the assertion fail if the extra is missing.
        assertEquals(conversation("Bob Seven").getCard_id(), next(setting, CardDetailActivity1.class).getIntExtra("id", 0));

        // template1's own settings screen, from its chat screen
        Activity chat1 = Robolectric.buildActivity(com.galvanex.zy.ui.template1.fra0.SingleChatDetailActivity.class,
                new Intent().putExtra("values", conversation("Bob Seven"))).setup().get();
        Activity setting1 = open(menu(chat1), com.galvanex.zy.ui.template1.fra0.SingleChatSettingActivity.class);
        SwitchCompat sticky = setting1.findViewById(R.id.switch_top);
        // The switch must load as checked from the server state, and a tap must clear both the
        // server flag and the switch.
        assertTrue(sticky.isChecked());
        sticky.performClick();
        assertTrue(await(() -> conversation("Bob Seven").getIs_sticky() == 0 && !sticky.isChecked()));
    }

    @Test
    public void groupSettingsSaveNameNoticeNickStickyAndMute() {
        JsonObject erin = readyUser("13900007012", "Erin Seven");
        JsonObject dave = readyUser("13900007011", "Dave Seven");
        int group = api.addGroup("Seven Team", dave, erin);
        MainActivity0 main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        Activity setting = groupSetting(main, "Seven Team");
        // The count in brackets is the member count. The manage row must be visible, which means
        // the viewing user is the group's admin.
        assertTrue(await(() -> "Chat info(2)".equals(text(setting, R.id.tv_title))
                && setting.findViewById(R.id.rel_group_manage).getVisibility() == View.VISIBLE));

        click(setting, R.id.line_group_name);
        edit(open(setting, GroupNameActivity.class), "Seven Crew");
        // The new name must reach the settings screen, the open chat screen's title and the top
        // conversation row.
        assertTrue(await(() -> "Seven Crew".equals(text(setting, R.id.tv_group_name))
                && "Seven Crew".equals(text(chat, R.id.tv_title)) && title(conversationList(main), 0).equals("Seven Crew")));
        click(setting, R.id.rel_group_notice);
        Activity notice = open(setting, GroupNoticeActivity.class);
        // The notice field is enabled only after the screen has loaded, so typing earlier could be
        // lost.
        assertTrue(await(() -> notice.findViewById(R.id.et_content).isEnabled()));
        edit(notice, "Meet at eight");
        // The settings screen does not show the notice, so it is read back from the group detail
        // on the server.
        assertTrue(await(() -> "Meet at eight".equals(RetrofitClient.getService().getChatGroupDetail(group, null)
                .toBlocking().first().result.getData().getNotice())));
        click(setting, R.id.line_group_nick);
        edit(open(setting, GroupNickActivity.class), "Captain");
        assertTrue(await(() -> "Captain".equals(text(setting, R.id.tv_group_nick))
                && "Captain".equals(conversation("Seven Crew").getNickname())));
        // Sticky and mute are both tapped before a single await, which checks that both flags end
        // up at 1.
        setting.findViewById(R.id.switch_top).performClick();
        setting.findViewById(R.id.switch_dnd).performClick();
        assertTrue(await(() -> conversation("Seven Crew").getIs_sticky() == 1 && conversation("Seven Crew").getIs_mute() == 1));

        // template1's own settings screen, from its chat screen
        Activity chat1 = Robolectric.buildActivity(com.galvanex.zy.ui.template1.fra0.GroupChatDetailActivity.class,
                new Intent().putExtra("values", conversation("Seven Crew"))).setup().get();
        Activity setting1 = open(menu(chat1), com.galvanex.zy.ui.template1.fra0.GroupChatSettingActivity.class);
        SwitchCompat mute = setting1.findViewById(R.id.switch_dnd);
        // The template1 screen must show the mute state, nickname and member count that were saved
        // through template0.
        assertTrue(await(() -> mute.isChecked() && "Captain".equals(text(setting1, R.id.tv_group_nick))
                && "Chat info(2)".equals(text(setting1, R.id.tv_title))));
        mute.performClick();
        assertTrue(await(() -> conversation("Seven Crew").getIs_mute() == 0 && !mute.isChecked()));
    }

    @Test
    public void adminAddsDeletesMembersTransfersTheRoleThenLeaves() {
        JsonObject gus = readyUser("13900007023", "Gus Seven");
        JsonObject fay = readyUser("13900007022", "Fay Seven");
        JsonObject hal = readyUser("13900007021", "Hal Seven");
        int group = api.addGroup("Seven Club", hal, fay);
        MainActivity0 main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        Activity setting = groupSetting(main, "Seven Club");
        RecyclerView grid = setting.findViewById(R.id.rv);
        // Three tiles: the two members plus the add tile, which comes last.
        assertTrue(await(() -> grid.getChildCount() == 3));

        grid.getChildAt(2).performClick(); // the add tile
        Activity add = open(setting, AddMemberActivity.class);
        assertTrue(await(() -> row(add.findViewById(R.id.rv), "Gus Seven") != null));
        row(add.findViewById(R.id.rv), "Gus Seven").performClick();
        // The toolbar's first item confirms the selection and adds the chosen user to the group.
        menu(add);
        assertTrue(await(() -> api.getMembers(group).size() == 3 && "Chat info(3)".equals(text(setting, R.id.tv_title))));

        click(setting, R.id.rel_group_manage);
        Activity manage = open(setting, GroupManageActivity.class);
        click(manage, R.id.rel_delete_member);
        Activity members = open(manage, GroupMemberActivity.class);
        assertTrue(await(() -> row(members.findViewById(R.id.rv), "Fay Seven") != null));
        row(members.findViewById(R.id.rv), "Fay Seven").performClick();
        menu(members);
        assertTrue(await(() -> api.getMembers(group).size() == 2 && "Chat info(2)".equals(text(setting, R.id.tv_title))));
        // getMembers holds boxed ids, so the int is boxed and this checks for the value, not for
        // an index.
        assertFalse(api.getMembers(group).contains(fay.get("id").getAsInt()));

        click(manage, R.id.rel_admin_transfer);
        Activity transfer = open(manage, AdminTransferActivity.class);
        assertTrue(await(() -> row(transfer.findViewById(R.id.rv), "Gus Seven") != null));
        row(transfer.findViewById(R.id.rv), "Gus Seven").performClick();
        // Choosing the new admin opens a dialog, and the transfer happens only after its positive
        // button is pressed.
        confirm();
        // After the transfer the new admin is first in the member list, and the manage row is
        // hidden because the viewer is no longer admin.
        assertTrue(await(() -> api.getMembers(group).get(0) == gus.get("id").getAsInt()
                && setting.findViewById(R.id.rel_group_manage).getVisibility() == View.GONE));
        // the former admin is refused now
        assertEquals("1", RetrofitClient.getService().updateChatGroup(group, Collections.singletonMap("uid",
                hal.get("id").getAsString())).toBlocking().first().code);
        assertEquals(gus.get("id").getAsInt(), (int) api.getMembers(group).get(0));

        // Leaving the group also goes through a confirmation dialog. Afterwards the screen must
        // close, the user must be gone from the members, and the row must be gone from the list.
        click(setting, R.id.bt_delete);
        confirm();
        assertTrue(await(() -> setting.isFinishing() && !api.getMembers(group).contains(hal.get("id").getAsInt())
                && row(conversationList(main), "Seven Club") == null));
    }

    @Test
    public void groupServicesAreAddedShownAndDeleted() {
        readyUser("13900007031", "Ida Seven");
        MainActivity0 main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        // An empty name selects the community's group, which always has group services, so the
        // services row must be visible.
        String community = conversation("").getName();
        Activity setting = groupSetting(main, community);
        assertTrue(await(() -> setting.findViewById(R.id.rel_group_service).getVisibility() == View.VISIBLE));
        click(setting, R.id.rel_group_service);
        Activity services = open(setting, GroupServiceActivity.class);
        // The services screen's first toolbar item opens the add screen; on the add screen the
        // same item saves the picked listing.
        menu(services);
        Activity add = open(services, AddGroupServiceActivity.class);
        assertTrue(await(() -> row(add.findViewById(R.id.irv), "Two-bed flat for sale, Building 1") != null));
        row(add.findViewById(R.id.irv), "Two-bed flat for sale, Building 1").performClick();
        menu(add);
        assertTrue(await(() -> row(services.findViewById(R.id.irv), "Two-bed flat for sale, Building 1") != null));

        View service = row(services.findViewById(R.id.irv), "Two-bed flat for sale, Building 1");
        service.findViewById(R.id.content).performClick();
        Activity detail = open(services, GroupServiceDetailActivity0.class);
        assertTrue(await(() -> "1200000 CNY".equals(text(detail, R.id.tv_price))
                && "86".equals(text(detail, R.id.tv_floor_area).replaceAll("\\D.*", ""))));
        // The swipe menu's first action deletes the service. It must disappear from the list and
        // from the server's page 1 (10 items) for this group.
        service.findViewById(R.id.right_menu_0).performClick();
        assertTrue(await(() -> row(services.findViewById(R.id.irv), "Two-bed flat for sale, Building 1") == null));
        assertEquals(0, RetrofitClient.getService().getChatServices(null, conversation(community).getMyId(), 10, 1, null)
                .toBlocking().first().result.getItems().size());
    }

    @Test
    public void complaintTakesAReasonRefusesEmptyTextAndSendsTextWithPictures() throws IOException {
        readyUser("13900007041", "Jo Seven");
        MainActivity0 main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        ConversationItem group = conversation("");
        Activity setting = groupSetting(main, group.getName());
        click(setting, R.id.rel_complaint);
        Activity reasons = open(setting, Complaint0Activity.class);
        RecyclerView list = reasons.findViewById(R.id.rv);
        // More than one reason must load, because the test picks the second one.
        assertTrue(await(() -> list.getChildCount() > 1));
        list.getChildAt(1).performClick();
        menu(reasons);
        Activity form = open(reasons, Complaint1Activity.class);
        int before = api.getComplaints().size();
        menu(form);
        // The empty-text error is set while the screen is processing, so pending work is run
        // before reading it.
        idle();
        assertNotNull(((EditText) form.findViewById(R.id.et_content)).getError());
        // The refused submission must not post a complaint, so the count stays the same.
        assertEquals(before, api.getComplaints().size());

        ((EditText) form.findViewById(R.id.et_content)).setText("Spam in the group");
        // A real 4×4 PNG is written to the cache, so the upload has an actual file to send.
        File picture = new File(form.getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((ViewGroup) form.findViewById(R.id.gv_pic)).getChildAt(0).findViewById(R.id.img_photo).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result",
                new ArrayList<>(Collections.singletonList(picture.getPath()))));
        menu(form);
        assertTrue(await(() -> api.getComplaints().size() == before + 1));
        // The new complaint sits at index before, because complaints are appended in order.
        JsonObject complaint = api.getComplaints().get(before);
        assertEquals("" + group.getGroup_id(), complaint.get("tid").getAsString());
        assertEquals("chat", complaint.get("type").getAsString());
        assertEquals("Spam in the group", complaint.get("content").getAsString());
        // "pics" holds the key of the uploaded file, which must exist on the server.
        assertNotNull(api.getFile(complaint.get("pics").getAsString()));
    }

    @Test
    public void allMembersSearchesAndGroupCodeShowsTheQrCode() {
        JsonObject kim = readyUser("13900007052", "Kim Seven");
        api.addGroup("Seven Pair", readyUser("13900007051", "Lee Seven"), kim);
        MainActivity0 main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        ConversationItem group = conversation("Seven Pair");
        // The members screen is opened directly with the group's own id in "id", instead of
        // through settings.
        Activity members = Robolectric.buildActivity(AllMemberActivity.class,
                new Intent().putExtra("id", group.getMyId())).setup().get();
        assertTrue(await(() -> shows(members.getWindow().getDecorView(), "Kim Seven")));
        ((SearchView) members.findViewById(R.id.sv_content)).setQuery("Lee Seven", true);
        assertTrue(await(() -> !shows(members.getWindow().getDecorView(), "Kim Seven")
                && shows(members.getWindow().getDecorView(), "Lee Seven")));

        Activity setting = groupSetting(main, group.getName());
        click(setting, R.id.rel_group_qr_code);
        Activity code = open(setting, GroupCodeActivity.class);
        // Opening the code screen must store the group's QR image on the server under a path built
        // from the group id, and must show the group name.
        assertTrue(await(() -> api.getFile("code/group-" + group.getGroup_id() + ".png") != null
                && group.getName().equals(text(code, R.id.tv_nick))));
    }

    // ---- helpers

    /** The current user's conversation row named name from the stand-in (name "" = the community's group). */
    private static ConversationItem conversation(String name) {
        // Asks for Integer.MAX_VALUE items so that the whole list comes back in one page, then
        // blocks for the first emission.
        for (ConversationItem item : RetrofitClient.getService().getRecentConversations(Integer.MAX_VALUE, null)
                .toBlocking().first().result.getItems()) {
            // With an empty name it takes the first group (type 2) whose name does not start with
            // "Seven". Groups made by these tests all start with "Seven", so they are skipped.
            if (name.isEmpty() ? item.getType() == 2 && !item.getName().startsWith("Seven") : name.equals(item.getName())) {
                return item;
            }
        }
        // Throwing here, not returning null, makes a missing conversation fail the test at this
        // call.
        throw new AssertionError("no conversation " + name);
    }

    /** Opens the group's chat from the list, then its settings. */
    private static Activity groupSetting(MainActivity0 main, String name) {
        // Waits for the row because the list fills in the background after the activity starts.
        RecyclerView rows = conversationList(main);
        assertTrue(await(() -> row(rows, name) != null));
        row(rows, name).findViewById(R.id.content).performClick();
        // The chat screen is kept in the shared field before its settings are opened.
        chat = open(main, GroupChatDetailActivity.class);
        return open(menu(chat), GroupChatSettingActivity.class);
    }

    /**
     * Searches the attached fragments for the conversation tab and returns its list; it fails if
     * that tab is not attached.
     */
    private static RecyclerView conversationList(MainActivity0 main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Fra0Fragment) {
                return fragment.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no conversation tab");
    }

    /**
     * Returns "" when the list has not yet laid out that many rows, so a condition polled by await
     * stays false instead of throwing.
     */
    private static String title(RecyclerView rows, int position) {
        return rows.getChildCount() > position ? text(rows.getChildAt(position), R.id.tv_title) : "";
    }

    /** The row of a list showing text, or null. */
    /** The row showing text, scrolled to: other tests' users share the lists. */
    private static View row(RecyclerView list, String text) {
        // The adapter is checked again on every pass, so a list with no adapter yet returns null.
        for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            // Only laid-out rows are children, so each position is scrolled into view and pending
            // work is run before the children are searched.
            list.scrollToPosition(p);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    // Returns the first visible child that shows the text, which may be a row
                    // other than the one at position p.
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Takes either an Activity or a View as the root, and expects the id to point at a TextView.
     */
    private static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs pending work so the click's effects, such as a started activity or a dialog, can be
        // seen at once.
        idle();
    }

    /** Taps the toolbar's first menu item. */
    private static Activity menu(Activity activity) {
        // Assumes the screen has a Toolbar with id t_bar and at least one menu item.
        Toolbar bar = activity.findViewById(R.id.t_bar);
        bar.getMenu().performIdentifierAction(bar.getMenu().getItem(0).getItemId(), 0);
        idle();
        return activity;
    }

    /** Types the text into the one-field edit screen and taps OK. */
    private static void edit(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        // Relies on menu running pending work, so the save has been sent by the time this returns.
        menu(activity);
    }

    /**
     * Acts on the most recently shown dialog, which must be a support AlertDialog with a positive
     * button.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static Intent next(Activity from, Class<? extends Activity> expected) {
        // One-element array, so the lambda can keep the intent it found.
        Intent[] started = new Intent[1];
        // Polls until the activity has started something. The intent is consumed, so each started
        // screen can be taken only once.
        assertTrue("no screen started", await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The screen the activity started, built and shown. */
    private static <T extends Activity> T open(Activity from, Class<T> expected) {
        // Builds the started screen with the exact intent it was started with, so it sees the same
        // extras, and runs it through setup until it is visible.
        return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
    }
}
