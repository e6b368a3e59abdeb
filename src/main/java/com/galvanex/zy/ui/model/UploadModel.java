/*
 * Wraps the image-upload steps. It compresses local images through CacheManager and fetches an
 * upload token from the service for a file path. It then uploads one file or a batch through the
 * QiniuUploader singleton, with results reported to callbacks. The steps are separate calls, and
 * chaining them is up to the caller.
 */
package com.galvanex.zy.ui.model;

import android.content.Context;

import rx.Observable;

import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.entity.common.QiNiuResult;
import com.galvanex.zy.ui.mvp.contract.UploadContract;
import com.galvanex.zy.util.QiniuUploader;
import com.ma32767.common.basebean.BaseRespose;
import com.ma32767.common.image.CacheManager;

import java.util.List;

public class UploadModel implements UploadContract.Model {
    @Override
    public Observable<List<String>> compressImages(Context context, List<String> paths) {
        // Emits the list of compressed file paths produced from the given source paths.
        return CacheManager.with(context).compress(paths);
    }

    @Override
    public Observable<BaseRespose<QiNiuResult>> fetchUploadToken(String filePath) {
        return RetrofitClient.getService().getQiniuUploadToken(filePath);
    }

    @Override
    public void uploadFiles(List<String> compressedPaths, String token, QiniuUploader.BatchUploadCallback callback) {
        // A batch upload reports through BatchUploadCallback, and a single upload reports through
        // UploadCallback.
        QiniuUploader.getInstance().uploadAll(compressedPaths, token, callback);
    }

    @Override
    public void uploadFile(String token, String filePath, QiniuUploader.UploadCallback callback) {
        QiniuUploader.getInstance().uploadFile(token, filePath, callback);
    }
}
