/*
 * Shows the user's work-experience entries in a paged vertical list and lets them open an editor
 * to add a new one. init builds the toolbar and then the list. One ListDataLoader handles both
 * pull-to-refresh and load-more. Each request is built in createRequest from the shared params
 * map, asking for 10 items and passing a min_id taken from the adapter. The first page is fetched
 * as soon as the list is set up.
 */
package com.galvanex.zy.ui.template0.fra3.myData;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.WorkExperienceAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.viewListener.ListDataLoader;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.ParamsUtils;

import java.util.HashMap;

public class WorkExperienceActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.irv)
    IRecyclerView irv;

    private a_2 adapter;
    private ListDataLoader loadListener;

    /**
     * Kept for the activity's whole life and handed to every request built in createRequest, so it
     * is not rebuilt per call.
     */
    private HashMap<String, String> params = new HashMap<>();


    public static void start(BaseActivity activity) {
        activity.startActivity(WorkExperienceActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_tag;
    }

    @Override
    public void init() {
        initToolbar();
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new WorkExperienceAdapter(activity);
        irv.setAdapter(adapter);
        irv.setLayoutManager(LayoutManagers.linearVertical(activity));

        // The same loader is registered below for both refresh and load-more, so both gestures
        // build their request through createRequest.
        loadListener = new ListDataLoader(this.adapter, this.irv, this.requestManager, this.activity) {

            @Override
            protected Observable createRequest() {
                ParamsUtils.put(params, "limit", "10");
                // min_id is put as null when adapter.e().b() returns null, otherwise as that
                // value's string form; for example 42 becomes "42".
                ParamsUtils.put(params, "min_id",
                        adapter.e().b() == null ? null : adapter.e().b() + "");
                return RetrofitClient.getService().getEmployments(params, RetrofitClient.getCacheControl());
            }
        };
        irv.setOnLoadMoreListener(loadListener);
        irv.setOnRefreshListener(loadListener);
        // Starts the first load only after both listeners are attached.
        loadListener.refresh();
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        tvTitle.setText(R.string.work_experience);
        // Adds an add action that is always shown in the toolbar; tapping it opens
        // EditWorkExperienceActivity with null as its second argument.
        tBar.getMenu().add(R.string.add).setIcon(R.mipmap.add).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                EditWorkExperienceActivity.start(activity, null);
                return false;
            }
        });
        // The navigation button closes the screen through ActivityUtil.finishAndHideKeybord.
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finishAndHideKeybord(activity);
            }
        });
    }
}
