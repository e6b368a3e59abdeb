/*
 * Settings screen for one conversation, opened from the chat screen with the same ConversationItem
 * in the "values" extra. It shows the cover, name and a sticky switch, hands that switch and the
 * current sticky value to a ConversationListView for the presenter, and turns taps on the avatar,
 * search-history and complaint rows into launches of other screens with the conversation's ids.
 */
package com.galvanex.zy.ui.template1.fra0;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.ui.model.ConversationModel;
import com.galvanex.zy.ui.chat.presenter.ConversationPresenter;
import com.galvanex.zy.ui.chat.ConversationListView;
import com.galvanex.zy.ui.template0.fra0.chatSetting.Complaint0Activity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.SearchHistoryActivity;
import com.galvanex.zy.ui.template0.fra1.card.CardDetailActivity1;
import com.galvanex.zy.util.AppUtil;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.glideUtil.ImageLoader2;

/**
 * 单聊详情
 */

public class SingleChatSettingActivity extends MyBaseActivity<ConversationPresenter, ConversationModel> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.switch_top)
    SwitchCompat switchTop;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * Set from the intent in initToolbar, which init runs before initConversationViews reads it.
     */
    private ConversationItem conversation;

    public static void start(BaseActivity activity, ConversationItem conversation) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("values", conversation);
        activity.startActivity(SingleChatSettingActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_single_chat_setting;
    }

    @Override
    public void init() {
        initToolbar();
        initConversationViews();
    }

    @Override
    public void attachView(ConversationModel model) {
        // The view's fields are set before attach so the presenter receives them already filled.
        ConversationListView view = new ConversationListView();
        view.stickySwitch = switchTop;
        // Both the switch and stickyKey start from is_sticky; the switch uses AppUtil.isModeOne to
        // get its checked state.
        view.stickyKey = conversation.getIs_sticky();
        presenter.attach(model, view);
    }

    private void initConversationViews() {
        ImageLoader2.loadWithPlaceholder(activity, ivAvatar, conversation.getCover(), R.mipmap.default_avatar);
        ImageLoader2.loadResourceId(activity, ivAdd, R.mipmap.add_member_1);
        // Shows the name, or the nickname when the name is empty, as the chat screen's title does.
        tvName.setText(FormatUtil.stringIsEmpty(conversation.getName()) ? conversation.getNickname() : conversation.getName());
        // The checked state is set before the listener is added, and a click listener is used
        // instead of a checked-change one, so only user taps reach toggleSticky.
        switchTop.setChecked(AppUtil.isModeOne(conversation.getIs_sticky()));
        switchTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleSticky(conversation.getMyId());
            }
        });
    }

    private void initToolbar() {
        conversation = getIntent().getParcelableExtra("values");
        tvTitle.setText(R.string.you_xin_setting);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(activity);
            }
        });
    }


    @OnClick({R.id.iv_avatar, R.id.iv_add, R.id.rel_search_history, R.id.rel_clear_record, R.id.rel_complaint})
    public void onViewClicked(View view) {
        // The avatar opens the card detail for the card id, search history gets the single id and
        // true, and the complaint screen gets the card id and "chat".
        switch (view.getId()) {
            case R.id.iv_avatar:
                CardDetailActivity1.open(activity, conversation.getCard_id());
                break;
            case R.id.rel_search_history:
                SearchHistoryActivity.start(activity, conversation.getSingle_id(), true);
                break;
            case R.id.rel_complaint:
                Complaint0Activity.start(activity, conversation.getCard_id(), "chat");
                break;
        }
    }
}
