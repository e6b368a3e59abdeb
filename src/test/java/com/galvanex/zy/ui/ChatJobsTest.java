/*
 * Robolectric tests that drive the chat screens of both UI templates against the ApiServer
 * returned by StandIns.start. That server is held in a static field and shared by every test in
 * the class. Each test creates users through Jobs. The screens then act as the user of the latest
 * Jobs.readyUser call, as the group tests show, where the second ready user sees the first one's
 * message. Each test then seeds messages through api and opens screens the way the app does: it
 * clicks a row and builds the activity from the intent recorded on the shadow. It polls with
 * Jobs.await until the views or the server's stored messages and files match. The private helpers
 * find views by exact text, pick items of the latest menu dialog, write cache files and read back
 * what the server stored.
 */
package com.galvanex.zy.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.galvanex.zy.Jobs;
import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.AppApplication;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.greendao.MessageItemDao;
import com.galvanex.zy.receiver.NotificationBroadcastReceiver;
import com.galvanex.zy.service.NotificationAndBadgeService;
import com.galvanex.zy.service.TranspondService;
import com.galvanex.zy.ui.other.MainActivity0;
import com.galvanex.zy.ui.template0.fra0.Fra0Fragment;
import com.galvanex.zy.ui.template0.fra0.SearchConversationActivity;
import com.galvanex.zy.ui.template0.fra0.chatDetail.GroupChatDetailActivity;
import com.galvanex.zy.ui.template0.fra0.chatDetail.SelectConversationActivity;
import com.galvanex.zy.ui.template0.fra0.chatDetail.SingleChatDetailActivity;
import com.google.gson.JsonObject;
import com.ma32767.common.imagePager.BigImagePagerActivity;
import com.ma32767.common.imagePager.ImageSaver;
import com.ma32767.common.recordUtils.manager.AudioRecordButton;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.ApiServer;
import standin.SocketServer;
import standin.StandIns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The single and group chats of both templates against the stand-ins: history and paging, text, emoji, images,
 * files and voice sent and opened, live messages, mark read from a notification, message actions and search.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Assigned once in startStandIns. Every test and helper reads the messages, favourites and
     * uploaded files from it.
     */
    private static ApiServer api;

    @BeforeClass
    public static void startStandIns() {
        api = StandIns.start();
    }

    @Test
    public void singleChatShowsHistorySendsAndReceives() {
        JsonObject anna = Jobs.readyUser("13900000201", "Anna");
        JsonObject bob = Jobs.user("13900000202", "Bob");
        // The JSON that sendMessage returns carries single_id, the conversation id, which is later
        // used to read back what the server stored for that chat.
        int single = api.sendMessage(bob, anna, "Earlier from Bob").get("single_id").getAsInt();
        MainActivity0 main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        RecyclerView rows = conversationList(main);
        assertTrue(Jobs.await(() -> rows.getChildCount() > 0
                && "Bob".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString())));
        // Clicking the row's content view makes the main screen start the chat. Building the
        // activity from the recorded intent gives it the same extras the app passed.
        rows.getChildAt(0).findViewById(R.id.content).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleChatDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(SingleChatDetailActivity.class, intent).setup().get();
        assertTrue(Jobs.await(() -> Jobs.shows(chat.getWindow().getDecorView(), "Earlier from Bob")));

        ((EditText) chat.findViewById(R.id.et_content)).setText("Hello Bob");
        chat.findViewById(R.id.tv_send).performClick();
        // An emptied input box is the sign that the send went through, and the server contents are
        // checked only after it.
        assertTrue(Jobs.await(() -> "".equals(((EditText) chat.findViewById(R.id.et_content)).getText().toString())));
        assertEquals(Arrays.asList("Earlier from Bob", "Hello Bob"), api.getContents(single));
        // Opens the emoji panel. The idle lets that panel lay out its views before textView
        // searches them for the emoji's text.
        chat.findViewById(R.id.tbt_emjoy).performClick();
        Jobs.idle();
        textView(chat, "\uD83D\uDE00").performClick();
        chat.findViewById(R.id.tv_send).performClick();
        // The emoji goes out as a third message, and its content is exactly that one string.
        assertTrue(Jobs.await(() -> api.getContents(single).size() == 3));
        assertEquals("\uD83D\uDE00", api.getContents(single).get(2));
        // Delivered from the server while the chat is open: the chat has to show it without being
        // reopened.
        api.sendMessage(bob, anna, "Live from Bob");
        assertTrue(Jobs.await(() -> Jobs.shows(chat.getWindow().getDecorView(), "Live from Bob")));
    }

    @Test
    public void groupChatShowsHistorySendsAndReceives() {
        JsonObject carl = Jobs.readyUser("13900000212", "Carl");
        Jobs.readyUser("13900000211", "Dana");
        // Blocks on the recent-conversations call and takes the group_id of its first item, which
        // is the group this user is in.
        int group = RetrofitClient.getService().getRecentConversations(Integer.MAX_VALUE, null).toBlocking().first()
                .result.getItems().get(0).getGroup_id();
        api.sendGroupMessage(carl, group, "Earlier from Carl");
        MainActivity0 main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        RecyclerView rows = conversationList(main);
        // The first row's tv_content shows the latest message text, so this also proves the list
        // loaded the seeded group message.
        assertTrue(Jobs.await(() -> rows.getChildCount() > 0 && "Earlier from Carl".equals(
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString())));
        rows.getChildAt(0).findViewById(R.id.content).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupChatDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(GroupChatDetailActivity.class, intent).setup().get();
        assertTrue(Jobs.await(() -> Jobs.shows(chat.getWindow().getDecorView(), "Earlier from Carl")));

        ((EditText) chat.findViewById(R.id.et_content)).setText("Hello group");
        chat.findViewById(R.id.tv_send).performClick();
        assertTrue(Jobs.await(() -> Jobs.shows(chat.getWindow().getDecorView(), "Hello group")));
        api.sendGroupMessage(carl, group, "Live from Carl");
        assertTrue(Jobs.await(() -> Jobs.shows(chat.getWindow().getDecorView(), "Live from Carl")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps: pictures are decoded and compressed
    public void imageAndFileArePickedUploadedSentAndOpened() throws IOException {
        JsonObject eve = Jobs.readyUser("13900006001", "Eve");
        JsonObject finn = Jobs.user("13900006002", "Finn");
        int single = api.sendMessage(finn, eve, "Hi Eve").get("single_id").getAsInt();
        // The new user's only conversation is the one just seeded, so the first row is that
        // conversation.
        Activity chat = openFirstChat(SingleChatDetailActivity.class);
        Jobs.await(() -> Jobs.shows(chat.getWindow().getDecorView(), "Hi Eve"));
        // Opens the extra panel that holds line_photo and line_file.
        chat.findViewById(R.id.tbt_add).performClick();
        Jobs.idle();

        // the photo: the image selector over the system picker hands back a copied file
        chat.findViewById(R.id.line_photo).performClick();
        Jobs.idle();
        // The chat starts the image selector for a result, and the selector in turn starts the
        // system picker. The test answers the picker with a file URI pointing to a 40×30 PNG
        // written to the cache dir.
        Intent selector = shadowOf(chat).getNextStartedActivityForResult().intent;
        ImgSelActivity picker = Robolectric.buildActivity(ImgSelActivity.class, selector).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(write("photo.png", picture()))));
        assertTrue(picker.isFinishing());
        // The selector's result code and result intent are passed back to the chat as the answer
        // to its own request, which starts the upload and send.
        shadowOf(chat).receiveResult(selector, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Type "2" is the image message. Its content is the URL of the uploaded copy, which served
        // checks and fetches.
        assertTrue(Jobs.await(() -> "2".equals(last(single).get("type").getAsString())));
        String imageUrl = last(single).get("content").getAsString();
        assertTrue(served(imageUrl).length > 0);
        assertTrue(Jobs.await(() -> chat.findViewById(R.id.iv_content) != null));
        chat.findViewById(R.id.iv_content).performClick();
        Intent big = shadowOf(chat).getNextStartedActivity();
        assertEquals(BigImagePagerActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(Collections.singletonList(imageUrl), big.getStringArrayListExtra(BigImagePagerActivity.EXTRA_IMG_URLS));
        // Granted before the pager opens, so the save chosen below is allowed to write.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BigImagePagerActivity pager = Robolectric.buildActivity(BigImagePagerActivity.class, big).setup().get();
        assertTrue(Jobs.await(() -> pager.findViewById(R.id.image) != null
                && ((ImageView) pager.findViewById(R.id.image)).getDrawable() != null));
        View photo = pager.findViewById(R.id.image);
        long down = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent. A second of looper time then passes with the finger still
        // down, which opens the pager's menu dialog, and choose(0) saves the picture, leaving
        // exactly one file in the save dir.
        photo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        choose(0);
        File[] saved = new File(ImageSaver.getStorageDir(pager)).listFiles();
        assertEquals(1, saved.length);

        // the file: storage permission, the system picker, then type 3 with its name and size
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chat.findViewById(R.id.line_file).performClick();
        Jobs.idle();
        Intent files = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The file button asks the system for any content through ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, files.getAction());
        shadowOf(chat).receiveResult(files, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(write("notes.txt", "Meeting at 5".getBytes(StandardCharsets.UTF_8)))));
        assertTrue(Jobs.await(() -> "3".equals(last(single).get("type").getAsString())));
        JsonObject file = last(single);
        assertEquals("notes.txt", file.get("file_name").getAsString());
        // The URL in content serves back exactly the bytes written to notes.txt.
        assertEquals("Meeting at 5", new String(served(file.get("content").getAsString()), StandardCharsets.UTF_8));
        assertTrue(Jobs.await(() -> chat.findViewById(R.id.line_content) != null));
        chat.findViewById(R.id.line_content).performClick();
        // Peeking leaves the intent in the queue until an ACTION_VIEW intent appears. The next
        // call then consumes it to check its MIME type.
        assertTrue(Jobs.await(() -> {
            Intent open = shadowOf(chat).peekNextStartedActivity();
            return open != null && Intent.ACTION_VIEW.equals(open.getAction());
        }));
        assertEquals("text/plain", shadowOf(chat).getNextStartedActivity().getType());
    }

    @Test
    public void voiceIsRecordedUploadedSentAndPlayedBackInTheGroup() throws Exception {
        Jobs.readyUser("13900006011", "Gina");
        int group = RetrofitClient.getService().getRecentConversations(Integer.MAX_VALUE, null).toBlocking().first()
                .result.getItems().get(0).getGroup_id();
        Activity chat = openFirstChat(GroupChatDetailActivity.class);
        byte[] sound = "AMR sound of the microphone".getBytes(StandardCharsets.UTF_8);
        ShadowMediaRecorder recorder = recordVoice(chat, sound);
        // The emptiness check comes first because lastOf throws on an empty list.
        assertTrue(Jobs.await(() -> !api.getMessages("group_id", group).isEmpty()
                && "4".equals(lastOf("group_id", group).get("type").getAsString())));
        JsonObject voice = lastOf("group_id", group);
        // The button was held for 2.3 s in recordVoice, and the message is expected to carry a
        // duration of 3.
        assertEquals(3, voice.get("duration").getAsInt());
        assertArrayEquals(sound, served(voice.get("content").getAsString()));

        // played back from the served copy: the local recording is gone
        File recorded = new File(recorder.getOutputPath());
        // With the local file deleted, playback can only work from the served copy. The bytes
        // found at the same path afterwards prove that it was downloaded there.
        assertTrue(recorded.delete());
        // ShadowMediaPlayer only plays data sources that were registered. This registers the
        // recording's path with a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer the app creates, so the test can check that exactly one is
        // playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        assertTrue(Jobs.await(() -> chat.findViewById(R.id.rel_bg) != null));
        chat.findViewById(R.id.rel_bg).performClick();
        assertTrue(Jobs.await(() -> players.size() == 1 && players.get(0).isPlaying()));
        assertArrayEquals(sound, Files.readAllBytes(recorded.toPath()));
        // Four seconds of looper time passes the registered 3000 ms, so playback has completed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(players.get(0).isPlaying());
    }

    /** Asks the record permission (granted), holds the record button 2.3 s while the microphone gives sound. */
    private static ShadowMediaRecorder recordVoice(Activity chat, byte[] sound) throws Exception {
        // The record toggle asks for RECORD_AUDIO. The test grants the permission and delivers the
        // grant to onRequestPermissionsResult itself, since no one answers the request under
        // Robolectric.
        chat.findViewById(R.id.tbt_record).performClick();
        Jobs.idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        View button = chat.findViewById(R.id.bt_record);
        assertEquals(View.VISIBLE, button.getVisibility());

        long down = SystemClock.uptimeMillis();
        // ACTION_DOWN starts recording. The button's private recorder field is read by reflection
        // to get the shadow of the MediaRecorder it created.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Field field = AudioRecordButton.class.getDeclaredField("recorder");
        field.setAccessible(true);
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field.get(button));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The sound is written to the recorder's output path as if it had been recorded, so the
        // upload sends these exact bytes.
        Files.write(Paths.get(recorder.getOutputPath()), sound);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        // ACTION_UP keeps the same down time as the gesture's ACTION_DOWN. Releasing after 2300 ms
        // of looper time ends the recording and sends it.
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        return recorder;
    }

    @Test
    public void messageActionsCopyFavouriteForwardAndDelete() {
        JsonObject hana = Jobs.readyUser("13900006021", "Hana");
        JsonObject jack = Jobs.user("13900006023", "Jack");
        int withJack = api.sendMessage(jack, hana, "Hello from Jack").get("single_id").getAsInt();
        api.sendMessage(Jobs.user("13900006022", "Ivan"), hana, "Keep this");
        Activity chat = openChat("Ivan", SingleChatDetailActivity.class);
        assertTrue(Jobs.await(() -> textView(chat, "Keep this") != null));
        // The local greenDAO row for this text. unique() expects exactly one, and its id is used
        // to check the deletion at the end.
        long id = AppApplication.getInstance().getMessageItemDao().queryBuilder()
                .where(MessageItemDao.Properties.contentProperty.eq("Keep this")).unique().getId();

        textView(chat, "Keep this").performLongClick();
        // In the long-press menu, item 1 copies, 2 favourites, 0 forwards and 3 deletes, as the
        // assertions after each choice show.
        choose(1);
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("Keep this", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        textView(chat, "Keep this").performLongClick();
        choose(2);
        assertTrue(Jobs.await(() -> api.getFavorites(hana).size() == 1));
        assertEquals("chat_message", api.getFavorites(hana).get(0).get("type").getAsString());
        assertEquals("Keep this", api.getFavorites(hana).get(0).get("content").getAsString());

        textView(chat, "Keep this").performLongClick();
        choose(0);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Forwarding can start several services, so the queue is drained until the
        // TranspondService intent comes up.
        while (!TranspondService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The service is created and given the start command by hand, with flags 0 and start id 1,
        // since the runner does not run started services. The service then starts the conversation
        // picker.
        Robolectric.buildService(TranspondService.class, service).create().startCommand(0, 1);
        Intent select = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(SelectConversationActivity.class, select).setup().get();
        assertTrue(Jobs.await(() -> textView(picker, "Jack") != null));
        View row = textView(picker, "Jack");
        // Climbs from the matching text to the row directly under the RecyclerView, because the
        // click listener sits on that row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The forwarded text lands in the other conversation on the server, and the picker closes
        // after the pick.
        assertTrue(Jobs.await(() -> api.getContents(withJack).contains("Keep this")));
        assertTrue(picker.isFinishing());

        textView(chat, "Keep this").performLongClick();
        choose(3);
        assertTrue(Jobs.await(() -> textView(chat, "Keep this") == null));
        assertNull(AppApplication.getInstance().getMessageItemDao().load(id));
        // reopened in either template, the server's history does not bring it back
        for (Class<? extends Activity> screen : Arrays.asList(SingleChatDetailActivity.class,
                com.galvanex.zy.ui.template1.fra0.SingleChatDetailActivity.class)) {
            // Reopens the same conversation in each template with a copy of the chat's intent
            // aimed at that screen.
            Activity again = Robolectric.buildActivity(screen, new Intent(chat.getIntent()).setClass(chat, screen)).setup().get();
            IRecyclerView list = again.findViewById(R.id.irv);
            // Waits for THE_END, so the whole history has loaded before the test checks that the
            // deleted message is absent; otherwise absence could only mean it was not loaded yet.
            assertTrue(Jobs.await(() -> list.getLoadMoreStatus() == LoadMoreFooterView.b_2.THE_END));
            assertNull(textView(again, "Keep this"));
        }
    }

    @Test
    public void notificationOpensTheChatWhichMarksItRead() {
        JsonObject kim = Jobs.readyUser("13900006031", "Kim");
        JsonObject leo = Jobs.user("13900006032", "Leo");
        api.sendMessage(leo, kim, "First from Leo");
        MainActivity0 main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        RecyclerView rows = conversationList(main);
        assertTrue(Jobs.await(() -> textView(main, "Leo") != null));
        // tv_dot shows the unread count of the row, here one message.
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_dot)).getText().toString());
        ServiceController<NotificationAndBadgeService> notifier = Robolectric.buildService(NotificationAndBadgeService.class).create();
        // The service's create subscribes to the message_new event, which turns the next message
        // into a notification.
        assertTrue(com.galvanex.zy.Jobs.listening("message_new"));
        api.sendMessage(leo, kim, "Are you there?");
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(Jobs.await(() -> shadowOf(manager).size() == 1));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's content intent is given straight to the receiver, which starts the
        // chat from the application context.
        new NotificationBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                shadowOf(notification.contentIntent).getSavedIntent());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingleChatDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(SingleChatDetailActivity.class, open).setup().get();
        assertTrue(Jobs.await(() -> textView(chat, "Are you there?") != null && textView(chat, "First from Leo") != null));
        // Opening the chat cancels the notification and brings the row's unread count down to "0".
        assertTrue(Jobs.await(() -> shadowOf(manager).size() == 0));
        assertTrue(Jobs.await(() -> "0".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_dot)).getText().toString())));
        notifier.destroy();
    }

    @Test
    public void chatsShowTheOldestAtTheTopAndALiveMessageAtTheBottom() {
        JsonObject xena = Jobs.readyUser("13900006082", "Xena");
        JsonObject wendy = Jobs.readyUser("13900006081", "Wendy");
        int single = api.sendMessage(xena, wendy, "Older").get("single_id").getAsInt();
        api.sendMessage(xena, wendy, "Newer");
        List<ConversationItem> rows = RetrofitClient.getService().getRecentConversations(Integer.MAX_VALUE, null)
                .toBlocking().first().result.getItems();
        // Type 1 is the single chat and type 2 the group, as template1ChatsSendTextImagesAndVoice
        // also relies on.
        rows.sort((a, b) -> a.getType() - b.getType()); // the single chat, then the group
        int group = rows.get(1).getGroup_id();
        api.sendGroupMessage(xena, group, "Older");
        api.sendGroupMessage(xena, group, "Newer");
        Robolectric.buildActivity(MainActivity0.class).setup(); // connects the socket and subscribes the chats
        // The socket server listens on the port right after the API port. The wait covers the app
        // reaching it and subscribing to both channels.
        SocketServer socket = SocketServer.start(api.port + 1);
        assertTrue(Jobs.await(() -> socket.isSubscribed("chat." + single) && socket.isSubscribed("chat.group." + group)));
        List<Class<? extends Activity>> screens = Arrays.asList(SingleChatDetailActivity.class, GroupChatDetailActivity.class,
                com.galvanex.zy.ui.template1.fra0.SingleChatDetailActivity.class,
                com.galvanex.zy.ui.template1.fra0.GroupChatDetailActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            // Indices 0 and 2 open the single chat and 1 and 3 the group, in template 0 and then
            // template 1. For example, i = 3 opens template1's group screen with rows.get(1) as
            // its values extra.
            Activity chat = Robolectric.buildActivity(screens.get(i), new Intent(RuntimeEnvironment.getApplication(),
                    screens.get(i)).putExtra("values", rows.get(i % 2))).setup().get();
            assertTrue(Jobs.await(() -> textView(chat, "Newer") != null));
            // Compared by y position in the window: the smaller top is higher on screen.
            assertTrue(top(textView(chat, "Older")) < top(textView(chat, "Newer")));
            String live = "Live " + i;
            if (i % 2 == 0) api.sendMessage(xena, wendy, live);
            else api.sendGroupMessage(xena, group, live);
            // The live message must sit below "Newer" and be at least partly on screen, which
            // proves the list moved to its bottom.
            assertTrue(Jobs.await(() -> textView(chat, live) != null && top(textView(chat, "Newer")) < top(textView(chat, live))
                    && textView(chat, live).getGlobalVisibleRect(new Rect())));
        }
    }

    @Test
    public void pagingUpStopsAtTheFirstMessage() {
        JsonObject mia = Jobs.readyUser("13900006041", "Mia");
        JsonObject ned = Jobs.user("13900006042", "Ned");
        // 25 messages: the first page shows 10, each further load adds up to 10, and a last
        // request finds none.
        for (int i = 1; i <= 25; i++) {
            api.sendMessage(ned, mia, "Message " + i);
        }
        Activity chat = openFirstChat(SingleChatDetailActivity.class);
        IRecyclerView list = chat.findViewById(R.id.irv);
        assertTrue(Jobs.await(() -> messagesShown(list) == 10));
        for (int shown : new int[]{20, 25, 25}) {
            // Scrolling to the adapter's last position and reporting the idle scroll state starts
            // the list's next load. The shown count goes 10 → 20 → 25 → 25.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Jobs.idle();
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            assertTrue(Jobs.await(() -> messagesShown(list) == shown));
            // fewer than a page marks the end half a second later
            assertTrue(shown < 25 || Jobs.await(() -> list.getLoadMoreStatus() == LoadMoreFooterView.b_2.THE_END));
        }
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Jobs.idle();
        // After the last page, the first message ever sent is among the views.
        assertTrue(Jobs.shows(list, "Message 1"));
    }

    @Test
    public void uploadFailureShowsTheErrorAndSendsNothing() {
        JsonObject olga = Jobs.readyUser("13900006051", "Olga");
        int single = api.sendMessage(Jobs.user("13900006052", "Pete"), olga, "Send me the file").get("single_id").getAsInt();
        Activity chat = openFirstChat(SingleChatDetailActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chat.findViewById(R.id.tbt_add).performClick();
        Jobs.idle();
        chat.findViewById(R.id.line_file).performClick();
        Jobs.idle();
        Intent files = shadowOf(chat).getNextStartedActivityForResult().intent;
        // a file that is gone by the time it is read: the upload fails
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.pdf");
        shadowOf(chat).receiveResult(files, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        String failed = RuntimeEnvironment.getApplication().getString(R.string.upload_failed);
        assertTrue(Jobs.await(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        // The result is ignored: this waits out the full polling period so that any send that
        // still happens could reach the server before the next check.
        Jobs.await(() -> false);
        assertEquals(Collections.singletonList("Send me the file"), api.getContents(single));
    }

    @Test
    public void template1ChatsSendTextImagesAndVoice() throws Exception {
        JsonObject quinn = Jobs.readyUser("13900006061", "Quinn");
        int single = api.sendMessage(Jobs.user("13900006062", "Rosa"), quinn, "Hi from Rosa").get("single_id").getAsInt();
        List<ConversationItem> rows = RetrofitClient.getService().getRecentConversations(Integer.MAX_VALUE, null)
                .toBlocking().first().result.getItems();
        // Picks the rows by type: 1 is the single chat and 2 is the group.
        ConversationItem withRosa = rows.get(0).getType() == 1 ? rows.get(0) : rows.get(1);
        ConversationItem group = rows.get(0).getType() == 2 ? rows.get(0) : rows.get(1);
        // The static start uses the application context, so its intent is read from the
        // application's shadow.
        com.galvanex.zy.ui.template1.fra0.SingleChatDetailActivity.start(RuntimeEnvironment.getApplication(), withRosa);
        Activity chat = Robolectric.buildActivity(com.galvanex.zy.ui.template1.fra0.SingleChatDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(Jobs.await(() -> textView(chat, "Hi from Rosa") != null));
        ((EditText) chat.findViewById(R.id.et_content)).setText("Hello Rosa");
        chat.findViewById(R.id.tv_send).performClick();
        assertTrue(Jobs.await(() -> api.getContents(single).contains("Hello Rosa")));
        chat.findViewById(R.id.tbt_add).performClick();
        Jobs.idle();
        chat.findViewById(R.id.line_photo).performClick();
        Jobs.idle();
        Intent selector = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ImgSelActivity.class.getName(), selector.getComponent().getClassName());
        // The selector's answer is given directly as a "result" list of file paths, without
        // building the selector activity.
        shadowOf(chat).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result",
                new ArrayList<>(Collections.singletonList(write("t1.png", picture()).getPath()))));
        assertTrue(Jobs.await(() -> "2".equals(last(single).get("type").getAsString())));
        recordVoice(chat, "Voice for Rosa".getBytes(StandardCharsets.UTF_8));
        assertTrue(Jobs.await(() -> "4".equals(last(single).get("type").getAsString())));
        assertArrayEquals("Voice for Rosa".getBytes(StandardCharsets.UTF_8), served(last(single).get("content").getAsString()));

        com.galvanex.zy.ui.template1.fra0.GroupChatDetailActivity.start(RuntimeEnvironment.getApplication(), group);
        Activity groupChat = Robolectric.buildActivity(com.galvanex.zy.ui.template1.fra0.GroupChatDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) groupChat.findViewById(R.id.et_content)).setText("Hello template1 group");
        groupChat.findViewById(R.id.tv_send).performClick();
        assertTrue(Jobs.await(() -> !api.getMessages("group_id", group.getGroup_id()).isEmpty() && "Hello template1 group"
                .equals(lastOf("group_id", group.getGroup_id()).get("content").getAsString())));
    }

    @Test
    public void searchFindsConversationsByTextAndOpensThem() {
        JsonObject sara = Jobs.readyUser("13900006071", "Sara");
        api.sendMessage(Jobs.user("13900006072", "Ulla"), sara, "From Ulla");
        api.sendMessage(Jobs.user("13900006073", "Vera"), sara, "From Vera");
        MainActivity0 main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        assertTrue(Jobs.await(() -> textView(main, "Ulla") != null && textView(main, "Vera") != null));
        // Starts the search with the query "Ull". textView matches whole text only, so the Ulla
        // row matches and the Vera row must not appear.
        SearchConversationActivity.start(main, "Ull");
        Activity search = Robolectric.buildActivity(SearchConversationActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        assertTrue(Jobs.await(() -> textView(search, "Ulla") != null));
        assertNull(textView(search, "Vera"));
        View row = textView(search, "Ulla");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(SingleChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        // Opening a result also closes the search screen.
        assertTrue(search.isFinishing());
    }

    /**
     * Returns the rv list of the first Fra0Fragment the main screen holds, and fails the test when
     * there is none.
     */
    private static RecyclerView conversationList(MainActivity0 main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Fra0Fragment) {
                return fragment.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no conversation tab");
    }

    /** Opens the conversation with this title from the main screen, as the app does. */
    private static Activity openChat(String title, Class<? extends Activity> screen) {
        MainActivity0 main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        assertTrue(Jobs.await(() -> textView(main, title) != null));
        View row = textView(main, title);
        // findViewById also matches the view itself, so the climb stops at the first ancestor that
        // is or contains R.id.content.
        while (row.findViewById(R.id.content) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.content).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static TextView textView(Activity activity, String text) {
        return textView(activity.getWindow().getDecorView(), text);
    }

    /**
     * A depth-first search that returns the first TextView whose whole text equals the given text,
     * or null. A partial match such as "From Ulla" for "Ulla" does not count.
     */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The rows of an IRecyclerView, without its two header rows and footer. */
    private static int messagesShown(IRecyclerView list) {
        // For example, 13 adapter items with the header rows and the one footer taken off leave 10
        // messages.
        return list.getAdapter().getItemCount() - IRecyclerView.HEADERS - 1;
    }

    private static JsonObject lastOf(String chatKey, int id) {
        // Throws on an empty list, which is why callers check isEmpty first.
        List<JsonObject> messages = api.getMessages(chatKey, id);
        return messages.get(messages.size() - 1);
    }

    /** Opens the first conversation of the list from the main screen, as the app does. */
    private static Activity openFirstChat(Class<? extends Activity> screen) {
        MainActivity0 main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        RecyclerView rows = conversationList(main);
        assertTrue(Jobs.await(() -> rows.getChildCount() > 0));
        rows.getChildAt(0).findViewById(R.id.content).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Chooses an item of the menu dialog shown last (DialogHelp's select dialogs). */
    private static void choose(int item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row view is built fresh from the adapter for that position, and both the position
        // and the id passed are the item index. The idle runs the work the click posts.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        Jobs.idle();
    }

    private static File write(String name, byte[] bytes) throws IOException {
        // Files go in the app's cache dir, and a file written again with the same name is
        // overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static byte[] picture() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 40×30 bitmap encoded as PNG. It has real bytes only under the native graphics
        // mode that the image test sets.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static JsonObject last(int single) {
        // The last message the server stored for that single chat. It throws when there are none.
        List<JsonObject> messages = api.getMessages("single_id", single);
        return messages.get(messages.size() - 1);
    }

    /** The key of an uploaded file from the URL a message carries. */
    private static byte[] served(String url) {
        // Asserts that the URL lies under api.base, then passes the rest of the URL after that
        // prefix to getFile and returns the stored bytes.
        assertTrue(url, url.startsWith(api.base));
        return api.getFile(url.substring(api.base.length()));
    }
}
