/*
 * Lets the user pick one member of a group chat, given its chat id, and hands that member back to
 * the rest of the app as an event. initView reads the id, sets up the toolbar, builds the member
 * list, then requests the group's members with the session token. On success the current user is
 * removed from the returned list before it replaces the adapter's items. Tapping a member posts it
 * under the "on_click_at_menmber" key and closes the screen, so whoever listens for that key
 * receives the chosen ContactItem.
 */
package com.galvanex.zy.ui.template0.fra0.chatDetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.ContactListAdapter;
import com.galvanex.zy.app.AppSession;
import com.galvanex.zy.api.ApiClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.GridLayoutManagers;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.rx.RxHelper;
import com.ma32767.common.rx.RxSubscriber;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DisplayUtil;

public class SelectAtMemberActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    private int chatId;
    private ContactListAdapter memberAdapter;

    /**
     * The chat id rides in the bundle under "id", matching what initFromIntent reads.
     */
    public static void start(BaseActivity activity, int chatId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", chatId);
        activity.startActivity(SelectAtMemberActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_admin_transfer;
    }

    @Override
    public void initView() {
        initFromIntent();
        // The adapter is created before loadMembers starts, because the success callback writes
        // into memberAdapter.
        initRecyclerView();
        loadMembers();
    }

    private void initFromIntent() {
        // A missing extra leaves chatId at 0, which is still sent in the member request.
        chatId = getIntent().getIntExtra("id", 0);
        tvTitle.setText(R.string.select_at_people);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }

    private void loadMembers() {
        rxManager.add(ApiClient
                .getService()
                .getGroupMembers(chatId, ApiClient.getToken())
                .compose(RxHelper.handleResult(false)).subscribe(new RxSubscriber<CommonListResult<ContactItem>>(true, context) {
                    @Override
                    protected void onSuccess(CommonListResult<ContactItem> retDatas) {
                        // leave the current user out of the selectable members
                        for (int i = 0; i < retDatas.getList().size(); i++) {
                            // The session uid is a string and tuid is turned into one by
                            // concatenation, so tuid 42 matches uid "42". Stopping at the first
                            // match removes only one entry and avoids indexing into the shifted
                            // list.
                            if (AppSession.getInstance().getUid().equals(retDatas.getList().get(i).getTuid() + "")) {
                                retDatas.getList().remove(i);
                                break;
                            }
                        }
                        memberAdapter.replaceAll(retDatas.getList());
                    }
                }));

    }

    private void initRecyclerView() {
        memberAdapter = new ContactListAdapter(context, rxManager);
        memberAdapter.setOnItemClickListener(new com.aspsine.irecyclerview.universaladapter.recyclerview.f<ContactItem>() {
            @Override
            public void a(ViewGroup parent, View view, ContactItem item, int position) {
                // Receivers must subscribe with this exact key, spelling included, to get the
                // chosen member.
                rxManager.post("on_click_at_menmber", item);
                ActivityUtil.finish(context);
            }

            @Override
            public boolean b(ViewGroup parent, View view, ContactItem item, int position) {
                return false;
            }
        });
        rv.setAdapter(memberAdapter);
        LinearLayoutManager llm = GridLayoutManagers.createLinearLayoutManager(context);
        rv.setLayoutManager(llm);
        // The 14dp sizes are converted to pixels for the device's density before reaching the
        // decoration.
        rv.addItemDecoration(new com.aspsine.irecyclerview.universaladapter.recyclerview.b_2(context, 1, DisplayUtil.dip2px(14.0F), DisplayUtil.dip2px(14.0F)));
    }
}
