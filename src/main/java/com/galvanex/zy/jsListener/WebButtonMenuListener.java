/*
 * Keeps the button menu items that WebView page script sends as a JSON array string; receiveData
 * replaces the whole list, which native code reads or overrides through getItems and setItems.
 */
package com.galvanex.zy.jsListener;

import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;
import com.galvanex.zy.entity.fra2.WebButtonMenuItem;
import com.ma32767.common.commonutils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class WebButtonMenuListener {


    /**
     * 本类中用于向H5定义的js全局变量
     */
    public static final String KEY = "jsButtonMenu";

    /**
     * 按钮列表
     */
    private List<WebButtonMenuItem> items;

    public List<WebButtonMenuItem> getItems() {
        return items;
    }


    public void setItems(List<WebButtonMenuItem> items) {
        this.items = items;
    }

    @JavascriptInterface
    public void receiveData(String result) {
        // The anonymous TypeToken keeps the full ArrayList<WebButtonMenuItem> type at runtime for
        // the parser; the cast to List is unchecked.
        items = (List<WebButtonMenuItem>) JsonUtils.fromJson(result, new TypeToken<ArrayList<WebButtonMenuItem>>() {
        }.getType());
    }
}
