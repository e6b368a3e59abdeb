/*
 * Glide model loader that turns an ImageUrl into an HTTP input stream. The fetcher downloads the
 * full address but reports the address without its "?e=" part as its id. That keeps Glide's cache
 * key the same when only that query part changes. The nested factory, registered by QiNiuModule,
 * hands Glide a new loader.
 */
package com.ma32767.common.glideUtil;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * 替换组件
 *
 *
 * 从ImageUrl到InputStream
 */
public class ImageUrlLoader implements StreamModelLoader<ImageUrl> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final ImageUrl model, int width, int height) {
        return new HttpUrlFetcher(
                new GlideUrl(model.getUrl())) {
            // 以去掉"?e="参数后的地址作为缓存标识
            @Override
            public String getId() {
                return model.getCleanUrl();
            }
        };
    }   //返回一个DataFetcher

    public static class ImageUrlLoaderFactory implements ModelLoaderFactory<ImageUrl, InputStream> {

        @Override
        public ModelLoader<ImageUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            // The loader holds no state, so a fresh one per build call is enough, and teardown has
            // nothing to release.
            return new ImageUrlLoader();
        }    // 创建一个ModelLoader

        @Override
        public void teardown() {

        }
    }
}
