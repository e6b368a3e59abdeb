/*
 * Process-wide holder for the logged-in user. The user object is stored on disk through ACache
 * under one key, while token, ids, flags and the session id live in fields of the single instance.
 * Only the session id is also written to shared preferences, so getSavedSessionId can read it back
 * after a restart. clearUser deletes the stored user and resets the in-memory fields.
 */
package com.ma32767.common.baseapp;

import android.content.Context;

import com.ma32767.common.commonutils.ACache;
import com.ma32767.common.commonutils.SPUtils;

import java.io.File;
import java.io.Serializable;

/**
 *  用户持久化类
 */
public class UserManager<T> {
    private static volatile UserManager instance = null;

    public static final String CACHE_DIR_NAME = "ACache";
    private final String USER_DATA_KEY = "user_data";
    public static final String KEY_LAST_SID = "last_sid";

    private ACache aCache;
    private String token;
    private String userId;
    private String userName;
    private String phone;
    private boolean verified;
    private boolean loggedIn;
    private boolean notifyEnabled;
    private int sessionId;

    private UserManager(Context context){
        initCache(context);
    }

    /**
     * The context matters only on the first call, which builds the cache. Later calls return the
     * same instance and ignore their argument.
     */
    public static UserManager getInstance(Context context){
        if (instance == null){
            synchronized (UserManager.class){
                if (instance == null){
                    instance = new UserManager(context);
                }
            }
        }
        return instance;
    }

    private void initCache(Context context){
        // The cache lives in an "ACache" folder under the app's internal files directory, taken
        // from the application context.
        File cacheDir = new File(context.getApplicationContext().getFilesDir(), CACHE_DIR_NAME);
        aCache = ACache.get(cacheDir);
    }

    /**
     * 获取用户信息
     * @return 用户信息
     */
    public T getUser(){
        checkCache();
        // Unchecked cast to T, so a different stored type fails with ClassCastException at the
        // caller.
        return (T) aCache.getAsObject(USER_DATA_KEY);
    }

    /**
     * 持久化用户信息
     * @param userBaseInfo 用户信息
     */
    public void saveUser(T userBaseInfo){
        checkCache();
        // T must implement Serializable, or this cast throws ClassCastException.
        aCache.put(USER_DATA_KEY,(Serializable)userBaseInfo);
    }

    /**
     * @return 是否清除成功
     */
    public boolean clearUser(){
        checkCache();
        // Fields are reset only when ACache reports the entry removed; on false they stay as they
        // were. notifyEnabled is not reset.
        if (aCache.remove(USER_DATA_KEY)){
            verified = false;
            loggedIn = false;
            token = null;
            userId = null;
            phone = null;
            sessionId = 0;
            userName = null;
            return true;
        }
        return false;
    }

    private void checkCache(){
        if (aCache==null){
            throw new NullPointerException("aCache is null");
        }
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }


    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }


    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
        // Also persists the id, so a later getSavedSessionId returns it.
        SPUtils.setSharedIntData(KEY_LAST_SID, sessionId);
    }


    /**
     * 读取本地保存的上次sid
     */
    public int getSavedSessionId() {
        // Returns 0 when no id has been saved.
        return SPUtils.getSharedIntData(KEY_LAST_SID,0);
    }
}
