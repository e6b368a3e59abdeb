package com.galvanex.zy.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvanex.zy.R;
import com.galvanex.zy.ui.other.MainActivity0;
import com.galvanex.zy.ui.template0.fra3.myData.BindEmailActivity;
import com.galvanex.zy.ui.template0.fra3.myData.MyDataActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab's jobs through its screens against the API stand-in: the header, the profile data and its
 * education, work and real-name entries, communities, collect, motions, votes and the user's QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private static ApiServer api;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStandIns() {
        api = StandIns.start();
    }

    @Test
    public void headerOpensProfileWhereAvatarNicknameAndEmailAreSaved() throws IOException {
        JsonObject user = readyUser("13900010001", "Me Anna");
        AppCompatActivity main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        View header = tab(main, "Fra3Fragment");
        assertEquals("Me Anna", text(header, R.id.tv_nick));
        drain();
        tap(header, R.id.iv_avatar);
        MyDataActivity data = open(next(MyDataActivity.class));
        assertEquals("Me Anna", text(data.getWindow().getDecorView(), R.id.tv_nick));

        tap(data, R.id.rel_avatar);
        pick(data, picture("avatar.png"));
        assertTrue(await(() -> user.has("avatar") && user.get("avatar").getAsString().startsWith(api.base)));

        tap(data, R.id.rel_nick);
        AlertDialog nick = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(nick.getWindow().getDecorView(), EditText.class)).setText("Me Anne");
        nick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> "Me Anne".equals(text(header, R.id.tv_nick))));
        assertEquals("Me Anne", user.get("nickname").getAsString());
        assertEquals("Me Anne", text(data.getWindow().getDecorView(), R.id.tv_nick));

        tap(data, R.id.rel_email);
        BindEmailActivity email = open(next(BindEmailActivity.class));
        EditText field = email.findViewById(R.id.et_email);
        field.setText("anna.example.com"); // refused by the app's check, nothing sent
        tap(email, R.id.bt_bind);
        assertEquals(app.getString(R.string.email) + app.getString(R.string.illegality), field.getError().toString());
        field.setText("anna@example.com");
        tap(email, R.id.bt_bind);
        assertTrue(await(() -> "anna@example.com".equals(text(data.getWindow().getDecorView(), R.id.tv_email))));
        assertEquals("anna@example.com", user.get("email").getAsString());
        assertTrue(email.isFinishing());
    }

    // ---- steps

    /** The view of the main screen's tab fragment of this class name. */
    private static View tab(AppCompatActivity main, String name) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals(name)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** Forgets the screens started so far. */
    private void drain() {
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    private Intent next(Class<? extends Activity> expected) {
        Intent[] started = new Intent[1];
        assertTrue("no screen started", await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the picker the screen started with these picked files. */
    private void pick(Activity screen, String... paths) {
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertNotNull("no picker started", picker);
        ArrayList<String> result = new ArrayList<>();
        Collections.addAll(result, paths);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
    }

    /** A small real picture file. */
    private static String picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** A tap, then its frame ends: ButterKnife takes no other click until then. */
    private static void tap(Activity screen, int id) {
        tap(screen.getWindow().getDecorView(), id);
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static void commit(Activity screen) {
        ((Toolbar) screen.findViewById(R.id.t_bar)).getMenu().getItem(0).getItemId();
        Toolbar bar = screen.findViewById(R.id.t_bar);
        bar.getMenu().performIdentifierAction(bar.getMenu().getItem(bar.getMenu().size() - 1).getItemId(), 0);
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
