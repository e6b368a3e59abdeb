/*
 * Lists the members of a group, leaving out the signed-in user, in a selectable list, and removes
 * the selected ones on request. initData reads the ids and builds the toolbar, then creates the
 * adapter, then starts the member request and fills in the user's own name and avatar from
 * UserCache. The member response is mapped into ContactItem rows for the adapter. The delete menu
 * item reads the selected chat ids back from that adapter into selectedIds, and deleteMembers
 * sends them with extraId. On success it posts two events and finishes.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.b_2;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.SelectContactAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DisplayUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.glideUtil.ImageLoader2;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 群成员页面
 */
public class GroupMemberActivity extends MyBaseActivity {
    /**
     * Used to request the member list. The removal call uses extraId instead.
     */
    private int groupId;
    private SelectContactAdapter adapter;
    private int extraId;
    /**
     * Filled by hasSelectedMembers right before deleteMembers reads it, so it holds the selection
     * from the same tap.
     */
    private String selectedIds;

    public static void start(BaseActivity activity, int id,int extraId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("id_0", extraId);
        activity.startActivity(GroupMemberActivity.class, bundle);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    public int getLayoutId() {
        return R.layout.act_group_member;
    }

    @Override
    public void initData() {
        // initToolbar must come first because it sets groupId, and loadMembers would otherwise
        // send 0. initRecyclerView must precede loadMembers because onSuccess fills the adapter it
        // creates.
        initToolbar();
        initRecyclerView();

        loadMembers();
        loadUserInfo();
    }

    private void loadUserInfo() {
        tvName.setText(UserCache.getUserCache().getName());
        ImageLoader2.displayAvatar(context, ivAvatar, UserCache.getUserCache().getAvatar());
    }

    private void loadMembers() {
        rxManager.add(RetrofitClient.getService().getChatMembers(groupId, RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<ConversationItem>>(true, context) {
                    @Override
                    protected void onSuccess(CommonListResult<ConversationItem> data) {
                        List<ContactItem> dataList = new ArrayList<>();

                        // 成员数量 包括自己
                        for (ConversationItem user : data.getItems()) {
                            // The cached uid is a string, so the member's uid is turned into text
                            // with + "" before equals. The matching entry is the signed-in user
                            // and gets no row.
                            if (UserCache.getUserCache().getUid().equals(user.getUid() + "")) {
                                continue;
                            }

                            ContactItem contactItem = new ContactItem();
                            contactItem.setAvatar(user.getUser_avatar());
                            contactItem.setNickname(user.getUser_nickname());
                            contactItem.setName(user.getName());
                            contactItem.setChat_id(user.getMyId());

                            dataList.add(contactItem);
                        }
                        adapter.replaceAll(dataList);

                        // Adds one back for the signed-in user skipped in the loop. For example, 5
                        // members returned including the user gives 4 rows and a title count of 5.
                        tvTitle.setText(getString(R.string.group_member) + getString(R.string.left_bracket) + (dataList.size() + 1) + getString(R.string.right_bracket));
                    }
                }));
    }

    private void initRecyclerView() {
        adapter = new SelectContactAdapter(context);
        rv.setAdapter(adapter);

        LinearLayoutManager llm = LayoutManagers.linearVertical(context);
        rv.setLayoutManager(llm);

        // Both 14f values are converted from dp to pixels with dip2px before being passed to the
        // decoration.
        rv.addItemDecoration(new b_2(context, LinearLayoutManager.VERTICAL,
                DisplayUtil.dip2px(14f), DisplayUtil.dip2px(14f)));
    }

    private void initToolbar() {
        groupId = getIntent().getIntExtra("id", 0);
        extraId = getIntent().getIntExtra("id_0", 0);
        // The title stays blank until the member count is known; onSuccess sets the final text.
        tvTitle.setText(null);

        // The delete icon is always shown in the toolbar. A tap starts deletion only when
        // hasSelectedMembers finds a selection.
        tBar.getMenu().add(R.string.delete).setIcon(R.mipmap.delete_member).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (hasSelectedMembers()) {
                    deleteMembers();
                }
                // Returns false whether or not a deletion was started above.
                return false;
            }
        });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finish(context);
            }
        });
    }


    private void deleteMembers() {
        // Sends extraId, not groupId, along with all selected ids as one string.
        rxManager.add(RetrofitClient.getService().removeChatMember(extraId, selectedIds)
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(context) {
                    @Override
                    protected void onSuccess(CommonResult data) {
                        // Both events carry no payload and are posted before the screen finishes.
                        rxManager.post("delete_member_success",null);
                        rxManager.post("conversation_list_update",null);

                        ActivityUtil.finish(context);
                    }
                }));
    }

    /**
     * 判断是否选择了群成员
     */
    private boolean hasSelectedMembers() {
        selectedIds = adapter.getSelectedChatIds();
        // When stringIsEmpty reports no ids, a toast asks the user to pick group members and no
        // request is sent.
        if (FormatUtil.stringIsEmpty(selectedIds)) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.group_member));
            return false;
        }
        return true;
    }
}
