/*
 * Tag picker for one card. The top list holds the tags already chosen, passed in by start, plus a
 * trailing blank TagItem, and the bottom list shows all card tags fetched from the server. Taps on
 * a tag below are forwarded to the top adapter. OK sends the card id with the chosen ids and new
 * names to createCardTag. On success it posts "update_tag_success", which makes
 * SetRemarkAndTagActivity1 reload, and then closes.
 */
package com.galvanex.zy.ui.template0.fra1.card;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.g;
import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.TagAdapter;
import com.galvanex.zy.adapter.TagNameAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra1.TagItem;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DisplayUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

import java.util.ArrayList;
import java.util.HashMap;

public class SetTagActivity1 extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.rv_add)
    RecyclerView rvAdd;
    @BindView(R.id.rv_all)
    RecyclerView rvAll;
    /**
     * Adapter for the chosen tags; it is built with allTagsAdapter and supplies the tag_id and
     * tag_name values for saving.
     */
    private TagAdapter addedAdapter;
    private TagNameAdapter allTagsAdapter;
    private int cardId;
    /**
     * Last fetched list of all tags, also given to allTagsAdapter.
     */
    private ArrayList<TagItem> allTags;
    /**
     * List received in the intent; initAddedList appends a blank TagItem to it before showing it.
     */
    private ArrayList<TagItem> addedTags;

    public static void start(BaseActivity context, int id, ArrayList<TagItem> tags) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putSerializable("content", tags);
        context.startActivity(SetTagActivity1.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_set_tag;
    }

    @Override
    public void init() {
        // Order matters here. initToolbar reads addedTags, which initAddedList extends, and
        // initAllList creates allTagsAdapter, which TagAdapter's constructor takes. loadAllTags
        // comes last because its success fills allTagsAdapter.
        initToolbar();
        initAllList();
        initAddedList();
        loadAllTags();
    }

    private void loadAllTags() {
        HashMap<String, String> map = new HashMap<>();
        // All of the user's card tags (with card_id the server answers only this card's tags).
        ParamsUtils.put(map, "type", "card");
        rxManager.add(RetrofitClient.getService().getCardTags(map, RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.<CommonListResult<TagItem>>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<TagItem>>(true, context) {
                    @Override
                    protected void onSuccess(CommonListResult<TagItem> result) {
                        allTags = result.getItems();
                        allTagsAdapter.replaceAll(allTags);
                    }

                    @Override
                    protected void showToast(String s, String e) {
                        super.showToast(s, e);
                        // The list is reset to empty, but allTagsAdapter keeps showing whatever it
                        // had.
                        allTags = new ArrayList<>();
                    }
                }));
    }

    private void initToolbar() {
        cardId = getIntent().getIntExtra("id", 0);
        addedTags = (ArrayList<TagItem>) getIntent().getSerializableExtra("content");
        tvTitle.setText(R.string.set_tag);

        tBar.getMenu().add(R.string.ok)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        saveTags();
                        // Returns false whatever the outcome; the screen closes only from the
                        // save's success handler.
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

    private void saveTags() {
        HashMap<String, String> map = new HashMap<>();
        // type "card" sets this card's tags (without it the request sets a tag's cards, TagDetailActivity).
        ParamsUtils.put(map, "type", "card");
        ParamsUtils.put(map, "card_id", "" + cardId);
        // Both values are single strings built by addedAdapter's joinTagIds and joinNewTagNames.
        ParamsUtils.put(map, "tag_id", addedAdapter.joinTagIds());
        ParamsUtils.put(map, "tag_name", addedAdapter.joinNewTagNames());

        rxManager.add(RetrofitClient.getService().createCardTag(map)
                .compose(ResponseTransformer.<CommonResult>applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(context) {
                    @Override
                    protected void onSuccess(CommonResult result) {
                        // The event carries no payload; SetRemarkAndTagActivity1 reacts by
                        // fetching the card's tags again.
                        rxManager.post("update_tag_success", null);
                        ActivityUtil.finishAndHideKeybord(context);
                    }
                }));
    }

    private void initAddedList() {
        addedAdapter = new TagAdapter(context, allTagsAdapter);
        rvAdd.setAdapter(addedAdapter);
        rvAdd.setLayoutManager(LayoutManagers.chipsLayoutManager(context));
        // The same spacing arguments, 14dp converted to pixels in the first and last places, are
        // applied to both lists.
        rvAdd.addItemDecoration(new g(DisplayUtil.dip2px(14.0F), 0, 0, DisplayUtil.dip2px(14.0F)));
        LayoutManagers.disableNestedScrolling(rvAdd);
        // A blank TagItem is added at the end before display, so the adapter receives the chosen
        // tags plus one more row; with two passed tags it receives three items.
        addedTags.add(new TagItem());
        addedAdapter.replaceAll(addedTags);
    }

    private void initAllList() {
        allTagsAdapter = new TagNameAdapter(context, R.layout.adapter_all_tag);
        allTagsAdapter.setOnItemClickListener(new f<TagItem>() {
            @Override
            public void a(ViewGroup parent, View view, TagItem item, int position) {
                if (!addedAdapter.b().contains(item)){
                    // getItemCount()-1 is the index of the last row, which starts out as the blank
                    // TagItem.
                    addedAdapter.c(addedAdapter.getItemCount()-1, item);
                }
            }

            @Override
            public boolean b(ViewGroup parent, View view, TagItem item, int position) {
                return false;
            }
        });
        rvAll.setAdapter(allTagsAdapter);
        rvAll.setLayoutManager(LayoutManagers.chipsLayoutManager(context));
        rvAll.addItemDecoration(new g(DisplayUtil.dip2px(14.0F), 0, 0, DisplayUtil.dip2px(14.0F)));
        LayoutManagers.disableNestedScrolling(rvAll);
    }
}
