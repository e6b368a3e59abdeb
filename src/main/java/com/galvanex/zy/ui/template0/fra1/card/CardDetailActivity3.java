/*
 * Shows another user's card, fetched by id, and lets the viewer add it to their own cards. init
 * reads the id, starts the card request, records the two circle switches as 0/1 flags, and
 * subscribes to the "set_remark" event. All of this state comes together in addToCard. It sends
 * the params map, which holds whatever the remark event last supplied, plus the two flags and the
 * card id, then finishes the screen on success. Clicks that need the card do nothing until the
 * request has filled userCard.
 */
package com.galvanex.zy.ui.template0.fra1.card;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import c.d.c_2;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonDataResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra1.UserCardData;
import com.galvanex.zy.ui.template0.fra0.chatSetting.Complaint0Activity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.rx.RxHelper;
import com.ma32767.common.rx.RxSubscriber;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.glideUtil.ImageLoaderUtil;

import java.util.HashMap;

public class CardDetailActivity3 extends MyBaseActivity {
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.line_colleage)
    LinearLayout lineColleage;
    @BindView(R.id.line_grade)
    LinearLayout lineGrade;
    /**
     * Read from the "id" extra. It is 0 when the extra is absent.
     */
    private int cardId;
    /**
     * Stays null until loadCardData succeeds. The complaint click and addToCard both check it
     * first.
     */
    private UserCardData userCard;
    /**
     * Starts empty. A "set_remark" event replaces it with the event's map, and addToCard adds its
     * own keys to whichever map is current. The same map is handed to the remark screen.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Set to 1 or 0 only when switchMyCircle changes. It keeps its default of 0 if the switch is
     * never touched.
     */
    private int forbidCircle;
    /**
     * Set the same way from switchOtherCircle, and sent as hide_circle.
     */
    private int hideCircle;

    public static void start(BaseActivity activity, int cardId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", cardId);
        activity.startActivity(CardDetailActivity3.class, bundle);
    }

    @Override
    public void init() {
        setupToolbar();
        loadCardData();
        setupCircleSwitches();
        listenRemarkUpdate();
    }

    private void loadCardData() {
        // Fetches the card by cardId. On success it stores the data and fills the views.
        rxManager.add(RetrofitClient.getService().getUserCard(cardId, RetrofitClient.getCacheControl())
                .a(RxHelper.handleResult(false))
                .b(new RxSubscriber<CommonDataResult<UserCardData>>(true, context) {
                    @Override
                    protected void onSuccess(CommonDataResult<UserCardData> result) {
                        userCard = result.getData();
                        bindCardInfo();
                    }
                }));
    }

    private void listenRemarkUpdate() {
        // On each "set_remark" event, the map's "name" replaces the shown name and the whole map
        // becomes params. If the event arrives before the card loads, bindCardInfo later
        // overwrites tvName with the card's own name.
        rxManager.on("set_remark", new c_2<HashMap<String, String>>() {
            @Override
            public void a(HashMap<String, String> map) {
                tvName.setText(map.get("name"));
                params = map;
            }
        });
    }

    private void setupCircleSwitches() {
        switchMyCircle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Maps the checked state to 1 or 0 for the request. Example: switched on gives
                // forbidCircle 1, sent as "1".
                forbidCircle = b ? 1 : 0;
            }
        });

        switchOtherCircle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                hideCircle = b ? 1 : 0;
            }
        });
    }

    private void bindCardInfo() {
        // An empty community name hides both the community and building rows. Otherwise both rows
        // are shown and filled.
        if (FormatUtil.stringIsEmpty(userCard.getCommunity_name())) {
            lineColleage.setVisibility(View.GONE);
            lineGrade.setVisibility(View.GONE);
        } else {
            lineColleage.setVisibility(View.VISIBLE);
            lineGrade.setVisibility(View.VISIBLE);
            tvColleageName.setText(userCard.getCommunity_name());
            // Shows the building name followed by the R.string.building suffix.
            tvGradeName.setText(userCard.getBuilding_name() + getString(R.string.building));
        }

        ImageLoaderUtil.loadAvatar(context, ivAvatar, userCard.getAvatar());
        // Shows the username, or the nickname when the username is empty.
        tvName.setText(FormatUtil.stringIsEmpty(userCard.getUsername()) ? userCard.getNickname() : userCard.getUsername());
        tvId.setText(getString(R.string.zai_you_id) + userCard.getId());
        tvNick.setText(getString(R.string.nick_) + userCard.getNickname());
    }

    private void setupToolbar() {
        cardId = getIntent().getIntExtra("id", 0);
        tvTitle.setText(R.string.add_card_);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }

    @OnClick({R.id.bt_add_to_card, R.id.line_set_remark, R.id.rel_complaint, R.id.line_grade, R.id.line_colleage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_colleage:
                break;
            case R.id.line_grade:
                break;
            case R.id.line_set_remark:
                // Passes the current params, so the remark screen receives any values from an
                // earlier "set_remark" event.
                SetRemarkAndTagActivity0.start(context, params);
                break;
            case R.id.rel_complaint:
                // Ignores the tap until the card has loaded, because the complaint needs the
                // card's id.
                if (userCard != null) {
                    Complaint0Activity.start(context, userCard.getId(), "user_card");
                }
                break;
            case R.id.bt_add_to_card:
                addToCard();
                break;
        }
    }

    private void addToCard() {
        // Does nothing before the card has loaded, since tcid comes from it.
        if (userCard == null) {
            return;
        }
        // The ints are sent as strings. For example, forbidCircle 0 becomes "0". These keys are
        // added to the current params map, so they also stay in the map later handed to the remark
        // screen.
        ParamsUtils.put(params, "forbid_circle", forbidCircle + "");
        ParamsUtils.put(params, "hide_circle", hideCircle + "");
        ParamsUtils.put(params, "tcid", userCard.getId() + "");
        // Posts the combined params. The screen closes only on success.
        rxManager.add(RetrofitClient.getService().createCard(params)
                .a(RxHelper.handleDefaultResult())
                .b(new RxSubscriber<CommonResult>(context) {
                    @Override
                    protected void onSuccess(CommonResult result) {
                        ActivityUtil.finish(context);
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_card_detail_0;
    }
}
