/*
 * Drives the main screen under Robolectric against an ApiServer and a SocketServer that are
 * started once for the class, the socket one on the next port after the API. Before each test a
 * new phone is registered on the ApiServer, logged in through RetrofitClient, given community 1
 * and saved in UserCache, so every screen starts as that user. Steps talk to the app through named
 * RequestManager events and check its effects through shadows and Jobs.next and Jobs.await.
 * loadSkin must run before any step that should see the second template, because the loaded skin
 * decides which main and chat screens open.
 */
package com.galvanex.zy.ui;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.receiver.NotificationBroadcastReceiver;
import com.galvanex.zy.service.NotificationAndBadgeService;
import com.galvanex.zy.ui.other.MainActivity0;
import com.galvanex.zy.ui.other.MainActivity1;
import com.galvanex.zy.ui.other.SplashActivity;
import com.galvanex.zy.util.BadgeUtil;
import com.galvanex.zy.util.SocketManager;
import com.google.gson.Gson;
import com.ma32767.common.rx.RequestManager;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.callback.ISkinChangingCallback;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import rx.functions.Action1;
import standin.ApiServer;
import standin.SocketServer;
import standin.StandIns;

import static com.galvanex.zy.Jobs.await;
import static com.galvanex.zy.Jobs.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen jobs for a ready user: the template the skin names, tabs, the socket, and the
 * notification and launcher badge of a new message with its click opening the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * Static so the one ApiServer, SocketServer and phone counter outlive each test and are shared
     * by every test of the class.
     */
    private static ApiServer api;
    private static SocketServer socketServer;
    /**
     * Counts the users made so far, so each readyUser call builds a different phone.
     */
    private static int users;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The logged-in user's id as text, used to name the socket channel the main screen must
     * subscribe.
     */
    private String uid;

    @BeforeClass
    public static void startStandIns() {
        // StandIns.start gives the ApiServer whose port also places the SocketServer below.
        api = StandIns.start();
        socketServer = SocketServer.start(api.port + 1);
    }

    /** Registered on the stand-in, logged in through the app's API, with a community. */
    @Before
    public void readyUser() {
        // The counter makes each phone distinct across the run: the first call gives 13900002000,
        // the next 13900002001, so addUser never sees a repeat.
        String phone = "1390000" + (2000 + users++);
        api.addUser("86", phone, "secret1");
        // Blocks on the first emission of the login call, so the user is logged in before any
        // screen is built.
        UserResult.UserData user = RetrofitClient.getService().login("86", phone, "secret1", 2).toBlocking().first().result;
        // Set before saveUser so the cached copy already carries community 1.
        user.setCommunity_id(1);
        UserCache.saveUser(user);
        uid = String.valueOf(user.getId());
    }

    @Test
    public void skinModeChoosesTheTemplate() throws IOException {
        // Storage read is granted so the splash screen can read the skin file from storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // With no skin loaded the splash screen goes on to MainActivity0.
        next(MainActivity0.class);
        loadSkin(2);
        // After loadSkin(2) the same splash start must lead to MainActivity1 instead.
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity1.class);
    }

    @Test
    public void tabTapSwitchesTabsAndUnreadShowsOnTabZero() {
        // A private RequestManager that counts un_read_red_dot posts; releaseAll at the end drops
        // its listener.
        RequestManager bus = new RequestManager();
        final int[] redDots = {0};
        bus.on("un_read_red_dot", new Action1<Integer>() {
            @Override
            public void call(Integer count) {
                redDots[0]++;
            }
        });
        ActivityController<MainActivity0> main = Robolectric.buildActivity(MainActivity0.class).setup();
        // Waiting first keeps the list's own count from arriving after the 3 posted below and
        // overwriting it.
        await(() -> redDots[0] > 0); // the conversation list's own count first
        CommonTabLayout tabs = main.get().findViewById(R.id.tab_layout);
        // Child 2 is the third tab; the click takes effect only once the main looper runs it in
        // idle.
        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(2, tabs.getCurrentTab());
        int shown = 0;
        // Exactly one fragment in fl_body may be visible, and it must be the template0
        // Fra2Fragment.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_body && !fragment.isHidden()) {
                shown++;
                assertTrue(fragment instanceof com.galvanex.zy.ui.template0.fra2.Fra2Fragment);
            }
        }
        assertEquals(1, shown);
        // Posting 3 must show tab 0's message view reading 3; posting 0 must hide it again.
        new RequestManager().post("un_read_red_dot", 3);
        assertTrue(await(() -> tabs.getMsgView(0).isShown() && "3".equals(tabs.getMsgView(0).getText().toString())));
        new RequestManager().post("un_read_red_dot", 0);
        assertTrue(await(() -> !tabs.getMsgView(0).isShown()));
        // Tearing the screen down first lets its listeners go before this bus releases its own.
        main.pause().stop().destroy();
        bus.releaseAll();
    }

    @Test
    public void mainConnectsTheSocketAndSubscribesTheUserChannelAndRunsTheNotifier() {
        SocketManager.getInstance().disconnect(); // one left open by another screen
        // Its listener flips connected on socket_connect, so the wait below sees the app's own
        // connect event.
        RequestManager bus = new RequestManager();
        final boolean[] connected = {false};
        bus.on("socket_connect", new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                connected[0] = true;
            }
        });
        ActivityController<MainActivity1> main = Robolectric.buildActivity(MainActivity1.class).setup();
        // Both are needed: the connect event and the server's record of the channel, which for a
        // user id of 17 is user.17.
        assertTrue(await(() -> connected[0] && socketServer.isSubscribed("user." + uid)));
        // Building MainActivity1 must have started NotificationAndBadgeService as its next started
        // service.
        assertEquals(NotificationAndBadgeService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Destroying the screen must unsubscribe the user channel and stop the same service.
        main.pause().stop().destroy();
        assertTrue(await(() -> !socketServer.isSubscribed("user." + uid)));
        assertEquals(NotificationAndBadgeService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        bus.releaseAll();
    }

    @Test
    public void newMessageShowsNotificationAndSetsBadge() {
        // a home screen that takes the badge broadcast of ShortcutBadger's default badger
        ResolveInfo home = new ResolveInfo();
        // Without a home activity and a BADGE_COUNT_UPDATE receiver resolved, no badger would be
        // found and no badge broadcast sent.
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.home";
        home.activityInfo.name = "com.example.home.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.intent.action.BADGE_COUNT_UPDATE"), home);
        // Only create runs, which is enough for the service to register its message_new listener
        // checked next.
        ServiceController<NotificationAndBadgeService> service = Robolectric.buildService(NotificationAndBadgeService.class).create();
        assertTrue(com.galvanex.zy.Jobs.listening("message_new"));
        // Taken before posting so the check below needs only a rise, whatever count is left from
        // earlier.
        int before = BadgeUtil.getBadgeCount();
        new RequestManager().post("message_new", message());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Exactly one notification, stored under id 5, the id of the row message() builds; its
        // ticker is that row's message_content.
        assertTrue(await(() -> shadowOf(manager).size() == 1));
        assertEquals("hi", shadowOf(manager).getNotification(5).tickerText.toString());
        assertTrue(BadgeUtil.getBadgeCount() > before);
        Intent badge = null;
        // Keeps the last broadcast whose action ends in BADGE_COUNT_UPDATE, so a later count wins
        // over an earlier one.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (String.valueOf(sent.getAction()).endsWith("BADGE_COUNT_UPDATE")) badge = sent;
        }
        assertNotNull("no badge broadcast", badge);
        // The broadcast must carry the same count BadgeUtil now holds, with -1 marking a missing
        // extra.
        assertEquals(BadgeUtil.getBadgeCount(), badge.getIntExtra("badge_count", -1));
        // Destroying the service must cancel the notification and reset the badge to 0.
        service.destroy();
        assertEquals(0, shadowOf(manager).size());
        assertEquals(0, BadgeUtil.getBadgeCount());
    }

    @Test
    public void notificationClickOpensTheChatOfTheCurrentTemplate() throws IOException {
        ServiceController<NotificationAndBadgeService> service = Robolectric.buildService(NotificationAndBadgeService.class).create();
        assertTrue(com.galvanex.zy.Jobs.listening("message_new"));
        new RequestManager().post("message_new", message());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertTrue(await(() -> shadowOf(manager).size() == 1));
        Notification notification = shadowOf(manager).getNotification(5);
        // The saved intent of the notification's PendingIntent is what a tap would send, so it is
        // handed straight to the receiver.
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        new NotificationBroadcastReceiver().onReceive(app, click);
        Intent chat = next(com.galvanex.zy.ui.template0.fra0.chatDetail.SingleChatDetailActivity.class);
        // The chat gets the row as the values parcel, with single_id 9 as set in message().
        assertEquals(9, ((ConversationItem) chat.getParcelableExtra("values")).getSingle_id());
        // The same click intent, sent again after the skin change, must open the template1 chat,
        // so the screen is chosen when the click arrives, not when the notification is built.
        loadSkin(2);
        new NotificationBroadcastReceiver().onReceive(app, click);
        next(com.galvanex.zy.ui.template1.fra0.SingleChatDetailActivity.class);
        service.destroy();
    }

    // ---- helpers

    /** A single-chat row as ConversationListView posts it with message_new. */
    private static ConversationItem message() {
        // Only the fields the notification and chat use are set: id 5, single_id 9 and content hi.
        return new Gson().fromJson("{\"id\":5,\"type\":1,\"single_id\":9,\"nickname\":\"Wang\","
                + "\"message_content\":\"hi\",\"code\":\"a9\"}", ConversationItem.class);
    }

    /** Loads the stand-in's skin package (built by aapt) naming the template. */
    private void loadSkin(int mode) throws IOException {
        // For mode 2 the resource skins/skin2.apk is copied to skin2.apk in the files dir;
        // REPLACE_EXISTING lets a second call in the same run overwrite it.
        File skin = new File(app.getFilesDir(), "skin" + mode + ".apk");
        Files.copy(ApiServer.class.getResourceAsStream("skins/skin" + mode + ".apk"), skin.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        final boolean[] done = {false};
        // The assertion right after this call needs onComplete to have run before the call
        // returns; onError turns a failed load into an exception here.
        SkinManager.getInstance().a(app, skin.getPath(), false, new ISkinChangingCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Exception e) {
                throw new IllegalStateException(e);
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        assertTrue(done[0]);
    }

    private static void idle() {
        // Runs every task already queued on the main looper, such as a posted click.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
