/*
 * initView reads the two extras, builds the toolbar and only then loads the page, so title is
 * already set before the title callback can fire. The sharing and button bridges are kept in
 * fields, so each time the menu opens it can read whatever the page last handed them. The menu
 * grid is rebuilt on every opening. A cell's position maps back to a fixed action, the share
 * chooser or one of the page's buttons.
 */
package com.galvanex.zy.ui.template0.fra2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.WebPageMenuAdapter;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra2.ShareData;
import com.galvanex.zy.entity.fra2.WebButtonMenuItem;
import com.galvanex.zy.entity.fra2.WebPageMenuItem;
import com.galvanex.zy.jsListener.ShareListener;
import com.galvanex.zy.jsListener.WebButtonMenuListener;
import com.galvanex.zy.jsListener.WebViewPayListener;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.ClipboardUtil;
import com.ma32767.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Web page screen. It loads the URL passed under "content" with JavaScript on and the page
 * bridges attached under their own names, and shows the "title" extra, or the page title when
 * none was passed. The toolbar's more action opens the page menu: refresh, copy link, open in
 * browser, then share when the page sent what to share (jsShare) and the page's own buttons
 * (jsButtonMenu).
 */
public class ShowWebActivity extends MyBaseActivity {
    TextView tvTitle;
    protected Toolbar toolbar;
    WebView webView;
    /**
     * Null when no "title" extra was given; the title callback checks this to decide whether the
     * page's own title replaces the toolbar text.
     */
    private String title;
    /**
     * A final field, so it is the same object the page calls and the menu later reads from.
     */
    private final ShareListener shareListener = new ShareListener();
    private final WebButtonMenuListener buttonMenuListener = new WebButtonMenuListener();

    /**
     * Passes only the URL, so screens opened this way have no title extra and show the page's own
     * title.
     */
    public static void start(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("content", url);
        context.startActivity(new Intent(context, ShowWebActivity.class).putExtras(bundle));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_show_web;
    }

    @Override
    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        toolbar = (Toolbar) findViewById(R.id.t_bar);
        webView = (WebView) findViewById(R.id.web_view);
        title = getIntent().getStringExtra("title");
        initToolbar();
        initWebView(getIntent().getStringExtra("content"));
    }

    protected void initToolbar() {
        // A null title leaves the text empty until the page reports its title.
        tvTitle.setText(title);
        // Adds one always-visible item; returning true marks the click as handled.
        toolbar.getMenu()
                .add(R.string.more)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        showPageMenu();
                        return true;
                    }
                });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(activity);
            }
        });
    }

    private void initWebView(String url) {
        // JavaScript is enabled and the bridges are attached before loadUrl, so the first page
        // load can already reach them by their KEY names.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(shareListener, ShareListener.KEY);
        webView.addJavascriptInterface(buttonMenuListener, WebButtonMenuListener.KEY);
        // A new pay bridge is created for each screen and given this activity; unlike the other
        // two bridges, it is not kept in a field.
        webView.addJavascriptInterface(new WebViewPayListener(this), WebViewPayListener.KEY);
        // Links open in this screen
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Runs only when no title extra was passed, so a passed title is never overwritten
                // by the page.
                if (title == null) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(url);
    }

    private void showPageMenu() {
        // Final so the click handler can dismiss it before acting.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        WebPageMenuAdapter adapter = new WebPageMenuAdapter(this);
        // The position of each cell picks its action below
        List<WebPageMenuItem> cells = new ArrayList<>(Arrays.asList(
                new WebPageMenuItem(getString(R.string.refresh), R.drawable.web_refresh),
                new WebPageMenuItem(getString(R.string.copy_link), R.drawable.web_copy_link),
                new WebPageMenuItem(getString(R.string.open_in_browser), R.drawable.web_browser)));
        // Read once per opening. The extra cell and the click mapping both use this same snapshot,
        // so they agree even if the page sends new data while the menu is open.
        final ShareData share = shareListener.getShareData();
        if (share != null) {
            cells.add(new WebPageMenuItem(getString(R.string.web_share), R.drawable.web_share));
        }
        // A null list counts as empty, so the loop and the index arithmetic below stay valid.
        final List<WebButtonMenuItem> buttons = buttonMenuListener.getItems() != null
                ? buttonMenuListener.getItems() : Collections.<WebButtonMenuItem>emptyList();
        for (WebButtonMenuItem button : buttons) {
            cells.add(new WebPageMenuItem(button.getName(), R.drawable.web_browser));
        }
        adapter.c(cells);
        adapter.a(new f<WebPageMenuItem>() {
            @Override
            public void a(ViewGroup parent, View view, WebPageMenuItem item, int position) {
                dialog.dismiss();
                if (position == 0) {
                    webView.reload();
                } else if (position == 1) {
                    ClipboardUtil.putTextIntoClip(webView.getUrl());
                    ToastUitl.showShort(R.string.copied);
                } else if (position == 2) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())));
                } else if (share != null && position == 3) {
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, share.getTitle() + " " + share.getUrl()), share.getTitle()));
                } else {
                    // Page buttons start after the fixed cells. With share present, position 5
                    // gives buttons.get(1); without it, position 5 gives buttons.get(2).
                    webView.loadUrl(buttons.get(position - (share != null ? 4 : 3)).getUrl());
                }
            }

            @Override
            public boolean b(ViewGroup parent, View view, WebPageMenuItem item, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        RecyclerView rv = new RecyclerView(this);
        // Four cells per row: with share present, the fixed cells fill the first row exactly and
        // page buttons continue below.
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        rv.setAdapter(adapter);
        dialog.setContentView(rv);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
