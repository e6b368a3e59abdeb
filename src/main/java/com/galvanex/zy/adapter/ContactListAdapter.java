package com.galvanex.zy.adapter;

import android.content.Context;

import com.ma32767.common.rx.RequestManager;

/**
 * Group members shown as contact rows (the @ picker); the screen sets its own item click.
 */
public class ContactListAdapter extends ContactAdapter {

    public ContactListAdapter(Context context, RequestManager host) {
        super(context, host);
    }
}
