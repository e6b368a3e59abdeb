/*
 * Builds each activity the app's manifest lists under the Robolectric runner and treats any
 * exception while it is set up, shown or torn down as a failure of that screen. Before the loop,
 * logIn stores a user and an AboutOurActivity instance is built to act as the launcher. intentFor
 * calls the screen's own static start or open method on that launcher, with values from sample and
 * entity, and takes the intent the launcher's shadow records. showEveryTab then selects each tab
 * of any CommonTabLayout in the view tree. Failures are collected by activity name and reported in
 * one assertion, so one broken screen does not hide the rest.
 */
package com.galvanex.zy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.ui.template0.fra3.setting.AboutOurActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.StandIns;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every activity the manifest registers can be created, inflates its layout and binds its views, for a
 * logged-in user, and so can the tab fragments of the main screens. A screen is opened the way the app opens it: through its static start or open method (with
 * plain values for its arguments) where it has one.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Static and package-private. It parses a fixed user record with Gson and saves it through
     * UserCache.saveUser, and runs before any screen is built so that screens find a user while
     * they are created.
     */
    static void logIn() {
        UserResult.UserData user = new Gson().fromJson("{\"id\":7,\"username\":\"13800000000\","
                + "\"nickname\":\"Li\",\"token\":\"t\",\"community_id\":1,\"circle_id\":1,\"card_id\":3}",
                UserResult.UserData.class);
        UserCache.saveUser(user);
    }

    /**
     * Picks an argument for one parameter type, with the checks taken in order. The launcher is
     * used when the type accepts it, so a Context or Activity parameter gets the launcher. Then 1
     * or 1L for int and long types, false for a primitive boolean, "1" for String, and an empty
     * map or list for exactly HashMap, ArrayList or List. Anything else gets entity(type, 2). For
     * example, start(Context, int, X) is called with the launcher, 1 and an X built two levels
     * deep.
     */
    private static Object sample(Class<?> type, Activity launcher) {
        if (type.isAssignableFrom(launcher.getClass())) return launcher;
        if (type == int.class || type == Integer.class) return 1;
        if (type == long.class || type == Long.class) return 1L;
        if (type == boolean.class) return false;
        if (type == String.class) return "1";
        if (type == HashMap.class) return new HashMap<>();
        if (type == ArrayList.class || type == List.class) return new ArrayList<>();
        return entity(type, 2);
    }

    /** An entity with its nested entities present, as the server sends them. */
    private static Object entity(Class<?> type, int depth) {
        // Gson builds the instance from an empty JSON object, so no field is set from JSON and
        // each keeps whatever the new instance holds.
        Object value = new Gson().fromJson("{}", type);
        for (java.lang.reflect.Field field : type.getDeclaredFields()) {
            // Only fields whose type is in a com.galvanex package are filled, each with a
            // recursive call at one less depth. With depth 2 from sample, the top entity gets
            // nested entities, and those get their own nested entities built at depth 0, which
            // fill nothing further.
            if (depth > 0 && field.getType().getName().startsWith("com.galvanex")) {
                try {
                    field.setAccessible(true);
                    field.set(value, entity(field.getType(), depth - 1));
                } catch (ReflectiveOperationException ignored) {
                    // left null
                }
            }
        }
        return value;
    }

    /** The intent the screen's own start method sends, or a plain one. */
    private static Intent intentFor(Class<?> type, Activity launcher) {
        // getDeclaredMethods returns methods in no particular order, so the sort below keeps the
        // tried order repeatable from run to run.
        Method[] methods = type.getDeclaredMethods();
        // the simplest overload first, in a fixed order
        java.util.Arrays.sort(methods, java.util.Comparator.comparingInt((Method m) -> m.getParameterTypes().length)
                .thenComparing(Method::toString));
        for (Method method : methods) {
            // A candidate must be static, be named start… or open…, and take a Context or a
            // subtype of it as its first parameter. Every other method is skipped.
            if (!Modifier.isStatic(method.getModifiers()) || !(method.getName().startsWith("start") || method.getName().startsWith("open"))
                    || method.getParameterTypes().length == 0
                    || !Context.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            try {
                Class<?>[] params = method.getParameterTypes();
                Object[] args = new Object[params.length];
                for (int i = 0; i < params.length; i++) args[i] = sample(params[i], launcher);
                method.setAccessible(true);
                // The receiver is null because only static methods get this far.
                method.invoke(null, args);
                // Each call takes one intent off the launcher's started-activity queue. The intent
                // is accepted only when its component is this screen, since a start method may
                // launch some other activity.
                Intent intent = shadowOf(launcher).getNextStartedActivity();
                if (intent != null && intent.getComponent() != null
                        && intent.getComponent().getClassName().equals(type.getName())) {
                    return intent;
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // another start method may fit
            }
        }
        // Used when no start method produced an intent for this screen. It is a plain explicit
        // intent with no extras.
        return new Intent(launcher, type);
    }

    /** The main screens host their tab fragments: each tab is shown once. */
    private static void showEveryTab(View view) {
        if (view instanceof CommonTabLayout) {
            CommonTabLayout tabs = (CommonTabLayout) view;
            // Selects indices from the child count minus one down to zero, so the last selection
            // is index 0. The main looper is idled after each selection so that the fragment work
            // posted by that selection runs before the next one.
            for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
                tabs.setCurrentTab(i);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } else if (view instanceof ViewGroup) {
            // Searches the whole tree depth first. It does not descend into a CommonTabLayout once
            // one is found.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showEveryTab(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @BeforeClass
    public static void startStandIns() {
        // Runs once for the class, before any test builds a screen.
        StandIns.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyRegisteredActivityStarts() throws Exception {
        logIn();
        // A real built activity is needed as the launcher, because its shadow records the intents
        // that the start methods send.
        Activity launcher = Robolectric.buildActivity(AboutOurActivity.class).setup().get();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // GET_ACTIVITIES makes info.activities hold the activities the manifest declares for the
        // app package.
        PackageInfo info = pm.getPackageInfo("com.galvanex.zy", PackageManager.GET_ACTIVITIES);
        List<String> failures = new ArrayList<>();
        for (ActivityInfo activityInfo : info.activities) {
            // An activity-alias carries a targetActivity, and its name is not a class that can be
            // built, so it is skipped.
            if (activityInfo.targetActivity != null) continue;
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(activityInfo.name);
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intentFor(type, launcher)).setup();
                // Runs the tasks that setup posted to the main looper, so errors thrown by that
                // posted work are caught here too.
                shadowOf(Looper.getMainLooper()).idle();
                showEveryTab(screen.get().getWindow().getDecorView());
                screen.pause().stop().destroy(); // single tab fragments and bus subscriptions go with it
            } catch (Throwable e) {
                failures.add(activityInfo.name + ": " + e);
            }
        }
        // Reports every failing activity with its exception in one message.
        assertTrue("failed:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
