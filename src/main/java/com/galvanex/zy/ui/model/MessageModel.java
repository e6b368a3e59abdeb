/*
 * Serves chat messages from the server and from a local greenDAO table. fetchMessages pages
 * through the local table with a raw query, newest first, while sendMessage and fetchHistory go to
 * the service. Local deletes are recorded in SPUtils under a key for each id, and recallMessage
 * checks that record before storing. The rule holds only for deletes made through deleteMessage.
 */
package com.galvanex.zy.ui.model;

import rx.Observable;
import rx.Subscriber;

import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.AppApplication;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.fra0.MessageItem;
import com.galvanex.zy.greendao.MessageItemDao;
import com.galvanex.zy.ui.mvp.contract.MessageContract;
import com.ma32767.common.basebean.BaseRespose;
import com.ma32767.common.commonutils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageModel implements MessageContract.Model {
    /** Key prefix of a deleted message's id in SPUtils. */
    private static final String DELETED = "deleted_message_";
    /**
     * DAO taken from the application once for each model instance.
     */
    MessageItemDao messageDao = AppApplication.getInstance().getMessageItemDao();


    @Override
    public Observable<BaseRespose<CommonListResult<MessageItem>>> fetchHistory(Integer single_id, Integer group_id, String min_id) {
        return RetrofitClient.getService().getChatMessages(single_id, group_id, min_id);
    }

    @Override
    public Observable<CommonListResult<MessageItem>> fetchMessages(final Integer singleId, final Integer groupId, final
                                                                   String content, final int pageSize,
                                                                   final Integer maxId, String minId) {
        return Observable.create(new Observable.OnSubscribe<CommonListResult<MessageItem>>() {
            @Override
            public void call(Subscriber<? super CommonListResult<MessageItem>> subscriber) {
                List<String> args = new ArrayList();
                StringBuffer sqlBuffer = new StringBuffer();
                // greenDAO's queryRaw supplies the SELECT ... FROM part itself, so the text built
                // here starts at WHERE.
                sqlBuffer.append("WHERE ");
                // A group id takes precedence. The single id is used only when groupId is null,
                // and in that case it must not be null itself.
                if (groupId != null) {
                    args.add(groupId.toString());
                    sqlBuffer.append(MessageItemDao.Properties.groupIdProperty.columnName + "=?");
                } else {
                    args.add(singleId.toString());
                    sqlBuffer.append(MessageItemDao.Properties.singleIdProperty.columnName + "=?");
                }


                // Substring match: content "hi" becomes the bound argument "%hi%".
                if (content != null) {
                    sqlBuffer.append(" AND " + MessageItemDao.Properties.contentProperty.columnName + " LIKE ?");
                    args.add("%" + content + "%");
                }

                // Paging cursor: only ids below maxId are returned, so passing the previous page's
                // min_id fetches the next older page.
                if (maxId != null) {
                    sqlBuffer.append(" AND " + MessageItemDao.Properties.idProperty.columnName + "<?");
                    args.add(maxId.toString());
                }
                sqlBuffer.append(" ORDER BY " + MessageItemDao.Properties.idProperty.columnName + " DESC");
                sqlBuffer.append(" LIMIT ?");
                // Example: groupId 5, content "hi", maxId 100 and pageSize 20 give WHERE <group>=?
                // AND <content> LIKE ? AND <id><? ORDER BY <id> DESC LIMIT ?, with the arguments
                // 5, %hi%, 100 and 20 bound in order.
                args.add("" + pageSize);
                List<MessageItem> messages = messageDao.queryRaw(sqlBuffer.toString(), args.toArray(new String[args.size()]));

                CommonListResult<MessageItem> result = new CommonListResult<>();
                result.setItems((ArrayList) messages);
                // Rows are sorted by descending id, so the last row is the oldest and its id
                // becomes min_id. An empty page leaves min_id unset.
                if (messages.size() > 0) {
                    result.setMin_id((int) messages.get(messages.size() - 1).getId());
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });

    }

    @Override
    public Observable<BaseRespose<MessageItem>> sendMessage(Map params) {
        return RetrofitClient.getService().sendMessage(params);
    }

    @Override
    public void recallMessage(MessageItem message) {
        // A message deleted here is not stored again (the server's history still holds it).
        if (SPUtils.getSharedIntData(DELETED + message.getId()) == 0) {
            messageDao.insertOrReplace(message);
        }
    }

    @Override
    public void deleteMessage(long msgId) {
        // Removes the local row by key; the marker written next makes sure recallMessage skips
        // this id from then on.
        messageDao.deleteByKey(msgId);
        // Recorded so that recallMessage does not store it again.
        SPUtils.setSharedIntData(DELETED + msgId, 1);
    }
}
