/*
 * Detail screen for a user found by search who is not yet a card, with the option to add them as
 * one. The search result arrives as the "values" parcel and supplies both the profile shown and
 * the tcid sent later. Switch changes stay in local 0/1 fields. Remark data arrives as a whole map
 * through the "set_remark" event. submit merges the switch flags and tcid into that map and sends
 * it to createCard. When that succeeds, it finishes this screen and calls
 * ActivityStack.finishPrevious.
 */
package com.galvanex.zy.ui.template0.fra1.card;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra1.SearchCardResult;
import com.galvanex.zy.ui.template0.fra0.chatSetting.Complaint0Activity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.baseapp.ActivityStack;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.glideUtil.ImageLoader2;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

import java.util.HashMap;

public class CardDetailActivity0 extends MyBaseActivity {

    /**
     * The "values" key must match the one read in initIntentData.
     */
    public static void open(BaseActivity activity, SearchCardResult result) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("values", result);
        activity.startActivity(CardDetailActivity0.class, bundle);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_colleage_name)
    TextView tvColleageName;
    @BindView(R.id.tv_grade_name)
    TextView tvGradeName;
    @BindView(R.id.tv_remark_name)
    TextView tvRemarkName;
    @BindView(R.id.switch_other_circle)
    SwitchCompat switchOtherCircle;
    @BindView(R.id.switch_my_circle)
    SwitchCompat switchMyCircle;

    /**
     * Starts empty and is replaced wholesale by each "set_remark" event. submit also uses it as
     * the createCard request body, so everything in it is sent.
     */
    private HashMap<String, String> remarkMap = new HashMap<>();
    private SearchCardResult searchResult;
    /**
     * Both flags are 0 or 1 and stay 0 unless the matching switch is toggled.
     */
    private int hideCircle;
    private int forbidCircle;

    @Override
    public int getLayoutId() {
        return R.layout.act_card_detail_0;
    }

    @Override
    public void init() {
        // initIntentData must come first, because showUserInfo reads searchResult, which is null
        // until the intent extra is read.
        initIntentData();
        showUserInfo(searchResult.getUc_info());
        initSwitches();
        initRemarkListener();
    }

    private void initRemarkListener() {
        rxManager.on("set_remark", new Action1<HashMap<String, String>>() {
            @Override
            public void call(HashMap<String, String> params) {
                // The incoming map replaces the field rather than merging into it, so keys from
                // the previous map are dropped.
                remarkMap = params;
            }
        });
    }

    private void initSwitches() {
        switchMyCircle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the local flag changes here; nothing reaches the server until submit.
                // Example: checking the switch sets forbidCircle to 1.
                forbidCircle = isChecked ? 1 : 0;
            }
        });

        switchOtherCircle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hideCircle = isChecked ? 1 : 0;
            }
        });
    }

    private void showUserInfo(SearchCardResult.UcInfoBean bean) {
        ImageLoader2.loadImageWithLoadingAndError(context, ivAvatar, bean.getAvatar());
        // Falls back to the nickname when the name is empty, so the name line is filled whenever a
        // nickname exists.
        tvName.setText(FormatUtil.stringIsEmpty(bean.getName()) ? bean.getNickname() : bean.getName());
        tvId.setText(getString(R.string.zai_you_id) + bean.getUsername());
        tvNick.setText(getString(R.string.nick_) + bean.getNickname());

    }

    private void initIntentData() {
        // init dereferences the result right after this, so the "values" extra is required.
        searchResult = (SearchCardResult) getIntent().getParcelableExtra("values");
        tvTitle.setText(R.string.add_card_);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }


    @OnClick({R.id.line_colleage, R.id.line_grade, R.id.line_set_remark, R.id.rel_complaint, R.id.bt_add_to_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_colleage:
                break;
            case R.id.line_grade:
                break;
            case R.id.line_set_remark:
                // The current remark map is handed to the remark screen, and its edits come back
                // through the "set_remark" event.
                SetRemarkAndTagActivity0.start(context, remarkMap);
                break;
            case R.id.rel_complaint:
                // A complaint from this screen targets the searched user's tcid with the type
                // "user_card".
                Complaint0Activity.start(context, searchResult.getTcid(), "user_card");
                break;
            case R.id.bt_add_to_card:
                submit();
                break;
        }
    }

    private void submit() {
        // The flags are added as strings to the remark map so that remark fields, switch states
        // and tcid travel in one request. Example: forbidCircle 1 becomes "forbid_circle" = "1".
        ParamsUtils.put(remarkMap, "forbid_circle", forbidCircle + "");
        ParamsUtils.put(remarkMap, "hide_circle", hideCircle + "");
        ParamsUtils.put(remarkMap, "tcid", searchResult.getTcid() + "");


        rxManager.addSubscription(RetrofitClient.getService().createCard(remarkMap).compose(ResponseTransformer.<CommonResult>applyResponse()).subscribe(new ProgressSubscriber<CommonResult>(context) {
            @Override
            protected void onSuccess(CommonResult data) {
                // After a successful create, this screen finishes and ActivityStack.finishPrevious
                // is called.
                ActivityUtil.finish(context);
                ActivityStack.getInstance().finishPrevious();
            }
        }));
    }

}
