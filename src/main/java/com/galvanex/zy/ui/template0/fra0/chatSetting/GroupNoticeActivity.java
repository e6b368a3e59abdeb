/*
 * Shows a group's notice and allows editing only when the signed-in user's uid equals the group's
 * uid. initPage reads groupId and disables the edit field. loadNotice then fetches the group
 * detail and fills the field with the notice. On a uid match it re-enables the field and adds an
 * OK item that calls presenter.setName with "notice". initPresenter attaches a plain
 * ConversationListView holding the field and the activity; unlike the name and nick screens, it is
 * given no event bus.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra0.GroupDetail;
import com.galvanex.zy.ui.model.ConversationModel;
import com.galvanex.zy.ui.chat.presenter.ConversationPresenter;
import com.galvanex.zy.ui.chat.ConversationListView;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

/**
 * Description : 群公告
 */
public class GroupNoticeActivity extends MyBaseActivity<ConversationPresenter, ConversationModel> {
    /**
     * Read from the intent in initPage, and 0 when the extra is missing.
     */
    private int groupId;
    /**
     * Only the id is passed. The notice text is fetched by loadNotice.
     */
    public static void start(BaseActivity activity, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        activity.startActivity(GroupNoticeActivity.class, bundle);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.et_content)
    AppCompatEditText etContent;

    @Override
    public int getLayoutId() {
        return R.layout.act_update_nick;
    }

    @Override
    public void initData() {
        // initPage reads groupId and disables editing before loadNotice uses that id.
        initPage();
        loadNotice();
    }

    @Override
    protected void initPresenter(ConversationModel model) {
        // Not subclassed, so the base class's callbacks apply unchanged.
        ConversationListView conversationListView = new ConversationListView();
        conversationListView.searchInput = etContent;
        conversationListView.activity = context;

        presenter.attach(model,conversationListView);
    }

    private void loadNotice() {
        rxManager.add(RetrofitClient.getService().getChatGroupDetail(groupId, RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<GroupDetail>(true, context) {
                    @Override
                    protected void onSuccess(GroupDetail data) {
                        // Every viewer gets the notice text, but the field stays disabled unless
                        // the uid check passes. That check turns the detail's uid into text with +
                        // "" to compare it with the cached uid string.
                        etContent.setText(data.getData().getNotice());

                        // 群主
                        if (UserCache.getUserCache().getUid().equals(data.getData().getUid() + "")) {
                            etContent.setEnabled(true);

                            // The OK item is added only on a uid match, so other viewers get no
                            // save action.
                            tBar.getMenu().add(R.string.ok).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    // Sends the fixed key "notice" with groupId. The edited text
                                    // is in the field held by the attached view.
                                    presenter.setName(groupId, "notice");
                                    return true;
                                }
                            });
                        }
                    }
                }));
    }

    private void initPage() {
        groupId = getIntent().getIntExtra("id", 0);
        tvTitle.setText(R.string.group_notice);
        // Disabled before the detail arrives, so the field cannot be edited while loading.
        // loadNotice re-enables it only on a uid match.
        etContent.setEnabled(false);

        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }
}
