/*
 * Screen where the user looks up a card by a typed query, or goes to the scan or contacts screen
 * instead. A submitted query goes to searchCards, and the result picks the next screen. A zero
 * tcid shows a "user does not exist" toast. A zero card_id opens CardDetailActivity0 with the
 * whole search result. Any other card_id opens CardDetailActivity1 with just that id. init uses
 * the ButterKnife-bound views, so those fields must already be set when it runs.
 */
package com.galvanex.zy.ui.template0.fra1.card;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra1.SearchCardResult;
import com.galvanex.zy.ui.template0.fra2.scanCode.ScanActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

public class AddCardActivity extends MyBaseActivity {

    /**
     * Static entry point that starts this screen through the BaseActivity startActivity helper,
     * with no extras.
     */
    public static void open(BaseActivity activity) {
        activity.startActivity(AddCardActivity.class);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.sv_content)
    SearchView svContent;

    @Override
    public int getLayoutId() {
        return R.layout.act_add_card;
    }

    @Override
    public void init() {
        initToolbar();
        initSearchView();
    }

    private void initSearchView() {
        // The search box takes focus as soon as the screen is set up, so the user can type the
        // query straight away.
        svContent.setQueryHint(getString(R.string.search_hint_0));
        svContent.setFocusable(true);
        svContent.requestFocus();

        svContent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The search starts before focus is dropped, and dropping focus lets the keyboard
                // go away while the request runs.
                searchCard(s);
                svContent.setFocusable(false);
                svContent.clearFocus();
                // Returning true tells SearchView the submit was handled, so it does not run its
                // own default submit action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false leaves typing to SearchView's default handling, so no search is
                // sent per keystroke; only submit searches.
                return false;
            }
        });
    }

    private void searchCard(String input) {
        // Registering the subscription with rxManager ties the request to this activity's
        // subscription manager. The cache control passes a max-stale value of 60, so the request
        // may accept a cached response up to that staleness.
        rxManager.addSubscription(RetrofitClient.getService().searchCards(input, RetrofitClient.getCacheControlForMaxStale(60L)).compose(ResponseTransformer.<SearchCardResult>applyResponseWithToast(false)).subscribe(new ProgressSubscriber<SearchCardResult>(context, true, true) {
            @Override
            protected void onSuccess(SearchCardResult data) {
                // Example: tcid 0 gives the toast. tcid 7 with card_id 0 opens
                // CardDetailActivity0. card_id 12 opens CardDetailActivity1 with 12.
                if (data.getTcid() == 0) {
                    ToastUitl.showShort(getString(R.string.this_user_not_exist));
                } else if (data.getCard_id() == 0) {
                    CardDetailActivity0.open(context, data);
                } else {
                    CardDetailActivity1.open(context, data.getCard_id());
                }
            }
        }));
    }

    private void initToolbar() {
        tvTitle.setText(R.string.add_card_);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search view may still have the keyboard up, so the back arrow hides the
                // keyboard as well as finishing.
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }


    @OnClick({R.id.rel_scan_one_scan, R.id.rel_contacts})
    public void onViewClicked(View view) {
        // Both rows share one handler, and the clicked view's id chooses between scanning and the
        // contacts screen.
        switch (view.getId()) {
            case R.id.rel_scan_one_scan:
                ScanActivity.startScan(context);
                break;
            case R.id.rel_contacts:
                ContactsActivity.start(context);
                break;
        }
    }
}
