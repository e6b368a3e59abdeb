/*
 * Lets the user pick a country from a list fetched from the service, with an index bar, section
 * decoration and a live text filter. A tapped item is posted under the "select_country_area" event
 * and the screen closes. init builds the toolbar, then the list, then the search box. The list
 * goes before the search box because the search listener calls showCountries, which needs the
 * adapter and the decoration to exist. The full list is kept in countries and every filter reads
 * from it, while showCountries only pushes whatever list it is given to the views.
 */
package com.galvanex.zy.ui.other;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.other.CountryItem;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DisplayUtil;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryActivity extends MyBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;

    private com.aspsine.irecyclerview.universaladapter.recyclerview.a_2<CountryItem> adapter;
    /**
     * Full, unfiltered list from the last successful fetch. It starts empty, so typing before the
     * response arrives filters nothing and shows an empty list. On success it is replaced by the
     * response's list object.
     */
    private List<CountryItem> countries = new ArrayList<>();
    private com.mcxtzhang.indexlib.a.b_2 suspensionDecoration;


    public static void start(BaseActivity act) {
        act.startActivity(SelectCountryActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_select_country;
    }

    @Override
    public void init() {
        initToolbar();
        initRecyclerView();
        initSearch();
    }

    private void initSearch() {
        svContent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting only drops focus from the box, since filtering already happened on
                // each change. Returning false leaves SearchView's default submit handling in
                // place.
                svContent.setFocusable(false);
                svContent.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every keystroke refilters the full list and redraws, and returning true marks
                // the change as handled. For example, typing "an" keeps each item whose name
                // contains "an" exactly, case included. Clearing the box passes "", which every
                // name contains, so the full list comes back.
                List<CountryItem> filteredItems = filterCountries(s);
                showCountries(filteredItems);
                return true;
            }
        });
    }

    /**
     * Linear scan that keeps the original order and does a case-sensitive substring match on the
     * name only; the country code is not searched.
     */
    private List<CountryItem> filterCountries(String s) {
        List<CountryItem> filter = new ArrayList<>();
        for (CountryItem countryItem : countries) {
            if (countryItem.getName().contains(s)) {
                filter.add(countryItem);
            }
        }
        return filter;
    }

    private void initRecyclerView() {
        adapter = new com.aspsine.irecyclerview.universaladapter.recyclerview.a_2<CountryItem>(mContext, R.layout.adapter_country, false) {
            @Override
            public void a(com.aspsine.irecyclerview.universaladapter.b_2 holder, CountryItem item) {
                holder.a(R.id.tv_name, item.getName());
                holder.a(R.id.tv_country_code, item.getInt_code());
            }
        };
        adapter.a(new f<CountryItem>() {
            @Override
            public void a(ViewGroup parent, View view, CountryItem item, int position) {
                // The choice travels back through mRxManager under the "select_country_area" key
                // rather than as an activity result, and the screen then closes while hiding the
                // keyboard.
                mRxManager.post("select_country_area", item);
                ActivityUtil.finishAndHideKeybord(mContext);
            }

            @Override
            public boolean b(ViewGroup parent, View view, CountryItem item, int position) {
                return false;
            }
        });
        rv.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = LayoutManagers.linearVertical(mContext);
        rv.setLayoutManager(linearLayoutManager);

        // The decoration takes the current skin's main color, two sizes converted from 20 and 14
        // dp, and the bg_01 color. It is added before the divider decoration, so the divider is
        // rendered after it.
        suspensionDecoration = new com.mcxtzhang.indexlib.a.b_2(mContext, false);
        suspensionDecoration.d(SkinManager.a().e().c(getString(R.string.skin_main_color)))
                .b(DisplayUtil.dip2px(20))
                .a(DisplayUtil.dip2px(14))
                .c(ContextCompat.getColor(mContext, R.color.bg_01));
        rv.addItemDecoration(suspensionDecoration);
        //如果add两个，那么按照先后顺序，依次渲染。
        rv.addItemDecoration(new com.aspsine.irecyclerview.universaladapter.recyclerview.b_2(mContext,
                1,
                DisplayUtil.dip2px(14), DisplayUtil.dip2px(30)));
        indexBar.a(tvSideBarHint).b(false).a(linearLayoutManager);

        // Integer.MAX_VALUE is passed as the max-stale value for this request. The subscription is
        // registered with mRxManager and shows progress while it runs.
        mRxManager.add(RetrofitClient.getService().getCountries(RetrofitClient.getCacheControlForMaxStale(Integer.MAX_VALUE))
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<CountryItem>>(true, mContext) {
                    @Override
                    protected void onSuccess(CommonListResult<CountryItem> result) {
                        // The response list becomes the source for later filters; if the request
                        // fails, countries stays empty.
                        countries = result.getItems();
                        showCountries(countries);
                    }
                }));
    }


    /**
     * The parameter shadows the field, so this shows either the full list or a filtered one. The
     * same list goes to the index bar, the decoration and the adapter together, which keeps all
     * three in step with the rows on screen.
     */
    private void showCountries(List<CountryItem> countries) {
        indexBar.a(countries).invalidate();
        suspensionDecoration.a(countries);
        adapter.c(countries);
    }

    private void initToolbar() {
        tvTitle.setText(R.string.select_country);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(mContext);
            }
        });
    }

    @Override
    protected void applySkin() {
        // Recolors the index bar text from the same skin key, R.string.skin_main_color, that the
        // decoration color is read from when the list is built.
        indexBar.setTextColor(SkinManager.a().e().c(getString(R.string.skin_main_color)));
    }

}
