// Stand-in for update-app's HttpManager (com.vector.update_app, obfuscated b_2): the app's own
// network layer, through which the update check and the download go.
package com.vector.update_app;

import java.io.File;
import java.util.Map;

public interface b_2 {
    /** GET check */
    void a(String url, Map<String, String> params, a_2 callback);

    /** POST check */
    void b(String url, Map<String, String> params, a_2 callback);

    /** download to destFileDir/destFileName */
    void a(String url, String destFileDir, String destFileName, b_3 callback);

    /** HttpManager.Callback */
    interface a_2 {
        void a(String response);

        void b(String error);
    }

    /** HttpManager.FileCallback */
    interface b_3 {
        /** before */
        void a();

        void a(float progress, long total);

        void a(String error);

        void a(File file);
    }
}
