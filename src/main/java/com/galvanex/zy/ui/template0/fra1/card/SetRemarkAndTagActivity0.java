/*
 * Screen for editing a card's remark name, phone numbers and description without any server call.
 * start packs the values into a HashMap extra, and init builds the toolbar and phone list, then
 * fills both from that map. Tapping finish reads the inputs into the name, phone and description
 * fields, writes them back into the same map, posts it on rxManager as "set_remark" and closes.
 * The back arrow closes without posting.
 */
package com.galvanex.zy.ui.template0.fra1.card;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.PhoneAdapter;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.commonutils.ToastUitl;

import java.util.HashMap;

public class SetRemarkAndTagActivity0 extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.et_remark)
    AppCompatEditText etRemark;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.et_desc)
    AppCompatEditText etDesc;
    private PhoneAdapter adapter;
    /**
     * The map received in the intent is both the source of the initial values and the object
     * posted back, so keys this screen does not set travel along with the posted map.
     */
    private HashMap<String, String> contentMap;
    /**
     * These three are filled by validateInput and read right after it by the finish handler; they
     * hold nothing before the first tap.
     */
    private String name;
    private String phone;
    private String description;

    public static void start(BaseActivity context, HashMap<String, String> map) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", map);
        context.startActivity(SetRemarkAndTagActivity0.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_set_remark_and_tag;
    }

    @Override
    public void init() {
        initToolbar();
        initRecyclerView();
        // fillFields must follow initRecyclerView, because it hands the split phone list to
        // adapter, which initRecyclerView creates.
        fillFields();
    }

    private void fillFields() {
        // Expects a HashMap under "content", as start stores it; without it contentMap is null and
        // the get calls below fail.
        contentMap = (HashMap<String, String>) getIntent().getSerializableExtra("content");
        etRemark.setText(contentMap.get("name"));
        etDesc.setText(contentMap.get("description"));

        // The stored phone value is a single string, turned by AppUtil.splitByPipe into the list
        // the adapter shows.
        adapter.replaceAll(AppUtil.splitByPipe(contentMap.get("phone")));
    }

    private void initToolbar() {
        tvTitle.setText(R.string.set_remark_and_tag);

        tBar.getMenu().add(R.string.finish)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (validateInput()) {
                            ParamsUtils.put(contentMap, "name", name);
                            ParamsUtils.put(contentMap, "phone", phone);
                            ParamsUtils.put(contentMap, "description", description);
                            rxManager.post("set_remark", contentMap);
                            ActivityUtil.finishAndHideKeybord(context);
                        }
                        // Returning false leaves the menu click unconsumed, whether or not the
                        // input was accepted.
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

    private boolean validateInput() {
        name = etRemark.getText().toString();
        phone = adapter.joinPhones();
        description = etDesc.getText().toString();

        // Input is rejected only when all three are empty, so one non-empty value is enough; for
        // example, name "" with phone "" and description "note" passes.
        if (FormatUtil.stringIsEmpty(name) &&
                FormatUtil.stringIsEmpty(phone) &&
                FormatUtil.stringIsEmpty(description)) {
            ToastUitl.showShort(R.string.please_input_content);
            return false;
        }

        return true;
    }

    private void initRecyclerView() {
        adapter = new PhoneAdapter(context);
        rv.setAdapter(adapter);
        rv.setLayoutManager(LayoutManagers.linearVertical(context));
        LayoutManagers.disableNestedScrolling(rv);
    }

    @OnClick(R.id.line_add_phone)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_add_phone:
                adapter.c(adapter.c(), null);
                break;
        }
    }
}
