/*
 * Lets the user join a community: they pick one on the selection screen, type the floor, unit,
 * home number and floor area, and send them as one request. initView wires the toolbar and
 * subscribes to "on_community_select", which SelectCommunityActivity posts with the picked item;
 * that handler fills the community field, and submit needs it before building parameters. A
 * successful request posts "on_community_add", which MyCommunityActivity listens to in order to
 * reload its list, and then this screen closes.
 */
package com.galvanex.zy.ui.template0.fra3.myCommunity;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra3.CommunityItem;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.commonwidget.NoScrollGridView;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

import java.util.HashMap;

public class AddCommunityActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.tv_community)
    TextView tvCommunity;
    @BindView(R.id.et_floor_number)
    AppCompatEditText etFloorNumber;
    @BindView(R.id.et_unit_number)
    AppCompatEditText etUnitNumber;
    @BindView(R.id.et_home_number)
    AppCompatEditText etHomeNumber;
    @BindView(R.id.et_floor_area)
    AppCompatEditText etFloorArea;
    @BindView(R.id.gv_pic)
    NoScrollGridView gvPic;
    /**
     * Set only by the "on_community_select" handler; it stays null until the user picks a
     * community, and submit refuses to send while it is null.
     */
    private CommunityItem community;

    public static void start(BaseActivity activity) {
        activity.startActivity(AddCommunityActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_add_community;
    }

    @Override
    public void initView() {
        setupToolbar();

        // Subscribing in initView puts the handler in place before any row click can open the
        // selection screen.
        subscribeCommunitySelect();
    }

    // Receives the community picked in SelectCommunityActivity
    private void subscribeCommunitySelect() {
        eventManager.on("on_community_select", new Action1<CommunityItem>() {
            @Override
            public void call(CommunityItem item) {
                // The whole item is kept so submit can read its id; the label shows only the name.
                community = item;
                tvCommunity.setText(item.getCommunity_name());
            }
        });
    }

    private void setupToolbar() {
        tvTitle.setText(getString(R.string.add_community));
        // The commit action is always shown in the bar, and returning true marks the click as
        // handled.
        tBar.getMenu().add(R.string.commit)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        submit();
                        return true;
                    }
                });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation closes the screen without sending anything and hides the soft
                // keyboard the edit fields may have opened.
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }

    /**
     * Sends the join request for the picked community with the home's numbers; the list screen reloads on
     * "on_community_add".
     */
    private void submit() {
        if (community == null) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.community_));
            return;
        }
        // Only the community is checked; the four text fields are read as typed, so an empty field
        // reaches ParamsUtils.put as an empty string.
        HashMap<String, String> params = new HashMap<>();
        ParamsUtils.put(params, "community_id", community.getId() + "");
        ParamsUtils.put(params, "floor_number", etFloorNumber.getText().toString());
        ParamsUtils.put(params, "unit_number", etUnitNumber.getText().toString());
        ParamsUtils.put(params, "home_number", etHomeNumber.getText().toString());
        ParamsUtils.put(params, "floor_area", etFloorArea.getText().toString());
        // The subscription is handed to eventManager.add. Only onSuccess is overridden, so
        // failures are left to ProgressSubscriber's own handling.
        eventManager.add(RetrofitClient.getService().applyCommunity(params)
                .compose(ResponseTransformer.<CommonResult>applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(context) {
                    @Override
                    protected void onSuccess(CommonResult result) {
                        // The list screen is notified before this screen finishes; the payload is
                        // null because the listener ignores it.
                        eventManager.post("on_community_add", null);
                        ActivityUtil.finishAndHideKeybord(context);
                    }
                }));
    }

    @OnClick(R.id.rel_community)
    public void onViewClicked() {
        SelectCommunityActivity.start(context);
    }
}
