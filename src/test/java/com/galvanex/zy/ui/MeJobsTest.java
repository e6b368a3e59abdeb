/*
 * Walks the me tab's screens under Robolectric against the ApiServer from StandIns, started once
 * for the class. Each test logs in its own phone through Jobs.readyUser, builds or opens the
 * screens it needs, and reads results both from the views and from the records the ApiServer
 * keeps, such as user fields, education and certification records. The private steps below chain a
 * screen's start, found through Jobs.next, to open, which builds that screen from its intent;
 * pickers are answered with files made by picture, and dialogs are driven by wheel and month. Most
 * steps end with idle, because a click or menu action takes effect only when the main looper runs.
 */
package com.galvanex.zy.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.ui.other.MainActivity0;
import com.galvanex.zy.ui.other.MainActivity1;
import com.galvanex.zy.ui.other.SelectSchoolActivity;
import com.galvanex.zy.ui.template0.fra3.myCollect.CollectDetail0Activity;
import com.galvanex.zy.ui.template0.fra3.myCollect.MyCollectActivity;
import com.galvanex.zy.ui.template0.fra3.myCommunity.AddCommunityActivity;
import com.galvanex.zy.ui.template0.fra3.myCommunity.MyCommunityActivity;
import com.galvanex.zy.ui.template0.fra3.myCommunity.SelectCommunityActivity;
import com.galvanex.zy.ui.template0.fra3.myData.BindEmailActivity;
import com.galvanex.zy.ui.template0.fra3.myData.EditEducationBgActivity;
import com.galvanex.zy.ui.template0.fra3.myData.EditRealnameIdentifyActivity;
import com.galvanex.zy.ui.template0.fra3.myData.EditWorkExperienceActivity;
import com.galvanex.zy.ui.template0.fra3.myData.WorkExperienceActivity;
import com.galvanex.zy.ui.template0.fra3.myData.MyDataActivity;
import com.galvanex.zy.ui.template0.fra2.ShowWebActivity;
import com.galvanex.zy.ui.template0.fra3.allMy.MyCodeActivity;
import com.galvanex.zy.ui.template0.fra3.allMy.MyMotionActivity;
import com.galvanex.zy.ui.template0.fra3.allMy.MyVoteActivity;
import com.bumptech.glide.request.target.SquaringDrawable;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import standin.ApiServer;
import standin.StandIns;

import static com.galvanex.zy.Jobs.next;
import static com.galvanex.zy.Jobs.tab;
import static com.galvanex.zy.Jobs.tapText;
import static com.galvanex.zy.Jobs.find;
import static com.galvanex.zy.Jobs.await;
import static com.galvanex.zy.Jobs.freshTabs;
import static com.galvanex.zy.Jobs.idle;
import static com.galvanex.zy.Jobs.readyUser;
import static com.galvanex.zy.Jobs.user;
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
    /**
     * Shared by every test; no per-test setup exists, so each test makes its user with a phone of
     * its own.
     */
    private static ApiServer api;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStandIns() {
        api = StandIns.start();
    }

    @Test
    public void headerOpensProfileWhereAvatarNicknameAndEmailAreSaved() throws Exception {
        // The JsonObject is read again after each save below, and those checks pass only once it
        // carries the values the API recorded.
        JsonObject user = readyUser("13900010001", "Me Anna");
        // Builds MainActivity0 only after freshTabs, so the me tab belongs to this screen and not
        // one left by an earlier test.
        ActivityController<MainActivity0> controller = main(MainActivity0.class, com.galvanex.zy.ui.template0.fra3.Fra3Fragment.class);
        AppCompatActivity main = controller.get();
        View header = meTab(main);
        assertEquals("Me Anna", text(header, R.id.tv_nick));
        // Clears the screens started while the main screen came up, so each next() below sees the
        // one its tap started.
        drain();
        // rows and screens pair by index: motion opens MyMotionActivity, vote MyVoteActivity and
        // community MyCommunityActivity.
        int[] rows = {R.id.rel_motion, R.id.rel_vote, R.id.rel_community};
        List<Class<? extends Activity>> screens = Arrays.asList(MyMotionActivity.class, MyVoteActivity.class,
                MyCommunityActivity.class);
        for (int i = 0; i < rows.length; i++) {
            tap(header, rows[i]);
            next(screens.get(i));
        }
        tap(header, R.id.iv_avatar);
        // open builds the screen from the intent next() returned, so it gets the extras the header
        // sent.
        MyDataActivity data = open(next(MyDataActivity.class));
        assertEquals("Me Anna", text(data.getWindow().getDecorView(), R.id.tv_nick));

        // The avatar row starts a picker, which pick answers with the file; the saved avatar must
        // be a URL under api.base.
        tap(data, R.id.rel_avatar);
        pick(data, picture("avatar.png"));
        assertTrue(await(() -> user.has("avatar") && user.get("avatar").getAsString().startsWith(api.base)));

        tap(data, R.id.rel_nick);
        // The nickname is asked in the latest AlertDialog, and its first EditText, searched depth
        // first, takes the new name.
        AlertDialog nick = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) findWhere(nick.getWindow().getDecorView(), v -> v instanceof EditText)).setText("Me Anne");
        nick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The header of the me tab and the profile screen must both show the new name without
        // being rebuilt.
        assertTrue(await(() -> "Me Anne".equals(text(header, R.id.tv_nick))));
        assertEquals("Me Anne", user.get("nickname").getAsString());
        assertEquals("Me Anne", text(data.getWindow().getDecorView(), R.id.tv_nick));

        tap(data, R.id.rel_email);
        BindEmailActivity email = open(next(BindEmailActivity.class));
        EditText field = email.findViewById(R.id.et_email);
        field.setText("anna.example.com"); // refused by the app's check, nothing sent
        tap(email, R.id.bt_bind);
        // The error is the email string followed by the illegality string, joined with nothing
        // between.
        assertEquals(app.getString(R.string.email) + app.getString(R.string.illegality), field.getError().toString());
        field.setText("anna@example.com");
        tap(email, R.id.bt_bind);
        // Success shows on the profile screen that opened the email screen, and the email screen
        // finishes.
        assertTrue(await(() -> "anna@example.com".equals(text(data.getWindow().getDecorView(), R.id.tv_email))));
        assertEquals("anna@example.com", user.get("email").getAsString());
        assertTrue(email.isFinishing());
        controller.pause().stop().destroy(); // the tabs are kept as singletons until then
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps: pictures are decoded and compressed
    public void educationIsAddedWithPictureAndEditedFromTheProfileList() throws IOException {
        JsonObject user = readyUser("13900010011", "Edu Anna");
        // Built directly; its rel_education_bg row starts the add screen.
        MyDataActivity data = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        tap(data, R.id.rel_education_bg);
        EditEducationBgActivity add = open(next(EditEducationBgActivity.class));
        // Type position 1 is the one the saved row later shows as Bachelor.
        wheel(add, R.id.rel_type, 1);
        tap(add, R.id.rel_school);
        Activity schools = open(next(SelectSchoolActivity.class));
        ((SearchView) schools.findViewById(R.id.sv_content)).setQuery("fudan", false);
        View list = schools.findViewById(R.id.irv);
        assertTrue(await(() -> find(list, "Fudan University") != null && find(list, "Peking University") == null));
        tapText(list, "Fudan University");
        ((Toolbar) schools.findViewById(R.id.t_bar)).getMenu().performIdentifierAction(0, 0);
        assertTrue(await(() -> "Fudan University".equals(text(add.getWindow().getDecorView(), R.id.tv_school))));
        month(add, R.id.rel_enrol_time);
        commit(add); // the leave month is missing: nothing is sent
        // Checked without waiting, since the refused commit sends nothing for the API to record.
        assertTrue(api.getRecords("education", user).isEmpty());
        month(add, R.id.rel_leave_time);
        addPicture(add, picture("diploma.png"));
        commit(add);
        // A saved education finishes both the add screen and the profile screen that opened it.
        assertTrue(await(() -> add.isFinishing() && data.isFinishing()));
        JsonObject saved = api.getRecords("education", user).get(0);
        assertTrue(saved.get("pics").getAsString().startsWith(api.base));

        MyDataActivity again = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        View rows = again.findViewById(R.id.rv_education);
        // A new profile screen loads the saved row, showing the school and the type name.
        assertTrue(await(() -> find(rows, "Fudan University") != null && find(rows, "Bachelor") != null));
        // Taps the first tv_edit found in the list, the only row here.
        tap(rows, R.id.tv_edit);
        EditEducationBgActivity edit = open(next(EditEducationBgActivity.class));
        // Position 2 changes the type to the one shown as Master.
        wheel(edit, R.id.rel_type, 2);
        commit(edit);
        assertTrue(await(() -> edit.isFinishing()));
        MyDataActivity third = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        assertTrue(await(() -> find(third.findViewById(R.id.rv_education), "Master") != null));
        // Still one record, so the edit updated the row instead of adding a second.
        assertEquals(1, api.getRecords("education", user).size());
    }

    @Test
    public void workExperienceIsAddedAndEditedInItsList() {
        readyUser("13900010021", "Work Anna");
        MyDataActivity data = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        tap(data, R.id.rel_work_experience);
        WorkExperienceActivity works = open(next(WorkExperienceActivity.class));
        // On the list screen the last toolbar action adds, opening the edit screen empty.
        commit(works);
        EditWorkExperienceActivity add = open(next(EditWorkExperienceActivity.class));
        ((EditText) add.findViewById(R.id.et_company_name)).setText("Galvanex Labs");
        ((EditText) add.findViewById(R.id.et_position)).setText("Engineer");
        month(add, R.id.rel_entry_time);
        month(add, R.id.rel_dimission_time);
        commit(add);
        // Saving finishes both the edit screen and the list that started it; a new list is built
        // below to read the saved row.
        assertTrue(await(() -> add.isFinishing() && works.isFinishing()));

        WorkExperienceActivity list = Robolectric.buildActivity(WorkExperienceActivity.class).setup().get();
        View rows = list.findViewById(R.id.irv);
        assertTrue(await(() -> find(rows, "Galvanex Labs") != null && find(rows, "Engineer") != null));
        // Taps the first row's iv_edit, opening that entry for editing.
        tap(rows, R.id.iv_edit);
        EditWorkExperienceActivity edit = open(next(EditWorkExperienceActivity.class));
        ((EditText) edit.findViewById(R.id.et_position)).setText("Lead engineer");
        commit(edit);
        assertTrue(await(() -> edit.isFinishing()));
        View later = Robolectric.buildActivity(WorkExperienceActivity.class).setup().get().findViewById(R.id.irv);
        // The old position must be gone, so the edit replaced the entry instead of adding one.
        assertTrue(await(() -> find(later, "Lead engineer") != null && find(later, "Engineer") == null));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps: pictures are decoded and compressed
    public void realNameIsIdentifiedWithPhotosAndEdited() throws IOException {
        JsonObject user = readyUser("13900010031", "Real Anna");
        MyDataActivity data = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        tap(data, R.id.rel_realname_identify);
        EditRealnameIdentifyActivity add = open(next(EditRealnameIdentifyActivity.class));
        // Position 1 of the id-type wheel is shown as Passport.
        wheel(add, R.id.rel_id_type, 1);
        assertEquals("Passport", text(add.getWindow().getDecorView(), R.id.tv_id_type));
        EditText name = add.findViewById(R.id.et_id_name);
        name.setText("L"); // one letter: refused by the app
        ((EditText) add.findViewById(R.id.et_id_number)).setText("E12345678");
        commit(add);
        // The error joins the least_input string, the digit 2, the a string and the chinese_
        // string.
        assertEquals(app.getString(R.string.least_input) + "2" + app.getString(R.string.a) + app.getString(R.string.chinese_),
                name.getError().toString());
        name.setText("Li Lei");
        // Both photos come back from one picker answer.
        addPicture(add, picture("front.png"), picture("back.png"));
        commit(add);
        assertTrue(await(() -> add.isFinishing() && data.isFinishing()));
        JsonObject saved = api.getRecords("certification", user).get(0);
        // The pics field joins the saved URLs with |, so two photos split into two parts, as in
        // u1|u2.
        assertEquals(2, saved.get("pics").getAsString().split("\\|").length);

        MyDataActivity again = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        assertTrue(await(() -> "Li Lei".equals(text(again.getWindow().getDecorView(), R.id.tv_realname))));
        // The same row now opens the filled-in form for editing.
        tap(again, R.id.rel_realname_identify);
        EditRealnameIdentifyActivity edit = open(next(EditRealnameIdentifyActivity.class));
        ((EditText) edit.findViewById(R.id.et_id_name)).setText("Li Mei");
        commit(edit);
        assertTrue(await(() -> edit.isFinishing()));
        MyDataActivity third = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        assertTrue(await(() -> "Li Mei".equals(text(third.getWindow().getDecorView(), R.id.tv_realname))));
        // Editing only the name must leave the id type recorded as Passport.
        assertEquals("Passport", api.getRecords("certification", user).get(0).get("id_type_t_en").getAsString());
    }

    @Test
    public void communityIsSearchedPagedPickedAndRequested() {
        readyUser("13900010041", "Home Anna");
        // Kept alive to the end; its rows must later show the new request without being rebuilt.
        MyCommunityActivity mine = Robolectric.buildActivity(MyCommunityActivity.class).setup().get();
        View rows = mine.findViewById(R.id.irv);
        // The user already has a verified community before any request is made.
        assertTrue(await(() -> find(rows, "Fudan Handan Campus") != null
                && find(rows, app.getString(R.string.verify_success)) != null));
        AddCommunityActivity add = Robolectric.buildActivity(AddCommunityActivity.class).setup().get();
        tap(add, R.id.rel_community);
        SelectCommunityActivity select = open(next(SelectCommunityActivity.class));
        RecyclerView list = select.findViewById(R.id.irv);
        assertTrue(await(() -> find(list, "Lotus Garden") != null));
        // Item count of the first loaded page; a second page must add 2 and the garden search must
        // leave 7 fewer, so a first count of 10 becomes 12 and then 3.
        int firstPage = list.getAdapter().getItemCount();
        // Scrolling to the last item and reporting the scroll as ended is what asks for the next
        // page.
        list.scrollToPosition(firstPage - 1);
        idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // the scroll ends at the footer
        assertTrue(await(() -> list.getAdapter().getItemCount() == firstPage + 2));
        ((SearchView) select.findViewById(R.id.sv_content)).setQuery("garden", false);
        assertTrue(await(() -> list.getAdapter().getItemCount() == firstPage - 7));
        // Back to the top so the matching rows are bound and find can see them.
        list.scrollToPosition(0);
        assertTrue(await(() -> find(list, "Pine Garden") != null && find(list, "Harbour View") == null));
        tapText(list, "Pine Garden");
        // The last toolbar action confirms the picked community and returns it to the add screen.
        commit(select);
        assertTrue(await(() -> "Pine Garden".equals(text(add.getWindow().getDecorView(), R.id.tv_community))));
        ((EditText) add.findViewById(R.id.et_home_number)).setText("302");
        commit(add);
        // After the request the add screen finishes and the open list shows Pine Garden as still
        // verifying.
        assertTrue(await(() -> add.isFinishing() && find(rows, "Pine Garden") != null
                && find(rows, app.getString(R.string.verifying)) != null));
    }

    @Test
    public void myCodeShowsTheUsersQrCode() throws Exception {
        JsonObject user = readyUser("13900010051", "Code Anna");
        MyCodeActivity code = Robolectric.buildActivity(MyCodeActivity.class).setup().get();
        ImageView image = code.findViewById(R.id.iv_code);
        assertTrue(await(() -> "Code Anna".equals(text(code.getWindow().getDecorView(), R.id.tv_nick))));
        assertTrue(await(() -> image.getDrawable() instanceof SquaringDrawable)); // the served picture, not the placeholder
        // Reads the served picture for this user's id, for id 12 the file code/user-12.png, as a
        // desktop image.
        BufferedImage png = ImageIO.read(new ByteArrayInputStream(api.getFile("code/user-" + user.get("id").getAsInt() + ".png")));
        // ARGB pixels, row by row, are what RGBLuminanceSource takes.
        int[] pixels = png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth());
        // ZXing decodes the picture, and its text must be the user's phone.
        assertEquals("13900010051", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(png.getWidth(), png.getHeight(), pixels)))).getText());
    }

    @Test
    public void motionsAndVotesArePagedAndOpenTheirPages() {
        readyUser("13900010061", "Poll Anna"); // in community 4, which has 2 of each seeded
        for (String kind : new String[]{"motion", "vote"}) {
            for (int i = 1; i <= 10; i++) {
                // Ten polls per kind with i % 3 as their last argument, so the values 0, 1 and 2
                // all occur; with the newest added and the 2 seeded that makes 13 of each.
                api.addPoll(kind, 4, kind + " " + i, i % 3);
            }
            // The id of the newest poll is kept to check the page address it opens.
            int id = api.addPoll(kind, 4, "Newest " + kind, 1).get("id").getAsInt();
            Class<? extends Activity> type = "motion".equals(kind) ? MyMotionActivity.class : MyVoteActivity.class;
            Activity screen = Robolectric.buildActivity(type).setup().get();
            RecyclerView list = screen.findViewById(R.id.irv);
            // The list has loaded when the newest poll shows and some row reads as underway.
            assertTrue(await(() -> find(list, "Newest " + kind) != null && find(list, app.getString(R.string.underway)) != null));
            int firstPage = list.getAdapter().getItemCount();
            list.scrollToPosition(firstPage - 1);
            idle();
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // the scroll ends at the footer
            // Loading the next page must bring exactly 3 more items.
            assertTrue(await(() -> list.getAdapter().getItemCount() == firstPage + 3));
            list.scrollToPosition(0);
            assertTrue(await(() -> find(list, "Newest " + kind) != null));
            tapText(list, "Newest " + kind);
            Intent page = next(ShowWebActivity.class);
            // The page content is the H5 address of the poll, as api.base + h5/vote/7 for vote id
            // 7.
            assertEquals(api.base + "h5/" + kind + "/" + id, page.getStringExtra("content"));
        }
    }

    @Test
    public void favouritesFromChatAreListedAndOpenTheirDetail() throws Exception {
        // Bob is made first and Anna logged in last, so the app runs as Anna.
        JsonObject bob = user("13900010072", "Fav Bob");
        readyUser("13900010071", "Fav Anna");
        // Bob sends Anna a message, which the favourite call below saves by its id.
        JsonObject message = api.sendMessage(bob, api.getUser("13900010071"), "Meet at the north gate");
        // as the chat's long-press menu does
        RetrofitClient.getService().postByDomain("favorite", "chat_message", message.get("id").getAsLong()).toBlocking().first();
        // The template1 main screen, whose own me tab has the collect row.
        ActivityController<MainActivity1> controller = main(MainActivity1.class, com.galvanex.zy.ui.template1.fra3.Fra3Fragment.class);
        AppCompatActivity main = controller.get();
        drain();
        tap(meTab(main), R.id.rel_collect);
        Activity collect = open(next(MyCollectActivity.class));
        View list = collect.findViewById(R.id.irv);
        assertTrue(await(() -> find(list, "Meet at the north gate") != null && find(list, "Fav Bob") != null));
        tapText(list, "Meet at the north gate");
        Activity detail = open(next(CollectDetail0Activity.class));
        assertEquals("Meet at the north gate", text(detail.getWindow().getDecorView(), R.id.tv_content));
        // The detail title starts with the from string followed by the sender's nickname.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_title).startsWith(app.getString(R.string.from) + "Fav Bob"));
        controller.pause().stop().destroy();
    }

    // ---- steps

    /**
     * The main screen of a template with a me tab of its own: the tabs are singletons until their screen is
     * destroyed, and another test class may leave a main screen open.
     */
    private static <T extends AppCompatActivity> ActivityController<T> main(Class<T> type, Class<?> meTab)
            throws ReflectiveOperationException {
        // freshTabs runs before the build so the tabs are made anew for this screen.
        freshTabs();
        // setup takes the screen through create, start and resume.
        return Robolectric.buildActivity(type).setup();
    }

    /** Shows the main screen's me tab and gives its view. */
    private static View meTab(AppCompatActivity main) {
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        // The tab click takes effect on idle, before the Fra3Fragment view is looked up.
        idle();
        return tab(main, "Fra3Fragment");
    }

    /** Forgets the screens started so far. */
    private void drain() {
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            // Builds the class the intent names, with that intent, so its extras reach the screen;
            // for a MyDataActivity intent it sets up a MyDataActivity.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A component whose class cannot be loaded becomes an unchecked failure.
            throw new IllegalStateException(e);
        }
    }

    /** Answers the picker the screen started with these picked files. */
    private void pick(Activity screen, String... paths) {
        // The next started screen is taken as the picker, so screens started earlier must already
        // be drained or consumed.
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertNotNull("no picker started", picker);
        ArrayList<String> result = new ArrayList<>();
        Collections.addAll(result, paths);
        // The paths go back under the result extra to the screen's onActivityResult with
        // RESULT_OK.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
    }

    /** A small real picture file. */
    private static String picture(String name) throws IOException {
        // The same name writes the same cache file, so a second call overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 by 4 PNG is enough for the screens to decode and compress a real picture.
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Picks the wheel dialog's item at position for the row, then confirms. */
    private static void wheel(Activity screen, int row, int position) {
        // The row is tapped again on each poll until a showing dialog holds tv_sure, since one tap
        // may not open it.
        assertTrue(await(() -> {
            tap(screen, row);
            return dialogWith(R.id.tv_sure) != null;
        }));
        Dialog dialog = dialogWith(R.id.tv_sure);
        ((ListView) dialog.findViewById(R.id.wheel)).performItemClick(null, position, position);
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    /** Opens the month picker of the row and takes the month it shows. */
    private static void month(Activity screen, int row) {
        tap(screen, row);
        // Waits for a showing dialog with an OK button, whose tap takes the month it shows.
        assertTrue(await(() -> ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK") != null));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        idle();
    }

    /** Taps the add cell of the screen's picture grid and answers the picker. */
    private void addPicture(Activity screen, String... paths) {
        GridView grid = screen.findViewById(R.id.gv_pic);
        // The grid's last cell is the add cell; a fresh view for that position is built and its
        // img_photo tapped to start the picker.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.img_photo).performClick();
        pick(screen, paths);
    }

    private static Dialog dialogWith(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives the latest dialog only if it is showing and holds the view; otherwise null, which
        // wheel keeps retrying on.
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    /** A tap, then its frame ends: ButterKnife takes no other click until then. */
    private static void tap(Activity screen, int id) {
        tap(screen.getWindow().getDecorView(), id);
    }

    private static void tap(View root, int id) {
        // Finds the first view with the id under root, depth first, and fails with a null pointer
        // when none exists.
        root.findViewById(id).performClick();
        idle();
    }

    /** The toolbar's (last) menu action: commit, add or OK. */
    private static void commit(Activity screen) {
        Toolbar bar = screen.findViewById(R.id.t_bar);
        // With two menu items the item at index 1 is taken, by its id.
        bar.getMenu().performIdentifierAction(bar.getMenu().getItem(bar.getMenu().size() - 1).getItemId(), 0);
        idle();
    }

    private static String text(View root, int id) {
        // Fails with a cast error if the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View findWhere(View view, Predicate<View> match) {
        // Tests the view before its children, so the first match in depth-first order is returned.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findWhere(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under view matches.
        return null;
    }
}
