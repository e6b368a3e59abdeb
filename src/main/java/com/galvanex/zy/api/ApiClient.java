package com.galvanex.zy.api;

import com.galvanex.zy.app.UserCache;

/**
 * The client under the names the newer screens use: the same service, token and cache rules as
 * RetrofitClient.
 */
public class ApiClient {

    public static ApiService getService() {
        return RetrofitClient.getService();
    }

    public static ApiService getApi() {
        return RetrofitClient.getService();
    }

    /**
     * The logged-in user's token, for endpoints that take it as a parameter.
     */
    public static String getToken() {
        return UserCache.getUserCache().getToken();
    }

    public static String getCacheControl() {
        return RetrofitClient.getCacheControl();
    }

    public static String getCacheControl(long maxStale) {
        return RetrofitClient.getCacheControlForMaxStale(maxStale);
    }

    public static String getDefaultCacheControl() {
        return RetrofitClient.getCacheControl();
    }
}
