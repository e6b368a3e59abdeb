/*
 * Starts an Alipay payment for a prepared order string on a new background thread and delivers the
 * result map to the callback on the main thread.
 */
package com.ma32767.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.ma32767.common.commonutils.LogUtils;

import java.util.Map;

/**
 * 支付宝调起支付
 */
public class AliPayHelper {
    public static void pay(final Activity activity,final String orderInfo,final PayCallback callback){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                final Map<String,String> result = alipay.payV2(orderInfo,true);
                LogUtils.logi("msp===%s", result.toString());

                // Posting through a Handler on the main Looper lets the callback touch views;
                // callback must not be null.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPayResult(result);
                    }
                });
            }
        };
        // 在子线程中支付，结果回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
