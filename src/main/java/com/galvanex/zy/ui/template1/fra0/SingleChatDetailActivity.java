/*
 * Chat screen for one conversation: it reads a ConversationItem from the launching intent, builds
 * the toolbar, input bar, panels and message list, and hands the list, input field and layout
 * manager to a ChatView that the presenter drives. Three toggles control input: the record toggle
 * switches between the text field and the voice button, while the emoji and add toggles show a
 * panel fragment in the fra container when unchecked and hide it when checked. Voice input waits
 * for the audio permission, and text, voice, image and file messages all go out through the
 * presenter with the conversation's my id and card id.
 */
package com.galvanex.zy.ui.template1.fra0;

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

import com.aspsine.irecyclerview.IRecyclerView;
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
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;

/**
 * 聊天详情
 */
@RuntimePermissions
public class SingleChatDetailActivity
        extends MyBaseActivity<ChatPresenter, MessageModel>
        implements io.github.rockerhieu.emojicon.c_2.a_2, io.github.rockerhieu.emojicon.j.b_2 {

    /**
     * Both are created in initRecycler and later passed to the ChatView in attachView, so the list
     * and the chat logic share one adapter and one layout manager.
     */
    private MessageAdapter adapter;
    private LinearLayoutManager layoutManager;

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
     * Read from the "values" extra in initToolbar; most later steps read its ids and names, so
     * initToolbar must run first in init.
     */
    private ConversationItem conversation;
    private FragmentManager fragmentManager;
    private io.github.rockerhieu.emojicon.j emojiFragment;
    private AddFragment addPanelFragment;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an activity, and
     * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of this screen in the
     * task. The "values" key must match the one read in initToolbar.
     */
    public static void start(Context context, ConversationItem conversation) {
        Intent intent = new Intent(context, SingleChatDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putParcelable("values", conversation);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startFromActivity(BaseActivity activity, ConversationItem conversation) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("values", conversation);
        activity.startActivity(SingleChatDetailActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.template1_act_chat_detail;
    }

    @Override
    public void init() {
        // Order matters: initToolbar loads conversation, which later steps use, and initRecycler
        // creates the adapter and layout manager that attachView hands to the ChatView.
        initToolbar();
        initFragments();
        initInputListeners();
        initRecordButton();
        initRecycler();
        subscribeSocket();
    }

    private void subscribeSocket() {
        rxManager.on("socket_connect", new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                presenter.chatPresenter.onDataChanged();
            }
        });
    }

    @Override
    protected void attachView(MessageModel model) {
        // The ChatView gets a channel name built as "chat." plus the single id, so single id 42
        // gives "chat.42". chatCode and notificationId are set through a cast, which relies on
        // chatPresenter being a ChatView.
        presenter.attach(model, new ChatView(adapter, irv, etContent, layoutManager,
                activity, "chat." + conversation.getSingle_id(), rxManager));
        ((ChatView) presenter.chatPresenter).chatCode = conversation.getCode();
        ((ChatView) presenter.chatPresenter).notificationId = conversation.getMyId();
        // History loads for the single id as an Integer, with cache control from RetrofitClient;
        // the adapter is then handed the same presenter.
        presenter.loadHistory(Integer.valueOf(conversation.getSingle_id()), null, RetrofitClient.getCacheControl());
        presenter.initUploader();
        adapter.presenter = this.presenter;
    }

    private void initRecycler() {
        adapter = new MessageAdapter(activity, rxManager);
        irv.setAdapter(adapter);
        // The layout manager is stored in the field inline because attachView later passes it to
        // the ChatView.
        irv.setLayoutManager(layoutManager = LayoutManagers.linearVerticalStackFromEnd(activity));
        irv.setOnLoadMoreListener(new com.aspsine.irecyclerview.c_2() {
            @Override
            public void a(View loadMoreView) {
                // Guarded by irv.K(), so a load-more callback while that returns false does
                // nothing and leaves the footer status as it was.
                if (irv.K()) {
                    irv.setLoadMoreStatus(LoadMoreFooterView.b_2.LOADING);
                    presenter.loadMessages(0);
                }
            }
        });
    }

    private void initToolbar() {
        conversation = getIntent().getParcelableExtra("values");
        // The title is the name, or the nickname when the name is empty.
        tvTitle.setText(FormatUtil.stringIsEmpty(conversation.getName()) ?
                conversation.getNickname() : conversation.getName());
        tBar.getMenu().add(R.string.user_detail)
                .setIcon(R.mipmap.user_detail)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        SingleChatSettingActivity.start(activity, conversation);
                        return true;
                    }
                });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(activity);
            }
        });
    }

    private void initInputListeners() {
        // On ACTION_UP the add and emoji toggles are re-checked, and their listeners then hide
        // both panels; setChecked fires a listener only when the state changes. Returning false
        // lets the field still take focus and place the cursor, and every touch event scrolls the
        // list to the bottom.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!tbtAdd.isChecked())
                        tbtAdd.setChecked(true);
                    if (!tbtEmjoy.isChecked())
                        tbtEmjoy.setChecked(true);
                }
                presenter.chatPresenter.scrollToBottom();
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
                // The send button and the add toggle swap places: empty text shows the add toggle,
                // any text shows send.
                if (FormatUtil.stringIsEmpty(s.toString())) {
                    tvSend.setVisibility(View.GONE);
                    tbtAdd.setVisibility(View.VISIBLE);
                } else {
                    tvSend.setVisibility(View.VISIBLE);
                    tbtAdd.setVisibility(View.GONE);
                }
            }
        });
        // Checked means text mode, with the field visible and the keyboard opened. Unchecked
        // switches to the record button and asks for RECORD_AUDIO; recording stays disabled until
        // onRecordPermissionGranted runs.
        tbtRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                setVoiceMode(isChecked);
                if (!isChecked) {
                    SingleChatAudioPermissions.requestAudioPermission(SingleChatDetailActivity.this);
                } else {
                    KeyBordUtil.showSoftKeyboard(etContent);
                }
            }
        });
        // Unchecked shows the emoji panel and re-checks the record and add toggles to go back to
        // text mode and close the other panel. The keyboard is hidden last because the record
        // toggle's listener shows it.
        tbtEmjoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                setEmojiPanelShown(isChecked);
                if (!isChecked) {
                    tbtRecord.setChecked(true);
                    tbtAdd.setChecked(true);
                    KeyBordUtil.hideSoftKeyboard(etContent);
                } else {
                    KeyBordUtil.showSoftKeyboard(etContent);
                }
            }
        });
        // Same pattern for the add panel, which also clears the field's focus before hiding the
        // keyboard.
        tbtAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                setAddPanelShown(isChecked);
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

    private void initRecordButton() {
        btRecord.setHasRecordPromission(false);
        btRecord.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                // The recorded length is rounded up to whole seconds, so 2.1 s is sent as 3.
                presenter.sendVoice(Integer.valueOf(conversation.getMyId()), Integer.valueOf(conversation.getCard_id()),
                        filePath, (int) Math.ceil(seconds), null);
            }
        });
    }

    /**
     * True shows the text field and hides the record button; false does the opposite.
     */
    private void setVoiceMode(boolean voiceMode) {
        AppUtil.setVisible(etContent, voiceMode);
        AppUtil.setVisible(btRecord, !voiceMode);
    }

    /**
     * Checked hides and unchecked shows, here and in setEmojiPanelShown, so a panel is visible
     * only while its toggle is unchecked.
     */
    private void setAddPanelShown(boolean isChecked) {
        if (isChecked) {
            hidePanel(addPanelFragment);
        } else {
            showPanel(addPanelFragment);
        }
    }

    private void setEmojiPanelShown(boolean isChecked) {
        if (isChecked) {
            hidePanel(emojiFragment);
        } else {
            showPanel(emojiFragment);
        }
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // Both panel fragments are created once here and reused; the panel helpers add, detach and
        // reattach these same instances.
        emojiFragment = io.github.rockerhieu.emojicon.j.a(true);

        addPanelFragment = AddFragment.newInstance();
    }

    private void showPanel(Fragment fragment) {
        // A fragment neither added nor detached has never been shown and is added to the fra
        // container; one detached by hidePanel is attached again instead of being added twice.
        // Both paths scroll the list to the bottom.
        if (!fragment.isAdded() && !fragment.isDetached()) {
            addPanel(fragment);
        }
        if (fragment.isDetached()) {
            fragmentManager.beginTransaction()
                    .attach(fragment)
                    .commit();
            presenter.chatPresenter.scrollToBottom();

        }
    }

    private void addPanel(Fragment fragment) {
        fragmentManager.beginTransaction()
                .add(R.id.fra, fragment)
                .commit();

        presenter.chatPresenter.scrollToBottom();

    }

    private void hidePanel(Fragment fragment) {
        // Detaching rather than removing keeps the fragment in the manager so showPanel can
        // reattach it; an already detached fragment is left alone.
        if (!fragment.isDetached()) {
            fragmentManager.beginTransaction()
                    .detach(fragment)
                    .commit();
        }
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        presenter.sendTextMessage(Integer.valueOf(conversation.getMyId()), Integer.valueOf(conversation.getCard_id()),
                etContent.getText().toString(), null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.chatPresenter.stopVoice();
    }

    @Override
    protected void onDestroy() {
        // The record button and then the chat presenter are released before super.onDestroy.
        btRecord.release();
        presenter.chatPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 291 with RESULT_OK and data sends the string list under "result" as images;
        // 1110 with RESULT_OK resolves the returned Uri to a path and sends it as a file; anything
        // else goes to the superclass.
        if (requestCode == 291 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("result");
            presenter.sendImages(Integer.valueOf(conversation.getMyId()), Integer.valueOf(conversation.getCard_id()), images, null);
        } else if (requestCode == 1110 && resultCode == RESULT_OK) {
            String path = FilePathResolver.getInstance(activity).getPath(data.getData());
            LogUtils.logi("file path==" + path);
            presenter.sendFile(Integer.valueOf(conversation.getMyId()), Integer.valueOf(conversation.getCard_id()), path, null);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //-------------------audio permission start---------------------

    @permissions.dispatcher.NeedsPermission(value = "android.permission.RECORD_AUDIO")
    void onRecordPermissionGranted() {
        // Once permission is granted, both panels are hidden through their toggles and the
        // keyboard is closed, then recording is enabled on the button.
        tbtEmjoy.setChecked(true);
        tbtAdd.setChecked(true);
        KeyBordUtil.hideSoftKeyboard(etContent);
        btRecord.setHasRecordPromission(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result goes to SingleChatAudioPermissions, the same helper whose
        // requestAudioPermission started the request in the record toggle listener.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SingleChatAudioPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @OnShowRationale(value = "android.permission.RECORD_AUDIO")
    void showRecordRationale(final PermissionRequest request) {
        // No rationale is shown; the request proceeds at once.
        request.proceed();
    }

    @permissions.dispatcher.OnPermissionDenied(value = "android.permission.RECORD_AUDIO")
    void onRecordPermissionDenied() {
        // Re-checking the record toggle runs its listener, which returns to text mode and opens
        // the keyboard, before the denial toast; never-ask-again is handled the same way.
        tbtRecord.setChecked(true);
        ToastUitl.showShort(getString(R.string.record_permission_deny));
    }

    @permissions.dispatcher.OnNeverAskAgain(value = "android.permission.RECORD_AUDIO")
    void onRecordPermissionNeverAsk() {
        tbtRecord.setChecked(true);
        ToastUitl.showShort(getString(R.string.record_permission_deny));
    }

    //-------------------audio permission end---------------------

    @Override
    public void a(Emojicon emojicon) {
        io.github.rockerhieu.emojicon.j.a(etContent, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        io.github.rockerhieu.emojicon.j.a(etContent);
    }
}
