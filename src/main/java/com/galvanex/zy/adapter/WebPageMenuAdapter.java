/*
 * Binds web page menu entries to the adapter_web_page_menu layout, setting iv_cover from the
 * item's resource id and tv_name from its name; this class adds no click handling.
 */
package com.galvanex.zy.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra2.WebPageMenuItem;

/**
 * 网页menu
 * 适配器
 */

public class WebPageMenuAdapter extends a_2<WebPageMenuItem> {


    public WebPageMenuAdapter(Context context) {
        super(context, R.layout.adapter_web_page_menu);
        e_3 = false;
    }

    @Override
    public void a(b_2 holder, WebPageMenuItem menu) {
        holder
                .a(R.id.iv_cover,menu.getResId())
                .a(R.id.tv_name,menu.getName())
        ;
    }
}
