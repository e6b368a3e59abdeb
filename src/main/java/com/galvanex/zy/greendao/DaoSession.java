package com.galvanex.zy.greendao;

import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.entity.fra0.MessageItem;

import java.util.Map;

import org.a.a.c_2;
import org.a.a.e.d;

public class DaoSession extends c_2 {

    private final org.a.a.f.a_2 conversationItemIdentityScope;
    private final org.a.a.f.a_2 messageItemIdentityScope;

    private final ConversationItemDao conversationItemDao;
    private final MessageItemDao messageItemDao;

    public DaoSession(org.a.a.d.a_2 db, d identityScopeType, Map<Class<? extends org.a.a.a_2<?, ?>>,
            org.a.a.f.a_2> daoConfigMap) {
        super(db);

        // The get call returns null for a DAO class that is absent from the map, and calling a()
        // on that null throws NullPointerException.
        conversationItemIdentityScope = daoConfigMap.get(ConversationItemDao.class).a();
        conversationItemIdentityScope.a(identityScopeType);

        messageItemIdentityScope = daoConfigMap.get(MessageItemDao.class).a();
        messageItemIdentityScope.a(identityScopeType);

        conversationItemDao = new ConversationItemDao(conversationItemIdentityScope, this);
        messageItemDao = new MessageItemDao(messageItemIdentityScope, this);

        // Binds each entity class to its DAO within this session.
        a(ConversationItem.class, conversationItemDao);
        a(MessageItem.class, messageItemDao);
    }

    /**
     * Both scopes must be handled here. A DAO added to the session needs its scope added too.
     */
    public void clear() {
        conversationItemIdentityScope.c();
        messageItemIdentityScope.c();
    }

    public ConversationItemDao getConversationItemDao() {
        return conversationItemDao;
    }

    public MessageItemDao getMessageItemDao() {
        return messageItemDao;
    }

}
