/*
 * Handles uncaught exceptions for the whole process. init stores the application context, keeps
 * the previous default handler and installs this one. On a crash the error is printed and reported
 * through MobclickAgent, and the thread waits three seconds before the process is killed. The
 * previous handler is used only when the exception was not handled.
 */
package com.ma32767.common.baseapp;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 描    述：Application层面设置的崩溃异常检测处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler{
    public static final String TAG = "CrashHandler";

    private Context appContext;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance = new CrashHandler();

    private CrashHandler(){
    }
    
    public static CrashHandler getInstance(){
        return instance;
    }
    

    public void init(Context context){
        appContext = context.getApplicationContext();
        // Kept so it can still be called when handleException declines.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex)) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        } else {
            MobclickAgent.onKillProcess(appContext);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }


    private boolean handleException(Throwable ex) {
        if (ex == null) {
            // Only a null throwable is declined; every other one counts as handled.
            return false;
        }
        ex.printStackTrace();
        MobclickAgent.reportError(appContext, ex);
        try {
            // Blocks the crashing thread for 3000 ms after reporting, before the caller kills the
            // process.
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

}
