/*
 * Bridges page JavaScript to native payment: openPayOnline parses a JSON order and opens the
 * online pay screen from the held activity, passing the order's amount, title and id as a string.
 */
package com.galvanex.zy.jsListener;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.galvanex.zy.entity.fra3.OrderResult;
import com.galvanex.zy.ui.template0.fra3.myWallet.PayOnlineActivity;
import com.ma32767.common.commonutils.JsonUtils;

public class WebViewPayListener {
    public static final String KEY = "jsInterface";

    private Activity mContext;

    public WebViewPayListener(Activity mContext) {
        this.mContext = mContext;
    }

    @JavascriptInterface
    public void openPayOnline(String value){
        OrderResult orderResult = JsonUtils.fromJson(value,OrderResult.class);
        // A null parse result opens no screen.
        if (orderResult != null)
            PayOnlineActivity.start(mContext, orderResult.getAmount(),orderResult.getTitle(), orderResult.getId()+"", 1,true);
    }
}
