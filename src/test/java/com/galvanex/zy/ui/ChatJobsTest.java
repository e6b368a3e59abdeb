package com.galvanex.zy.ui;

import android.app.Activity;
import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.ma32767.common.imagePager.BigImagePagerActivity;
import com.ma32767.common.imagePager.ImageSaver;
import org.robolectric.shadows.ShadowDialog;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.galvanex.zy.Jobs;
import org.robolectric.RuntimeEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.ui.other.MainActivity0;
import com.galvanex.zy.ui.template0.fra0.Fra0Fragment;
import com.galvanex.zy.ui.template0.fra0.chatDetail.GroupChatDetailActivity;
import com.galvanex.zy.ui.template0.fra0.chatDetail.SingleChatDetailActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.ApiServer;
import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The single and group chat (template0) against the stand-ins: history, sending a text and a live message. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private static ApiServer api;

    @BeforeClass
    public static void startStandIns() {
        api = StandIns.start();
    }

    @Test
    public void singleChatShowsHistorySendsAndReceives() {
        JsonObject anna = Jobs.readyUser("13900000201", "Anna");
        JsonObject bob = Jobs.user("13900000202", "Bob");
        int single = api.sendMessage(bob, anna, "Earlier from Bob").get("single_id").getAsInt();
        MainActivity0 main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        RecyclerView rows = conversationList(main);
        assertTrue(Jobs.await(() -> rows.getChildCount() > 0
                && "Bob".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString())));
        rows.getChildAt(0).findViewById(R.id.content).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleChatDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(SingleChatDetailActivity.class, intent).setup().get();
        assertTrue(Jobs.await(() -> Jobs.shows(chat.getWindow().getDecorView(), "Earlier from Bob")));

        ((EditText) chat.findViewById(R.id.et_content)).setText("Hello Bob");
        chat.findViewById(R.id.tv_send).performClick();
        assertTrue(Jobs.await(() -> "".equals(((EditText) chat.findViewById(R.id.et_content)).getText().toString())));
        assertEquals(Arrays.asList("Earlier from Bob", "Hello Bob"), api.getContents(single));
        api.sendMessage(bob, anna, "Live from Bob");
        assertTrue(Jobs.await(() -> Jobs.shows(chat.getWindow().getDecorView(), "Live from Bob")));
    }

    @Test
    public void groupChatShowsHistorySendsAndReceives() {
        JsonObject carl = Jobs.readyUser("13900000212", "Carl");
        Jobs.readyUser("13900000211", "Dana");
        int group = RetrofitClient.getService().getRecentConversations(Integer.MAX_VALUE, null).toBlocking().first()
                .result.getItems().get(0).getGroup_id();
        api.sendGroupMessage(carl, group, "Earlier from Carl");
        MainActivity0 main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        RecyclerView rows = conversationList(main);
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
    public void imageAndFileArePickedUploadedSentAndOpened() throws IOException {
        JsonObject eve = Jobs.readyUser("13900006001", "Eve");
        JsonObject finn = Jobs.user("13900006002", "Finn");
        int single = api.sendMessage(finn, eve, "Hi Eve").get("single_id").getAsInt();
        Activity chat = openFirstChat(SingleChatDetailActivity.class);
        Jobs.await(() -> Jobs.shows(chat.getWindow().getDecorView(), "Hi Eve"));
        chat.findViewById(R.id.tbt_add).performClick();
        Jobs.idle();

        // the photo: the image selector over the system picker hands back a copied file
        chat.findViewById(R.id.line_photo).performClick();
        Jobs.idle();
        Intent selector = shadowOf(chat).getNextStartedActivityForResult().intent;
        ImgSelActivity picker = Robolectric.buildActivity(ImgSelActivity.class, selector).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(write("photo.png", picture()))));
        assertTrue(picker.isFinishing());
        shadowOf(chat).receiveResult(selector, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(Jobs.await(() -> "2".equals(last(single).get("type").getAsString())));
        String imageUrl = last(single).get("content").getAsString();
        assertTrue(served(imageUrl).length > 0);
        assertTrue(Jobs.await(() -> chat.findViewById(R.id.iv_content) != null));
        chat.findViewById(R.id.iv_content).performClick();
        Intent big = shadowOf(chat).getNextStartedActivity();
        assertEquals(BigImagePagerActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(Collections.singletonList(imageUrl), big.getStringArrayListExtra(BigImagePagerActivity.EXTRA_IMG_URLS));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BigImagePagerActivity pager = Robolectric.buildActivity(BigImagePagerActivity.class, big).setup().get();
        assertTrue(Jobs.await(() -> pager.findViewById(R.id.image) != null
                && ((ImageView) pager.findViewById(R.id.image)).getDrawable() != null));
        View photo = pager.findViewById(R.id.image);
        long down = SystemClock.uptimeMillis();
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
        assertEquals(Intent.ACTION_GET_CONTENT, files.getAction());
        shadowOf(chat).receiveResult(files, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(write("notes.txt", "Meeting at 5".getBytes(StandardCharsets.UTF_8)))));
        assertTrue(Jobs.await(() -> "3".equals(last(single).get("type").getAsString())));
        JsonObject file = last(single);
        assertEquals("notes.txt", file.get("file_name").getAsString());
        assertEquals("Meeting at 5", new String(served(file.get("content").getAsString()), StandardCharsets.UTF_8));
        assertTrue(Jobs.await(() -> chat.findViewById(R.id.line_content) != null));
        chat.findViewById(R.id.line_content).performClick();
        assertTrue(Jobs.await(() -> {
            Intent open = shadowOf(chat).peekNextStartedActivity();
            return open != null && Intent.ACTION_VIEW.equals(open.getAction());
        }));
        assertEquals("text/plain", shadowOf(chat).getNextStartedActivity().getType());
    }

    private static RecyclerView conversationList(MainActivity0 main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Fra0Fragment) {
                return fragment.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no conversation tab");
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
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        Jobs.idle();
    }

    private static File write(String name, byte[] bytes) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static byte[] picture() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static JsonObject last(int single) {
        List<JsonObject> messages = api.getMessages("single_id", single);
        return messages.get(messages.size() - 1);
    }

    /** The key of an uploaded file from the URL a message carries. */
    private static byte[] served(String url) {
        assertTrue(url, url.startsWith(api.base));
        return api.getFile(url.substring(api.base.length()));
    }
}
