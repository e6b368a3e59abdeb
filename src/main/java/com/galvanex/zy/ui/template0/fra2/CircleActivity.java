/*
 * Web page screen that reuses ShowWebActivity and replaces its toolbar menu with a single publish
 * action. The start helpers put the page URL under "content" and an optional title under "title"
 * in the intent extras. The publish action opens a second web page, whose URL is built from the
 * user's circle id and token.
 */
package com.galvanex.zy.ui.template0.fra2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.galvanex.zy.R;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.api.ServerConfig;
import com.galvanex.zy.api.ServerUrls;

public class CircleActivity extends ShowWebActivity {
    public static void startWithUrl(Context context, String url) {
        startWithTitle(context, url, null);
    }

    public static void startWithTitle(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("content", url);
        bundle.putString("title", title);
        context.startActivity(new Intent(context, CircleActivity.class).putExtras(bundle));
    }

    @Override
    protected void initToolbar() {
        // super runs first, and clear() then removes any items it added, so publish is the only
        // entry. The URL is built once here, so it uses the circle id and token current at that
        // moment.
        super.initToolbar();
        // Page for publishing a new moment in the user's circle
        final String url = ServerUrls.getResourceBaseUrl(ServerConfig.getCurrent())
                + "h5/moment/create?circle_id=" + UserCache.getUserData().getCircle_id()
                + "&is_app=1&token=" + UserCache.getUserCache().getToken();
        toolbar.getMenu().clear();
        toolbar.getMenu()
                .add(R.string.publish)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        ShowWebActivity.start(activity, url);
                        // Returning false leaves the click unconsumed after ShowWebActivity has
                        // been started.
                        return false;
                    }
                });
    }
}
