/*
 * Starts an update check against a URL, sending the app's version code as the version parameter
 * and using OkHttpUpdater for the requests. check and checkWithLoading both funnel into
 * checkWithUpdater; the loading variant overrides hooks to show a loading dialog, dismiss it, and
 * toast that the app is newest.
 */
package com.ma32767.common.update;

import android.app.Activity;

import com.ma32767.common.R;
import com.ma32767.common.commonutils.DeviceUtil;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.commonwidget.LoadingDialog;
import com.vector.update_app.e;
import com.vector.update_app.f;
import com.zhy.changeskin.c_2;

import java.util.HashMap;
import java.util.Map;

public class UpdateChecker {
    public static void check(Activity activity, String url){
        checkWithUpdater(activity, url, new f());
    }

    public static void checkWithLoading(final Activity activity, String url){
        checkWithUpdater(activity, url, new f(){
            @Override
            protected void a() {
                LoadingDialog.show(activity, activity.getString(R.string.loading), true, null, false);
            }

            @Override
            protected void b() {
                LoadingDialog.dismiss();
            }

            @Override
            protected void a(String msg) {
                ToastUitl.showShort(R.string.app_is_newest);
            }
        });
    }


    public static void checkWithUpdater(Activity activity, final String url, f updater){
        /** 检测更新 **/
        Map<String, String> params = new HashMap<>();
        // The version code becomes a string, e.g. 37 gives "37".
        params.put("version", DeviceUtil.getVersionCode(activity)+"");
        // The builder takes the activity, the check URL, an OkHttpUpdater, the params and a color
        // read from the skin resource skin_main_color.
        e updateBuilder
                = new e.a_2()
                // 上下文
                .a(activity)
                // 检查更新地址
                .c(url)
                // 使用 okhttp 发送请求
                .a(new OkHttpUpdater())
                .a(true)
                // 请求参数
                .a(params)
                // 色彩主题
                .a(c_2.a().e().c("skin_main_color"))
                .l();
        updateBuilder.a(updater);
    }
}
