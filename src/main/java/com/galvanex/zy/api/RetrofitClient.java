/*
 * Builds and keeps one Retrofit ApiService and one OkHttpClient per server type, all sharing a
 * single 100 MB disk cache. getService and getClient look instances up by server type and
 * construct them on first use. Every client copies the request's Cache-Control onto network
 * responses, and clients built for the current server type also append lang and token query
 * parameters. The static cache-control helpers produce the header values that callers pass to
 * ApiService's GET methods.
 */
package com.galvanex.zy.api;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ma32767.common.baseapp.BaseApplication;
import com.ma32767.common.commonutils.MultiLanguageUtil;
import com.ma32767.common.commonutils.NetWorkUtils;
import com.galvanex.zy.app.UserCache;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitClient {

    public static final int READ_TIMEOUT = 40 * 1000;
    public static final int CONNECT_TIMEOUT = 10 * 1000;
    /**
     * Integer.MAX_VALUE seconds, so the offline value is "only-if-cached, max-stale=2147483647":
     * use any cached copy however old and never the network; OkHttp answers a cache miss with a
     * 504.
     */
    public static final long MAX_STALE_SECONDS = Integer.MAX_VALUE;
    public static final String OFFLINE_CACHE_CONTROL = "only-if-cached, max-stale=" + MAX_STALE_SECONDS;
    /**
     * Sent while online to make OkHttp revalidate every cached response with the server.
     */
    public static final String ONLINE_CACHE_CONTROL = "max-age=0";
    public static final String MAX_STALE_PREFIX = "max-stale=";

    public Retrofit retrofit;
    public okhttp3.OkHttpClient client;
    public ApiService apiService;
    private static SparseArray<RetrofitClient> instances = new SparseArray<>(4);
    private static Cache sharedCache;

    /**
     * Synchronized so that concurrent first calls create only one Cache. Every client shares this
     * single directory, because OkHttp expects one Cache instance per directory.
     */
    private static synchronized Cache getSharedCache() {
        if (sharedCache == null) {
            File cacheFile = new File(BaseApplication.getInstance().getCacheDir(), "okhttp_cache");
            sharedCache = new Cache(cacheFile, 1024 * 1024 * 100); //100Mb
        }
        return sharedCache;
    }

    private RetrofitClient(int serverType) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        Cache cache = getSharedCache();
        Interceptor contentTypeInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request()
                        .newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .build();
                return chain.proceed(request);
            }
        };

        // The network interceptor runs only for calls that reach the server, so responses enter
        // the cache carrying the request's own Cache-Control. Application interceptors run once
        // per call, before the cache.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(cacheControlInterceptor)
                .addInterceptor(contentTypeInterceptor)
                .cache(cache);

        // Decided once, at construction: if the server type changes later, clients already built
        // keep or lack the lang and token parameters as they did before.
        if (serverType == ServerConfig.getServerType()) {//当前服务器类型的请求附带语言和token参数
            builder.addInterceptor(authInterceptor);
        }

        client = builder.build();

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").serializeNulls().create();
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.newThread()))
                .baseUrl(ServerUrls.getApiBaseUrl(serverType))
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Builds the client for a server type on first request and reuses it afterwards. getClient
     * shares the same instances, so both return parts of one RetrofitClient.
     */
    public static ApiService getService(int serverType) {
        RetrofitClient instance = instances.get(serverType);
        if (instance == null) {
            instance = new RetrofitClient(serverType);
            instances.put(serverType, instance);
        }
        return instance.apiService;
    }

    public static ApiService getService() {
        return getService(ServerConfig.getServerType());
    }

    public static OkHttpClient getClient() {
        return getClient(ServerConfig.getServerType());
    }

    public static OkHttpClient getClient(int serverType) {
        RetrofitClient instance = instances.get(serverType);
        if (instance == null) {
            instance = new RetrofitClient(serverType);
            instances.put(serverType, instance);
        }
        return instance.client;
    }

    @NonNull
    public static String getCacheControl() {
        return NetWorkUtils.isNetConnected(BaseApplication.getInstance()) ? ONLINE_CACHE_CONTROL : OFFLINE_CACHE_CONTROL;
    }

    /**
     * Online, accepts a cached copy up to maxStale seconds past expiry, so 600 gives
     * "max-stale=600"; offline, it returns the only-if-cached value.
     */
    public static String getCacheControlForMaxStale(long maxStale) {
        return NetWorkUtils.isNetConnected(BaseApplication.getInstance()) ?
                MAX_STALE_PREFIX + maxStale :
                OFFLINE_CACHE_CONTROL;
    }

    /**
     * Same value without the connectivity check, so 60 gives "max-stale=60".
     */
    public static String getMaxStaleCacheControl(long maxStale) {
        return MAX_STALE_PREFIX + maxStale;
    }

    private final Interceptor cacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String cacheControl = request.cacheControl().toString();
            Response response = chain.proceed(request);
            return response.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        }
    };

    private final Interceptor authInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request oldRequest = chain.request();
            // 添加新的参数
            return chain.proceed(addCommonParams(oldRequest));
        }
    };

    /**
     * 不使用缓存强制刷新
     */
    private Request forceNetworkRequest(Request request) {
        return request
                .newBuilder()
                .header("Cache-Control", "max-age=0")
                .removeHeader("Pragma")
                .build();
    }

    /**
     * lang is always set. Values are inserted without escaping, and the original method and body
     * are kept so that form-encoded POST and PUT bodies survive the rebuild.
     */
    private Request addCommonParams(final Request oldRequest) {
        // 新的请求
        HttpUrl.Builder authorizedUrlBuilder = oldRequest.url()
                .newBuilder()
                .setEncodedQueryParameter("lang", MultiLanguageUtil.lang);

        if (UserCache.isUserReady()) {
            //把token参数添加到url的参数中，如果原先的url中已有相同的参数名称，会先remove掉，再添加,因此原url中不需要再携带token参数
            authorizedUrlBuilder.setEncodedQueryParameter("token", UserCache.getUserCache().getToken());
        }

        return oldRequest.newBuilder()
                .method(oldRequest.method(), oldRequest.body())
                .url(authorizedUrlBuilder.build())
                .build();
    }

}
