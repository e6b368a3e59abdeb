/*
 * Shows a list of trust sources as switches, lets the user toggle them, and posts the chosen ids
 * back. setupViews sets up the toolbar and the list, then requests the sources with the stored
 * token and hands the returned list to the adapter. Each row's switch reads and changes its item's
 * value, so the items themselves hold the selection. The toolbar's OK entry joins the ids of items
 * whose value is 1, sends them, and closes the screen once the save call returns a result.
 */
package com.galvanex.zy.ui.template0.fra3.setting;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.R;
import com.galvanex.zy.api.ApiClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.GridLayoutManagers;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra3.TrustSourceItem;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.rx.RxSubscriber;
import com.ma32767.common.rx.RxTransformers;
import com.ma32767.common.commonutils.ActivityUtil;

import java.util.List;

public class TrustSourceActivity extends MyBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.irv)
    IRecyclerView irv;

    /**
     * Created in initRecyclerView. Both the load callback and buildSelectedIds read it, so it must
     * exist before either runs.
     */
    private a_2<TrustSourceItem> adapter;

    public static void start(BaseActivity activity) {
        activity.startActivity(TrustSourceActivity.class);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain tv_title, t_bar and irv, because the view bindings require all
        // three.
        return R.layout.act_change_school;
    }

    @Override
    public void setupViews() {
        initToolbar();
        initRecyclerView();
        // Runs last because the result callback writes into adapter, which initRecyclerView
        // creates.
        loadTrustSources();
    }

    private void loadTrustSources() {
        rxManager.add(ApiClient.getService()
                .getTrustSources(ApiClient.getToken())
                .compose(RxTransformers.create(false))
                .subscribe(new RxSubscriber<CommonListResult<TrustSourceItem>>(true, context) {
                    @Override
                    protected void onResult(CommonListResult<TrustSourceItem> result) {
                        adapter.c(result.getList());
                    }
                }));
    }

    private void initRecyclerView() {
        adapter = new a_2<TrustSourceItem>(context, R.layout.adapter_trust_source) {
            @Override
            public void a(b_2 holder, final TrustSourceItem item) {
                // Each bind sets the switch from getValue() == 1 and sends clicks to reverseValue
                // on the same item. The selection therefore lives in the item rather than in the
                // recycled row view.
                SwitchCompat switchCompat = (SwitchCompat) holder.a(R.id.tv_name, item.getName())
                        .a(R.id.switch_compat, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                item.reverseValue();
                            }
                        })
                        .a(R.id.switch_compat);
                switchCompat.setChecked(item.getValue() == 1);
            }
        };
        irv.setLayoutManager(GridLayoutManagers.create(context));
        irv.setAdapter(adapter);
    }

    private void initToolbar() {
        tvTitle.setText(R.string.trust_source);
        tBar.getMenu().add(R.string.ok).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returning false leaves the click unconsumed. The screen closes only from
                        // the save callback.
                        saveTrustSources();
                        return false;
                    }
                });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation closes the screen without sending any toggles.
                ActivityUtil.finish(context);
            }
        });
    }

    /**
     * Example: items with ids 3, 5 and 9 and values 1, 0 and 1 build ",3,9", and dropping the
     * leading comma gives "3,9". If no item has value 1, the result is null, and saveTrustSources
     * sends that null as is.
     */
    private String buildSelectedIds() {
        List<TrustSourceItem> items = adapter.b();
        StringBuffer stringBuffer = new StringBuffer();
        for (TrustSourceItem item : items)
            if (item.getValue() == 1) {
                stringBuffer.append(",");
                stringBuffer.append(item.getId());
            }

        return stringBuffer.length() > 0 ?
                stringBuffer.substring(1) :
                null;
    }

    private void saveTrustSources() {
        rxManager.add(ApiClient.getService()
                .saveTrustSources(buildSelectedIds())
                .compose(RxTransformers.create())
                .subscribe(new RxSubscriber<CommonResult>(context) {
                    @Override
                    protected void onResult(CommonResult result) {
                        ActivityUtil.finish(TrustSourceActivity.this.context);
                    }
                }));
    }
}
