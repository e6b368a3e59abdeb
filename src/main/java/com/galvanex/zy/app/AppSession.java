/*
 * Keeps no state of its own. The three static getters return the one UserData that UserCache
 * holds, which is null while nobody is logged in. getUid and getUserId return that user's id as a
 * string, and null then too.
 */
package com.galvanex.zy.app;

import com.galvanex.zy.entity.common.UserResult;

/**
 * The logged-in user as the newer screens read it; everything comes from UserCache.
 */
public class AppSession {
    private static final AppSession instance = new AppSession();

    public static AppSession getInstance() {
        return instance;
    }

    public static UserResult.UserData getUserInfo() {
        return UserCache.getUserData();
    }

    public static UserResult.UserData getLoginInfo() {
        return UserCache.getUserData();
    }

    public static UserResult.UserData getCardInfo() {
        return UserCache.getUserData();
    }

    public String getUid() {
        return UserCache.getUserCache().getUid();
    }

    public String getUserId() {
        return getUid();
    }
}
