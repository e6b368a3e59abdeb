/*
 * Shows chat messages in a multi-layout list. Each item is classed by its type string and by
 * whether its uid matches the current user, which gives one of eight view types, each with its own
 * layout. Long presses open one of three dialogs that are built once and reused. Each dialog
 * records the target position and chat type in shared fields for forward, copy, favorite and
 * delete. Image taps open an image pager, file taps open a local copy or download it first, and
 * voice rows keep each item's playing flag in step with VoiceView.
 */
package com.galvanex.zy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.d;
import com.galvanex.zy.R;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra0.MessageItem;
import com.galvanex.zy.service.TranspondService;
import com.galvanex.zy.ui.chat.presenter.ChatPresenter;
import com.galvanex.zy.views.VoiceView;
import com.ma32767.common.commonutils.ClipboardUtil;
import com.ma32767.common.commonutils.DialogHelp;
import com.ma32767.common.commonutils.FileUtil;
import com.ma32767.common.commonutils.MyOkHttpUtil;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.imagePager.BigImagePagerActivity;
import com.ma32767.common.recordUtils.record.config.RecordPaths;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.RequestManager;
import com.ma32767.common.rx.ResponseTransformer;
import com.yuyh.library.imgsel.utils.OpenFileUtil;

import java.io.File;
import java.io.IOException;

public class MessageAdapter extends d<MessageItem> {

    /**
     * Never assigned in this class. The owner must set it before delete() runs from a menu.
     */
    public ChatPresenter presenter;

    /**
     * Shares the value 0 with TYPE_TEXT_OTHER, so an item left at TYPE_NONE is laid out and bound
     * exactly like an incoming text message.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TEXT_OTHER = 0;
    public static final int TYPE_TEXT_SELF = TYPE_TEXT_OTHER + 1;
    public static final int TYPE_IMAGE_OTHER = TYPE_TEXT_SELF + 1;
    public static final int TYPE_IMAGE_SELF = TYPE_IMAGE_OTHER + 1;
    public static final int TYPE_FILE_OTHER = TYPE_IMAGE_SELF + 1;
    public static final int TYPE_FILE_SELF = TYPE_FILE_OTHER + 1;
    public static final int TYPE_VOICE_OTHER = TYPE_FILE_SELF + 1;
    public static final int TYPE_VOICE_SELF = TYPE_VOICE_OTHER + 1;
    /**
     * Continues the sequence as 8 and 9. Neither the layout lookup nor the binding switch has a
     * case for them, so the layout lookup would give adapter_message_0.
     */
    public static final int TYPE_RESERVED_8 = TYPE_VOICE_SELF + 1;
    public static final int TYPE_RESERVED_9 = TYPE_RESERVED_8 + 1;

    /**
     * Every favorite request is added here, so its lifetime follows the RequestManager the caller
     * passed in.
     */
    private RequestManager subscriptions;

    public MessageAdapter(Context context, RequestManager subscriptions) {
        super(context, new com.aspsine.irecyclerview.universaladapter.recyclerview.e<MessageItem>() {
            // View types 0 to 7 map in order to adapter_message_0 through adapter_message_7. Any
            // other value keeps adapter_message_0.
            @Override
            public int a(int i) {
                int layout = R.layout.adapter_message_0;
                switch (i) {
                    case TYPE_TEXT_OTHER:
                        break;
                    case TYPE_TEXT_SELF:
                        layout = R.layout.adapter_message_1;
                        break;
                    case TYPE_IMAGE_OTHER:
                        layout = R.layout.adapter_message_2;
                        break;
                    case TYPE_IMAGE_SELF:
                        layout = R.layout.adapter_message_3;
                        break;
                    case TYPE_FILE_OTHER:
                        layout = R.layout.adapter_message_4;
                        break;
                    case TYPE_FILE_SELF:
                        layout = R.layout.adapter_message_5;
                        break;
                    case TYPE_VOICE_OTHER:
                        layout = R.layout.adapter_message_6;
                        break;
                    case TYPE_VOICE_SELF:
                        layout = R.layout.adapter_message_7;
                        break;
                }
                return layout;
            }

            // Works in two steps: the type string "1" to "4" becomes index 0 to 3, and the index
            // picks text, image, file or voice. For example, "3" from another uid gives index 2
            // and TYPE_FILE_OTHER (4). Any other string, such as "5", leaves index -1 and the
            // result TYPE_NONE. A null type string throws NullPointerException from the String
            // switch.
            @Override
            public int a(int i, MessageItem messageItem) {
                int viewType = TYPE_NONE;

                // own messages use the *_SELF types, everyone else's the *_OTHER types
                if (UserCache.getUserCache().isUserReady().equals(messageItem.getUid() + "")) {
                    int type = -1;
                    switch (messageItem.getType()) {
                        case "1":
                            type = 0;
                            break;
                        case "2":
                            type = 1;
                            break;
                        case "3":
                            type = 2;
                            break;
                        case "4":
                            type = 3;
                            break;
                    }
                    switch (type) {
                        case 0:
                            viewType = TYPE_TEXT_SELF;
                            break;
                        case 1:
                            viewType = TYPE_IMAGE_SELF;
                            break;
                        case 2:
                            viewType = TYPE_FILE_SELF;
                            break;
                        case 3:
                            viewType = TYPE_VOICE_SELF;
                            break;
                    }
                } else {

                    String type0 = messageItem.getType();
                    int type = -1;
                    switch (type0) {
                        case "1":
                            type = 0;
                            break;
                        case "2":
                            type = 1;
                            break;
                        case "3":
                            type = 2;
                            break;
                        case "4":
                            type = 3;
                            break;
                    }

                    switch (type) {
                        case 0:
                            viewType = TYPE_TEXT_OTHER;
                            break;
                        case 1:
                            viewType = TYPE_IMAGE_OTHER;
                            break;
                        case 2:
                            viewType = TYPE_FILE_OTHER;
                            break;
                        case 3:
                            viewType = TYPE_VOICE_OTHER;
                            break;
                    }
                }

                return viewType;
            }
        });
        this.subscriptions = subscriptions;
    }

    /**
     * Each show*Menu call sets these right before showing its dialog, and forward, copyText,
     * favorite and delete read them when an option is picked. The dialogs are built once and
     * reused, so their listeners must read these fields rather than capture the position of the
     * first long press.
     */
    private int pendingPosition;
    private String pendingChatType;

    /**
     * Each listener keeps only the holder and resolves the position with a(holder) when the event
     * fires.
     */
    @Override
    protected void a(ViewGroup viewGroup, final b_2 holder, int viewType) {
        switch (viewType) {
            case TYPE_TEXT_SELF:
                // Text rows, own or others', get the same menu with chat type "chat_message".
                // Returning true consumes the long press. Text rows have no click listener.
                holder.a(R.id.tv_content, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showTextMenu(a(holder), "chat_message");
                        return true;
                    }
                });
                break;
            case TYPE_TEXT_OTHER:
                holder.a(R.id.tv_content, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showTextMenu(a(holder), "chat_message");
                        return true;
                    }
                });
                break;
            case TYPE_IMAGE_SELF:
                // Both listeners sit on iv_content. Because the long-press listener returns true,
                // Android skips the click that would otherwise open BigImagePagerActivity on the
                // message content.
                holder.a(R.id.iv_content, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showImageMenu(a(holder), "chat_image");
                        return true;
                    }
                }).a(R.id.iv_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BigImagePagerActivity.start((Activity) a, b(a(holder)).getContent(), false);
                    }
                });
                break;
            case TYPE_IMAGE_OTHER:
                holder.a(R.id.iv_content, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showImageMenu(a(holder), "chat_image");
                        return true;
                    }
                }).a(R.id.iv_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BigImagePagerActivity.start((Activity) a, b(a(holder)).getContent(), false);
                    }
                });
                break;
            case TYPE_FILE_SELF:
                // File rows reuse the image menu (forward, favorite, delete) but pass "chat_file",
                // which favorite() sends as the chat type. A plain click goes to openFile.
                holder.a(R.id.line_content, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showImageMenu(a(holder), "chat_file");
                        return true;
                    }
                }).a(R.id.line_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFile(b(a(holder)));
                    }
                });
                break;
            case TYPE_FILE_OTHER:
                holder.a(R.id.line_content, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showImageMenu(a(holder), "chat_file");
                        return true;
                    }
                }).a(R.id.line_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFile(b(a(holder)));
                    }
                });
                break;
            // Voice rows use VoiceView's own LongClickListener and pass null as the chat type. The
            // voice menu only offers delete, so favorite() never receives that null.
            case TYPE_VOICE_OTHER:
                ((VoiceView) holder.a(R.id.voice_view)).setLongClickListener(new VoiceView.LongClickListener() {
                    @Override
                    public boolean onLongClick2(View v) {
                        showVoiceMenu(a(holder), null);
                        return true;
                    }
                });
                break;
            case TYPE_VOICE_SELF:
                ((VoiceView) holder.a(R.id.voice_view)).setLongClickListener(new VoiceView.LongClickListener() {
                    @Override
                    public boolean onLongClick2(View v) {
                        showVoiceMenu(a(holder), null);
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * Null until the first text long press, then reused for every later one.
     */
    private android.support.v7.app.AlertDialog textMenuDialog;

    /**
     * Option index 0 forwards, 1 copies, 2 favorites and 3 deletes the message at pendingPosition.
     * The options shown come from message_long_click_array_0.
     */
    private void showTextMenu(int position, String chatType) {
        this.pendingPosition = position;
        this.pendingChatType = chatType;
        // Later calls skip creation and only refresh the pending fields before showing the same
        // dialog.
        if (textMenuDialog == null) {
            textMenuDialog = DialogHelp.getSelectDialog(a, a.getResources().
                    getStringArray(R.array.message_long_click_array_0), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case 0:
                            forward();
                            break;
                        case 1:
                            copyText();
                            break;
                        case 2:
                            favorite();
                            break;
                        case 3:
                            delete();
                            break;
                    }
                }
            }).setNegativeButton(R.string.cancel, null).create();
        }
        textMenuDialog.show();
    }

    /**
     * 转发
     */
    private void forward() {
        TranspondService.start(a, b(pendingPosition));
    }

    /**
     * Only the text menu reaches this. It puts getContent() on the clipboard and confirms with a
     * short toast.
     */
    private void copyText() {
        ClipboardUtil.putTextIntoClip(b(pendingPosition).getContent());
        ToastUitl.showShort(R.string.copied);
    }

    /**
     * Sends both the position and the message id, so the presenter gets the row to remove as well
     * as the id.
     */
    private void delete() {
        presenter.deleteMessage(pendingPosition, b(pendingPosition).getId());
    }

    private void openFile(MessageItem messageItem) {
        final String parentPath = a.getExternalFilesDir(null).getAbsolutePath() + File.separator + RecordPaths.FILE_DIR;

        final String filename = messageItem.getFile_name();
        final String filePath = parentPath + File.separator + filename;

        // Both the final path and its .temp sibling must resolve inside parentPath. A file name
        // such as ../x resolves outside it, so the method returns without opening or downloading
        // anything.
        if (!isInsideDir(parentPath, filePath)
                || !isInsideDir(parentPath, filePath + ".temp")) {
            return;
        }

        // An existing file is opened directly. Otherwise getContent() is downloaded under the
        // .temp name and renamed to the final name only in the success callback, so a download
        // that does not succeed never gets the name this check looks for.
        if (FileUtil.checkFilePathExists(filePath)) {
            OpenFileUtil.openFile(a, filePath);
        } else {
            final String fileNameTmp = filename + ".temp";
            MyOkHttpUtil.download(a, messageItem.getContent(), parentPath, fileNameTmp, new MyOkHttpUtil.SuccessCallback() {
                @Override
                public void onSuccess() {
                    FileUtil.reNamePath(parentPath + File.separator + fileNameTmp, filePath);
                    OpenFileUtil.openFile(a, filePath);
                }
            });
        }
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. A separator is appended to
     * the base so a sibling directory does not pass: /a/files/ is a prefix of /a/files/x but not
     * of /a/files2/x. An IOException counts as outside.
     */
    private static boolean isInsideDir(String dirPath, String path) {
        try {
            String base = new File(dirPath).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Shared by image and file rows. Index 0 forwards, 1 favorites and 2 deletes, with options
     * from message_long_click_array_1.
     */
    private android.support.v7.app.AlertDialog imageMenuDialog;

    private void showImageMenu(int position, String chatType) {
        this.pendingPosition = position;
        this.pendingChatType = chatType;
        if (imageMenuDialog == null) {
            imageMenuDialog = DialogHelp.getSelectDialog(a, a.getResources().
                    getStringArray(R.array.message_long_click_array_1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case 0:
                            forward();
                            break;
                        case 1:
                            favorite();
                            break;
                        case 2:
                            delete();
                            break;
                    }
                }
            }).setNegativeButton(R.string.cancel, null).create();
        }
        imageMenuDialog.show();
    }

    private android.support.v7.app.AlertDialog voiceMenuDialog;

    /**
     * Built once like the other menus. Only index 0, delete, has an action, so the stored chat
     * type is never read for voice rows.
     */
    private void showVoiceMenu(int position, String chatType) {
        this.pendingPosition = position;
        this.pendingChatType = chatType;

        if (voiceMenuDialog == null) {
            voiceMenuDialog = DialogHelp.getSelectDialog(a, a.getResources().
                    getStringArray(R.array.message_long_click_array_2), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case 0:
                            delete();
                            break;
                    }
                }
            }).setNegativeButton(R.string.cancel, null).create();
        }
        voiceMenuDialog.show();
    }

    /**
     * Posts "favorite" with pendingChatType and the message id through
     * ResponseTransformer.applyResponse(). The ProgressSubscriber's onSuccess does nothing, and
     * the subscription goes to the RequestManager from the constructor.
     */
    private void favorite() {
        subscriptions.addSubscription(RetrofitClient.getService()
                .postByDomain("favorite", pendingChatType, b(pendingPosition).getId())
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(a) {
                    @Override
                    protected void onSuccess(CommonResult result) {

                    }
                }));
    }

    /**
     * Dispatches on getItemViewType(), the value the type callback chose. TYPE_NONE items land in
     * the TYPE_TEXT_OTHER case because both are 0.
     */
    @Override
    public void a(b_2 holder, MessageItem messageItem) {

        switch (holder.getItemViewType()) {
            case TYPE_TEXT_OTHER:
                bindTextOther(holder, messageItem);
                break;
            case TYPE_TEXT_SELF:
                bindTextSelf(holder, messageItem);
                break;
            case TYPE_IMAGE_OTHER:
                bindImageOther(holder, messageItem);

                break;
            case TYPE_IMAGE_SELF:
                bindImageSelf(holder, messageItem);
                break;
            case TYPE_FILE_OTHER:
                bindFileOther(holder, messageItem);
                break;
            case TYPE_FILE_SELF:
                bindFileSelf(holder, messageItem);
                break;
            case TYPE_VOICE_OTHER:
                bindVoiceOther(holder, messageItem);
                break;
            case TYPE_VOICE_SELF:
                bindVoiceSelf(holder, messageItem);
                break;
        }
    }

    /**
     * The avatar comes from the message but the name from UserCache.isLoggedIn(). The other
     * own-message bindings instead take the avatar from UserCache.checkInitialized().
     */
    private void bindVoiceSelf(b_2 holder, final MessageItem messageItem) {
        VoiceView voiceView = (VoiceView) holder.b(R.id.iv_avatar, messageItem.getAvatar())
                .a(R.id.tv_name, UserCache.getUserCache().isLoggedIn())
                .a(R.id.voice_view);
        // bind gets the row position and the item's playing flag. When playback starts or stops,
        // the listener writes the flag back to the item at the reported position and refreshes
        // that row, so the next bind passes the current state. The other callbacks do nothing.
        voiceView.bind(a(holder), messageItem.isPlaying())
                .setListener(new VoiceView.PlayListener() {
                    @Override
                    public void onPlayStateChanged(boolean isPlaying, int position) {
                        b(position).setPlaying(isPlaying);
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onEmptyPath() {

                    }

                    @Override
                    public void onUnbound() {

                    }

                    @Override
                    public void onPlayComplete(int position) {

                    }
                })
                .setDuration(messageItem.getDuration())
                .setSoundPath(messageItem.getContent())
                .setFileName(messageItem.getFile_name());

    }

    /**
     * Same as bindVoiceSelf, except that both avatar and name come from the message.
     */
    private void bindVoiceOther(b_2 holder, final MessageItem messageItem) {
        VoiceView voiceView = (VoiceView) holder.b(R.id.iv_avatar, messageItem.getAvatar())
                .a(R.id.tv_name, messageItem.getNickname())
                .a(R.id.voice_view);

        voiceView.bind(a(holder), messageItem.isPlaying())
                .setListener(new VoiceView.PlayListener() {
                    @Override
                    public void onPlayStateChanged(boolean isPlaying, int position) {
                        b(position).setPlaying(isPlaying);
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onEmptyPath() {

                    }

                    @Override
                    public void onUnbound() {

                    }

                    @Override
                    public void onPlayComplete(int position) {

                    }
                })
                .setDuration(messageItem.getDuration())
                .setSoundPath(messageItem.getContent())
                .setFileName(messageItem.getFile_name());

    }

    /**
     * Own files take avatar and name from UserCache. getFile_size() is shown without formatting.
     */
    private void bindFileSelf(b_2 holder, MessageItem messageItem) {
        holder.b(R.id.iv_avatar, UserCache.getUserCache().checkInitialized())
                .a(R.id.tv_name, UserCache.getUserCache().isLoggedIn())
                .a(R.id.tv_file_name, messageItem.getFile_name())
                .a(R.id.tv_file_size, messageItem.getFile_size());
    }

    private void bindFileOther(b_2 holder, MessageItem messageItem) {
        holder.b(R.id.iv_avatar, messageItem.getAvatar())
                .a(R.id.tv_name, messageItem.getNickname())
                .a(R.id.tv_file_name, messageItem.getFile_name())
                .a(R.id.tv_file_size, messageItem.getFile_size());
    }

    /**
     * iv_content is set through c() with getContent(), the same value the click listener opens in
     * the image pager.
     */
    private void bindImageSelf(b_2 holder, MessageItem messageItem) {
        holder.b(R.id.iv_avatar, UserCache.getUserCache().checkInitialized())
                .c(R.id.iv_content, messageItem.getContent())
                .a(R.id.tv_name, UserCache.getUserCache().isLoggedIn());
    }

    private void bindImageOther(b_2 holder, MessageItem messageItem) {
        holder.b(R.id.iv_avatar, messageItem.getAvatar())
                .c(R.id.iv_content, messageItem.getContent())
                .a(R.id.tv_name, messageItem.getNickname());
    }

    /**
     * Own text rows take avatar and name from UserCache, and only the content comes from the
     * message.
     */
    private void bindTextSelf(b_2 holder, MessageItem messageItem) {
        holder.b(R.id.iv_avatar, UserCache.getUserCache().checkInitialized())
                .a(R.id.tv_name, UserCache.getUserCache().isLoggedIn())
                .a(R.id.tv_content, messageItem.getContent());
    }

    private void bindTextOther(b_2 holder, MessageItem messageItem) {
        holder.b(R.id.iv_avatar, messageItem.getAvatar())
                .a(R.id.tv_name, messageItem.getNickname())
                .a(R.id.tv_content, messageItem.getContent());
    }


}
