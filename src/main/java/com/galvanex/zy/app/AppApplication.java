package com.galvanex.zy.app;

import com.galvanex.zy.greendao.ConversationItemDao;
import com.galvanex.zy.greendao.DaoMaster;
import com.galvanex.zy.greendao.DaoSession;
import com.galvanex.zy.greendao.MessageItemDao;
import com.ma32767.common.baseapp.BaseApplication;
import com.ma32767.common.commonutils.MultiLanguageUtil;

/**
 * The application: opens the local chat database (conversations and messages) on start.
 */
public class AppApplication extends BaseApplication {
    private static final String DB_NAME = "zy.db";

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // the language chosen in the settings (MultiLanguageActivity), or the system's
        MultiLanguageUtil.initCurrent(this);
        daoSession = DaoMaster.newDevSession(this, DB_NAME);
    }

    public static AppApplication getInstance() {
        return BaseApplication.getInstance();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * The stored conversations.
     */
    public ConversationItemDao getAppHelper() {
        return daoSession.getConversationItemDao();
    }

    public MessageItemDao getMessageItemDao() {
        return daoSession.getMessageItemDao();
    }
}
