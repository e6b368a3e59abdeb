/*
 * Shows the user's bank cards as a paged list through a PageLoader, which is wired to the list's
 * refresh and load-more callbacks. The selectMode passed to start decides what a tap does. With
 * -2, the tapped card is posted as the select_bank_card event and the screen closes; with -1, the
 * default, taps are ignored. The toolbar's add item opens AddBankCardActivity, and the list
 * reloads when that screen posts ownerIdentificationCommit after a successful submit.
 */
package com.galvanex.zy.ui.template0.fra3.myWallet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;
import rx.functions.Action1;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.app.AppSession;
import com.galvanex.zy.api.ApiClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.InputErrorTips;
import com.galvanex.zy.entity.fra3.BankCardItem;
import com.galvanex.zy.viewListener.PageLoader;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;

public class OwnerIdentificationListActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.irv)
    IRecyclerView irv;

    private com.aspsine.irecyclerview.universaladapter.recyclerview.a_2<BankCardItem> adapter;
    private PageLoader listLoader;
    private int selectMode;


    public static void start(BaseActivity baseActivity, int selectMode) {
        Bundle bundle = new Bundle();
        // The mode travels under the key id, and initView reads it back with -1 as the default
        // when the extra is missing.
        bundle.putInt("id", selectMode);
        baseActivity.startActivityWithBundle(OwnerIdentificationListActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_tag;
    }

    @Override
    public void initView() {
        selectMode = getIntent().getIntExtra("id", -1); // 是否选择模式

        initToolbar();
        initList();
        // Registered after initList, so listLoader already exists when a submit from
        // AddBankCardActivity triggers the refresh.
        eventBus.on("ownerIdentificationCommit", new Action1<Void>() {
            @Override
            public void call(Void o) {
                listLoader.refresh();
            }
        });
    }

    private void initList() {
        adapter = new com.aspsine.irecyclerview.universaladapter.recyclerview.a_2<BankCardItem>(
                context,
                R.layout.adapter_bank_card
        ) {
            @Override
            public void a(b_2 holder, BankCardItem o) {
                InputErrorTips.setBgColor((View) holder.a(R.id.line), o.getBg_color());
                holder.b(R.id.iv_cover, o.getLogo());
                holder.a(R.id.tv_bank_name, o.getName());
                // Type 1 is labelled deposit card and 2 credit card; any other value gets a null
                // label.
                holder.a(R.id.tv_card_type, o.getType() == 1 ? getString(R.string.deposit_card) :
                        o.getType() == 2 ? getString(R.string.credit_card) : null);
                holder.a(R.id.tv_card_num, o.getNumber());
            }
        };
        adapter.a(new f<BankCardItem>() {
            @Override
            public void a(ViewGroup parent, View view, BankCardItem o, int position) {
                // Any selectMode other than -2 makes taps do nothing. With -2 the card is handed
                // back only through the event bus, so only a listener for select_bank_card
                // receives the choice.
                if (selectMode == -1)
                    return;
                else if (selectMode == -2) { // 如果是选择银行卡模式
                    eventBus.post("select_bank_card", o);
                    ActivityUtil.finish(context);
                    return;
                }
            }

            @Override
            public boolean b(ViewGroup parent, View view, BankCardItem o, int position) {
                return false;
            }
        });
        listLoader = new PageLoader<BankCardItem>(adapter, irv, eventBus, context) {
            @Override
            protected Observable getObservable() {
                // Called for every refresh or load-more. The third argument is read from the
                // adapter each time rather than stored here.
                return ApiClient.getApi().getBankCardList(AppSession.getInstance().getUserId(), 10,
                        OwnerIdentificationListActivity.this.adapter.e().b(), ApiClient.getToken());
            }
        };
        irv.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        irv.setLayoutManager(layoutManager);
        // listLoader handles both pull-to-refresh and load-more, and the explicit refresh below
        // starts the first load.
        irv.setOnLoadMoreListener(listLoader);
        irv.setOnRefreshListener(listLoader);
        listLoader.refresh();
    }

    private void initToolbar() {
        tvTitle.setText(getString(R.string.bank_card) + getString(R.string.list));
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
        // 初始化右上角菜单
        MenuItem menuItem = tBar.getMenu().add(R.string.add);
        menuItem.setIcon(R.mipmap.add)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        AddBankCardActivity.start(context);
                        return true;
                    }
                });
    }

}
