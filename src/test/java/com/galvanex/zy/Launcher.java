/*
 * Runs the app under Robolectric as its host would. It grants storage and record-audio permissions
 * and resolves the manifest's launcher activity. Then it loops: it builds each screen, waits for
 * that screen to start another activity and follows that intent, until a screen starts none or
 * maxScreens is reached. visibleTexts and screenshot read the window of a reached screen.
 */
package com.galvanex.zy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the manifest's launcher entry, then each screen the app opens in
 * turn, with the main looper running. On the guide's last page it taps the open button, as a user does.
 */
public class Launcher {
    /** The screens reached, in order. */
    public final List<Activity> screens = new ArrayList<>();

    public Activity launch(int maxScreens) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first launcher match is used; with none, get(0) throws.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        Intent intent = new Intent(main).setComponent(new ComponentName(app, launcher.activityInfo.name));
        // An activity-alias name is not a class, so its targetActivity is the class that gets
        // built.
        String target = launcher.activityInfo.targetActivity != null ? launcher.activityInfo.targetActivity
                : launcher.activityInfo.name;
        // For example, with maxScreens 5 the run guide, splash, login ends at three screens if
        // login opens nothing within the wait.
        while (intent != null && screens.size() < maxScreens) {
            Activity activity = open(target, intent);
            screens.add(activity);
            intent = next(activity);
            target = intent == null ? null : intent.getComponent().getClassName();
        }
        return screens.get(screens.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(String className, Intent intent) {
        try {
            // setup runs create, start, post-create, resume and visible, so the views are laid out
            // before they are inspected.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(className), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits up to 5 s for the screen to open another one; taps through the guide. */
    private static Intent next(Activity activity) throws InterruptedException {
        // 250 rounds of idling plus a 20 ms sleep make the roughly 5 s limit.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Started activities are only recorded here, not launched; each one is taken off the
            // queue and built by the loop in launch.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            ViewPager pager = activity.findViewById(R.id.vp);
            if (pager != null && pager.getAdapter() != null) {
                // Jumps to the last page without animation so the open button exists; after a
                // click, continue polls at once for the intent it started.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                shadowOf(Looper.getMainLooper()).idle();
                View open = activity.findViewById(R.id.bt_open);
                if (open != null) {
                    open.performClick();
                    continue;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The texts a user sees on the screen. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so nothing under it is collected.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into a PNG; false where native graphics are not available. */
    public static boolean screenshot(Activity activity, File file) {
        try {
            View root = activity.getWindow().getDecorView();
            // Clamped to 1 because createBitmap rejects a zero width or height, as in a window not
            // yet laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Throwable e) {
            // Catching Throwable also turns native graphics errors into false.
            return false;
        }
    }
}
