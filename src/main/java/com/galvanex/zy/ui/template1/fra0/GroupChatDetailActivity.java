/*
 * Shows a group chat conversation. It reads a ConversationItem from the launching intent, builds
 * the message list and input bar, and hands both to a ChatPresenter with a ChatView scoped to the
 * group. Text, voice, image and file sends all go through the presenter with the group id, and the
 * list's load-more callback drives history paging. The emoji and add toggles are checked when
 * their bottom panel is closed, and each toggle's listener flips the others, so at most one panel
 * is open at a time. Voice recording is enabled only once RECORD_AUDIO is granted through the
 * PermissionsDispatcher callbacks.
 */
package com.galvanex.zy.ui.template1.fra0;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import android.Manifest;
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
 * Implements the emoji grid and backspace listeners so the emoji panel edits etContent directly.
 */
@RuntimePermissions
public class GroupChatDetailActivity extends MyBaseActivity<ChatPresenter, MessageModel> implements
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener
{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.irv)
    IRecyclerView irv;
    @BindView(R.id.tbt_record)
    ToggleButton tbtRecord;
    @BindView(R.id.et_content)
    EmojiconEditText etContent;
    @BindView(R.id.bt_record)
    AudioRecordButton btRecord;
    @BindView(R.id.tbt_emjoy)
    ToggleButton tbtEmjoy;
    @BindView(R.id.tbt_add)
    ToggleButton tbtAdd;

    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Both panel fragments are created once in initFragments and then attached and detached
     * repeatedly, so the same instances are reused for as long as the activity lives.
     */
    private AddFragment addPanelFragment;
    private EmojiconsFragment emojiconFragment;
    private FragmentManager fragmentManager;

    private ConversationItem conversationItem;

    private MessageAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Next page index passed to loadMessages. It starts at 0 and is incremented after each
     * request, so the first load-more asks for page 0 and the next for page 1.
     */
    int page = 0;

    /**
     * NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP clears activities
     * above an existing instance in the task. The item goes under the "values" key that
     * setupToolbar reads back.
     */
    public static void start(Context context, ConversationItem item) {
        Intent intent = new Intent(context, GroupChatDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putParcelable("values", item);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Uses the same "values" bundle as start, but launches through the BaseActivity helper instead
     * of a raw intent.
     */
    public static void startFromActivity(BaseActivity activity, ConversationItem item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("values", item);
        activity.startActivity(GroupChatDetailActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.template1_act_chat_detail;
    }

    @Override
    public void initView() {
        // setupToolbar must run first because it loads conversationItem. setupRecyclerView creates
        // the adapter and layout manager that initPresenter later passes to ChatView.
        setupToolbar();
        initFragments();

        setupListeners();
        setupRecordButton();
        setupRecyclerView();
        registerEvents();
    }

    private void registerEvents() {
        // A socket reconnect makes the chat view refresh its data, and a rename event sets the
        // title to the new name carried by the event.
        eventBus.on("socket_connect", new rx.functions.Action1<Void>(){

            @Override
            public void call(Void aVoid) {
                presenter.chatView.onDataChanged();
            }
        });

        eventBus.on("on_update_group_name",new rx.functions.Action1<String>(){

            @Override
            public void call(String o) {
                tvTitle.setText(o);
            }
        });
    }

    @Override
    protected void initPresenter(MessageModel messageModel) {
        // adapter, layoutManager and conversationItem come from initView and would be null if this
        // ran earlier. The ChatView channel is "chat.group." plus the group id, so group 42 gives
        // "chat.group.42". The chat code and my-id are then copied onto that same ChatView before
        // history loads.
        presenter.attach(messageModel, new ChatView(adapter, irv, etContent, layoutManager, activity,"chat.group." + conversationItem.getGroup_id(),eventBus));

        ((ChatView) presenter.chatView).chatCode = conversationItem.getCode();

        ((ChatView) presenter.chatView).notificationId = conversationItem.getMyId();

        // Initial history is fetched by group id with the client's cache policy, separately from
        // the paged loadMessages calls.
        presenter.loadHistory(null, Integer.valueOf(conversationItem.getGroup_id()), RetrofitClient.getCacheControl());

        presenter.initUploader();

        //finally set adapter's presenter
        adapter.presenter = presenter;
    }

    private void setupRecyclerView() {

        adapter = new MessageAdapter(activity, eventBus);
        irv.setAdapter(adapter);
        layoutManager = LayoutManagers.linearVerticalStackFromEnd(activity);
        irv.setLayoutManager(layoutManager);
        irv.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(View view) {
                // A page is requested only when this check passes. The footer shows LOADING, and
                // page advances as soon as the request is issued, not when it completes.
                if (irv.K()) {
                    irv.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                    presenter.loadMessages(page);
                    page++;
                }
            }
        });
    }

    private void setupToolbar() {
        conversationItem = getIntent().getParcelableExtra("values");
        // Falls back to the member name when the group name is empty, so an unnamed group shows
        // its member_name.
        tvTitle.setText(FormatUtil.stringIsEmpty(conversationItem.getName()) ?
                conversationItem.getMember_name() :
                conversationItem.getName()
        );
        // Adds an always-visible group-detail action that opens the settings screen for this
        // conversation. Returning true marks the click as handled.
        tBar.getMenu().add(R.string.group_detail).setIcon(R.mipmap.group_detail).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                GroupChatSettingActivity.start(activity, conversationItem);
                return true;
            }
        });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finishAndHideKeybord(activity);
            }
        });
    }

    private void setupListeners() {
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on finger-up: it closes both panels by checking their toggles and
                // scrolls to the bottom. Returning false lets the EditText still take focus and
                // place the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!tbtAdd.isChecked()) tbtAdd.setChecked(true);
                    if (!tbtEmjoy.isChecked()) tbtEmjoy.setChecked(true);
                    presenter.chatView.scrollToBottom();
                }
                return false;
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text swaps the add toggle for the send button, and clearing the text
                // swaps them back, so the two are never visible together.
                boolean isEmpty = FormatUtil.stringIsEmpty(s.toString());
                if (isEmpty) {
                    tvSend.setVisibility(View.GONE);
                    tbtAdd.setVisibility(View.VISIBLE);
                } else {
                    tvSend.setVisibility(View.VISIBLE);
                    tbtAdd.setVisibility(View.GONE);
                }
            }
        });
        tbtRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means text mode, and the text field and the record button receive
                // opposite visibility flags. Unchecking starts the audio permission request, and
                // recording stays disabled until that is granted.
                setVoiceMode(isChecked);
                if (!isChecked) {
                    GroupChatAudioPermissions.requestAudioPermission(GroupChatDetailActivity.this);
                } else {
                    KeyBordUtil.showSoftKeyboard(etContent);
                }
            }
        });
        tbtEmjoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Opening the emoji panel (unchecked) checks the record and add toggles, which
                // returns to text mode and closes the add panel. The keyboard is hidden last so
                // that it overrides the keyboard tbtRecord's listener shows if that toggle flips
                // back.
                toggleEmojiPanel(isChecked);
                if (!isChecked) {
                    tbtRecord.setChecked(true);
                    tbtAdd.setChecked(true);
                    KeyBordUtil.hideSoftKeyboard(etContent);
                } else {
                    KeyBordUtil.showSoftKeyboard(etContent);
                }
            }
        });
        tbtAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the emoji toggle: opening the add panel closes the emoji panel and voice
                // mode, and drops focus from the text field before hiding the keyboard.
                toggleAddPanel(isChecked);
                if (!isChecked) {
                    tbtEmjoy.setChecked(true);
                    tbtRecord.setChecked(true);
                    etContent.clearFocus();
                    KeyBordUtil.hideSoftKeyboard(etContent);
                } else {
                    KeyBordUtil.showSoftKeyboard(etContent);
                }
            }
        });
    }

    private void setupRecordButton() {
        // Recording stays disabled until onRecordPermissionGranted runs after the audio permission
        // is granted.
        btRecord.setHasRecordPromission(false);
        btRecord.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {

            @Override
            public void onFinish(float seconds, String filePath) {
                // The duration is rounded up to whole seconds, so 2.3 s is sent as 3. Both ids
                // come from the conversation item.
                presenter.sendVoice(Integer.valueOf(conversationItem.getMyId()), null, filePath, (int) Math.ceil(seconds),Integer.valueOf(conversationItem.getGroup_id()));
            }
        });
    }

    private void setVoiceMode(boolean open) {
        AppUtil.setVisible(etContent, open);
        AppUtil.setVisible(btRecord, !open);
    }

    // a checked toggle means the panel is closed
    private void toggleAddPanel(boolean checked) {
        if (checked) {
            hideFragment(addPanelFragment);
        } else {
            showFragment(addPanelFragment);
        }
    }

    /**
     * Follows the same convention as toggleAddPanel: checked hides the emoji fragment and
     * unchecked shows it.
     */
    private void toggleEmojiPanel(boolean checked) {
        if (checked) {
            hideFragment(emojiconFragment);
        } else {
            showFragment(emojiconFragment);
        }
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();

        emojiconFragment = EmojiconsFragment.newInstance(true);

        addPanelFragment = AddFragment.newInstance();
    }

    /**
     * Handles three cases. A fragment never added is added into R.id.fra, a detached one is
     * reattached, and one already attached is left alone. The list scrolls to the bottom whenever
     * a panel appears.
     */
    private void showFragment(Fragment fragment) {
        if (!fragment.isAdded() && !fragment.isDetached()) {
            addFragment(fragment);
        }
        if (fragment.isDetached()) {
            fragmentManager.beginTransaction().attach(fragment).commit();
            presenter.chatView.scrollToBottom();
        }
    }

    private void addFragment(Fragment fragment) {
        fragmentManager.beginTransaction().add(R.id.fra, fragment).commit();
        presenter.chatView.scrollToBottom();
    }

    /**
     * Detaches rather than removes, so the fragment stays in the manager and showFragment can
     * reattach the same instance.
     */
    private void hideFragment(Fragment fragment) {
        if (!fragment.isDetached()) {
            fragmentManager.beginTransaction().detach(fragment).commit();
        }
    }


    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        // Sends the field's current text together with the sender id and group id.
        presenter.sendTextMessage(Integer.valueOf(conversationItem.getMyId()), null, etContent.getText().toString(),Integer.valueOf(conversationItem.getGroup_id()));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after super.onStop on every stop, not only before destruction.
        presenter.chatView.stopVoice();
    }

    @Override
    protected void onDestroy() {
        // The record button and chat view are released before super.onDestroy runs.
        btRecord.release();
        presenter.chatView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 291: pictures picked from the add panel, 1110: a picked file
        if (requestCode == 291 && resultCode == RESULT_OK && data != null) {
            // Picked image paths arrive as the "result" string list and go to the presenter in a
            // single sendImages call.
            ArrayList<String> resultList = data.getStringArrayListExtra("result");
            presenter.sendImages(Integer.valueOf(conversationItem.getMyId()), null, resultList, Integer.valueOf(conversationItem.getGroup_id()));

        } else if (requestCode == 1110 && resultCode == RESULT_OK) {
            // FilePathResolver turns the returned content Uri into a file path before the file is
            // sent.
            String filePathString = FilePathResolver.getInstance(activity).getPath(data.getData());
            LogUtils.logi("file path==" + filePathString);
            presenter.sendFile(Integer.valueOf(conversationItem.getMyId()), null, filePathString,Integer.valueOf(conversationItem.getGroup_id()));
        } else {
            // Any other request code, or a result that is not RESULT_OK, falls through to the base
            // class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs once RECORD_AUDIO is granted: both panels close, the keyboard hides, and the record
     * button is enabled, which is the step setupRecordButton waits for.
     */
    @NeedsPermission(value = Manifest.permission.RECORD_AUDIO)
    void onRecordPermissionGranted() {
        tbtEmjoy.setChecked(true);
        tbtAdd.setChecked(true);
        KeyBordUtil.hideSoftKeyboard(etContent);
        btRecord.setHasRecordPromission(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to GroupChatAudioPermissions, the same helper that tbtRecord's
        // listener calls to start the request.
        GroupChatAudioPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @OnShowRationale(value = Manifest.permission.RECORD_AUDIO)
    void showRecordRationale(PermissionRequest request) {
        // Continues the request at once without showing any explanation to the user.
        request.proceed();
    }

    @OnPermissionDenied(value = Manifest.permission.RECORD_AUDIO)
    void onRecordPermissionDenied() {
        // A denial returns the record toggle to checked, which switches back to text mode, and
        // shows a toast. The never-ask-again case below does the same.
        tbtRecord.setChecked(true);
        ToastUitl.showShort(getString(R.string.record_permission_deny));
    }

    @OnNeverAskAgain(value = Manifest.permission.RECORD_AUDIO)
    void onRecordPermissionNeverAsk() {
        tbtRecord.setChecked(true);
        ToastUitl.showShort(getString(R.string.record_permission_deny));
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Emoji picks and backspace presses from the emoji panel edit etContent.
        EmojiconsFragment.input(etContent, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        EmojiconsFragment.backspace(etContent);
    }
}
