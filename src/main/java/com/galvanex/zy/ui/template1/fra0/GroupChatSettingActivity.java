/*
 * Shows and edits the settings of one group chat: its member grid, title with member count, group
 * name, the user's nickname in the group, the pin and mute switches, and links to other group
 * screens. The conversation item passed in by start is read first and gives the ids that every
 * request and link uses. Two detail requests and a member request run in parallel and fill the
 * views as they return. Event bus messages from the linked screens update the page in place, and
 * deleting the chat posts a list refresh and closes this screen.
 */
package com.galvanex.zy.ui.template1.fra0;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.AvatarAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra0.ConversationDetail;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.entity.fra0.GroupDetail;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.ui.model.ConversationModel;
import com.galvanex.zy.ui.chat.presenter.ConversationPresenter;
import com.galvanex.zy.ui.chat.ConversationListView;
import com.galvanex.zy.ui.template0.fra0.chatSetting.Complaint0Activity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.GroupCodeActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.GroupManageActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.GroupNameActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.GroupNickActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.GroupNoticeActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.GroupServiceActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.SearchHistoryActivity;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.baseapp.ActivityStack;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DialogHelp;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter and model are supplied by the base class; initPresenter only wires the two
 * switches into the presenter's view object.
 */
public class GroupChatSettingActivity extends MyBaseActivity<ConversationPresenter, ConversationModel> {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.switch_top)
    SwitchCompat switchTop;
    @BindView(R.id.switch_dnd)
    SwitchCompat switchDnd;
    @BindView(R.id.tv_group_nick)
    TextView tvGroupNick;
    @BindView(R.id.rel_group_manage)
    RelativeLayout relGroupManage;
    @BindView(R.id.rel_group_service)
    RelativeLayout relGroupService;

    /**
     * Starts as the intent item and is replaced by the server's copy once the conversation detail
     * arrives; every request, click and link reads its ids from here.
     */
    private ConversationItem conversationItem;
    private AvatarAdapter memberAdapter;
    private List<ContactItem> members;
    /**
     * Built on first use and kept, so repeated taps on delete reuse one dialog.
     */
    private AlertDialog deleteDialog;

    /**
     * The item is stored under "values", the same key initToolbar reads back.
     */
    public static void start(BaseActivity activity, ConversationItem conversationItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("values", conversationItem);
        activity.startActivity(GroupChatSettingActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_group_chat_setting;
    }

    /**
     * initToolbar must run first because it loads conversationItem, which initMemberList and both
     * loads read; without it they would dereference null.
     */
    @Override
    public void initData() {
        initToolbar();
        initMemberList();
        loadDetails();
        loadMembers();
        registerEvents();
    }

    /**
     * The switches go to the presenter so its toggles can act on them, while stickyKey and muteKey
     * are filled later from the loaded detail.
     */
    @Override
    public void initPresenter(ConversationModel model) {
        ConversationListView view = new ConversationListView();
        view.stickySwitch = switchTop;
        view.muteSwitch = switchDnd;
        presenter.setVM(model, view);
    }

    /**
     * Listens for results posted by the screens opened from this page, so changes appear without
     * reloading the whole page.
     */
    private void registerEvents() {
        eventBus.on("add_member_ok", new rx.functions.Action1<List<ContactItem>>() {
            @Override
            public void call(List<ContactItem> contactItems) {
                // Inserts before the trailing add cell: with 3 members the size is 4, adding 2
                // inserts at index 3, the size becomes 6 and the title shows 5.
                memberAdapter.addAll(memberAdapter.getSize() - 1, contactItems);
                updateTitle(memberAdapter.getSize() - 1);
            }
        });
        eventBus.on("delete_member_success", new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A full reload rebuilds the list, including the add cell, instead of removing
                // entries locally.
                loadMembers();
            }
        });
        eventBus.on("adimin_transfer_success", new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // After handing the admin role to another member, the manage row is hidden.
                AppUtil.setVisible(relGroupManage, false);
            }
        });
        eventBus.on("on_update_group_name", new rx.functions.Action1<String>() {
            @Override
            public void call(String s) {
                tvGroupName.setText(s);
            }
        });
        eventBus.on("on_update_group_nick", new rx.functions.Action1<String>() {
            @Override
            public void call(String s) {
                tvGroupNick.setText(s);
                // Also updates the user's own entry in the member grid so it matches the new
                // nickname.
                memberAdapter.updateSelfName(s);
            }
        });
    }

    /**
     * Builds chat_info, left_bracket, count and right_bracket in that order, for example count 5
     * gives the title text followed by the bracketed 5.
     */
    private void updateTitle(int count) {
        tvTitle.setText(getString(R.string.chat_info) + getString(R.string.left_bracket) + count + getString(R.string.right_bracket));
    }

    /**
     * Five columns per row; select mode is keyed by the group id and the add cell uses the
     * add_member_1 icon.
     */
    private void initMemberList() {
        memberAdapter = new AvatarAdapter(activity);
        memberAdapter.setSelectMode(conversationItem.getGroup_id());
        memberAdapter.setAddIconRes(R.mipmap.add_member_1);
        rv.setAdapter(memberAdapter);
        rv.setLayoutManager(LayoutManagers.gridVertical(activity, 5));
        LayoutManagers.disableNestedScrolling(rv);
    }

    /**
     * Turns each returned member into a ContactItem and replaces the adapter contents; the title
     * count is the size minus the add cell.
     */
    private void loadMembers() {
        eventBus.add(RetrofitClient.getService().getChatMembers(conversationItem.getMyId(), RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<ConversationItem>>(true, activity) {
                    @Override
                    protected void onSuccess(CommonListResult<ConversationItem> result) {
                        List<ContactItem> contacts = new ArrayList<>();
                        // The loop variable shadows the field, so the activity's conversationItem
                        // stays unchanged here.
                        for (ConversationItem conversationItem : result.getItems()) {
                            ContactItem contact = new ContactItem();
                            contact.setAvatar(conversationItem.getUser_avatar());
                            contact.setNickname(conversationItem.getUser_nickname());
                            // The group nickname is shown when it is non-empty, otherwise the card
                            // name.
                            contact.setName(FormatUtil.stringIsEmpty(conversationItem.getNickname()) ?
                                    conversationItem.getUser_cardname() : conversationItem.getNickname());
                            contact.setTuid(conversationItem.getUid());
                            contact.setId(conversationItem.getCard_id());
                            contacts.add(contact);
                        }
                        // trailing empty item is the "add member" cell
                        contacts.add(new ContactItem());
                        memberAdapter.replaceAll(contacts);
                        // Both this and bindConversation set the title, so the response that
                        // arrives later decides the shown count.
                        updateTitle(memberAdapter.getSize() - 1);
                    }
                }));
    }

    /**
     * Both requests are built at once, so the group detail uses the group id from the intent item,
     * not from the refreshed detail.
     */
    private void loadDetails() {
        eventBus.add(RetrofitClient.getService().getConversationDetail(conversationItem.getMyId(), RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<ConversationDetail>(true, activity) {
                    @Override
                    protected void onSuccess(ConversationDetail result) {
                        // The keys are copied before binding so the presenter knows the current
                        // pin and mute state when a switch is tapped.
                        conversationItem = result.getData();
                        presenter.view.stickyKey = conversationItem.getIs_sticky();
                        presenter.view.muteKey = conversationItem.getIs_mute();
                        bindConversation();
                    }
                }));

        //加载群资料
        eventBus.add(RetrofitClient.getService().getChatGroupDetail(conversationItem.getGroup_id(), RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<GroupDetail>(true, activity) {
                    // The service row shows only when a service type is set, and the manage row
                    // only when isUserReady() equals the group's uid as text.
                    @Override
                    protected void onSuccess(GroupDetail result) {
                        //服务
                        AppUtil.setVisible(relGroupService, !FormatUtil.stringIsEmpty(result.getData().getService_type()));
                        //管理
                        AppUtil.setVisible(relGroupManage, UserCache.getUserCache().isUserReady()
                                .equals("" + result.getData().getUid()));

                    }
                }));
    }

    /**
     * Nickname falls back to user_nickname and group name to member_name when empty; the switches
     * are checked when isModeOne holds for the flag.
     */
    private void bindConversation() {
        updateTitle(conversationItem.getMember_count());
        tvGroupNick.setText(FormatUtil.stringIsEmpty(conversationItem.getNickname()) ?
                conversationItem.getUser_nickname() : conversationItem.getNickname());
        tvGroupName.setText(FormatUtil.stringIsEmpty(conversationItem.getName()) ?
                conversationItem.getMember_name() : conversationItem.getName());
        switchTop.setChecked(AppUtil.isModeOne(conversationItem.getIs_sticky()));
        switchDnd.setChecked(AppUtil.isModeOne(conversationItem.getIs_mute()));

        // Listeners are attached only after details load, so taps before then do not reach the
        // presenter.
        switchTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.toggleSticky(conversationItem.getMyId());
            }
        });
        switchDnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.toggleMute(conversationItem.getMyId());
            }
        });
    }

    private void initToolbar() {
        // Reads the item stored by start under "values"; nothing else sets the field before this.
        conversationItem = getIntent().getParcelableExtra("values");
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(activity);
            }
        });
    }

    /**
     * Each row opens its screen with the ids it needs; name and nick screens also receive the text
     * now shown, and rel_clear_record has no case so its tap does nothing.
     */
    @OnClick({R.id.line_group_name, R.id.line_group_nick, R.id.rel_group_qr_code, R.id.rel_group_notice, R.id.rel_group_manage,
            R.id.rel_search_history, R.id.rel_clear_record, R.id.rel_complaint, R.id.bt_delete, R.id.rel_group_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_group_manage:
                GroupManageActivity.start(activity, conversationItem.getMyId(), conversationItem.getGroup_id());
                break;
            case R.id.line_group_name:
                GroupNameActivity.start(activity, conversationItem.getGroup_id(), tvGroupName.getText().toString());
                break;
            case R.id.line_group_nick:
                GroupNickActivity.start(activity, conversationItem.getMyId(), tvGroupNick.getText().toString());
                break;
            case R.id.rel_group_notice:
                GroupNoticeActivity.start(activity, conversationItem.getGroup_id());
                break;
            case R.id.rel_search_history:
                SearchHistoryActivity.start(activity, conversationItem.getGroup_id(), false);
                break;
            case R.id.rel_complaint:
                Complaint0Activity.start(activity, conversationItem.getGroup_id(), "chat");
                break;
            case R.id.rel_group_service:
                GroupServiceActivity.start(activity,conversationItem.getMyId());
                break;
            case R.id.rel_group_qr_code:
                GroupCodeActivity.start(activity, conversationItem);
                break;
            case R.id.bt_delete:
                showDeleteDialog();
                break;
        }
    }

    /**
     * Only the positive button acts; the negative button has no listener and just closes the
     * dialog.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = DialogHelp.getConfirmDialog(activity,
                    getString(R.string.sure_delete_and_exit), getString(R.string.yes), getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteConversation();
                        }
                    }, null).create();
        }
        // Set on every show so a tap outside never closes the confirmation.
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
    }

    /**
     * The id is sent as a string; on success the chat list is told to refresh before screens
     * close.
     */
    private void deleteConversation() {
        eventBus.add(RetrofitClient.getService().deleteChat(conversationItem.getMyId() + "")
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(activity) {
                    @Override
                    protected void onSuccess(CommonResult result) {
                        eventBus.post("conversation_list_update",null);
                        // ActivityStack finishes the previous activity first, then this one is
                        // finished, so both screens leave together.
                        ActivityStack.getInstance().finishPrevious();
                        ActivityUtil.finish(activity);
                    }
                }));
    }
}
