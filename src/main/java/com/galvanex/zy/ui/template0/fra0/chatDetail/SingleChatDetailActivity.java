/*
 * Chat screen for one conversation: it reads a ConversationItem from the intent, builds the
 * message list, input bar and side panels, and hands text, voice, image and file sends to
 * ChatPresenter with the conversation's numeric ids. bindPresenter relies on the adapter, layout
 * manager and conversation that init() sets up. The three toggles share one rule: checked means
 * their panel or mode is off. The emoji and add listeners check the other toggles, so opening one
 * panel closes the other and leaves record mode. Recording stays disabled on the record button
 * until SingleChatRecordPermission reports the permission granted.
 */
package com.galvanex.zy.ui.template0.fra0.chatDetail;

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
import com.galvanex.zy.ui.chat.helper.ChatHelper;
import com.galvanex.zy.ui.model.MessageModel;
import com.galvanex.zy.ui.chat.presenter.ChatPresenter;
import com.galvanex.zy.ui.template0.fra0.chatSetting.SingleChatSettingActivity;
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

@RuntimePermissions
public class SingleChatDetailActivity extends MyBaseActivity<ChatPresenter, MessageModel>
        implements io.github.rockerhieu.emojicon.c_2.a_2, io.github.rockerhieu.emojicon.j.b_2 {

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
     * Read from the "values" extra in initToolbar; an empty ConversationItem stands in when the
     * extra is missing.
     */
    private ConversationItem conversation;
    private MessageAdapter chatAdapter;
    private FragmentManager fragmentManager;
    private io.github.rockerhieu.emojicon.j emojiconPopup;
    /**
     * Created once in initFragments, then attached and detached as the add panel opens and closes.
     */
    private AddFragment addFragment;

    private LinearLayoutManager layoutManager;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context; the conversation travels
     * under the "values" key that initToolbar reads back.
     */
    public static void start(Context context, ConversationItem conversation) {
        Intent starter = new Intent(context, SingleChatDetailActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putParcelable("values", conversation);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    /**
     * Uses the same "values" extra but launches through BaseActivity.startActivity, without the
     * extra flags.
     */
    public static void startFromActivity(BaseActivity activity, ConversationItem conversation) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("values", conversation);
        activity.startActivity(SingleChatDetailActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.template0_act_chat_detail;
    }

    /**
     * initToolbar runs first because it loads conversation, and initRecyclerView creates the
     * adapter and layout manager that bindPresenter later hands to ChatHelper.
     */
    @Override
    public void init() {
        initToolbar();
        initFragments();
        initListeners();
        initRecordButton();
        initRecyclerView();
        registerSocketListener();
    }

    /**
     * 注册socket监听
     */
    private void registerSocketListener() {
        // Each "socket_connect" event posted through rxManager makes presenter.chat refresh
        // through onDataChanged.
        rxManager.on("socket_connect", new rx.functions.Action1<Void>() {
            @Override
            public void call(Void v) {
                presenter.chat.onDataChanged();
            }
        });
    }

    @Override
    protected void bindPresenter(MessageModel o) {
        // The helper's channel name is "chat." plus the single id, e.g. single id 42 gives
        // "chat.42".
        presenter.attach(o, new ChatHelper(chatAdapter, irv, etContent, layoutManager
                , context, "chat." + conversation.getSingle_id(), rxManager));
        ((ChatHelper) presenter.chat).chatCode = conversation.getCode();
        ((ChatHelper) presenter.chat).notificationId = conversation.getMyId();
        // The single id must be a decimal string for Integer.valueOf, e.g. "42" loads the history
        // for conversation 42.
        presenter.loadHistory(Integer.valueOf(conversation.getSingle_id()), null, RetrofitClient.getCacheControl());
        presenter.initUploader();
        chatAdapter.presenter = presenter;
    }

    private void initRecyclerView() {
        chatAdapter = new MessageAdapter(context, rxManager);
        irv.setAdapter(chatAdapter);
        layoutManager = LayoutManagers.linearVerticalStackFromEnd(context);
        irv.setLayoutManager(layoutManager);
        irv.setOnLoadMoreListener(new com.aspsine.irecyclerview.c_2() {
            @Override
            public void a(View loadMoreView) {
                if (irv.K()) {
                    irv.setLoadMoreStatus(LoadMoreFooterView.b_2.LOADING);
                    presenter.loadMessages(0);
                }
            }
        });
    }

    private void initToolbar() {
        conversation = getIntent().getParcelableExtra("values");
        if (conversation == null)
            conversation = new ConversationItem();

        // An empty name falls back to the nickname for the title.
        tvTitle.setText(FormatUtil.stringIsEmpty(conversation.getName()) ? conversation.getNickname() : conversation.getName());
        tBar.getMenu().add(R.string.user_detail).setIcon(R.mipmap.user_detail)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SingleChatSettingActivity.start(context, conversation);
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
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger lift both panel toggles are checked, which through their listeners
                // detaches the emoji and add panels. Returning false leaves the touch to the edit
                // text, so it still takes focus and places the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!tbtAdd.isChecked())
                        tbtAdd.setChecked(true);
                    if (!tbtEmjoy.isChecked())
                        tbtEmjoy.setChecked(true);
                    presenter.chat.scrollToBottom();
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
            public void afterTextChanged(Editable editable) {
                // Empty text shows the add toggle in the send button's place; any text swaps them,
                // e.g. typing "a" hides the add toggle and shows send.
                if (FormatUtil.stringIsEmpty(editable.toString())) {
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Unchecked means record mode: the text field gives way to the record button and
                // the permission check starts. Checking it again returns to typing with the
                // keyboard shown.
                setRecordMode(checked);
                if (!checked)
                    SingleChatRecordPermission.requestRecordPermission(SingleChatDetailActivity.this);
                else
                    KeyBordUtil.showSoftKeyboard(etContent);
            }
        });
        tbtEmjoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                setEmojiPanelVisible(checked);
                // Opening the emoji panel checks the record and add toggles, which returns to text
                // mode and detaches the add panel, then hides the keyboard so the panel takes its
                // place.
                if (!checked) {
                    tbtRecord.setChecked(true);
                    tbtAdd.setChecked(true);
                    KeyBordUtil.hideSoftKeyboard(etContent);
                } else
                    KeyBordUtil.showSoftKeyboard(etContent);
            }
        });
        tbtAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                setAddPanelVisible(checked);
                // Opening the add panel closes the emoji panel and record mode in the same way,
                // and also drops focus from the edit text before hiding the keyboard.
                if (!checked) {
                    tbtEmjoy.setChecked(true);
                    tbtRecord.setChecked(true);
                    etContent.clearFocus();
                    KeyBordUtil.hideSoftKeyboard(etContent);
                } else
                    KeyBordUtil.showSoftKeyboard(etContent);
            }
        });
    }

    private void initRecordButton() {
        // Recording stays disabled until onRecordPermissionGranted enables it.
        btRecord.setHasRecordPromission(false);
        btRecord.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                // The duration is rounded up to whole seconds, e.g. 2.3 s is sent as 3; myId and
                // card_id must parse as integers.
                presenter.sendVoice(Integer.valueOf(conversation.getMyId()), Integer.valueOf(conversation.getCard_id())
                        , filePath, (int) Math.ceil(seconds), null);
            }
        });
    }

    private void setRecordMode(boolean checked) {
        AppUtil.setVisible(etContent, checked);
        AppUtil.setVisible(btRecord, !checked);
    }

    private void setAddPanelVisible(boolean checked) {
        if (checked)
            hideFragment(addFragment);
        else
            showFragment(addFragment);
    }

    private void setEmojiPanelVisible(boolean checked) {
        if (checked)
            hideFragment(emojiconPopup);
        else
            showFragment(emojiconPopup);
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        emojiconPopup = io.github.rockerhieu.emojicon.j.a(true);
        addFragment = AddFragment.newInstance();
    }

    /**
     * A fragment neither added nor detached is added to the R.id.fra container. One detached by an
     * earlier hide is attached again. One already attached is left alone. Each path that changes
     * the panel scrolls the chat to the bottom.
     */
    private void showFragment(Fragment fragment) {
        if (!fragment.isAdded() && !fragment.isDetached()) {
            attachFragment(fragment);
        }
        if (fragment.isDetached()) {
            fragmentManager.beginTransaction().attach(fragment).commit();
            presenter.chat.scrollToBottom();
        }
    }

    private void attachFragment(Fragment fragment) {
        fragmentManager.beginTransaction().add(R.id.fra, fragment).commit();
        presenter.chat.scrollToBottom();
    }

    /**
     * Detaching keeps the instance, so the next showFragment reattaches it instead of adding a new
     * one.
     */
    private void hideFragment(Fragment fragment) {
        if (!fragment.isDetached())
            fragmentManager.beginTransaction().detach(fragment).commit();
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        presenter.sendTextMessage(Integer.valueOf(conversation.getMyId()), Integer.valueOf(conversation.getCard_id())
                , etContent.getText().toString(), null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops voice through presenter.chat whenever the activity is no longer visible.
        presenter.chat.stopVoice();
    }

    @Override
    protected void onDestroy() {
        // The record button and chat helper are released before super.onDestroy runs.
        btRecord.release();
        presenter.chat.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request codes are the ones AddFragment starts its pickers with
        if (requestCode == 291 && resultCode == RESULT_OK && data != null) {
            // The image picker returns its selection as a string list under "result".
            ArrayList<String> pictures = data.getStringArrayListExtra("result");
            presenter.sendImages(Integer.valueOf(conversation.getMyId()), Integer.valueOf(conversation.getCard_id())
                    , pictures, null);
        } else if (requestCode == 1110 && resultCode == RESULT_OK) {
            // The file branch turns the returned content Uri into a path with FilePathResolver
            // before sending.
            String path = FilePathResolver.getInstance(context).getPath(data.getData());
            LogUtils.logi("file path==" + path);
            presenter.sendFile(Integer.valueOf(conversation.getMyId()), Integer.valueOf(conversation.getCard_id())
                    , path, null);
        } else {
            // Any other code, or a result that is not RESULT_OK, goes to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reached through SingleChatRecordPermission both when the permission is already held and when
     * it is newly granted. It closes both panels and the keyboard and then enables recording.
     */
    @permissions.dispatcher.NeedsPermission(value = "android.permission.RECORD_AUDIO")
    void onRecordPermissionGranted() {
        tbtEmjoy.setChecked(true);
        tbtAdd.setChecked(true);
        KeyBordUtil.hideSoftKeyboard(etContent);
        btRecord.setHasRecordPromission(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper acts only on its own request code (3); other codes pass through it untouched.
        SingleChatRecordPermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(value = "android.permission.RECORD_AUDIO")
    void showRecordRationale(PermissionRequest request) {
        request.proceed();
    }

    @permissions.dispatcher.OnPermissionDenied(value = "android.permission.RECORD_AUDIO")
    void onRecordPermissionDenied() {
        tbtRecord.setChecked(true);
        ToastUitl.showShort(getString(R.string.record_permission_deny));
    }

    @permissions.dispatcher.OnNeverAskAgain(value = "android.permission.RECORD_AUDIO")
    void onRecordPermissionNeverAsk() {
        tbtRecord.setChecked(true);
        ToastUitl.showShort(getString(R.string.record_permission_deny));
    }

    @Override
    public void a(Emojicon emojicon) {
        io.github.rockerhieu.emojicon.j.a(etContent, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        io.github.rockerhieu.emojicon.j.a(etContent);
    }
}
