/*
 * Carries out the update check's network requests through OkHttpUtils: a GET or POST that sends
 * form parameters and returns the body as a string, and a GET that saves a file into a given
 * directory while reporting progress. Every request uses the 10_000 ms connect and read timeouts;
 * only the download also sets the write timeout. Each result is handed straight to the callback
 * object passed in.
 */
package com.ma32767.common.update;

import android.support.annotation.NonNull;

import com.vector.update_app.b_2;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 使用 OkHttpUtils 实现更新检查的网络请求
 */
public class OkHttpUpdater implements b_2{
    /**
     * 连接超时
     */
    private final long connectTimeout = 10_000;
    /**
     * 读取超时
     */
    private final long readTimeout = 10_000;
    /**
     * 写入超时
     */
    private final long writeTimeout = 10_000;

    /**
     * 检查更新（GET）
     */
    @Override
    public void a(@NonNull  String url, @NonNull  Map<String, String> params,@NonNull  final a_2 callback) {
        // Differs from the POST method below only in the HTTP verb.
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .connTimeOut(connectTimeout)
                .readTimeOut(readTimeout)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure passes only the exception message, which can be null, to
                        // callback.b; success passes the raw body to callback.a.
                        callback.b(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.a(response);
                    }
                });
    }

    /**
     * 检查更新（POST）
     */
    @Override
    public void b(@NonNull  String url, @NonNull  Map<String, String> params, @NonNull  final a_2 callback) {
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .connTimeOut(connectTimeout)
                .readTimeOut(readTimeout)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Error and success routing match the GET method above.
                        callback.b(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.a(response);
                    }
                });
    }

    /**
     * 下载文件
     * @param destFileDir 存放目录
     * @param destFileName 文件名称
     */
    @Override
    public void a(@NonNull String url, @NonNull String destFileDir, @NonNull String destFileName, @NonNull final b_3 callback) {
        // FileCallBack writes the response body to destFileDir/destFileName and hands back that
        // File on success.
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .connTimeOut(connectTimeout)
                .readTimeOut(readTimeout)
                .writeTimeOut(writeTimeout)
                .execute(new FileCallBack(destFileDir, destFileName)
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the exception message reaches the callback; no File is
                        // passed.
                        callback.a(e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        callback.a(response);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Progress and total are forwarded unchanged after the base class has
                        // handled them.
                        super.inProgress(progress, total, id);
                        callback.a(progress, total);
                    }
                    @Override
                    public void onBefore(Request request, int id) {
                        // Fires before the request is sent, so callback.a() signals that the
                        // download is starting.
                        super.onBefore(request, id);
                        callback.a();
                    }
                });
    }
}
