// Stand-in for update-app's UpdateAppManager (com.vector.update_app, obfuscated e; builder e.a_2):
// asks the HttpManager for the update URL with the params, hands the answer to the callback's parse
// step, offers a newer version in an AlertDialog and on confirm downloads the APK through the
// HttpManager and opens it for installation.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class e {
    private final a_2 config;

    private e(a_2 config) {
        this.config = config;
    }

    /** checks for a newer version */
    public void a(final f callback) {
        callback.a();
        b_2.a_2 answer = new b_2.a_2() {
            @Override
            public void a(String response) {
                callback.b();
                JSONObject update;
                try {
                    update = callback.parseJson(response);
                } catch (JSONException ex) {
                    callback.a(ex.getMessage());
                    return;
                }
                if (update == null) {
                    callback.a("no newer version");
                } else {
                    offer(update);
                }
            }

            @Override
            public void b(String error) {
                callback.b();
                callback.a(error);
            }
        };
        if (config.post) {
            config.http.b(config.url, config.params, answer);
        } else {
            config.http.a(config.url, config.params, answer);
        }
    }

    private void offer(final JSONObject update) {
        AlertDialog dialog = new AlertDialog.Builder(config.activity)
                .setTitle(update.optString("new_version"))
                .setMessage(update.optString("update_log"))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(update.optString("apk_file_url"));
                    }
                })
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(config.themeColor);
    }

    /**
     * The APK goes to the activity's cache directory under the URL's last path segment, with a
     * progress dialog in the activity, while the library downloads in its own service.
     */
    private void download(String url) {
        final Activity activity = config.activity;
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(100);
        String name = Uri.parse(url).getLastPathSegment();
        config.http.a(url, activity.getCacheDir().getAbsolutePath(), name, new b_2.b_3() {
            @Override
            public void a() {
                progress.show();
            }

            @Override
            public void a(float fraction, long total) {
                progress.setProgress((int) (fraction * 100));
            }

            @Override
            public void a(String error) {
                progress.dismiss();
                Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void a(File file) {
                progress.dismiss();
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(install);
            }
        });
    }

    /** Builder */
    public static class a_2 {
        private Activity activity;
        private String url;
        private b_2 http;
        private boolean post;
        private Map<String, String> params = new HashMap<>();
        private int themeColor = 0xFF3F51B5;

        public a_2 a(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** update URL */
        public a_2 c(String url) {
            this.url = url;
            return this;
        }

        public a_2 a(b_2 http) {
            this.http = http;
            return this;
        }

        /** check by POST */
        public a_2 a(boolean post) {
            this.post = post;
            return this;
        }

        public a_2 a(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /** theme colour */
        public a_2 a(int color) {
            this.themeColor = color;
            return this;
        }

        /** build */
        public e l() {
            return new e(this);
        }
    }
}
