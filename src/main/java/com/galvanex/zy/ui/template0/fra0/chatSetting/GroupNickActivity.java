/*
 * Edits the user's nickname within a group. The screen opens with the current value from the
 * "content" extra in an edit field, and the toolbar OK item calls presenter.updateRemark for
 * groupId. initPresenter builds a ConversationListView holding this edit field, the activity and
 * the event bus, and attaches it with the model. Its onComplete override posts the field's text
 * under "on_update_group_nick" and a "conversation_list_update" event before the base completion
 * runs. The list callbacks do nothing here.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.ui.model.ConversationModel;
import com.galvanex.zy.ui.chat.presenter.ConversationPresenter;
import com.galvanex.zy.ui.chat.ConversationListView;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;

import java.util.List;

/**
 * Description : 群昵称
 */
public class GroupNickActivity extends MyBaseActivity<ConversationPresenter, ConversationModel> {
    /**
     * Read from the intent in initPage, and 0 when the extra is missing.
     */
    int groupId;
    /**
     * The current nickname travels under "content" so initPage can prefill the edit field.
     */
    public static void start(BaseActivity activity,int id,String name) {
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        bundle.putString("content",name);
        activity.startActivity(GroupNickActivity.class,bundle);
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
        initPage();
    }

    @Override
    protected void initPresenter(ConversationModel model) {
        // Anonymous subclass in which only onComplete adds behaviour.
        ConversationListView conversationListView = new ConversationListView() {
            @Override
            public void appendConversations(List<ConversationItem> data) {

            }

            @Override
            public void showConversationList(List<ConversationItem> data) {

            }

            @Override
            public void onComplete() {
                // Reads the field when the update completes, so the posted value is the edited
                // text.
                eventBus.post("on_update_group_nick",searchInput.getText().toString());
                eventBus.post("conversation_list_update", null);
                super.onComplete();
            }
        };
        // Set before attach, so the presenter receives a view that already has its input, activity
        // and bus.
        conversationListView.searchInput = etContent;
        conversationListView.activity = context;
        conversationListView.eventBus = eventBus;

        presenter.attach(model,conversationListView);
    }

    private void initPage() {
        groupId = getIntent().getIntExtra("id",0);

        etContent.setText(getIntent().getStringExtra("content"));

        tvTitle.setText(R.string.group_nick);
        Menu menu = tBar.getMenu();
        menu.add(R.string.ok).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Sends the fixed key "nickname" with groupId. The new text is in the edit field
                // held by the attached view.
                presenter.updateRemark(groupId,"nickname");
                return true;
            }
        });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also hides the soft keyboard while closing the screen.
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }
}
