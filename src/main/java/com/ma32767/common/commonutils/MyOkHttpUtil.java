/*
 * Downloads a file with OkHttpUtils into a given directory and file name, optionally under a
 * cancellable loading dialog, and reports the outcome through Callback. Requests are tagged with
 * the context, so cancel(context) aborts every request tagged with it. The resulting closed-socket
 * error is swallowed without any callback.
 */
package com.ma32767.common.commonutils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.ma32767.common.R;
import com.ma32767.common.commonwidget.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.net.SocketException;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @description:okhttp请求封装
 */

public class MyOkHttpUtil {

    /**
     * Shows the loading dialog by default.
     */
    public static void download(final Context context, String url, String destFileDir, String destFileName, Callback callback) {
        download(context, url, destFileDir, destFileName, true, callback);
    }

    /**
     * 下载文件
     *
     * @param context
     * @param url
     * @param destFileDir
     * @param destFileName
     * @param callback
     */
    public static void download(final Context context, String url, String destFileDir, String destFileName, final boolean showDialog, final Callback callback) {
        // Catches failures raised while building or starting the request; errors during the
        // transfer arrive in onError instead.
        try {
            OkHttpUtils.get()
                    .url(url)
                    .tag(context)
                    .build().execute(new FileCallBack(destFileDir, destFileName) {
                @Override
                public void onBefore(Request request, int id) {
                    if (showDialog) {
                        // context is cast to Activity, so with showDialog true it must be an
                        // Activity. Cancelling the dialog cancels the download through its tag.
                        LoadingDialog.showLoading((Activity) context, context.getString(R.string.loading)
                                , true, null, false).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                cancel(context);
                            }
                        });
                    }
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    LogUtils.logi("inProgress===%s", progress);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    if (showDialog) {
                        LoadingDialog.cancelLoading();
                    }
                    //请求被取消时会报这个错,不处理
                    if (e instanceof SocketException && "Socket closed".equals(e.getMessage())) {
                        return;
                    }
                    //判断是否有网络
                    if (!NetWorkUtils.isNetConnected(context)) {
                        ToastUitl.showToastWithImg(context.getString(R.string.no_net), "skin_ic_wifi_off");
                        if (callback != null)
                            callback.onError(null);
                    }
                    if (callback != null)
                        callback.onError(e);
                }

                @Override
                public void onResponse(File file, int id) {
                    if (showDialog) {
                        LoadingDialog.cancelLoading();
                    }
                    if (callback != null)
                        callback.onSuccess();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.onError(e);
        }
    }

    /**
     * 取消网络请求
     */
    public static void cancel(Context context) {
        OkHttpUtils.getInstance().cancelTag(context);
    }

    /**
     * Lets callers implement only onSuccess. The default onError checks for null because the
     * no-network path passes null.
     */
    public static abstract class SuccessCallback implements Callback {

        @Override
        public void onError(Exception e) {
            if (e != null)
                LogUtils.loge(e.getMessage());
        }
    }

    public interface Callback {
        void onSuccess();

        void onError(Exception e);
    }
}
