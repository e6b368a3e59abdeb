/*
 * Holds share data pushed from page JavaScript: receiveData parses a JSON string into a ShareData,
 * and native code later reads the parsed value back through getShareData.
 */
package com.galvanex.zy.jsListener;

import android.webkit.JavascriptInterface;

import com.galvanex.zy.entity.fra2.ShareData;
import com.ma32767.common.commonutils.JsonUtils;

public class ShareListener {
    public static final String KEY = "jsShare";

    private ShareData shareData;

    public ShareData getShareData() {
        return shareData;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    @JavascriptInterface
    public void receiveData(String value){
        shareData = JsonUtils.fromJson(value, ShareData.class);
    }
}
