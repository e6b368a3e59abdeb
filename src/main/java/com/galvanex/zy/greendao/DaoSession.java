/*
 * Holds one session's DAOs for conversation and message entities, each with its own identity
 * cache. The constructor copies the shared configs from DaoMaster, sets their cache type, builds
 * the two DAOs on them and registers them by entity class. clear() empties both caches.
 */
package com.galvanex.zy.greendao;

import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.entity.fra0.MessageItem;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final org.greenrobot.greendao.internal.DaoConfig conversationItemIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig messageItemIdentityScope;

    private final ConversationItemDao conversationItemDao;
    private final MessageItemDao messageItemDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType identityScopeType, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>,
            org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // The get call returns null for a DAO class that is absent from the map, and calling clone()
        // on that null throws NullPointerException.
        conversationItemIdentityScope = daoConfigMap.get(ConversationItemDao.class).clone();
        // Because the config was cloned, the cache set up here belongs to this session alone, and
        // other sessions from the same master keep their own.
        conversationItemIdentityScope.initIdentityScope(identityScopeType);

        messageItemIdentityScope = daoConfigMap.get(MessageItemDao.class).clone();
        messageItemIdentityScope.initIdentityScope(identityScopeType);

        conversationItemDao = new ConversationItemDao(conversationItemIdentityScope, this);
        messageItemDao = new MessageItemDao(messageItemIdentityScope, this);

        // Maps entity classes to DAOs so the session's generic insert, load and delete calls can
        // find the right DAO for a given object.
        registerDao(ConversationItem.class, conversationItemDao);
        registerDao(MessageItem.class, messageItemDao);
    }

    public void clear() {
        // Drops cached objects only; database rows are untouched, and later loads build fresh
        // objects from the cursor.
        conversationItemIdentityScope.clearIdentityScope();
        messageItemIdentityScope.clearIdentityScope();
    }

    public ConversationItemDao getConversationItemDao() {
        return conversationItemDao;
    }

    public MessageItemDao getMessageItemDao() {
        return messageItemDao;
    }

}
