/*
 * Applies a skin package identified by URL, file name and MD5. If a file with that name already
 * sits under the app's files/skin directory and its MD5 matches, it is handed straight to
 * SkinManager. Otherwise it is first downloaded there with OkHttpUtils while a loading dialog
 * shows, checked again, and then applied. Outcomes reach the caller through Callback. The static
 * path fields are set in changeSkin and read by the download and apply steps, so changeSkin must
 * run before them.
 */
package com.ma32767.common.commonutils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.ma32767.common.R;
import com.ma32767.common.commonwidget.LoadingDialog;
import com.ma32767.common.file.FileMd5Utils;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.callback.ISkinChangingCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.net.SocketException;

import okhttp3.Call;
import okhttp3.Request;

/**
 *
 *  换肤
 */

public class SkinManagerOnline {
    private static final String skinDirName = "skin";
    /**
     * mSkinPkgDir is computed once and reused, while mSkinPkgPath is overwritten on each
     * changeSkin call and names the file being verified and applied.
     */
    private static String mSkinPkgDir, mSkinPkgPath;

    public static void changeSkin(Context context, String skinUrl, String skinPkgName, String skinMd5, Callback callback) {
        if (mSkinPkgDir == null) {
            mSkinPkgDir = context.getFilesDir().getAbsolutePath() + File.separator + skinDirName;
        }
        mSkinPkgPath = mSkinPkgDir + File.separator + skinPkgName;
        // A matching local copy skips the network, and change gets fromNet false.
        if (verifySkin(mSkinPkgPath, skinMd5)) {
            SkinManagerOnline.change(context, false, callback);
        } else {
            // Exceptions thrown while starting the request are only printed, so the callback is
            // not told about them.
            try {
                SkinManagerOnline.download(context, skinUrl, skinPkgName, skinMd5, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void cancel(Context context) {
        // Requests are tagged with the Context passed to download, so this cancels only the ones
        // started with the same Context.
        OkHttpUtils.getInstance().cancelTag(context);
    }

    private static void download(final Context context, String skinUrl, String skinPkgName, final String skinMd5, final Callback callback) {
        OkHttpUtils
                .get()
                .url(skinUrl)
                .tag(context)
                .build()
                .execute(new FileCallBack(mSkinPkgDir, skinPkgName) {
                    @Override
                    public void onBefore(Request request, int id) {
                        // The cast requires context to be an Activity. Cancelling the dialog
                        // cancels the request, which then surfaces in onError.
                        LoadingDialog.show((Activity) context, context.getString(R.string.cuting), false, null, true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                SkinManagerOnline.cancel(context);
                            }
                        });
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        LogUtils.logi("inProgress===%s", progress);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingDialog.dismiss();
                        // a closed socket means the download was cancelled by the user
                        if (!(e instanceof SocketException) || !e.getMessage().equals("Socket closed")) {
                            // When the device is offline, a toast is shown and the callback gets
                            // onError(null), then onError(e) below like any other failure.
                            if (!NetWorkUtils.isNetConnected(context)) {
                                ToastUitl.showToastWithImg(context.getString(R.string.no_net), "skin_ic_wifi_off");
                                if (callback != null) {
                                    callback.onError(null);
                                }
                            }
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        LoadingDialog.dismiss();
                        // The downloaded file is hashed again, and a mismatch is reported as an
                        // error without applying the file.
                        if (SkinManagerOnline.verifySkin(SkinManagerOnline.mSkinPkgPath, skinMd5)) {
                            SkinManagerOnline.change(context, true, callback);
                        } else {
                            if (callback != null) {
                                callback.onError(new Exception("file is damage"));
                            }
                        }
                    }
                });
    }

    private static void change(Context context, final boolean fromNet, final Callback callback) {
        // Forwards the skin results to the caller: onError goes to the caller's onError and
        // onComplete to onSuccess, while onStart is ignored.
        SkinManager.getInstance().a(context, mSkinPkgPath, fromNet, new ISkinChangingCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private static boolean verifySkin(String skinPath, String skinMd5) {
        File file = new File(skinPath);
        // exists is checked first, so a missing file returns false without hashing. The comparison
        // is case-sensitive, so skinMd5 must be written in the same form FileMd5Utils returns.
        return file.exists() && FileMd5Utils.getFileMd5(file).equals(skinMd5);
    }

    /**
     * Receives the result of changeSkin, and onError may get null when the device is offline.
     */
    public interface Callback {
        void onSuccess();

        void onError(Exception e);
    }
}
