/*
 * Shows a paged list of tags and reloads it whenever a tag_update event arrives. setupList builds
 * a ListDataLoader whose createRequest fills a shared params map with type, limit and min_id and
 * then calls getTags. The loader handles both refresh and load-more, and its refresh call starts
 * the first load. registerUpdateListener runs after setupList, so the loader it reloads already
 * exists. The add menu item opens TagDetailActivity through startAdd.
 */
package com.galvanex.zy.ui.template0.fra1.tag;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import rx.functions.Action1;
import rx.Observable;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.TagAdapter2;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.viewListener.ListDataLoader;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.ParamsUtils;

import java.util.HashMap;

/**
 * 标签列表
 */

public class TagActivity extends MyBaseActivity {

    public static void start(BaseActivity c) {
        c.startActivity(TagActivity.class);
    }

    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.irv)
    IRecyclerView irv;
    /**
     * Kept in a field so that createRequest can read the adapter's current state for min_id.
     */
    private com.aspsine.irecyclerview.universaladapter.recyclerview.a_2 adapter;
    private ListDataLoader listener;
    /**
     * A single map shared by every request; each createRequest puts the same three keys again
     * before calling getTags.
     */
    private HashMap<String, String> params = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_tag;
    }

    @Override
    public void initData() {
        setupToolbar();
        setupList();
        // Registered last, because its callback calls the listener field that setupList assigns.
        registerUpdateListener();
    }

    private void registerUpdateListener() {
        // Any post of tag_update on rxManager reloads the list through the loader, with both
        // arguments set to true.
        rxManager.on("tag_update", new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                listener.reload(true, true);
            }
        });
    }

    private void setupList() {
        adapter = new TagAdapter2(context);
        irv.setAdapter(adapter);
        irv.setLayoutManager(LayoutManagers.linearVertical(context));
        listener = new ListDataLoader(adapter, irv, rxManager, context) {
            @Override
            protected Observable createRequest() {
                // type is always "card", and limit is the string "10".
                ParamsUtils.put(params, "type", "card");
                ParamsUtils.put(params, "limit", "" + 10);
                // min_id is the string form of adapter.e().b(), or null when that call returns
                // null; the value is read at the time of the call, not at setup.
                ParamsUtils.put(params, "min_id", adapter.e().b() == null ? null : ("" + adapter.e().b()));
                return RetrofitClient.getService().getTags(params, RetrofitClient.getCacheControl());
            }
        };
        irv.setOnLoadMoreListener(listener);
        irv.setOnRefreshListener(listener);
        // Starts the first load of tags.
        listener.refresh();
    }

    private void setupToolbar() {
        tvTitle.setText(R.string.tag);
        tBar.getMenu().add(R.string.add)
                .setIcon(R.mipmap.add)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Opens the tag detail screen for adding and returns false, so the click
                        // is reported as not consumed.
                        TagDetailActivity.startAdd(context);
                        return false;
                    }
                });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }
}
