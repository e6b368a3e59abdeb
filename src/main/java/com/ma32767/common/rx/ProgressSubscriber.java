/*
 * Base RxJava subscriber for requests that shows a loading dialog while the request runs and turns
 * failures into toasts. onStart shows the dialog, onNext hands each item to the subclass's
 * onSuccess, and onCompleted or onError dismiss the dialog again. Every constructor delegates to
 * the six-argument one, so the constructors differ only in their flags. On error, a lost
 * connection, a server ApiException and any other failure each get their own message.
 */
package com.ma32767.common.rx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import rx.Subscriber;

import com.ma32767.common.R;
import com.ma32767.common.baseapp.BaseApplication;
import com.ma32767.common.commonutils.NetWorkUtils;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.commonwidget.LoadingDialog;

/**
 * RxJava请求带进度
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {
    private Context context;
    private String message;
    private boolean showLoading = true;//是否显示进度
    private boolean hasCancelListener = false;//是否可以主动点击取消网络访问
    private boolean cancelOnTouchOutside = false;  // 是否点击空白部分取消
    private boolean cancelable = true;  // 点击取消或者灰色部分是否取消, 若false，点击无反应


    public void enableLoading() {
        showLoading = true;
    }

    /**
     * Same effect as enableLoading. Either one must run before onStart to make the dialog appear.
     */
    public void enableLoadingAgain() {
        showLoading = true;
    }

    public ProgressSubscriber(Context context) {
        // Defaults: loading text from R.string.loading, dialog shown, no cancel listener, no
        // cancel on outside touch, cancelable.
        this(context, BaseApplication.getInstance().getString(R.string.loading), true, false, false, true);
    }

    public ProgressSubscriber(boolean cancelOnTouchOutside, Context context) {
        this(context, BaseApplication.getInstance().getString(R.string.loading), true, false, cancelOnTouchOutside, true);
    }

    public ProgressSubscriber(boolean cancelOnTouchOutside, boolean hasLoading, Context context) {
        this(context, BaseApplication.getInstance().getString(R.string.loading), hasLoading, false, cancelOnTouchOutside, true);
    }

    public ProgressSubscriber(Context context, boolean showLoading) {
        this(context, BaseApplication.getInstance().getString(R.string.loading), showLoading, false, false, true);
    }

    public ProgressSubscriber(Context context, boolean showLoading, boolean hasCancelListener) {
        this(context, BaseApplication.getInstance().getString(R.string.loading), showLoading, hasCancelListener, false, true);
    }

    public ProgressSubscriber(Context context, String msg, boolean showLoading) {
        this(context, msg, showLoading, false, false, true);
    }

    public ProgressSubscriber(boolean cancelStatus, Context context, String msg) {
        // Example: (false, ctx, "Saving") gives message "Saving" and a shown dialog, with cancel
        // listener and outside-touch cancel on, but cancelable false.
        this(context, msg, true, true, true, cancelStatus);
    }

    public ProgressSubscriber(Context context, String message, boolean showLoading, boolean hasCancelListener, boolean cancelOnTouchOutside, boolean cancelable) {
        this.context = context;
        this.message = message;
        this.showLoading = showLoading;
        this.hasCancelListener = hasCancelListener;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        this.cancelable = cancelable;
    }
    

    @Override
    public void onCompleted() {
        if (showLoading) {
            LoadingDialog.dismiss();
        }
        // Checked even after a successful request, so a toast appears whenever the device is
        // offline at completion.
        if (!NetWorkUtils.isNetConnected(BaseApplication.getInstance())) {
            ToastUitl.showToastWithImg(BaseApplication.getInstance().getString(R.string.no_net),"skin_ic_wifi_off");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showLoading) {
            try {
                // context must be an Activity. Otherwise the cast throws, the catch only prints
                // it, and no dialog shows. With hasCancelListener this subscriber is passed to the
                // dialog; otherwise null is passed.
                LoadingDialog.show((Activity) context, message,cancelable, hasCancelListener ? this : null,cancelOnTouchOutside);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNext(T result) {
        onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        if (showLoading) {
            LoadingDialog.dismiss();
        }
        e.printStackTrace();
        // Connectivity is checked first, so while offline even an ApiException gets the no-network
        // toast.
        if (!NetWorkUtils.isNetConnected(BaseApplication.getInstance())) {
            showToast(BaseApplication.getInstance().getString(R.string.no_net),"skin_ic_wifi_off");
        } else if (e instanceof ApiException) {
            showToast(e.getMessage(),"skin_ic_wrong");
            // Server code "104" also opens a login screen through an explicit component intent,
            // started from the stored context.
            if ("104".equals(((ApiException) e).code)){
                Intent intent = new Intent();
                intent.setClassName("com.galvanex.oh","com.galvanex.zy.ui.other.LoginActivity");
                context.startActivity(intent);
            }
        } else {
            showToast(BaseApplication.getInstance().getString(R.string.net_error),"skin_ic_wrong");
        }
    }

    /**
     * Overridable, so subclasses can change or silence the error toasts.
     */
    protected void showToast(String msg, String skinImg) {
        ToastUitl.showToastWithImg(msg,skinImg);
    }


    protected abstract void onSuccess(T result);
}
