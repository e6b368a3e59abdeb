/*
 * Application subclass that stores itself in a static field and runs one-time setup at startup:
 * crash handler, logging, skin and logo setup, and a shared OkHttp client. Static accessors then
 * give other code the application object and its resources.
 */
package com.ma32767.common.baseapp;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.ma32767.common.commonutils.ChangeLogoUtil;
import com.ma32767.common.commonutils.LogUtils;
import com.squareup.leakcanary.RefWatcher;
import com.zhy.changeskin.SkinManager;
import com.zhy.http.okhttp.OkHttpUtils;

import android.support.multidex.MultiDex;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Installed right after the instance is stored, so exceptions thrown by the later setup
        // steps already reach it.
        CrashHandler.getInstance().init(this);
        LogUtils.logInit(false);
        SkinManager.a().a(this);
        ChangeLogoUtil.initLogoId();
        com.zhy.changeskin.d.a_2.a = false;
        initOkHttp();
    }


    private void initOkHttp() {
        // Connect timeout is 10 s and read timeout is 40 s. The built client is handed to
        // OkHttpUtils for its requests.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(40000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * 获取当前Application实例
     *
     * @param <T> 实现的类型
     * @return 返回当前实例
     */
    public static <T extends BaseApplication> T getInstance() {
        // Unchecked cast, so a wrong T fails with ClassCastException at the caller. Returns null
        // before onCreate has run.
        return (T) instance;
    }

    /**
     * 返回Application的Resources
     *
     * @return Resources
     */
    public static Resources getAppResources() {
        return instance.getResources();
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the secondary dex files are loaded before any setup code uses
        // their classes.
        MultiDex.install(this);
    }

    public RefWatcher getRefWatcher() {
        return refWatcher;
    }

    public void watch(Object object){
        // Without a RefWatcher the call only logs and returns.
        if (refWatcher==null){
            LogUtils.logi("refWatcher is null !");
            return;
        }
        refWatcher.watch(object);
    }

}
