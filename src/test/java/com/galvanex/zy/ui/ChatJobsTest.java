package com.galvanex.zy.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
        JsonObject anna = readyUser("13900000201", "Anna");
        JsonObject bob = user("13900000202", "Bob");
        int single = api.sendMessage(bob, anna, "Earlier from Bob").get("single_id").getAsInt();
        MainActivity0 main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        RecyclerView rows = conversationList(main);
        assertTrue(await(() -> rows.getChildCount() > 0
                && "Bob".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString())));
        rows.getChildAt(0).findViewById(R.id.content).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleChatDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(SingleChatDetailActivity.class, intent).setup().get();
        assertTrue(await(() -> shows(chat.getWindow().getDecorView(), "Earlier from Bob")));

        ((EditText) chat.findViewById(R.id.et_content)).setText("Hello Bob");
        chat.findViewById(R.id.tv_send).performClick();
        assertTrue(await(() -> "".equals(((EditText) chat.findViewById(R.id.et_content)).getText().toString())));
        assertEquals(Arrays.asList("Earlier from Bob", "Hello Bob"), api.getContents(single));
        api.sendMessage(bob, anna, "Live from Bob");
        assertTrue(await(() -> shows(chat.getWindow().getDecorView(), "Live from Bob")));
    }

    @Test
    public void groupChatShowsHistorySendsAndReceives() {
        JsonObject carl = readyUser("13900000212", "Carl");
        readyUser("13900000211", "Dana");
        int group = RetrofitClient.getService().getRecentConversations(Integer.MAX_VALUE, null).toBlocking().first()
                .result.getItems().get(0).getGroup_id();
        api.sendGroupMessage(carl, group, "Earlier from Carl");
        MainActivity0 main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        RecyclerView rows = conversationList(main);
        assertTrue(await(() -> rows.getChildCount() > 0 && "Earlier from Carl".equals(
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString())));
        rows.getChildAt(0).findViewById(R.id.content).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupChatDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(GroupChatDetailActivity.class, intent).setup().get();
        assertTrue(await(() -> shows(chat.getWindow().getDecorView(), "Earlier from Carl")));

        ((EditText) chat.findViewById(R.id.et_content)).setText("Hello group");
        chat.findViewById(R.id.tv_send).performClick();
        assertTrue(await(() -> shows(chat.getWindow().getDecorView(), "Hello group")));
        api.sendGroupMessage(carl, group, "Live from Carl");
        assertTrue(await(() -> shows(chat.getWindow().getDecorView(), "Live from Carl")));
    }

    private static JsonObject user(String phone, String nickname) {
        JsonObject user = api.addUser("86", phone, "secret1");
        user.addProperty("nickname", nickname);
        return user;
    }

    private static JsonObject readyUser(String phone, String nickname) {
        JsonObject user = user(phone, nickname);
        UserResult.UserData data = RetrofitClient.getService().login("86", phone, "secret1", 2).toBlocking().first().result;
        UserCache.saveUser(data);
        UserCache.saveUser(RetrofitClient.getService().updateUserInfo(data.getToken(), "" + data.getId(),
                Collections.singletonMap("school_id", "3")).toBlocking().first().result);
        return user;
    }

    private static RecyclerView conversationList(MainActivity0 main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Fra0Fragment) {
                return fragment.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no conversation tab");
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the check holds (at most 5 s). */
    private static boolean await(BooleanSupplier check) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (check.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }
}
