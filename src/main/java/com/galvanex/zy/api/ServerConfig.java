package com.galvanex.zy.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.ma32767.common.baseapp.BaseApplication;

/**
 * The server type the app talks to (0, 2 or 3, see ServerUrls), chosen on the host screen and
 * kept across starts. Callers read it under several names.
 */
public class ServerConfig {

    private static final String KEY_HOST_TYPE = "host_type";

    public static int getServerType() {
        return preferences().getInt(KEY_HOST_TYPE, 0);
    }

    public static int getCurrent() {
        return getServerType();
    }

    public static int getCurrentServer() {
        return getServerType();
    }

    public static int getHostType() {
        return getServerType();
    }

    public static void setHostType(int hostType) {
        preferences().edit().putInt(KEY_HOST_TYPE, hostType).apply();
    }

    private static SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences("server_config", Context.MODE_PRIVATE);
    }
}
