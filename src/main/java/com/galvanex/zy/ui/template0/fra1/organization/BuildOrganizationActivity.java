/*
 * Shows the user's contact cards in an indexed list so that several can be picked and turned into
 * a new chat. initData sets up the toolbar first, then the list with its side index bar and
 * section decoration, and then requests the cards. When the cards arrive, showContacts hands the
 * same list to the index bar, the decoration and the adapter. Tapping the confirm item reads the
 * chosen ids from the adapter and rejects an empty choice with a toast. Otherwise it sends the ids
 * to createChat, and on success it posts a conversation_list_update event and closes.
 */
package com.galvanex.zy.ui.template0.fra1.organization;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.b_2;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.SelectContactAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.fra1.BuildGroupResult;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DisplayUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ToastUitl;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.zhy.changeskin.SkinManager;

import java.util.List;

/**
 * 建立组织
 */

public class BuildOrganizationActivity extends MyBaseActivity {

    /**
     * Opens this screen through the base activity's startActivity helper, with no extras.
     */
    public static void start(BaseActivity c) {
        c.startActivity(BuildOrganizationActivity.class);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.rv)
    RecyclerView rv;
    //右边的指示器
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;
    /**
     * Built in setupRecyclerView and given the loaded contacts in showContacts, so it must exist
     * before the load callback runs.
     */
    private com.mcxtzhang.indexlib.a.b_2 indexDecoration;
    /**
     * Holds both the displayed contacts and their selection state; validateSelection asks it for
     * the chosen ids.
     */
    private SelectContactAdapter contactAdapter;
    /**
     * 已选中的名片的id列表
     */
    private String selectedCardId;

    @Override
    public int getLayoutId() {
        return R.layout.act_build_organization;
    }

    @Override
    public void initData() {
        // The order matters: setupRecyclerView creates the adapter and decoration that the
        // loadContacts callback and the confirm handler rely on.
        setupToolbar();
        setupRecyclerView();
        loadContacts();
    }

    @Override
    protected void applySkin() {
        // Reads the main skin color from SkinManager again so the index bar text follows a skin
        // change; the decoration gets this color only once, at setup.
        indexBar.setTextColor(SkinManager.a().e().c(getString(R.string.skin_main_color)));
    }

    private void setupToolbar() {
        tvTitle.setText(R.string.select_card);
        tBar.getMenu().add(R.string.ok)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // validateSelection also stores the ids in selectedCardId, which
                        // submitSelection reads, so the check must run before the submit.
                        if (validateSelection())
                            submitSelection();
                        // Returning false reports the click as not consumed.
                        return false;
                    }
                });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen and hides the keyboard without creating anything.
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }

    /**
     * 验证选择的内容是否符合要求
     */
    private boolean validateSelection() {
        // When FormatUtil reports the id string as empty, a toast joining the please-select and
        // card strings is shown and false is returned, so nothing is sent.
        selectedCardId = contactAdapter.getSelectedIds();
        if (FormatUtil.stringIsEmpty(selectedCardId)) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.card));
            return false;
        }
        return true;
    }

    private void submitSelection() {
        // Registered with rxManager; createChat receives the chosen ids, the literal "2" and a
        // null third argument exactly as written.
        rxManager.add(RetrofitClient.getService()
                .createChat(selectedCardId, "2", null)
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<BuildGroupResult>(context) {
                    @Override
                    protected void onSuccess(BuildGroupResult buildGroupResult) {
                        // Only the success path is handled here: it notifies whatever listens on
                        // conversation_list_update through rxManager and then closes the screen.
                        rxManager.post("conversation_list_update", null);
                        ActivityUtil.finishAndHideKeybord(context);
                    }
                }));
    }

    private void loadContacts() {
        // Requests the cards with the string name_zhPY-asc, the value 500 and a cache control
        // built from 0L; on success the item list goes straight to showContacts.
        rxManager.add(RetrofitClient.getService()
                .getCards("name_zhPY-asc", 500, RetrofitClient.getCacheControlForMaxStale(0L))
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<ContactItem>>(true, context) {
                    @Override
                    protected void onSuccess(CommonListResult<ContactItem> contactItemCommonListResult) {
                        showContacts(contactItemCommonListResult.getItems());
                    }
                }));
    }

    private void setupRecyclerView() {
        // The same LinearLayoutManager instance set on the list is also passed to the index bar
        // below, so both must share this one object.
        contactAdapter = new SelectContactAdapter(context);
        rv.setAdapter(contactAdapter);
        LinearLayoutManager layoutManager = LayoutManagers.linearVertical(context);
        rv.setLayoutManager(layoutManager);
        // Styled with the skin main color, 20dp and 14dp sizes converted by DisplayUtil, and the
        // bg_01 color resolved through ContextCompat.
        indexDecoration = new com.mcxtzhang.indexlib.a.b_2(context, false);
        indexDecoration.d(SkinManager.a().e().c(getString(R.string.skin_main_color)))
                .b(DisplayUtil.dip2px(20))
                .a(DisplayUtil.dip2px(14))
                .c(ContextCompat.getColor(context, R.color.bg_01));
        rv.addItemDecoration(indexDecoration);
        // A second decoration, taking 14dp and 30dp values, is stacked after the index decoration.
        rv.addItemDecoration(new b_2(context, OrientationHelper.VERTICAL, DisplayUtil.dip2px(14), DisplayUtil.dip2px(30)));

        //使用indexBar
        indexBar.a(tvSideBarHint)
                .b()
                .a(layoutManager);
    }

    /**
     * Feeds one list to three consumers; the index bar is invalidated so that it redraws with the
     * new data, and the adapter receives the list last.
     */
    private void showContacts(List<ContactItem> data) {
        //IndexBar数据源
        indexBar.a(data).invalidate();
        indexDecoration.a(data);

        contactAdapter.c(data);
    }
}
