/*
 * Shows one card's details and lets the user flip its two circle switches, set a remark, file a
 * complaint, or pass or reject the card. start stores the card id under "id", and init reads it
 * back before requesting the detail. The reply fills the header views, both switches, the two
 * stored switch values and the remarks map. Each switch tap sends the switch's new state to
 * updateCard. The stored value changes only on success, and any showToast call resets the switch
 * from the stored value. The remarks map is replaced whenever a "set_remark" event arrives and is
 * handed to the remark screen when that row is tapped.
 */
package com.galvanex.zy.ui.template0.fra1.card;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra1.CardDetailResult;
import com.galvanex.zy.ui.template0.fra0.chatSetting.Complaint0Activity;
import com.galvanex.zy.util.AppUtil;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.glideUtil.ImageLoader2;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

import java.util.HashMap;

public class CardDetailActivity2 extends MyBaseActivity {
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
     * Read from the launching intent, and 0 when the extra is missing. Every request sends it as a
     * string.
     */
    private int cardId;
    /**
     * Keys name, phone and description, filled from the detail reply or replaced whole by a
     * "set_remark" event.
     */
    private HashMap<String, String> remarks = new HashMap<>();
    /**
     * The last values the server accepted for the two switches, with 1 shown as checked. A switch
     * is reset to these values when its update reports a message.
     */
    private int hideCircle, forbidCircle;

    /**
     * The id goes under "id", the key initCardViews reads.
     */
    public static void start(BaseActivity activity, int cardId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", cardId);
        activity.startActivity(CardDetailActivity2.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_card_detail_2;
    }

    @Override
    public void init() {
        // Runs first because loadDetail and every click handler read cardId.
        initCardViews();
        loadDetail();
        // These are click listeners, not change listeners, so the setChecked calls in
        // bindCardDetail and in the reset paths don't send requests.
        bindSwitchListeners();
        listenRemarkResult();
    }

    private void listenRemarkResult() {
        // The event payload replaces the field rather than merging into it, so keys absent from
        // the payload are gone for the next remark screen.
        rxManager.on("set_remark", new Action1<HashMap<String, String>>() {
            @Override
            public void call(HashMap<String, String> remarks) {
                CardDetailActivity2.this.remarks = remarks;
            }
        });
    }

    private void bindSwitchListeners() {
        switchOtherCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap has already flipped the switch, so its checked state is the value to
                // send. The stored field is unchanged until the server accepts.
                int valueInverse = switchOtherCircle.isChecked() ? 1 : 0;
                setHideCircle(valueInverse);
            }
        });
        switchMyCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the other switch: the checked state after the tap is the value
                // sent.
                int valueInverse = switchMyCircle.isChecked() ? 1 : 0;
                setForbidCircle(valueInverse);
            }
        });
    }

    /**
     * A tap on a SwitchCompat flips its checked state at once. The stored field changes only in
     * onSuccess, so the caller takes the value to send from the switch's checked state.
     */
    private void setForbidCircle(final int value) {
        HashMap<String, String> map = new HashMap<>();
        // The value is sent as the string "1" or "0".
        ParamsUtils.put(map, "forbid_circle", value + "");
        rxManager.add(RetrofitClient.getService().updateCard(
                cardId + "", map)
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(context) {
                    @Override
                    protected void onSuccess(CommonResult commonResult) {
                        // The field follows the server only on success, so a failed request leaves
                        // the previous value in place for the reset below.
                        forbidCircle = value;
                    }

                    @Override
                    protected void showToast(String code, String message) {
                        super.showToast(code, message);
                        // Example: forbidCircle is 0, the user checks the switch, "1" is sent and
                        // the subscriber reports a message. The switch is then set from
                        // forbidCircle, which still holds 0.
                        switchMyCircle.setChecked(AppUtil.isModeOne(forbidCircle));
                    }
                }));
    }

    /**
     * Mirrors setForbidCircle for the other switch: it sends hide_circle and keeps hideCircle, and
     * its reset follows the same rule.
     */
    private void setHideCircle(final int value) {
        HashMap<String, String> map = new HashMap<>();
        ParamsUtils.put(map, "hide_circle", value + "");
        rxManager.add(RetrofitClient.getService().updateCard(
                cardId + "", map)
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(context) {
                    @Override
                    protected void onSuccess(CommonResult commonResult) {
                        hideCircle = value;
                    }

                    @Override
                    protected void showToast(String code, String message) {
                        super.showToast(code, message);
                        switchOtherCircle.setChecked(AppUtil.isModeOne(hideCircle));
                    }
                }));
    }

    private void bindCardDetail(CardDetailResult.DataBean bean) {
        ImageLoader2.loadImageWithLoadingAndError(context, ivAvatar, bean.getAvatar());
        // Example: a name of "" with a nickname of "Kit" shows "Kit". A non-empty name is shown as
        // it is.
        tvName.setText(FormatUtil.stringIsEmpty(bean.getName()) ? bean.getNickname() : bean.getName());
        tvId.setText(getString(R.string.zai_you_id) + bean.getUsername());
        tvNick.setText(getString(R.string.nick_) + bean.getNickname());
        // Only the value 1 checks a switch; any other value leaves it unchecked.
        switchMyCircle.setChecked(bean.getForbid_circle() == 1);
        switchOtherCircle.setChecked(bean.getHide_circle() == 1);
        // Stored alongside the switches so a later failed update can reset to these values.
        forbidCircle = bean.getForbid_circle();
        hideCircle = bean.getHide_circle();
        // Written into the current map, so the remark screen gets these values unless a
        // "set_remark" event replaces the map.
        ParamsUtils.put(remarks, "name", bean.getName());
        ParamsUtils.put(remarks, "phone", bean.getPhone());
        ParamsUtils.put(remarks, "description", bean.getDescription());
    }

    private void initCardViews() {
        // Must run before loadDetail, because nothing else sets cardId.
        cardId = getIntent().getIntExtra("id", 0);
        tvTitle.setText(getString(R.string.card) + getString(R.string.detail_));
        // 初始化 Toolbar
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }

    private void loadDetail() {
        rxManager.add(RetrofitClient.getService().getCardDetail(
                cardId + "",
                RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CardDetailResult>(true, context) {
                    @Override
                    protected void onSuccess(CardDetailResult result) {
                        // All view filling happens in bindCardDetail, using the bean from getData.
                        bindCardDetail(result.getData());
                    }
                }));
    }

    @OnClick({R.id.line_colleage, R.id.line_grade, R.id.bt_pass, R.id.line_set_remark, R.id.rel_complaint, R.id.bt_reject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_set_remark:
                // Passes the current remarks map, so the remark screen starts from the latest
                // values.
                SetRemarkAndTagActivity1.start(context, cardId, remarks);
                break;
            case R.id.rel_complaint:
                Complaint0Activity.start(context, cardId, "card");
                break;
            case R.id.bt_pass:
                passCard();
                break;
            case R.id.bt_reject:
                rejectCard();
                break;
        }
    }

    private void rejectCard() {
        // Same request as passCard except for state "2". The screen finishes only in onSuccess.
        HashMap<String, String> params = new HashMap<>();
        ParamsUtils.put(params, "id", cardId + "");
        ParamsUtils.put(params, "state", "2");
        rxManager.add(RetrofitClient.getService()
                .approveCard(params)
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(context) {
                    @Override
                    protected void onSuccess(CommonResult commonResult) {
                        ActivityUtil.finishAndHideKeybord(context);
                    }
                }));
    }

    private void passCard() {
        HashMap<String, String> params = new HashMap<>();
        ParamsUtils.put(params, "id", cardId + "");
        // State "1" marks a pass; a reject sends "2" to the same approveCard call.
        ParamsUtils.put(params, "state", "1");
        rxManager.add(RetrofitClient.getService()
                .approveCard(params)
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(context) {
                    @Override
                    protected void onSuccess(CommonResult commonResult) {
                        ActivityUtil.finishAndHideKeybord(context);
                    }
                }));
    }
}
