package com.galvanex.zy.util;

import android.os.Handler;
import android.os.Looper;

import com.galvanex.zy.api.ServerUrls;
import com.ma32767.common.commonutils.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the QiNiu store with a token from the API: a form upload of "token" and
 * "file", answered with JSON whose "key" names the stored file. With the server property set
 * (ServerUrls.SERVER_PROPERTY) the upload goes to that server's "qiniu/upload". Callbacks run on
 * the main thread; the error code is the HTTP status, or -1 when no answer came.
 */
public class QiniuUploader {
    private static final String UPLOAD_URL = "http://upload.qiniup.com/";
    private static QiniuUploader instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface UploadCallback {
        void onSuccess(String fileKey);

        void onError(int errorCode);
    }

    public interface BatchUploadCallback {
        void onSuccess(List<String> keys);

        void onError(int errorCode);
    }

    public static synchronized QiniuUploader getInstance() {
        if (instance == null) {
            instance = new QiniuUploader();
        }
        return instance;
    }

    public void uploadFile(String filePath, String token, final UploadCallback callback) {
        if (filePath.startsWith("http")) {
            deliver(callback, filePath, 200); // uploaded before: its key is its address
            return;
        }
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        String server = System.getProperty(ServerUrls.SERVER_PROPERTY);
        Request request = new Request.Builder().url(server != null ? server + "qiniu/upload" : UPLOAD_URL)
                .post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String answer = response.body().string();
                deliver(callback, response.isSuccessful() ? JsonUtils.getValue(answer, "key") : null, response.code());
            }
        });
    }

    /**
     * One after the other; the keys come in the order of the paths. The first failure ends it.
     */
    public void uploadAll(List<String> filePaths, String token, BatchUploadCallback callback) {
        uploadFrom(0, filePaths, token, new ArrayList<String>(), callback);
    }

    private void uploadFrom(final int index, final List<String> filePaths, final String token,
                            final List<String> keys, final BatchUploadCallback callback) {
        if (index == filePaths.size()) {
            callback.onSuccess(keys);
            return;
        }
        uploadFile(filePaths.get(index), token, new UploadCallback() {
            @Override
            public void onSuccess(String fileKey) {
                keys.add(fileKey);
                uploadFrom(index + 1, filePaths, token, keys, callback);
            }

            @Override
            public void onError(int errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    private void deliver(final UploadCallback callback, final String key, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (key != null) {
                    callback.onSuccess(key);
                } else {
                    callback.onError(code);
                }
            }
        });
    }
}
