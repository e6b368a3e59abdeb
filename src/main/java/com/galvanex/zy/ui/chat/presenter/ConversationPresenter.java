/*
 * Drives the conversation list: it loads conversations from the server and toggles the sticky and
 * mute flags. It also deletes and renames conversations and keeps a local copy of the list in step
 * through the model. The toggles read their current value from fields on ConversationListView and
 * write the new value back only after the server confirms it. Each successful toggle then posts a
 * "conversation_list_update" event through rxManager. A failure that shows a toast also resets the
 * matching switch. Remark and name edits read their text from the view's searchInput rather than
 * from a parameter.
 */
package com.galvanex.zy.ui.chat.presenter;

import com.galvanex.zy.R;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.ui.mvp.contract.ConversationContract;
import com.galvanex.zy.ui.chat.ConversationListView;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;
import com.ma32767.common.rx.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;

public class ConversationPresenter extends ConversationContract.Presenter {
    @Override
    public void loadConversations(String uid) {
        // The server list goes to the view as the whole wrapped result, not just its items.
        rxManager.add(model.fetchConversations(uid)
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<ConversationItem>>(context) {
                    @Override
                    protected void onSuccess(CommonListResult<ConversationItem> value) {
                        view.showConversations(value);
                    }
                }));
    }

    @Override
    public void toggleSticky(int id) {
        // Flips between 0 and 1: a stickyKey of 1 sends 0, and 0 sends 1.
        final int key = (((ConversationListView) view).stickyKey + 1) % 2;
        HashMap params = new HashMap();
        ParamsUtils.put(params, "is_sticky", "" + key);
        rxManager.add(model.updateConversation(id, params)
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(context) {
                    @Override
                    protected void onSuccess(CommonResult value) {
                        ((ConversationListView) view).stickyKey = key;
                        // The view's key changes only on success, so a failed request leaves it at
                        // the old value. The posted event lets other rxManager listeners refresh
                        // the list.
                        rxManager.post("conversation_list_update", null);
                    }

                    @Override
                    protected void showToast(String message, String notice) {
                        // Failure toasts also put the sticky switch back.
                        super.showToast(message, notice);
                        view.resetStickySwitch();
                    }
                }));
    }

    @Override
    public void toggleMute(int id) {
        // Same 0/1 toggle as above, applied to is_mute using muteKey.
        final int key = (((ConversationListView) view).muteKey + 1) % 2;
        HashMap params = new HashMap();
        ParamsUtils.put(params, "is_mute", "" + key);
        rxManager.add(model.updateConversation(id, params)
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(context) {
                    @Override
                    protected void onSuccess(CommonResult value) {
                        ((ConversationListView) view).muteKey = key;
                        // Same as the sticky case: muteKey is committed first, then the
                        // list-update event is posted.
                        rxManager.post("conversation_list_update", null);
                    }

                    @Override
                    protected void showToast(String message, String notice) {
                        // Failure toasts also put the mute switch back.
                        super.showToast(message, notice);
                        view.resetMuteSwitch();
                    }
                }));
    }

    @Override
    public void deleteConversation(final int position, int id) {
        // The position is captured so the success callback removes the matching row; the id
        // identifies the conversation on the server.
        rxManager.add(model.deleteConversation(id)
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(context) {
                    @Override
                    protected void onSuccess(CommonResult value) {
                        view.removeRow(position);
                    }
                }));
    }

    @Override
    public void updateRemark(int id, String key) {
        // key names the field to change. For example, key "k" with the input text "Ann" sends {k:
        // "Ann"}. Empty input shows a message and sends nothing.
        String value = ((ConversationListView) view).searchInput.getText().toString();
        if (FormatUtil.stringIsEmpty(value)) {
            view.showMessage(context.getString(R.string.not_empty));
        } else {
            HashMap<String, String> params = new HashMap<>();
            ParamsUtils.put(params, key, value);
            rxManager.add(model.updateConversation(id, params)
                    .compose(ResponseTransformer.applyResponse())
                    .subscribe(new ProgressSubscriber<CommonResult>(context) {
                        @Override
                        protected void onSuccess(CommonResult value) {
                            view.onComplete();
                        }
                    }));
        }
    }

    @Override
    public void setName(int id, String key) {
        // Same input check and parameter shape as updateRemark, but the request goes through
        // patchConversation instead of updateConversation.
        String value = ((ConversationListView) view).searchInput.getText().toString();
        if (FormatUtil.stringIsEmpty(value)) {
            view.showMessage(context.getString(R.string.not_empty));
        } else {
            HashMap<String, String> params = new HashMap<>();
            ParamsUtils.put(params, key, value);
            rxManager.add(model.patchConversation(id, params)
                    .compose(ResponseTransformer.applyResponse())
                    .subscribe(new ProgressSubscriber<CommonResult>(context) {
                        @Override
                        protected void onSuccess(CommonResult value) {
                            view.onComplete();
                        }
                    })
            );

        }
    }

    @Override
    public void saveConversations(List<ConversationItem> items) {
        // The model emits the merged list directly rather than a wrapped response, so only the
        // scheduler transformer is applied and no response unwrapping happens.
        rxManager.add(model.syncConversations(items)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<List<ConversationItem>>(context) {
                    @Override
                    protected void onSuccess(List<ConversationItem> items) {
                        view.showConversationList(items);
                    }
                }));
    }

    @Override
    public void addConversation(ConversationItem item) {
        // Writes to the local store at once, on the calling thread.
        model.saveConversation(item);
    }

    @Override
    public void searchConversations(String key) {
        // Runs a local database query on the calling thread and appends its rows to the view.
        view.appendConversations(model.searchConversations(key));
    }

    @Override
    public void loadConversation(long id) {
        // Through the model, removes the locally stored conversation row with this key.
        model.fetchConversation(id);
    }
}
