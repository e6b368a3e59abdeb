package com.galvanex.zy;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.entity.common.UserResult;
import com.google.gson.JsonObject;
import com.ma32767.common.rx.RxBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import rx.subjects.Subject;
import standin.StandIns;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the job tests: users on the API stand-in, waiting on the main looper, finding texts. */
public final class Jobs {
    private Jobs() {
    }

    /** A user on the stand-in (password "secret1"), not logged in here. */
    public static JsonObject user(String phone, String nickname) {
        JsonObject user = StandIns.start().addUser("86", phone, "secret1");
        user.addProperty("nickname", nickname);
        return user;
    }

    /** A user logged in through the app's API and stored as the app does, profile done (school 3). */
    public static JsonObject readyUser(String phone, String nickname) {
        JsonObject user = user(phone, nickname);
        UserResult.UserData data = RetrofitClient.getService().login("86", phone, "secret1", 2).toBlocking().first().result;
        UserCache.saveUser(data);
        UserCache.saveUser(RetrofitClient.getService().updateUserInfo(data.getToken(), "" + data.getId(),
                Collections.singletonMap("school_id", "3")).toBlocking().first().result);
        return user;
    }

    /**
     * Drops the main screens' shared tab fragments: they are only cleared when their main screen is destroyed,
     * and tests leave main screens open, so a new main screen would reuse tabs tied to an old one.
     */
    public static void freshTabs() {
        for (String tab : new String[]{"template0.fra1.Fra1Fragment", "template0.fra2.Fra2Fragment",
                "template0.fra3.Fra3Fragment", "template1.fra1.Fra1Fragment", "template1.fra2.Fra2Fragment",
                "template1.fra3.Fra3Fragment"}) {
            try {
                Field instance = Class.forName("com.galvanex.zy.ui." + tab).getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the newest listener of an event tag is subscribed: RequestManager subscribes on an io thread. */
    @SuppressWarnings("unchecked")
    public static boolean listening(String tag) {
        try {
            Field subjects = RxBus.class.getDeclaredField("subjects");
            subjects.setAccessible(true);
            List<Subject<?, ?>> list = ((Map<Object, List<Subject<?, ?>>>) subjects.get(RxBus.getInstance())).get(tag);
            return await(() -> list.get(list.size() - 1).hasObservers());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the check holds (at most 5 s). */
    public static boolean await(BooleanSupplier check) {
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

    /** Whether a TextView under view shows exactly text. */
    public static boolean shows(View view, String text) {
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
}
