/*
 * Lists the device's phone contacts in a RecyclerView with a side index bar. init shows the
 * empty-state view first, then reads the contacts. Without READ_CONTACTS it requests the
 * permission and stops, and onRequestPermissionsResult reads again once the first result is
 * granted. Phone rows are read sorted by display name and kept once per contact id. Only a
 * non-empty result hides the empty-state view and fills the list and index bar, so a denial or an
 * empty address book leaves the empty state showing.
 */
package com.galvanex.zy.ui.template0.fra1.card;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.aspsine.irecyclerview.universaladapter.b_2;
import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Phone contacts screen: the names the device's contacts provider holds, with the index bar; the
 * empty-state view while there are none (or reading contacts is not allowed).
 */
public class ContactsActivity extends MyBaseActivity {
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.line_default)
    LinearLayout lineDefault;

    public static void start(BaseActivity activity) {
        activity.startActivity(ContactsActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_contacts;
    }

    @Override
    public void init() {
        initToolbar();
        // Called before loading, so the empty state is what shows while the permission is pending
        // or when nothing is found.
        showDefaultView();
        loadPhoneContacts();
    }

    private void loadPhoneContacts() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 0, which the result handler does not check.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
            // Returns with nothing loaded; loading resumes from onRequestPermissionsResult if the
            // user grants the permission.
            return;
        }
        List<ContactItem> contacts = new ArrayList<>();
        // The projection order fixes the column indexes used below: 0 is the display name and 1 is
        // the contact id. Sorting by display name gives the list its order.
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.CONTACT_ID}, null, null, Phone.DISPLAY_NAME);
        // A contact with several numbers has one Phone row per number, and the set keeps only the
        // first row of each contact. Example: rows (Ana, 7), (Ana, 7), (Ben, 9) give two items.
        Set<Long> seenContactIds = new HashSet<>();
        while (cursor != null && cursor.moveToNext()) {
            if (seenContactIds.add(cursor.getLong(1))) {
                contacts.add(new ContactItem(cursor.getString(0)));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // Leaves the empty-state view visible and the list without an adapter.
        if (contacts.isEmpty()) {
            return;
        }
        // Hidden only once there is something to show.
        AppUtil.setVisible(lineDefault, false);
        a_2<ContactItem> adapter = new a_2<ContactItem>(context, R.layout.adapter_contact) {
            @Override
            public void a(b_2 holder, ContactItem item) {
                holder.a(R.id.tv_name, item.getTarget()).g(R.id.iv_avatar, item.getAvatar());
            }
        };
        LinearLayoutManager manager = LayoutManagers.linearVertical(context);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        // The index bar gets the hint view, the same layout manager as the list and the same
        // contact list.
        indexBar.a(tvSideBarHint).b(false).a(manager).a(contacts).invalidate();
        adapter.c(contacts);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which belongs to the single permission requested
        // above. A denial leaves the empty state showing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhoneContacts();
        }
    }

    private void initToolbar() {
        tvTitle.setText(R.string.contacts);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }

    private void showDefaultView() {
        ivDefault.setImageDrawable(SkinManager.a().e().b("skin_no_contacts"));
        tvDefault.setText(R.string.no_contacts_tips);
        AppUtil.setVisible(lineDefault, true);
    }

    @Override
    protected void refreshSkin() {
        // Sets the index bar's text colour from a lookup keyed by the skin_main_color string.
        indexBar.setTextColor(SkinManager.a().e().c(getString(R.string.skin_main_color)));
    }
}
