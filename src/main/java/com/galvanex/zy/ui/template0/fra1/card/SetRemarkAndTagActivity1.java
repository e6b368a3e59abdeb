/*
 * Server-backed variant of the remark and tag screen for one card. start passes a card id and the
 * card's values. init reads the id, fetches the card's tags into tvTag, prepares the phone list,
 * fills the inputs from the map, and listens for "update_tag_success" to fetch the tags again.
 * Tapping the tag row opens SetTagActivity1 with the current tags, and that screen's save posts
 * the event. Finish validates the input, sends the map through updateCard, and only on success
 * posts "set_remark" and closes.
 */
package com.galvanex.zy.ui.template0.fra1.card;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.PhoneAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra1.TagItem;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

import java.util.ArrayList;
import java.util.HashMap;

public class SetRemarkAndTagActivity1 extends MyBaseActivity {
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
    @BindView(R.id.rel_tag_title)
    RelativeLayout relTagTitle;
    @BindView(R.id.rel_tag)
    RelativeLayout relTag;
    private PhoneAdapter adapter;
    private HashMap<String, String> contentMap;
    private String name;
    private String phone;
    private String description;
    /**
     * Tags last loaded for this card, handed to SetTagActivity1 when the tag row is tapped; null
     * until the first request answers.
     */
    private ArrayList<TagItem> tags;
    /**
     * Card id from the intent, defaulting to 0; it is sent as card_id when loading tags and as the
     * id argument of updateCard.
     */
    private int cardId;

    public static void start(BaseActivity context, int id, HashMap<String, String> map) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putSerializable("content", map);
        context.startActivity(SetRemarkAndTagActivity1.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_set_remark_and_tag;
    }

    @Override
    public void init() {
        initToolbar();
        // Runs after initToolbar because the request uses cardId, which initToolbar reads from the
        // intent; fillFields reads it again later.
        loadCardTags();
        initRecyclerView();
        fillFields();
        // Each later tag save in SetTagActivity1 makes this screen fetch the tag list again rather
        // than edit it locally.
        registerTagUpdateListener();
    }

    private void registerTagUpdateListener() {
        rxManager.on("update_tag_success", new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                loadCardTags();
            }
        });
    }

    private void loadCardTags() {
        HashMap<String, String> map = new HashMap<>();
        ParamsUtils.put(map, "type", "card");
        // Unlike SetTagActivity1's tag request, this one adds card_id.
        ParamsUtils.put(map, "card_id", "" + cardId);

        rxManager.add(RetrofitClient.getService().getCardTags(map, RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.<CommonListResult<TagItem>>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<TagItem>>(true, context) {
                    @Override
                    protected void onSuccess(CommonListResult<TagItem> result) {
                        tags = result.getItems();
                        showTags();
                    }

                    @Override
                    protected void showToast(String s, String e) {
                        super.showToast(s, e);
                        // After the base handling, tags becomes an empty list, so the tag row
                        // opens SetTagActivity1 with no preset tags instead of earlier ones.
                        tags = new ArrayList<>();
                    }
                }));
    }

    private void showTags() {
        // Each name is prefixed with a comma and the first character is then dropped; for example,
        // tags A and B give ",A,B" and then "A,B", while no tags leave the text empty.
        StringBuffer sb = new StringBuffer();
        for (TagItem tag : tags) {
            sb.append(",").append(tag.getName());
        }
        if (sb.length() > 0) {
            tvTag.setText(sb.substring(1));
        } else {
            tvTag.setText(null);
        }
    }

    private void fillFields() {
        cardId = getIntent().getIntExtra("id", 0);
        contentMap = (HashMap<String, String>) getIntent().getSerializableExtra("content");
        // This variant makes the tag title and row visible; SetRemarkAndTagActivity0 uses the same
        // layout without touching them.
        relTag.setVisibility(View.VISIBLE);
        relTagTitle.setVisibility(View.VISIBLE);
        etRemark.setText(contentMap.get("name"));
        etDesc.setText(contentMap.get("description"));

        adapter.replaceAll(AppUtil.splitByPipe(contentMap.get("phone")));
    }

    private void initToolbar() {
        cardId = getIntent().getIntExtra("id", 0);
        tvTitle.setText(R.string.set_remark_and_tag);

        tBar.getMenu().add(R.string.finish)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (validateInput()) {
                            // Nothing is closed here; save closes the screen only when the update
                            // succeeds.
                            save();
                        }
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

    private void save() {
        ParamsUtils.put(contentMap, "name", name);
        ParamsUtils.put(contentMap, "phone", phone);
        ParamsUtils.put(contentMap, "description", description);

        // contentMap, now holding the edited values, is sent along with the card id.
        rxManager.add(RetrofitClient.getService().updateCard("" + cardId, contentMap)
                .compose(ResponseTransformer.<CommonResult>applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(context) {
                    @Override
                    protected void onSuccess(CommonResult result) {
                        // Listeners get the map only after the server accepted it, unlike
                        // SetRemarkAndTagActivity0, which posts at once.
                        rxManager.post("set_remark", contentMap);
                        ActivityUtil.finishAndHideKeybord(context);
                    }
                }));
    }

    private void initRecyclerView() {
        adapter = new PhoneAdapter(context);
        rv.setAdapter(adapter);
        rv.setLayoutManager(LayoutManagers.linearVertical(context));
        LayoutManagers.disableNestedScrolling(rv);
    }

    private boolean validateInput() {
        name = etRemark.getText().toString();
        phone = adapter.joinPhones();
        description = etDesc.getText().toString();

        // Rejects only when name, phone and description are all empty; any one non-empty value
        // passes.
        if (FormatUtil.stringIsEmpty(name) &&
                FormatUtil.stringIsEmpty(phone) &&
                FormatUtil.stringIsEmpty(description)) {
            ToastUitl.showShort(R.string.please_input_content);
            return false;
        }

        return true;
    }

    @OnClick({R.id.rel_tag, R.id.line_add_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_add_phone:
                adapter.c(adapter.c(), null);
                break;
            case R.id.rel_tag:
                // SetTagActivity1 adds an item to the list it receives, so tags must already hold
                // a list when this runs.
                SetTagActivity1.start(context, cardId, tags);
                break;
        }
    }
}
