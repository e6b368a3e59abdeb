/*
 * Declares the MVP contract for chat messages. The model fetches paged history wrapped in a
 * response, and fetches messages unwrapped with page size, login card id and role code. It also
 * sends a message from a parameter map and recalls or deletes single items. The generic presenter
 * loads history and messages, deletes by list position and message id, and sends either a new
 * message or forwarded params.
 */
package com.galvanex.zy.ui.mvp.contract;

import rx.Observable;

import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.fra0.MessageItem;
import com.ma32767.common.base.FPresenter;
import com.ma32767.common.base.IModel;
import com.ma32767.common.base.IView;
import com.ma32767.common.basebean.BaseRespose;

import java.util.List;
import java.util.Map;

public interface MessageContract {
    
    interface MessageView extends IView {
        void removeRow(int position);
        void showLoading();
        void showHistory(CommonListResult<MessageItem> result);
        void showMessage(MessageItem item);
        void showMessages(List<MessageItem> messages);
    }
    
    interface Model extends IModel {
        Observable<BaseRespose<CommonListResult<MessageItem>>> fetchHistory(Integer chatId, Integer page, String keyword);
        Observable<CommonListResult<MessageItem>> fetchMessages(Integer chatId, Integer page, String keyword, int size, Integer loginUserCardId, String roleCode);
        Observable<BaseRespose<MessageItem>> sendMessage(Map params);
        void recallMessage(MessageItem item);
        void deleteMessage(long msgId);
    }
    
    abstract class MessagePresenter<T extends Model, E extends MessageView> extends FPresenter<T, E> {
        public abstract void loadHistory(Integer chatId, Integer page, String keyword);
        public abstract void loadMessages(int chatId);
        public abstract void deleteMessage(int position, long messageId);
        public abstract void sendMessage(MessageItem item);
        /**
         * Takes a prebuilt parameter map, as TranspondService does when forwarding.
         */
        public abstract void sendForward(Map params);
    }
}
