/*
 * Lists the user's motion items in a refreshable list that loads more pages, and opens each item
 * as a web page. initList builds the row renderer, the tap handler, the request parameters and a
 * ListDataLoader whose createRequest fetches items with getMotions. The loader is registered as
 * both the refresh listener and the load-more listener, and refresh is called on it to start
 * loading. The params map is created once and reused by every request, with min_id put again each
 * time.
 */
package com.galvanex.zy.ui.template0.fra3.allMy;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.api.ServerConfig;
import com.galvanex.zy.api.ServerUrls;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra3.MotionItem;
import com.galvanex.zy.ui.template0.fra2.ShowWebActivity;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.viewListener.ListDataLoader;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.commonutils.TimeUtil;

import java.util.HashMap;

public class MyMotionActivity extends MyBaseActivity {

    public static void start(BaseActivity activity){
        activity.startActivity(MyMotionActivity.class);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    /**
     * Passed to the loader and read inside createRequest, so it must be assigned before the loader
     * is built.
     */
    private a_2<MotionItem> adapter;
    @BindView(R.id.irv)
    IRecyclerView irv;
    private ListDataLoader loader;
    /**
     * Shared with the loader: uid and limit are set once in initList, and min_id is rewritten
     * before each request.
     */
    private HashMap<String, String> params;

    @Override
    public int getLayoutId() {
        return R.layout.act_tag;
    }

    @Override
    public void initView() {
        initTitle();
        initList();
    }

    private void initList() {
        // Rows use the adapter_motion layout, and the screen reuses the act_tag layout.
        adapter = new a_2<MotionItem>(mActivity, R.layout.adapter_motion) {
            @Override
            public void a(b_2 holder, MotionItem motionItem) {
                // Defaults used for any state other than 1 or 2, for example 0, which shows the
                // unStart label in font_15 on font_15_shallow.
                int textId = R.string.unStart;
                int textColor = R.color.font_15;
                int bgColor = R.color.font_15_shallow;
                // 1: underway, 2: ended, anything else: not started
                switch (motionItem.getState()) {
                    case 1:
                        textId = R.string.underway;
                        textColor = R.color.font_6;
                        bgColor = R.color.font_6_shallow;
                        break;
                    case 2:
                        textId = R.string.end;
                        textColor = R.color.font_2;
                        bgColor = R.color.font_13;
                        break;
                }
                // The background is resolved to a color value through ContextCompat, while
                // textColor goes to the holder as a resource id; for state 2 the label shows the
                // end string in font_2 on font_13.
                AppUtil.setBackgroundColor(holder.a(R.id.tv_state), ContextCompat.getColor(a, bgColor));
                holder.a(R.id.tv_state, a.getString(textId))
                        .e(R.id.tv_state, textColor)
                        .a(R.id.tv_title, motionItem.getTitle())
                        .a(R.id.tv_time, TimeUtil.formatDateStr2Desc(motionItem.getCtime(), TimeUtil.dateFormatYMDHMofChinese));
            }
        };
        adapter.a(new f<MotionItem>() {
            @Override
            public void a(ViewGroup parent, View view, MotionItem motionItem, int position) {
                // The base URL for the current server type and the path are joined with no
                // separator added, so for id 7 the page is that base followed by h5/motion/7.
                ShowWebActivity.start(mActivity, ServerUrls.getResourceBaseUrl(ServerConfig.getServerType()) + "h5/motion/" + motionItem.getId());
            }

            @Override
            public boolean b(ViewGroup parent, View view, MotionItem motionItem, int position) {
                return false;
            }
        });
        irv.setLayoutManager(LayoutManagers.linearVertical(mActivity));
        irv.setAdapter(adapter);
        params = new HashMap<>();
        // The map is filled before the loader is constructed, so createRequest always finds uid
        // and limit=10 in it.
        ParamsUtils.put(params, "uid", UserCache.getUserCache().isUserReady());
        ParamsUtils.put(params, "limit", 10);
        loader = new ListDataLoader<MotionItem>(adapter, irv, rxManager, mActivity) {
            @Override
            protected Observable createRequest() {
                // Reads the outer fields at call time, so min_id is taken from adapter.e().b() as
                // it stands when each request is built.
                ParamsUtils.put(MyMotionActivity.this.params, "min_id", MyMotionActivity.this.adapter.e().b());
                return RetrofitClient.getService().getMotions(MyMotionActivity.this.params, RetrofitClient.getCacheControl());
            }
        };
        // One loader object serves as both listeners, so refresh and load-more share its state and
        // its createRequest.
        irv.setOnLoadMoreListener(loader);
        irv.setOnRefreshListener(loader);
        // Called last so the first request starts only after the adapter, params and both
        // listeners are in place.
        loader.refresh();
    }

    /**
     * The toolbar's navigation button finishes this activity through ActivityUtil.
     */
    private void initTitle() {
        tvTitle.setText(R.string.my_motion);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(mActivity);
            }
        });
    }
}
