/*
 * Wraps one Context so a caller can register a single receiver for one or more actions, send
 * broadcasts that carry an action and optional extras, and unregister later. The receiver field is
 * the shared state: addAction fills it, destroy clears it, and while it is set any further
 * addAction call does nothing and returns null. A typical order is addAction, any number of
 * sendBroadcast calls, then destroy, after which the same instance can register again. Failures
 * are printed and swallowed rather than thrown.
 */
package com.ma32767.common.commonutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * description : 广播的管理类，注册和取消广播以及发送广播
 */

public class BroadcastManager {

    private Context mContext;
    /**
     * Non-null only while a registration made through this instance is live.
     */
    private BroadcastReceiver receiver;

    public BroadcastManager(Context context) {
        this.mContext = context;
    }

    public Intent addAction(String action, BroadcastReceiver receiver) {
        Intent localIntent = null;
        // When a receiver is already registered, the receiver passed in here is ignored and null
        // is returned.
        if (this.receiver == null) {
            try {
                IntentFilter intentfilter = new IntentFilter();
                intentfilter.addAction(action);
                this.receiver = receiver;
                // Returns whatever registerReceiver gives back, which is the current sticky
                // broadcast matching the filter or null.
                localIntent = mContext.registerReceiver(this.receiver, intentfilter);
            } catch (Exception e) {
                // Cleared so that a failed registration neither blocks later addAction calls nor
                // makes destroy unregister something never registered.
                this.receiver = null;
                e.printStackTrace();
            }
        }
        return localIntent;
    }

    public Intent addAction(String[] actions, BroadcastReceiver receiver) {
        Intent localIntent = null;
        if (this.receiver == null) {
            try {
                IntentFilter intentfilter = new IntentFilter();
                for (String action : actions) {
                    intentfilter.addAction(action);
                }
                this.receiver = receiver;
                localIntent = mContext.registerReceiver(this.receiver, intentfilter);
            } catch (Exception e) {
                this.receiver = null;
                e.printStackTrace();
            }
        }
        return localIntent;
    }

    public void sendBroadcast(String action) {
        sendBroadcast(action, null);
    }

    public void sendBroadcast(String action, Bundle bundle) {
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // The intent carries only an action and no target, so delivery depends on receivers
            // whose filters match that action.
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁广播
     */
    public void destroy() {
        try {
            if (receiver != null && mContext != null) {
                mContext.unregisterReceiver(receiver);
                // Cleared after unregistering so a repeated destroy does nothing and addAction can
                // register again.
                receiver = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LogUtils.logd("Broadcastmanager%s", e.toString());
        }
    }
}
