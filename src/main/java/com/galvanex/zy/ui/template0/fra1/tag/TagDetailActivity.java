/*
 * Screen for creating a tag or editing an existing one, and for choosing which contacts belong to
 * it. startAdd passes no extras, so tagId reads as 0 and the screen runs in add mode; startEdit
 * passes an id and a name, and loadMembers then fetches the current members. Members also arrive
 * through the "add_member_ok" event. Both paths go through showMembers and updateMemberCount. The
 * finish menu item checks the name with checkInput. It then either creates the tag and saves
 * members under the returned id, or saves members under tagId. On success it posts "tag_update"
 * and closes.
 */
package com.galvanex.zy.ui.template0.fra1.tag;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.DeleteContactAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra1.AddTagResult;
import com.galvanex.zy.entity.fra1.CardTagItem;
import com.galvanex.zy.entity.fra1.ContactItem;
import com.galvanex.zy.util.LayoutManagers;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DisplayUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagDetailActivity extends MyBaseActivity {
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    /**
     * Item decoration created in initRecyclerView; showMembers gives it the same contact list as
     * the adapter and the index bar.
     */
    private com.mcxtzhang.indexlib.a.b_2 decoration;
    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;

    /**
     * Created in initRecyclerView; its joinIds() result becomes the card_id value that updateTag
     * sends.
     */
    private DeleteContactAdapter memberAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_tag_count)
    TextView tvTagCount;
    @BindView(R.id.et_tag_name)
    AppCompatEditText etTagName;
    @BindView(R.id.t_bar)
    Toolbar tBar;

    /**
     * Set by checkInput from the name field just before submit runs; createTag sends it as the tag
     * name.
     */
    private String tagName;
    /**
     * 0 means add mode; any other value is the id of the tag being edited, read from the "id"
     * extra.
     */
    private int tagId;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Opens the screen in edit mode; initTagView reads "id" and "content" back from the intent.
     */
    public static void startEdit(BaseActivity activity, int id, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("content", name);
        activity.startActivity(TagDetailActivity.class, bundle);
    }

    /**
     * With no extras, getIntExtra falls back to 0, so the screen opens in add mode.
     */
    public static void startAdd(BaseActivity activity) {
        activity.startActivity(TagDetailActivity.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_tag_detail;
    }

    @Override
    public void init() {
        // initTagView starts loadMembers before initRecyclerView creates memberAdapter and
        // decoration, so the load result must not be handled before init returns.
        initTagView();
        initRecyclerView();
        subscribeMemberAdded();
    }

    private void subscribeMemberAdded() {
        // Replaces the shown members with the list carried by the event and sets the count to that
        // list's size.
        eventBus.on("add_member_ok", new Action1<List<ContactItem>>() {
            @Override
            public void call(List<ContactItem> contactItems) {
                showMembers(contactItems);
                updateMemberCount(contactItems.size());
            }
        });
    }

    @Override
    protected void applySkin() {
        // Uses the same colour lookup as the decoration in initRecyclerView, so the index letters
        // and the decoration match when this runs.
        indexBar.setTextColor(com.zhy.changeskin.c_2.a().e().c(getString(R.string.skin_main_color)));
    }

    private void initTagView() {
        tagId = getIntent().getIntExtra("id", 0);
        // Any id of 0, including a missing extra, selects add mode; only edit mode fills the name
        // field and fetches the members.
        if (tagId == 0) {
            tvTitle.setText(R.string.add_tag);
        } else {
            etTagName.setText(getIntent().getStringExtra("content"));
            tvTitle.setText(R.string.set_tag);
            loadMembers();
        }
        // Moves the initial focus to the count label instead of the name field.
        tvTagCount.setFocusableInTouchMode(true);
        tvTagCount.requestFocus();


        tBar.getMenu()
                .add(R.string.finish)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Nothing is sent while the name is empty; checkInput also stores the name
                        // in tagName for createTag to use.
                        if (checkInput()) {
                            submit();
                        }
                        return false;
                    }
                });

        tBar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving by the navigation icon sends no request, so unsaved changes are dropped.
                ActivityUtil.finishAndHideKeybord(activity);
            }
        });
    }

    // A new tag is created first; its members are saved once its id is known.
    private void submit() {
        // tagId 0 is add mode; otherwise members are saved under the existing id.
        if (tagId == 0) {
            createTag();
        } else {
            updateTag(tagId);
        }
    }

    private void createTag() {
        HashMap<String, String> params = new HashMap<>();
        // type is always "card"; the name is tagName, which checkInput set just before submit.
        ParamsUtils.put(params, "type", "card");
        ParamsUtils.put(params, "name", tagName);

        eventBus.add(RetrofitClient.getService().createTag(params)
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<AddTagResult>(activity) {
                    @Override
                    protected void onSuccess(AddTagResult addTagResult) {
                        // Goes straight on to updateTag with the new id, so one finish tap both
                        // creates the tag and saves its members.
                        updateTag(addTagResult.getId());
                    }
                }));

    }

    private void updateTag(int id) {
        HashMap<String, String> params = new HashMap<>();
        // Both values go as strings: the tag id as decimal text, and card_id as the text from
        // memberAdapter.joinIds().
        ParamsUtils.put(params, "tag_id", "" + id);
        ParamsUtils.put(params, "card_id", memberAdapter.joinIds());

        eventBus.add(RetrofitClient.getService().createCardTag(params)
                .compose(ResponseTransformer.<CommonResult>applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(false, activity, getString(R.string.loading)) {
                    @Override
                    protected void onSuccess(CommonResult commonResult) {
                        // Posts "tag_update" with a null payload, then closes the screen and hides
                        // the keyboard.
                        eventBus.post("tag_update", null);
                        ActivityUtil.finishAndHideKeybord(activity);
                    }
                }));

    }

    private boolean checkInput() {
        boolean ok = true;
        tagName = etTagName.getText().toString();
        if (FormatUtil.stringIsEmpty(tagName)) {
            // Shows the error on the field itself and leaves ok false, so submit is not called.
            AppUtil.showError(etTagName, getString(R.string.please_input_));
            ok = false;
        }
        return ok;
    }

    @OnClick(R.id.line_add_member)
    public void onViewClicked() {
        // The cast succeeds only when memberAdapter.b() returns an ArrayList at runtime; otherwise
        // the tap throws ClassCastException.
        AddMemberActivity.start(activity,
                (ArrayList<ContactItem>) memberAdapter.b());
    }

    private void loadMembers() {
        HashMap<String, String> params = new HashMap<>();
        ParamsUtils.put(params, "tag_id", "" + tagId);

        eventBus.add(RetrofitClient.getService()
                .getCardTagList(params)
                .compose(ResponseTransformer.<CommonListResult<CardTagItem>>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<CardTagItem>>(true, activity) {
                    @Override
                    protected void onSuccess(CommonListResult<CardTagItem> commonListResult) {
                        List<ContactItem> contactItems = new ArrayList<ContactItem>();
                        for (CardTagItem cardTagItem : commonListResult.getItems()) {
                            ContactItem contactItem = new ContactItem();
                            // Prefers the card name and falls back to the nickname: an empty card
                            // name with nickname "abc" gives "abc", while card name "xy" gives
                            // "xy" whatever the nickname is.
                            contactItem.setNickname(FormatUtil.stringIsEmpty(cardTagItem.getCard_name()) ? cardTagItem.getNickname() : cardTagItem.getCard_name());
                            contactItem.setId(cardTagItem.getCard_id());
                            contactItem.setAvatar(cardTagItem.getAvatar());
                            // Every member loaded from the server is marked both selected and
                            // fixed.
                            contactItem.setSelected(true);
                            contactItem.setFixed(true);
                            contactItems.add(contactItem);
                        }
                        // An empty result still updates the label, to 0, and passes an empty list
                        // to showMembers.
                        updateMemberCount(contactItems.size());
                        showMembers(contactItems);
                    }
                }));
    }

    private void updateMemberCount(int size) {
        // With a size of 3, the label is the tag_member text, then the left bracket string, then
        // 3, then the right bracket string.
        tvTagCount.setText(getString(R.string.tag_member) + getString(R.string.left_bracket) + size + getString(R.string.right_bracket));
    }

    private void initRecyclerView() {
        // Must run before showMembers and updateTag, which both use memberAdapter; decoration is
        // also created here.
        memberAdapter = new DeleteContactAdapter(activity);

        rv.setAdapter(memberAdapter);

        LinearLayoutManager manager = LayoutManagers.linearVertical(activity);

        rv.setLayoutManager(manager);

        decoration = new com.mcxtzhang.indexlib.a.b_2(activity, false);
        // Configured with 14dp and 20dp converted to pixels, the skin colour that applySkin also
        // uses, and the bg_01 colour.
        decoration.a(DisplayUtil.dip2px(14))
                .d(com.zhy.changeskin.c_2.a().e().c(getString(R.string.skin_main_color)))
                .b(DisplayUtil.dip2px(20))
                .c(ContextCompat.getColor(activity, R.color.bg_01));
        rv.addItemDecoration(decoration);
        rv.addItemDecoration(new com.aspsine.irecyclerview.universaladapter.recyclerview.b_2(activity, LinearLayoutManager.VERTICAL,
                DisplayUtil.dip2px(14), DisplayUtil.dip2px(30)));


        // The index bar is given tvSideBarHint and the same layout manager that rv uses.
        indexBar.a(tvSideBarHint).b().a(manager);
    }


    /**
     * Gives one list to the index bar, the decoration and the adapter, then redraws the index bar;
     * decoration and memberAdapter must already exist.
     */
    private void showMembers(List<ContactItem> contactItems) {
        indexBar.a(contactItems).invalidate();
        decoration.a(contactItems);
        memberAdapter.c(contactItems);
    }


}
