/*
 * Group chat settings screen showing the title with member count, group name, the user's nickname
 * in the group, sticky and mute switches, and a grid of member avatars that ends in an add button.
 * initViews reads the conversation from the intent first, because the member grid and all three
 * requests use its ids. Events posted by other screens on eventBus update the name, nickname,
 * member list and manage row in place. Deleting the chat asks for confirmation, then posts a
 * conversation list update and finishes this activity and the previous one.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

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

import rx.functions.Action1;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.AvatarAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra0.ConversationDetail;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.entity.fra0.GroupDetail;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.ui.chat.ConversationListView;
import com.galvanex.zy.ui.chat.presenter.ConversationPresenter;
import com.galvanex.zy.ui.model.ConversationModel;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.baseapp.ActivityStack;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DialogHelp;
import com.ma32767.common.commonutils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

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
     * Holds the member avatars plus one trailing empty item used as the add button, so member
     * counts are taken as item count minus one.
     */
    private AvatarAdapter memberAdapter;
    /**
     * Starts as the item from the intent and is replaced by the detail response in loadDetail.
     * Click handlers use the ids of whichever object is current.
     */
    private ConversationItem conversation;
    /**
     * Created on the first delete request and reused afterwards.
     */
    private AlertDialog confirmDialog;
    /**
     * View object given to the presenter. It carries the two switches, and loadDetail fills in the
     * sticky and mute values from the detail response.
     */
    private ConversationListView settingModel;

    public static void start(BaseActivity activity, ConversationItem conversation) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("values", conversation);
        activity.openActivity(GroupChatSettingActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_group_chat_setting;
    }

    @Override
    public void initViews() {
        // initIntent must run first, because initMemberList and both load methods read
        // conversation.
        initIntent();
        initMemberList();
        loadDetail();
        loadMembers();
        registerEvents();
    }

    @Override
    public void initPresenter(ConversationModel Model) {
        settingModel = new ConversationListView();
        settingModel.stickySwitch = switchTop;
        settingModel.muteSwitch = switchDnd;
        presenter.attachView(Model, settingModel);
    }

    private void registerEvents() {
        eventBus.subscribe("add_member_ok", new Action1<List<ContactItem>>() {
            @Override
            public void call(List<ContactItem> items) {
                // Inserts the new contacts just before the trailing add button. With 5 members
                // plus the button (6 items), 2 added contacts go in at index 5, giving 8 items and
                // a title count of 7.
                memberAdapter.addAll(memberAdapter.getItemCount() - 1, items);
                updateTitle(memberAdapter.getItemCount() - 1);
            }
        });
        eventBus.subscribe("delete_member_success", new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Reloads the whole list from the server instead of removing a single entry
                // locally.
                loadMembers();
            }
        });
        eventBus.subscribe("adimin_transfer_success", new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Hides the manage row, which loadDetail shows only when the cached user matches
                // the group's uid.
                AppUtil.setVisible(relGroupManage, false);
            }
        });
        eventBus.subscribe("on_update_group_name", new Action1<String>() {
            @Override
            public void call(String groupName) {
                tvGroupName.setText(groupName);
            }
        });
        eventBus.subscribe("on_update_group_nick", new Action1<String>() {
            @Override
            public void call(String name) {
                tvGroupNick.setText(name);
                // Updates the user's own entry in the avatar grid as well as the nickname row.
                memberAdapter.updateSelfName(name);
            }
        });
    }

    private void updateTitle(int count) {
        // Example: a count of 12 gives the chat_info text followed by 12 inside the bracket
        // strings.
        tvTitle.setText(getString(R.string.chat_info) + getString(R.string.left_bracket)
                + count + getString(R.string.right_bracket));
    }

    private void initMemberList() {
        memberAdapter = new AvatarAdapter(activity);
        // The adapter's select mode is keyed on the conversation's group id.
        memberAdapter.setSelectMode(conversation.getGroup_id());
        rv.setAdapter(memberAdapter);
        // Five avatars per row.
        rv.setLayoutManager(LayoutManagers.gridVertical(activity, 5));
        LayoutManagers.disableNestedScrolling(rv);
    }

    /**
     * Both requests start at once and complete independently, so neither success handler can rely
     * on the other having run.
     */
    private void loadDetail() {
        // get conversation detail
        eventBus.addSubscription(RetrofitClient.getService().getConversationDetail(conversation.getMyId(),
                RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<ConversationDetail>(true, activity) {
                    @Override
                    protected void onSuccess(ConversationDetail object) {
                        // Replaces the intent copy with the server's detail, so later clicks and
                        // toggles use it. The sticky and mute values are copied into the
                        // presenter's view before the switches are bound.
                        conversation = object.getData();
                        settingModel.stickyKey = (conversation.getIs_sticky());
                        settingModel.muteKey = conversation.getIs_mute();
                        bindConversation();
                    }
                }));
        // get group detail
        eventBus.addSubscription(RetrofitClient.getService().getChatGroupDetail(conversation.getGroup_id(),
                RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<GroupDetail>(true, activity) {
                    @Override
                    protected void onSuccess(GroupDetail object) {
                        // The service row appears only when the group has a non-empty service
                        // type. The manage row appears only when the cached user string equals the
                        // group's uid written as text, for example "42" for uid 42.
                        AppUtil.setVisible(relGroupService, !FormatUtil.stringIsEmpty(object.getData().getService_type()));
                        AppUtil.setVisible(relGroupManage, UserCache.getUserCache().isUserReady().equals(
                                "" + object.getData().getUid()));
                    }
                }));
    }

    private void loadMembers() {
        // get members list
        eventBus.addSubscription(RetrofitClient.getService().getChatMembers(conversation.getMyId(),
                RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<ConversationItem>>(true, activity) {
                    @Override
                    protected void onSuccess(CommonListResult<ConversationItem> object) {
                        // Each server item becomes a ContactItem whose display name is the group
                        // nickname, or the card name when the nickname is empty.
                        List<ContactItem> members = new ArrayList<>();
                        for (ConversationItem conversationItem : object.getItems()) {
                            ContactItem contactItem = new ContactItem();
                            contactItem.setAvatar(conversationItem.getUser_avatar());
                            contactItem.setNickname(conversationItem.getUser_nickname());
                            contactItem.setName(FormatUtil.stringIsEmpty(conversationItem.getNickname())
                                    ? conversationItem.getUser_cardname() : conversationItem.getNickname());
                            contactItem.setTuid(conversationItem.getUid());
                            contactItem.setId(conversationItem.getCard_id());
                            members.add(contactItem);
                        }
                        // The blank item goes last so it sits in the add-button slot, and the
                        // title therefore counts items minus one.
                        members.add(new ContactItem());// add button
                        memberAdapter.replaceAll(members);
                        updateTitle(memberAdapter.getItemCount() - 1);
                    }
                }));
    }

    private void bindConversation() {
        // This count comes from the detail's member_count, while loadMembers and the add event set
        // it from the list size, so whichever of these runs last decides the title.
        updateTitle(conversation.getMember_count());
        tvGroupNick.setText(FormatUtil.stringIsEmpty(conversation.getNickname()) ? conversation.getUser_nickname() : conversation.getNickname());
        tvGroupName.setText(FormatUtil.stringIsEmpty(conversation.getName()) ? conversation.getMember_name() : conversation.getName());
        // Initial switch states come from the detail values through AppUtil.isModeOne.
        switchTop.setChecked(AppUtil.isModeOne(conversation.getIs_sticky()));
        switchDnd.setChecked(AppUtil.isModeOne(conversation.getIs_mute()));
        // Clicks only pass the conversation id to the presenter's toggle methods. The presenter
        // was given both switches through settingModel in initPresenter.
        switchTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.toggleSticky(conversation.getMyId());
            }
        });
        switchDnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.toggleMute(conversation.getMyId());
            }
        });
    }

    private void initIntent() {
        // Reads the ConversationItem parcel that start wrote under the same key.
        conversation = getIntent().getParcelableExtra("values");
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finish(activity);
            }
        });
    }

    @OnClick({R.id.line_group_name, R.id.rel_group_qr_code, R.id.rel_group_notice, R.id.rel_group_manage,
            R.id.line_group_nick, R.id.rel_search_history, R.id.rel_clear_record, R.id.rel_complaint,
            R.id.bt_delete, R.id.rel_group_service})
    public void onViewClicked(View view) {
        // Each branch opens a sub-screen with the current conversation's ids. The name and
        // nickname screens also get the text currently shown in their rows.
        switch (view.getId()) {
            case R.id.rel_group_notice:
                GroupNoticeActivity.start(activity, conversation.getGroup_id());
                break;
            case R.id.bt_delete:
                showDeleteDialog();
                break;
            case R.id.rel_group_manage:
                GroupManageActivity.start(activity, conversation.getMyId(), conversation.getGroup_id());
                break;
            case R.id.rel_group_service:
                GroupServiceActivity.start(activity, conversation.getMyId());
                break;
            case R.id.line_group_name:
                GroupNameActivity.start(activity, conversation.getGroup_id(), tvGroupName.getText().toString());
                break;
            case R.id.line_group_nick:
                GroupNickActivity.start(activity, conversation.getMyId(), tvGroupNick.getText().toString());
                break;
            case R.id.rel_complaint:
                Complaint0Activity.start(activity, conversation.getGroup_id(), "chat");
                break;
            case R.id.rel_search_history:
                SearchHistoryActivity.start(activity, conversation.getGroup_id(), false);
                break;
            case R.id.rel_group_qr_code:
                GroupCodeActivity.start(activity, conversation);
                break;
        }
    }

    private void showDeleteDialog() {
        // Built once and then reused; the positive button deletes the conversation.
        if (confirmDialog == null) {
            confirmDialog = DialogHelp.getConfirmDialog(activity, getString(R.string.sure_delete_and_exit),
                    getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteConversation();
                        }
                    }, null).create();
        }
        // Tapping outside does not cancel, so the user has to choose an answer.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    private void deleteConversation() {
        // On success, a conversation_list_update event is posted, the previous activity on the
        // stack is finished, and then this one is.
        eventBus.addSubscription(RetrofitClient.getService().deleteChat("" + conversation.getMyId())
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(activity) {
                    @Override
                    protected void onSuccess(CommonResult object) {
                        eventBus.post("conversation_list_update", null);
                        ActivityStack.getInstance().finishPrevious();
                        ActivityUtil.finish(activity);
                    }
                }));
    }
}
