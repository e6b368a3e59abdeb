/*
 * Runs the group chat screen. init() reads the ConversationItem passed under "values" and builds
 * the toolbar, the input toggles, the record button and the message list. attachPresenter then
 * connects a ChatView for this group to the ChatPresenter and loads the message history. Sends,
 * voice recordings and picker results all go to the presenter with the user's id and the group id.
 * The three toggles share one inverted rule: a checked toggle means its panel or mode is closed,
 * and opening one sets the others back to checked.
 */
package com.galvanex.zy.ui.template0.fra0.chatDetail;

import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.MessageAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.ui.model.MessageModel;
import com.galvanex.zy.ui.chat.presenter.ChatPresenter;
import com.galvanex.zy.ui.chat.view.ChatView;
import com.galvanex.zy.ui.template0.fra0.chatSetting.GroupChatSettingActivity;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.util.FilePathResolver;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.KeyBordUtil;
import com.ma32767.common.commonutils.LogUtils;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.recordUtils.manager.AudioRecordButton;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;

/**
 * Group chat screen: text, voice, emoji, image and file messages.
 */
@RuntimePermissions
public class GroupChatDetailActivity extends MyBaseActivity<ChatPresenter, MessageModel> implements
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    @BindView(R.id.t_bar)
    Toolbar          tBar;
    @BindView(R.id.tv_title)
    TextView         tvTitle;
    @BindView(R.id.irv)
    IRecyclerView    irv;
    @BindView(R.id.tbt_record)
    ToggleButton     tbtRecord;
    @BindView(R.id.et_content)
    EmojiconEditText etContent;
    @BindView(R.id.bt_record)
    AudioRecordButton btRecord;
    @BindView(R.id.tbt_emjoy)
    ToggleButton     tbtEmjoy;
    @BindView(R.id.tbt_add)
    ToggleButton     tbtAdd;
    @BindView(R.id.tv_send)
    TextView         tvSend;

    /**
     * Set in initToolbar, which init() runs first; attachPresenter and every send call read it.
     */
    private ConversationItem                   conversationItem;
    /**
     * The load-more listener passes the current value and then increments it, so the first
     * load-more asks for page 0 and the next for page 1.
     */
    int                                        pageIndex = 0;
    private MessageAdapter                     adapter;
    private LinearLayoutManager                 layoutManager;

    /**
     * Both panel fragments are created once in initFragments, and the same instances are added,
     * detached and reattached each time a panel opens.
     */
    private AddFragment    addFragment;
    private EmojiconsFragment emojiconsFragment;
    private FragmentManager   fragmentManager;
    @Override
    public int getLayoutId() {
        return R.layout.template0_act_chat_detail;
    }

    /**
     * Starts the screen from any Context. NEW_TASK lets a non-activity context start it, and
     * CLEAR_TOP finishes any activities above an existing instance. The "values" key must match
     * the one initToolbar reads.
     */
    public static void start(Context context, ConversationItem conversation) {
        Intent intent = new Intent(context, GroupChatDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putParcelable("values", conversation);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startFromActivity(BaseActivity activity, ConversationItem conversation) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("values", conversation);
        activity.startActivity(GroupChatDetailActivity.class, bundle);
    }

    /**
     * The order matters: initToolbar sets conversationItem, and initRecyclerView sets adapter and
     * layoutManager, which attachPresenter later reads.
     */
    @Override
    public void init() {
        initToolbar();
        initFragments();
        initListeners();
        initRecordButton();
        initRecyclerView();

        registerEvents();
    }

    /**
     * A "socket_connect" event makes the chat view refresh its data, and an "on_update_group_name"
     * event replaces the title in place.
     */
    private void registerEvents() {
        rxManager.on("socket_connect", new Action1<Void>() {
            @Override
            public void call(Void o) {
                presenter.view.onDataChanged();
            }
        });
        rxManager.on("on_update_group_name", new Action1<String>() {
            @Override
            public void call(final String name) {
                tvTitle.setText(name);
            }
        });
    }

    /**
     * Depends on adapter, layoutManager and conversationItem from init(). The ChatView is keyed by
     * "chat.group." plus the group id, so group id 42 gives "chat.group.42". chatCode and
     * notificationId are set before the history loads, and the adapter gets the presenter last.
     */
    @Override
    protected void attachPresenter(MessageModel model) {
        presenter.attach(model, new ChatView(adapter, irv, etContent, layoutManager, context,
                "chat.group." + conversationItem.getGroup_id(), rxManager));
        ((ChatView) presenter.view).chatCode = conversationItem.getCode();
        ((ChatView) presenter.view).notificationId = conversationItem.getMyId();
        // Only this first history load passes RetrofitClient's cache-control value; later pages
        // come from loadMessages.
        presenter.loadHistory(null, conversationItem.getGroup_id(), RetrofitClient.getCacheControl());
        presenter.initUploader();
        adapter.presenter = presenter;

    }

    private void initRecyclerView() {
        adapter = new MessageAdapter(context, rxManager);
        irv.setAdapter(adapter);
        irv.setLayoutManager(layoutManager = LayoutManagers.linearVerticalStackFromEnd(context));
        irv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void a(View loadMoreView) {
                // The loading footer is shown and a page is requested only when irv.K() returns
                // true.
                if (irv.K()) {
                    irv.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                    presenter.loadMessages(pageIndex++);
                }
            }
        });
    }

    private void initToolbar() {
        // Falls back to the member name when the group name is empty: a name "" with member name
        // "Team A" shows "Team A".
        conversationItem = getIntent().getParcelableExtra("values");
        tvTitle.setText(FormatUtil.stringIsEmpty(conversationItem.getName()) ? conversationItem.getMember_name() :
                conversationItem.getName());
        final MenuItem item = tBar.getMenu().add(R.string.group_detail)
                .setIcon(R.mipmap.group_detail).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);


        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                GroupChatSettingActivity.start(context, conversationItem);
                return true;
            }
        });

        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }


    private void initListeners() {
        // On finger-up in the text field, both panel toggles are forced to checked, which closes
        // the add and emoji panels through their listeners. Returning false lets the EditText
        // still take focus and place the cursor.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!tbtAdd.isChecked()) {
                        tbtAdd.setChecked(true);
                    }
                    if (!tbtEmjoy.isChecked()) {
                        tbtEmjoy.setChecked(true);
                    }
                    presenter.view.scrollToBottom();
                }
                return false;
            }
        });


        // Only afterTextChanged acts: an empty field shows the add toggle and hides send, and any
        // text swaps them, so the two never show together.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (FormatUtil.stringIsEmpty(editable.toString())) {
                    tvSend.setVisibility(View.GONE);
                    tbtAdd.setVisibility(View.VISIBLE);
                } else {
                    tvSend.setVisibility(View.VISIBLE);
                    tbtAdd.setVisibility(View.GONE);
                }
            }
        });

        // Checked means text mode. Unchecking shows the record button at once and asks for
        // microphone permission, but recording stays disabled until onRecordPermissionGranted
        // runs.
        tbtRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setRecordMode(isChecked);
                if (!isChecked) {
                    GroupChatRecordPermission.requestRecordPermission(GroupChatDetailActivity.this);
                } else {
                    // 显示键盘
                    KeyBordUtil.showSoftKeyboard(etContent);
                }
            }


        });

        // Unchecked opens the emoji panel, forces record and add back to checked so text mode
        // returns and the add panel closes, and hides the keyboard.
        tbtEmjoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                toggleEmojiPanel(isChecked);
                if (!isChecked) {
                    tbtRecord.setChecked(true);
                    tbtAdd.setChecked(true);
                    // 隐藏键盘
                    KeyBordUtil.hideSoftKeyboard(etContent);
                } else {
                    // 显示键盘
                    KeyBordUtil.showSoftKeyboard(etContent);
                }
            }
        });

        // Mirrors the emoji toggle for the add panel, and it also clears focus from the text field
        // before hiding the keyboard.
        tbtAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                toggleAddPanel(isChecked);
                if (!isChecked) {
                    tbtEmjoy.setChecked(true);
                    tbtRecord.setChecked(true);
                    etContent.clearFocus();
                    // 隐藏键盘
                    KeyBordUtil.hideSoftKeyboard(etContent);
                } else {
                    // 显示键盘
                    KeyBordUtil.showSoftKeyboard(etContent);
                }
            }
        });
    }

    private void initRecordButton() {
        // Recording stays disabled until the permission callback sets this flag to true.
        btRecord.setHasRecordPromission(false);
        btRecord.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                // The length is rounded up to whole seconds, so a 2.3 s recording is sent as 3.
                presenter.sendVoice(conversationItem.getMyId(), null, filePath,  (int) Math.ceil(seconds),
                        conversationItem.getGroup_id());
            }
        });
    }

    /**
     * True comes from a checked tbtRecord, which the listeners treat as text mode; the text field
     * and the record button always get opposite flags.
     */
    private void setRecordMode(boolean isVoiceMode) {
        AppUtil.setVisible(etContent, isVoiceMode);
        AppUtil.setVisible(btRecord, !isVoiceMode);
    }

    /**
     * The inverted toggle rule again: true detaches the panel and false shows it.
     */
    private void toggleAddPanel(boolean isChecked) {

        if (isChecked) {
            removeFragment(addFragment);
        } else {
            showFragment(addFragment);
        }
    }


    private void toggleEmojiPanel(boolean isChecked) {
        if (isChecked) {
            removeFragment(emojiconsFragment);
        } else {
            showFragment(emojiconsFragment);

        }
    }

    private void initFragments() {
        this.fragmentManager = this.getSupportFragmentManager();
        emojiconsFragment = EmojiconsFragment.newInstance(true);
        addFragment = AddFragment.newInstance();
    }


    /**
     * A fragment that was never added is added into R.id.fra, and a detached one is reattached.
     * Because commit() is asynchronous, isDetached() is still false right after a fresh add, so
     * the second branch is skipped.
     */
    private void showFragment(Fragment fragment) {
        if (!fragment.isAdded() && !fragment.isDetached()) {
            attachFragment(fragment);
        }
        if (fragment.isDetached()) {
            fragmentManager.beginTransaction().attach(fragment).commit();
            presenter.view.scrollToBottom();
        }
    }

    private void attachFragment(Fragment fragment) {
        fragmentManager.beginTransaction().add(R.id.fra, fragment).commit();
        presenter.view.scrollToBottom();
    }

    /**
     * Detaching rather than removing keeps the fragment in the manager, so showFragment can
     * reattach it later.
     */
    private void removeFragment(Fragment fragment) {
        if (!fragment.isDetached()) {
            fragmentManager.beginTransaction().detach(fragment).commit();
        }

    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        presenter.sendTextMessage(conversationItem.getMyId(), null, etContent.getText().toString(),
                conversationItem.getGroup_id());
    }


    /**
     * Voice is stopped through the chat view whenever the screen leaves the foreground.
     */
    @Override
    protected void onStop() {
        super.onStop();
        presenter.view.stopVoice();
    }

    @Override
    protected void onDestroy() {
        btRecord.release();
        presenter.view.onDestroy();
        super.onDestroy();
    }

    /**
     * Only RESULT_OK results send anything. Code 291 with data sends the image paths from the
     * "result" extra, and 1110 resolves the returned URI to a file path and sends that file.
     * Everything else goes to the superclass, including a 291 result without data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // picked images
        if (requestCode == 291 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("result");
            presenter.sendImages(conversationItem.getMyId(), null, paths, conversationItem.getGroup_id());
        // picked file
        }else if (requestCode == 1110 && resultCode == RESULT_OK) {
            String filePath = FilePathResolver.getInstance(context).getPath(data.getData());
            LogUtils.logi("file path==" + filePath);
            presenter.sendFile(conversationItem.getMyId(), null, filePath, conversationItem.getGroup_id());

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Runs once microphone access is granted: it closes the emoji and add panels, hides the
     * keyboard and enables recording.
     */
    @permissions.dispatcher.NeedsPermission(value = "android.permission.RECORD_AUDIO")
    void onRecordPermissionGranted() {
        tbtEmjoy.setChecked(true);
        tbtAdd.setChecked(true);
        KeyBordUtil.hideSoftKeyboard(etContent);
        btRecord.setHasRecordPromission(true);
    }

    /**
     * Forwards the result to GroupChatRecordPermission, so the annotated granted, denied and
     * never-ask methods run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GroupChatRecordPermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Goes straight on to the system prompt without showing a rationale of its own.
     */
    @OnShowRationale(value = "android.permission.RECORD_AUDIO")
    void onRecordPermissionRequest(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Re-checking the record toggle switches back to text mode and shows the keyboard through that
     * toggle's listener.
     */
    @OnPermissionDenied(value = "android.permission.RECORD_AUDIO")
    void onRecordPermissionDenied() {
        tbtRecord.setChecked(true);
        ToastUitl.showShort(getString(R.string.record_permission_deny));
    }

    @OnNeverAskAgain(value = "android.permission.RECORD_AUDIO")
    void onRecordPermissionNeverAsk() {
        tbtRecord.setChecked(true);
        ToastUitl.showShort(getString(R.string.record_permission_deny));
    }

    /**
     * The emoji panel inserts into, and deletes backwards from, the same text field the send
     * button reads.
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(etContent, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(etContent);
    }

}
