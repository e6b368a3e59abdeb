/*
 * Combines the server's conversation endpoints with a local greenDAO table of ConversationItem
 * rows. The server methods return service Observables directly. The local methods use a DAO taken
 * from the application when the model is built. Most of them run synchronously on the calling
 * thread, while syncConversations does its work only when its Observable is subscribed.
 */
package com.galvanex.zy.ui.model;

import rx.Observable;
import rx.Subscriber;

import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.AppApplication;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.greendao.ConversationItemDao;
import com.galvanex.zy.ui.mvp.contract.ConversationContract;
import com.ma32767.common.basebean.BaseRespose;

import java.util.List;
import java.util.Map;

public class ConversationModel implements ConversationContract.Model {
    private ConversationItemDao conversationDao = AppApplication.getInstance().getAppHelper();

    @Override
    public Observable<BaseRespose<CommonListResult<ConversationItem>>> fetchConversations(String type) {
        return RetrofitClient.getService().getRecentConversations(Integer.MAX_VALUE, type);
    }

    @Override
    public Observable<BaseRespose<CommonResult>> updateConversation(int conversationId, Map<String, String> params) {
        return RetrofitClient.getService().updateChat(conversationId, params);
    }

    @Override
    public Observable<BaseRespose<CommonResult>> deleteConversation(int conversationId) {
        // Removal is sent as a chat-state update with the value 0, not as a separate delete
        // request.
        return RetrofitClient.getService().updateChatState(conversationId, 0);
    }

    @Override
    public Observable<BaseRespose<CommonResult>> patchConversation(int conversationId, Map<String, String> params) {
        return RetrofitClient.getService().updateChatGroup(conversationId, params);
    }

    @Override
    public Observable<List<ConversationItem>> syncConversations(final List<ConversationItem> conversationList) {
        return Observable.create(new Observable.OnSubscribe<List<ConversationItem>>() {
            @Override
            public void call(Subscriber<? super List<ConversationItem>> subscriber) {
                // keep the locally stored unread count for conversations already in the database
                for (ConversationItem item : conversationList) {
                    // One lookup by id for each incoming item, so a list of n items costs n
                    // queries before the write.
                    List<ConversationItem> items = conversationDao.queryBuilder()
                            .where(ConversationItemDao.Properties.Id.eq(item.getId()))
                            .limit(1)
                            .list();
                    // Only rows already stored keep their local unread count; new conversations
                    // keep the count the server sent.
                    if (items.size() != 0) {
                        item.setUnread_count(items.get(0).getUnread_count());
                    }
                }
                // All rows are written in one transaction. insertOrReplace overwrites existing
                // rows by key, so the server's fields replace local ones, except for the unread
                // count copied above.
                conversationDao.insertOrReplaceInTx(conversationList);
                // Emits the same list instance that was just merged and stored.
                subscriber.onNext(conversationList);
                subscriber.onCompleted();
            }
        });

    }

    @Override
    public void saveConversation(ConversationItem item) {
        conversationDao.insertOrReplace(item);
    }

    @Override
    public List<ConversationItem> searchConversations(String keywords) {
        // The Uid must equal keywords exactly. Results put higher Is_sticky values first and,
        // within that, higher Latest_msg_id first.
        return conversationDao.queryBuilder().where(ConversationItemDao.Properties.Uid.eq(keywords))
                .orderDesc(ConversationItemDao.Properties.Is_sticky, ConversationItemDao.Properties.Latest_msg_id)
                .list();
    }

    @Override
    public void fetchConversation(long conversationId) {
        // Deletes the stored row with this key and reads nothing.
        conversationDao.deleteByKey(conversationId);
    }
}
