/*
 * Drives a chat screen. It loads history and pages older messages through the model, keeping the
 * paging cursor and filters on the view. It sends text directly and sends images, files and voice
 * through an UploadPresenter, whose success callback turns the uploaded key into a message send.
 * chatId, cardId, groupId, messageType, filePath and duration hold one pending send for that
 * callback, and each new send call replaces them. initUploader must run after attach, because it
 * reads activity, and before any image, file or voice send, because those use uploader.
 */
package com.galvanex.zy.ui.chat.presenter;

import android.app.Activity;

import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.QiNiuResult;
import com.galvanex.zy.entity.fra0.MessageItem;
import com.galvanex.zy.ui.mvp.contract.MessageContract;
import com.galvanex.zy.ui.model.MessageModel;
import com.galvanex.zy.ui.model.UploadModel;
import com.galvanex.zy.ui.chat.view.ChatView;
import com.galvanex.zy.ui.chat.view.UploadViewImpl;
import com.ma32767.common.commonutils.FileUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.commonutils.UUIDUtils;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;
import com.ma32767.common.rx.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatPresenter extends MessageContract.MessagePresenter<MessageModel, ChatView> {

    private Integer chatId;
    private String messageType;
    private String filePath;
    private int duration;
    private Integer groupId;
    private Integer cardId;
    private UploadPresenter uploader;
    /** The same view under the names the chat screens read it by. */
    public ChatView chat, chatView, chatPresenter;

    @Override
    public void attach(MessageModel model, ChatView view) {
        super.attach(model, view);
        // Gives the view a reference back to this presenter.
        this.view.voicePresenter = this;
        chat = chatView = chatPresenter = view;
    }

    public void initUploader(){
        uploader = new UploadPresenter();
        UploadViewImpl view = new UploadViewImpl(){
            @Override
            public void onUploadSuccess(String filePath) {
                // Inside this callback the parameter filePath is the uploaded key and becomes
                // "content". ChatPresenter.this.filePath is still the local path, which supplies
                // the file name and size.
                Map<String, Object> params = new HashMap<>();
                ParamsUtils.put(params, "chat_id", chatId);
                ParamsUtils.put(params, "card_id", cardId);
                ParamsUtils.put(params, "type", messageType);
                ParamsUtils.put(params, "content", filePath);
                ParamsUtils.put(params, "group_id", groupId);
                // Type "3" (file) adds the file name and formatted size, and type "4" (voice) adds
                // the file name and duration. Any other type, such as "2" for images, sends only
                // the common fields.
                if (messageType == "3") {
                    ParamsUtils.put(params, "file_name", FileUtil.getFileName(ChatPresenter.this.filePath));
                    ParamsUtils.put(params, "file_size", FileUtil.formatFileSize(FileUtil.getFileSize(ChatPresenter.this.filePath)));
                }else if (messageType == "4") {
                    ParamsUtils.put(params, "file_name", FileUtil.getFileName(ChatPresenter.this.filePath));
                    ParamsUtils.put(params, "duration", duration);
                }
                sendForward(params);
            }

            @Override
            public void onTokenReceived(QiNiuResult result) {
                // For file and voice sends, the token uploads the single local file. Other types
                // fall back to UploadViewImpl's default handling of the token.
                if (messageType == "3") {
                    presenter.uploadImage(ChatPresenter.this.filePath, result.getToken());
                }else if (messageType == "4") {
                    presenter.uploadImage(ChatPresenter.this.filePath, result.getToken());
                }else{
                    super.onTokenReceived(result);
                }
            }
        };
        // The upload view and the uploader share this presenter's activity, so their progress
        // dialogs and toasts appear on the chat screen.
        view.activity = (Activity) activity;
        view.presenter = uploader;
        uploader.activity = activity;
        uploader.attach(new UploadModel(), view);
    }

    @Override
    public void loadHistory(Integer cardId, Integer groupId, String messageType) {
        view.cardId = cardId;
        view.groupId = groupId;
        view.messageType = messageType;
        // The filters are stored on the view so that loadMessages pages with the same ones, 10 per
        // page starting from view.chatId. The server's history is stored locally first.
        requestManager.addSubscription(model.fetchHistory(view.cardId, view.groupId, view.messageType)
                .compose(ResponseTransformer.<CommonListResult<MessageItem>>applyResponseWithToast(false))
                .flatMap(history -> {
                    // Each server history item passes through model.recallMessage before the first
                    // page is fetched. That page starts from view.chatId as it stood before this
                    // call.
                    for (MessageItem message : history.getItems()) model.recallMessage(message);
                    return model.fetchMessages(view.cardId, view.groupId, null, 10, view.chatId, view.messageType);
                })
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<CommonListResult<MessageItem>>(true, activity) {
                    @Override
                    protected void onSuccess(CommonListResult<MessageItem> result) {
                        view.showHistory(result);
                        // min_id becomes the cursor, so the next loadMessages continues below the
                        // oldest message loaded so far.
                        view.chatId = result.getMin_id();
                    }

                    @Override
                    protected void showToast(String code, String msg) {
                        super.showToast(code, msg);
                        // After the error toast, the view is still told to show its loading state.
                        view.showLoading();
                    }
                }));
    }

    @Override
    public void loadMessages(int num) {
        // The page uses the filters and cursor left by loadHistory or the previous page, with the
        // same size of 10. Unlike history, the response passes through no ResponseTransformer
        // here.
        requestManager.addSubscription(model.fetchMessages(view.cardId, view.groupId, null, 10, view.chatId, view.messageType)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<CommonListResult<MessageItem>>(activity, false) {
                    @Override
                    protected void onSuccess(CommonListResult<MessageItem> result) {
                        view.showMessages(result.getItems());
                        view.chatId = result.getMin_id();
                    }
                }));

    }

    @Override
    public void sendForward(Map params){
        // Each send gets a fresh UUID from UUIDUtils, added to params before the request.
        ParamsUtils.put(params, "uuid", UUIDUtils.get32UUID());
        requestManager.addSubscription(model.sendMessage(params)
                .compose(ResponseTransformer.<MessageItem>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<MessageItem>(activity) {
                    @Override
                    protected void onSuccess(MessageItem result) {
                        view.showMessage(result);
                    }
                }));
    }

    public void sendTextMessage(Integer chatId, Integer cardId, String content, Integer groupId){
        Map<String, Object> params = new HashMap<>();
        ParamsUtils.put(params, "chat_id", chatId);
        ParamsUtils.put(params, "card_id", cardId);
        // Text needs no upload, so it is sent straight away with type "1" and leaves the
        // pending-send fields unchanged.
        ParamsUtils.put(params, "type", "1");
        ParamsUtils.put(params, "content", content);
        ParamsUtils.put(params, "group_id", groupId);
        sendForward(params);
    }

    public void sendImages(Integer chatId, Integer cardId, List<String> images, Integer groupId){
        this.chatId = chatId;
        this.cardId = cardId;
        this.groupId = groupId;
        // The fields are stored before uploading so the upload callback can build the message.
        // uploadImages only compresses the images and reports them to onUploadListSuccess.
        this.messageType = "2";
        uploader.uploadImages(images);
    }

    public void sendFile(Integer chatId, Integer cardId, String file, Integer groupId){
        this.chatId = chatId;
        this.cardId = cardId;
        this.groupId = groupId;
        this.filePath = file;
        this.messageType = "3";
        // Only a token is requested here. onTokenReceived then uploads filePath, and
        // onUploadSuccess sends the message with type "3".
        uploader.getUploadToken(RetrofitClient.getCacheControlForMaxStale(3600L));
    }

    public void sendVoice(Integer chatId, Integer cardId, String file, int duration, Integer groupId){
        this.chatId = chatId;
        this.cardId = cardId;
        this.groupId = groupId;
        this.filePath = file;
        this.messageType = "4";
        this.duration = duration;
        // Follows the same token, upload and send path as sendFile, with type "4" and the duration
        // carried in the field.
        uploader.getUploadToken(RetrofitClient.getCacheControlForMaxStale(3600L));
    }

    @Override
    public void sendMessage(MessageItem message) {
        // The item is only handed to model.recallMessage. No network request is made and the view
        // is not updated.
        model.recallMessage(message);
    }

    @Override
    public void deleteMessage(int position, long message_id) {
        model.deleteMessage(message_id);
        // The model entry is deleted before the row is removed, using the caller's position and
        // message_id.
        view.removeRow(position);
    }

}
