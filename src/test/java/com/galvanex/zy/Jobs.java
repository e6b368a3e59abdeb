package com.galvanex.zy;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.google.gson.JsonObject;
import com.ma32767.common.rx.RxBus;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import rx.subjects.Subject;
import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        return find(view, text) != null;
    }

    /** The first TextView under view (depth first) showing exactly text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view showing the text, or the clickable row holding it. */
    public static void tapText(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The view of the main screen's tab fragment of this class name. */
    public static View tab(AppCompatActivity main, String name) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals(name)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** The names of the contacts a contact list holds, without the menu row. */
    @SuppressWarnings("unchecked")
    public static List<String> contactNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (ContactItem item : ((a_2<ContactItem>) list.getAdapter()).b()) {
            if (!item.isTop()) {
                names.add(item.getMyName());
            }
        }
        return names;
    }

    /** Waits for the app to start a screen and checks it is the expected one. */
    public static Intent next(Class<?> expected) {
        Intent[] started = new Intent[1];
        assertTrue("no screen started", await(() ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }
}
