/*
 * Shows one group's services as a paged list, filters the loaded items by title as the user types,
 * deletes a row, and opens the add screen. The group id comes from the launching bundle under
 * "id". initToolbar reads it before initRecyclerView builds pageLoader, whose request sends it
 * with a page size of 10. The search filter reads the loaded items back through
 * pageLoader.getItems() and hands the result to the adapter. An "on_school_update" event on
 * rxManager calls pageLoader.reload(). GroupServiceAdapter calls back into deleteService when a
 * row's menu button is pressed.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;
import rx.functions.Action1;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra0.ServiceItem;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.viewListener.PagedListController;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupServiceActivity extends MyBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.irv)
    IRecyclerView irv;

    /**
     * Read from the "id" extra in initToolbar, 0 when absent. It is sent with every page request
     * and passed to the add screen.
     */
    private int groupId;

    private List<ServiceItem> serviceList;
    /**
     * Built in initRecyclerView. Besides showing rows, it supplies the first and fourth arguments
     * of each page request through adapter.e().
     */
    private a_2<ServiceItem> adapter;
    /**
     * Set as irv's load-more listener and asked to reload on start and on each update event.
     * createRequest supplies the call for each page.
     */
    private PagedListController<ServiceItem> pageLoader;

    /**
     * Stores groupId under "id", the key initToolbar reads back.
     */
    public static void start(BaseActivity activity, int groupId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", groupId);
        activity.startActivity(GroupServiceActivity.class,bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_organization;
    }

    @Override
    public void init() {
        // initToolbar must come first because it sets groupId, which the page request sends.
        // initSearch only registers a listener, so pageLoader does not exist yet when it runs, but
        // it does by the time any text change reaches filterServices.
        initToolbar();
        initSearch();
        initRecyclerView();
        observeSchoolUpdate();
    }

    private void observeSchoolUpdate() {
        // Registered after initRecyclerView, so pageLoader is already set when an event arrives.
        rxManager.on("on_school_update", new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                pageLoader.reload();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void initRecyclerView() {
        // The activity itself is passed in so the row's delete button can call deleteService.
        adapter = new GroupServiceAdapter(this, context, R.layout.adapter_group_service);
        irv.setAdapter(adapter);
        irv.setLayoutManager(LayoutManagers.linearVertical(context));
        // The anonymous subclass only supplies the request; adapter, irv, rxManager and context
        // are handed over for everything else.
        pageLoader = new PagedListController<ServiceItem>(adapter, irv, rxManager, context) {
            @Override
            protected Observable createRequest() {
                // Page size is fixed at 10, and the cache policy comes from RetrofitClient.
                return RetrofitClient.getService().getChatServices(adapter.e().c(), groupId, 10,
                        adapter.e().d(), RetrofitClient.getCacheControl());
            }
        };
        irv.setOnLoadMoreListener(pageLoader);
        // Fetches the first page as soon as the list is set up.
        pageLoader.reload();
    }

    /**
     * 删除服务
     */
    final void deleteService(final int position) {
        // Sends the delete for the id of the item at position. Only when the response passes
        // ResponseTransformer does onSuccess pass the same position to adapter.d, so a failed
        // request leaves the list as it was. The subscription is held by rxManager.
        rxManager.add(RetrofitClient.getService().deleteChatService(adapter.b(position).getId())
                .compose(ResponseTransformer.<CommonResult>applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(context) {
                    @Override
                    protected void onSuccess(CommonResult data) {
                        adapter.d(position);
                    }
                })
        );
    }

    private void initSearch() {
        // Filtering runs on every text change; submitting only drops focus.
        svContent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                svContent.clearFocus();
                // Returning false leaves the submit to SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                List<ServiceItem> filteredServices = filterServices(newText);
                showServices(filteredServices);
                // True marks the text change as handled here.
                return true;
            }
        });
    }

    private void showServices(List<ServiceItem> filteredServices) {
        // The filtered list goes to adapter.c, while the items held by pageLoader are left as they
        // were, so clearing the text shows all of them again.
        adapter.c(filteredServices);
    }

    /**
     * Keeps items whose title contains the text, case-sensitively. For example, with titles "Flat
     * A" and "flat b", typing "Flat" keeps only the first. Empty text returns
     * pageLoader.getItems() as is.
     */
    private List<ServiceItem> filterServices(String text) {
        List<ServiceItem> filteredServices;
        if (FormatUtil.stringIsEmpty(text)) {
            filteredServices = pageLoader.getItems();
        } else {
            filteredServices = new ArrayList<>();
            for (ServiceItem service : pageLoader.getItems()) {
                try {
                    // If an item or its title is null, this line throws NullPointerException. The
                    // exception is caught, so that item is simply left out of the result.
                    if (service.getService_title().contains(text)) {
                        filteredServices.add(service);
                    }
                } catch (NullPointerException ignored) {
                }
            }
        }
        return filteredServices;
    }

    private void initToolbar() {
        // Read here, before the menu listener and the page request that use it.
        groupId = getIntent().getIntExtra("id", 0);
        tvTitle.setText(R.string.group_service);
        // Adds an add action that is always shown and opens AddGroupServiceActivity for this
        // group.
        tBar.getMenu()
                .add(R.string.add)
                .setIcon(R.mipmap.add)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        AddGroupServiceActivity.start(context, groupId);
                        return true;
                    }
                });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }
}
