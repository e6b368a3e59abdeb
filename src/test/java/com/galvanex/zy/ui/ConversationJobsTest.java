/*
 * Checks the conversation tab of both main screens under Robolectric, against the ApiServer and
 * socket server that StandIns starts. Messages are sent through ApiServer.sendMessage as if from
 * other users. The tests then wait until the rows of Fra0Fragment's RecyclerView show the expected
 * titles, last text and unread count. Rows are read only from laid-out children, so positions in
 * the assertions are positions on screen. The live tests first wait for the socket server to
 * report a subscription to the chat's channel before they send the next message.
 */
package com.galvanex.zy.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.galvanex.zy.R;
import com.galvanex.zy.api.ApiService;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.AppApplication;
import com.galvanex.zy.service.NotificationAndBadgeService;
import com.galvanex.zy.ui.other.MainActivity0;
import com.galvanex.zy.ui.other.MainActivity1;
import com.galvanex.zy.ui.template0.fra0.chatDetail.SingleChatDetailActivity;
import com.galvanex.zy.ui.template0.fra0.Fra0Fragment;
import com.galvanex.zy.util.BadgeUtil;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ApiServer;
import standin.SocketServer;
import standin.StandIns;

import static com.galvanex.zy.Jobs.readyUser;
import static com.galvanex.zy.Jobs.user;
import static com.galvanex.zy.Jobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The conversation list (tab 0 of MainActivity0) and the update check against the stand-ins, for a ready
 * user logged in through the API: rows from the stand-in with sticky ones first, the text filter, live
 * messages, and the update dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationJobsTest {
    /**
     * Kept from the start call so that tests can send messages as other users and change the
     * offered release.
     */
    private static ApiServer api;

    @BeforeClass
    public static void startStandIns() {
        api = StandIns.start();
    }

    @Test
    public void listShowsStickyFirstAndFilters() {
        JsonObject anna = readyUser("13900000101", "Anna");
        JsonObject bob = user("13900000102", "Bob");
        JsonObject carl = user("13900000103", "Carl");
        // Bob's chat id is kept so that the chat can be made sticky through the app's own API; a
        // reply code of "0" is the success checked throughout.
        int bobChat = api.sendMessage(bob, anna, "Hello from Bob").get("chat_id").getAsInt();
        api.sendMessage(carl, anna, "Hi from Carl");
        Map<String, String> sticky = Collections.singletonMap("is_sticky", "1");
        assertEquals("0", service().updateChat(bobChat, sticky).toBlocking().first().code);

        RecyclerView rows = conversationList(open());
        // the community group joined with the profile has no message yet, so it comes last
        assertTrue(await(() -> titles(rows).equals(Arrays.asList("Bob", "Carl", "Fudan Handan Campus"))));
        // Carl is second because Bob's sticky chat leads even though it is older. A single unread
        // message shows as 1.
        assertEquals("Hi from Carl", text(rows.getChildAt(1), R.id.tv_content));
        assertEquals("1", text(rows.getChildAt(1), R.id.tv_dot));

        ((SearchView) ((View) rows.getParent()).getRootView().findViewById(R.id.sv_content)).setQuery("Carl", false);
        assertTrue(await(() -> titles(rows).equals(Collections.singletonList("Carl"))));
    }

    @Test
    public void swipeDeleteRemovesTheRowHereAndOnTheServer() {
        JsonObject hana = readyUser("13900000141", "Hana");
        int chat = api.sendMessage(user("13900000142", "Ivan"), hana, "Hi").get("chat_id").getAsInt();
        RecyclerView rows = conversationList(open());
        assertTrue(await(() -> titles(rows).contains("Ivan")));
        // Before the swipe the app helper holds the chat under its id. The delete must remove it
        // both there and on the server.
        assertTrue(AppApplication.getInstance().getAppHelper().load((long) chat) != null);
        rows.getChildAt(0).findViewById(R.id.right_menu_0).performClick();
        assertTrue(await(() -> !titles(rows).contains("Ivan")));
        assertEquals(null, AppApplication.getInstance().getAppHelper().load((long) chat));
        // One conversation remains on the server after the delete, so Ivan's chat is gone there
        // too.
        assertEquals(1, service().getRecentConversations(Integer.MAX_VALUE, null).toBlocking().first()
                .result.getItems().size());
    }

    @Test
    public void afterASwipeDeleteTheRowsStayInStep() {
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(MainActivity0.class, MainActivity1.class)) {
            // Each screen gets its own numbers: 139000001600 to 139000001603 for MainActivity0 and
            // 139000001650 to 139000001653 for MainActivity1.
            String phone = "1390000016" + (screen == MainActivity0.class ? 0 : 5);
            JsonObject me = readyUser(phone + 0, "Me");
            JsonObject cleo = user(phone + 1, "Cleo");
            int single = api.sendMessage(cleo, me, "Hi from Cleo").get("single_id").getAsInt();
            api.sendMessage(user(phone + 2, "Zack"), me, "Hi from Zack");
            api.sendMessage(user(phone + 3, "Abe"), me, "Hi from Abe");
            ActivityController<? extends AppCompatActivity> main = Robolectric.buildActivity(screen).setup();
            View tab = com.galvanex.zy.Jobs.tab(main.get(), "Fra0Fragment");
            RecyclerView rows = tab.findViewById(R.id.rv);
            List<String> kept = Arrays.asList("Abe", "Cleo", "Fudan Handan Campus");
            // Rows are newest first, so Abe leads. The subscription to Cleo's channel, on the port
            // after the API's, must exist before her next message is sent.
            assertTrue(await(() -> String.join(",", titles(rows)).startsWith("Abe,Zack,Cleo")
                    && SocketServer.start(api.port + 1).isSubscribed("chat." + single)));
            // Deleting the second row, Zack, leaves Abe, Cleo and the community group. The later
            // checks make sure the remaining rows still match their titles.
            rows.getChildAt(1).findViewById(R.id.right_menu_0).performClick();
            assertTrue(await(() -> titles(rows).equals(kept)));

            api.sendMessage(cleo, me, "Again");
            assertTrue(await(() -> "Again".equals(text(rows.getChildAt(1), R.id.tv_content))));
            // Cleo's dot counts her first message and "Again".
            assertEquals("2", text(rows.getChildAt(1), R.id.tv_dot));
            assertEquals(kept, titles(rows));
            rows.getChildAt(1).findViewById(R.id.content).performClick();
            Intent chat = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(SingleChatDetailActivity.class.getName(), chat.getComponent().getClassName());
            Robolectric.buildActivity(SingleChatDetailActivity.class, chat).setup();
            // Opening the chat marks it read, so the dot returns to 0 while the order stays the
            // same.
            assertTrue(await(() -> "0".equals(text(rows.getChildAt(1), R.id.tv_dot))));
            assertEquals(kept, titles(rows));

            SearchView search = tab.findViewById(R.id.sv_content);
            search.setQuery("Abe", false);
            // Filtering and then clearing the filter must bring back the same three rows.
            search.setQuery("", false);
            assertTrue(await(() -> titles(rows).equals(kept)));
            com.galvanex.zy.Jobs.freshTabs(); // left open, as the other tests do: closing it disconnects the shared socket
        }
    }

    @Test
    public void aFilteredListKeepsUpdatingLive() {
        // The service is created by hand and must be listening to message_new before any message
        // is sent.
        Robolectric.buildService(NotificationAndBadgeService.class).create();
        assertTrue(com.galvanex.zy.Jobs.listening("message_new"));
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(MainActivity0.class, MainActivity1.class)) {
            String phone = "1390000017" + (screen == MainActivity0.class ? 0 : 5);
            JsonObject me = readyUser(phone + 0, "Me");
            JsonObject tess = user(phone + 1, "Tess");
            int single = api.sendMessage(tess, me, "Hi from Tess").get("single_id").getAsInt();
            api.sendMessage(user(phone + 2, "Zack"), me, "Hi from Zack");
            // Clears the notifications left from before, so the counts checked later start from
            // zero.
            notifications.cancelAll();
            ActivityController<? extends AppCompatActivity> main = Robolectric.buildActivity(screen).setup();
            View tab = com.galvanex.zy.Jobs.tab(main.get(), "Fra0Fragment");
            RecyclerView rows = tab.findViewById(R.id.rv);
            assertTrue(await(() -> String.join(",", titles(rows)).startsWith("Zack,Tess")
                    && SocketServer.start(api.port + 1).isSubscribed("chat." + single)));
            ((SearchView) tab.findViewById(R.id.sv_content)).setQuery("Tess", false);
            assertTrue(await(() -> titles(rows).equals(Collections.singletonList("Tess"))));

            // Tess is the second row of the whole list and the first of the filtered one
            api.sendMessage(tess, me, "Again");
            // Tess's new message must raise her dot to 2 in the filtered list and post one
            // notification.
            assertTrue(await(() -> "Again".equals(text(rows.getChildAt(0), R.id.tv_content))
                    && "2".equals(text(rows.getChildAt(0), R.id.tv_dot)) && shadowOf(notifications).size() == 1));
            rows.getChildAt(0).findViewById(R.id.content).performClick();
            ActivityController<SingleChatDetailActivity> chat = Robolectric.buildActivity(SingleChatDetailActivity.class,
                    shadowOf(main.get()).getNextStartedActivity()).setup();
            assertTrue(await(() -> "0".equals(text(rows.getChildAt(0), R.id.tv_dot))));
            // The chat screen is closed before "Later" is sent, so that message counts as unread
            // again and the dot reads 1.
            chat.pause().stop().destroy();

            api.sendMessage(tess, me, "Later");
            assertTrue(await(() -> "Later".equals(text(rows.getChildAt(0), R.id.tv_content))
                    && "1".equals(text(rows.getChildAt(0), R.id.tv_dot))));
            assertTrue(await(() -> shadowOf(notifications).size() == 1 && BadgeUtil.getBadgeCount() == 2)); // Zack's and Tess's unread
            com.galvanex.zy.Jobs.freshTabs(); // left open, as the other tests do: closing it disconnects the shared socket
        }
    }

    @Test
    public void liveMessageFromOtherRaisesUnreadOwnDoesNot() {
        JsonObject dora = readyUser("13900000111", "Dora");
        JsonObject eric = user("13900000112", "Eric");
        // The reply carries chat_id, used later for Dora's own message, and single_id, the number
        // of the socket channel.
        JsonObject first = api.sendMessage(eric, dora, "First");
        RecyclerView rows = conversationList(open());
        assertTrue(await(() -> titles(rows).contains("Eric")
                && SocketServer.start(api.port + 1).isSubscribed("chat." + first.get("single_id").getAsInt())));
        View row = rows.getChildAt(0);
        assertEquals("1", text(row, R.id.tv_dot));
        // the notifier Fra0Fragment starts (Robolectric only records startService)
        Robolectric.buildService(NotificationAndBadgeService.class).create();
        assertTrue(com.galvanex.zy.Jobs.listening("message_new"));
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

        api.sendMessage(eric, dora, "Second");
        assertTrue(await(() -> "Second".equals(text(rows.getChildAt(0), R.id.tv_content))
                && "2".equals(text(rows.getChildAt(0), R.id.tv_dot))));
        assertTrue(await(() -> shadowOf(notifications).size() == 1 && BadgeUtil.getBadgeCount() > 0));

        // Dora's own message, sent through the app's API, reaches her list but counts nothing
        Map<String, String> own = new HashMap<>();
        own.put("chat_id", first.get("chat_id").getAsString());
        own.put("type", "1");
        own.put("content", "Mine");
        // Dora's own message goes through the app's API. Eric's "Third" that follows must then
        // raise her count only from 2 to 3.
        assertEquals("0", service().sendMessage(own).toBlocking().first().code);
        api.sendMessage(eric, dora, "Third");
        assertTrue(await(() -> "Third".equals(text(rows.getChildAt(0), R.id.tv_content))));
        assertEquals("3", text(rows.getChildAt(0), R.id.tv_dot));
    }

    @Test
    public void newerReleaseShowsUpdateDialog() {
        readyUser("13900000121", "Fay");
        open();
        assertTrue(await(() -> updateDialog() != null));
        // These are the release values that noNewerReleaseShowsNothing restores in its finally
        // block.
        assertEquals("1.0.8", shadowOf(updateDialog()).getTitle().toString());
        assertEquals("Fixes and improvements", shadowOf(updateDialog()).getMessage().toString());
    }

    @Test
    public void noNewerReleaseShowsNothing() {
        readyUser("13900000131", "Gus");
        // Release 9, version 1.0.7, is offered instead. The finally block puts release 10 back so
        // that the other tests still see the dialog.
        api.setRelease(9, "1.0.7", "Current");
        try {
            open();
            // A false result from await means no update dialog appeared within its wait.
            assertFalse(await(() -> updateDialog() != null));
        } finally {
            api.setRelease(10, "1.0.8", "Fixes and improvements");
        }
    }

    // ---- steps

    /** The update offer: a shown alert dialog, not a loading one. */
    private static AlertDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so it is excluded to keep loading dialogs from
            // counting as the update offer.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static ApiService service() {
        return RetrofitClient.getService();
    }

    private static MainActivity0 open() {
        return Robolectric.buildActivity(MainActivity0.class).setup().get();
    }

    private static RecyclerView conversationList(MainActivity0 main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Of the screen's fragments, only Fra0Fragment holds the conversation list.
            if (fragment instanceof Fra0Fragment) {
                return fragment.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no conversation tab");
    }

    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        // Only laid-out children are read, so the titles are what is on screen, in screen order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(text(rows.getChildAt(i), R.id.tv_title));
        }
        return titles;
    }

    private static String text(View row, int id) {
        // A null row gives null rather than throwing, so an await condition can name a row that is
        // not laid out yet.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }
}
