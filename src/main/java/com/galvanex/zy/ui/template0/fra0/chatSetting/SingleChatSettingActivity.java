/*
 * Settings screen for one two-party conversation, driven by the `ConversationItem` passed in
 * through `start`. `init` calls `initToolbar` first because it reads `item` from the intent, and
 * `bindData` depends on it. `bindData` fills in the avatar, the name and the sticky switch.
 * `attachView` hands the switch and the item's sticky flag to a `ConversationListView` so the
 * presenter can update them. Taps on the search-history, complaint and avatar rows go through
 * `onViewClicked` to other screens.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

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
import com.galvanex.zy.ui.template0.fra1.card.CardDetailActivity1;
import com.galvanex.zy.util.AppUtil;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.glideUtil.ImageLoader2;

public class SingleChatSettingActivity extends MyBaseActivity<ConversationPresenter, ConversationModel> {

    /**
     * Null until `initToolbar` reads it from the intent; `bindData`, `attachView` and the click
     * handlers all dereference it.
     */
    private ConversationItem item;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.switch_top)
    SwitchCompat switchTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    public static void start(BaseActivity activity, ConversationItem item) {
        Bundle map = new Bundle();
        map.putParcelable("values", item);
        activity.startActivity(SingleChatSettingActivity.class, map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_single_chat_setting;
    }

    @Override
    public void init() {
        initToolbar();
        bindData();
    }

    @Override
    public void attachView(ConversationModel model) {
        ConversationListView view = new ConversationListView();
        view.stickySwitch = switchTop;
        // The view receives the sticky value as it was when the screen opened, next to the switch
        // it may update.
        view.stickyKey = item.getIs_sticky();
        presenter.attach(model, view);
    }

    private void bindData() {
        ImageLoader2.loadWithPlaceholder(activity, ivAvatar, item.getCover(), R.mipmap.default_avatar);
        // Falls back to the nickname when the name is null or empty.
        tvName.setText(FormatUtil.stringIsEmpty(item.getName()) ? item.getNickname() : item.getName());
        // The switch starts checked only when `AppUtil.isModeOne` accepts the sticky value.
        switchTop.setChecked(AppUtil.isModeOne(item.getIs_sticky()));
        // Every tap on the switch, on or off, calls toggleSticky with the item's own id; the
        // checked state is not read here.
        switchTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleSticky(item.getMyId());
            }
        });
    }

    private void initToolbar() {
        item = getIntent().getParcelableExtra("values");
        tvTitle.setText(R.string.you_xin_setting);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(activity);
            }
        });
    }

    @OnClick({R.id.rel_search_history, R.id.rel_complaint, R.id.iv_add, R.id.iv_avatar, R.id.rel_clear_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_search_history:
                // Passing true makes `SearchHistoryActivity` store this single id as `fromId`.
                SearchHistoryActivity.start(activity, item.getSingle_id(), true);
                break;
            case R.id.rel_complaint:
                // Opens the complaint screen for the conversation's card, passing the literal
                // "chat" as the second argument.
                Complaint0Activity.start(activity, item.getCard_id(), "chat");
                break;
            case R.id.iv_avatar: //跳转到名片详情
                CardDetailActivity1.open(activity, item.getCard_id());
                break;
        }
    }
}
