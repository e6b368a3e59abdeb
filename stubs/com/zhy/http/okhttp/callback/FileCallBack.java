// Stand-in for okhttputils' FileCallBack (com.zhy.http.okhttp.callback): writes the body to
// destFileDir/destFileName, reporting the fraction done through inProgress.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long done = 0;
        int shown = -1;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                final float progress = done * 1f / total;
                // Progress is posted only when the whole percent changes, while okhttputils posts
                // it after every read.
                if ((int) (progress * 100) != shown) {
                    shown = (int) (progress * 100);
                    RequestCall.post(new Runnable() {
                        @Override
                        public void run() {
                            inProgress(progress, total, id);
                        }
                    });
                }
            }
        }
        return file;
    }
}
