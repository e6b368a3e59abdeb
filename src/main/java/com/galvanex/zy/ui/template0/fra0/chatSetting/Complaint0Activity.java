/*
 * Shows a list of chat complaint reasons and sends the picked position to DictPresenter. initData
 * sets up the toolbar and builds the adapter. initPresenter gives the presenter a ComplaintView
 * that holds the activity and the adapter, then asks for the "complaint_chat" dictionary. The next
 * button passes the adapter's selected position to presenter.submitSelection.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.SchoolAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.ui.model.DictModel;
import com.galvanex.zy.ui.chat.presenter.DictPresenter;
import com.galvanex.zy.ui.chat.ComplaintView;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;

public class Complaint0Activity extends MyBaseActivity<DictPresenter, DictModel> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.rv)
    RecyclerView rv;

    private SchoolAdapter adapter;

    /**
     * Stores the id under "id" and a type string under "type".
     */
    public static void start(BaseActivity activity, int id, String type) {
        Bundle b = new Bundle();
        b.putInt("id", id);
        b.putString("type", type);
        activity.startActivity(Complaint0Activity.class, b);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_complaint_0;
    }

    @Override
    public void initData() {
        initToolbar();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new SchoolAdapter(context);
        rv.setAdapter(adapter);
        rv.setLayoutManager(LayoutManagers.linearVertical(context));
    }

    @Override
    protected void initPresenter(DictModel model) {
        // cv.adapter takes whatever the adapter field holds at this moment, so it is null unless
        // initAdapter has already run.
        ComplaintView cv = new ComplaintView();
        cv.activity = context;
        cv.adapter = adapter;
        presenter.attach(model, cv);
        presenter.loadDictList("complaint_chat", RetrofitClient.getCacheControlForMaxStale(3600l));
    }

    private void initToolbar() {
        tvTitle.setText(R.string.complaint);
        tBar.getMenu().add(R.string.next).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // No check happens here; whatever getSelectedPosition returns is passed to the
                // presenter.
                presenter.submitSelection(adapter.getSelectedPosition());
                return true;
            }
        });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }
}
