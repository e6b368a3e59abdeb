package com.galvanex.zy.ui.chat.view;

import android.app.Activity;
import android.content.Context;

/**
 * Upload callbacks for screens that hand over a Context instead of an Activity.
 */
public class UploadView extends UploadViewImpl {

    public Context context;

    @Override
    public void showLoading() {
        if (activity == null) activity = (Activity) context;
        super.showLoading();
    }
}
