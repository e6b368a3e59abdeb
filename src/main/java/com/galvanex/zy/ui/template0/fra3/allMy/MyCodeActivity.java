/*
 * Shows the signed-in user's code image together with their avatar and nickname. initialize sets
 * the title bar first and then requests the code for the session's current card id. Only the code
 * image comes from the server response; the avatar and nickname are read from AppSession when the
 * response arrives.
 */
package com.galvanex.zy.ui.template0.fra3.allMy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.api.ApiClient;
import com.galvanex.zy.app.AppSession;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra3.UserCodeResult;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.glideUtil.ImageLoader;
import com.ma32767.common.rx.RxHelper;
import com.ma32767.common.rx.RxSubscriber;

import java.util.HashMap;

public class MyCodeActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nick)
    TextView tvNick;

    /**
     * No extras are passed, because everything the screen shows comes from the session or the
     * network.
     */
    public static void start(BaseActivity activity) {
        activity.startActivity(MyCodeActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_code;
    }

    @Override
    public void initialize() {
        initTitle();
        loadCode();
    }

    private void loadCode() {
        HashMap<String, String> params = new HashMap<>();
        // The request is keyed only by the card id of the current session's card info, so that
        // card info must already be set when this screen opens.
        ParamsUtils.put(params, "card_id", AppSession.getCardInfo().getCard_id());
        // The subscription is added to the activity's shared subscriptions collection along with
        // its other requests.
        subscriptions.add(ApiClient.getService().getUserCode(params, ApiClient.getCacheControl())
                .compose(RxHelper.<UserCodeResult>handleResult(false))
                .subscribe(new RxSubscriber<UserCodeResult>(true, context) {
                    @Override
                    protected void onSuccess(UserCodeResult userCodeResult) {
                        // Nothing is drawn until the request succeeds, so on failure the avatar,
                        // code image and nickname all stay unset.
                        ImageLoader.loadAvatar(context, ivAvatar, AppSession.getUserInfo().getAvatar());
                        // The code image URL is taken from the response's avatar field, while the
                        // avatar beside it comes from the session user.
                        ImageLoader.loadImage(context,ivCode,userCodeResult.getAvatar());
                        tvNick.setText(AppSession.getUserInfo().getNickname());
                    }
                }));
    }

    private void initTitle() {
        tvTitle.setText(R.string.my_code);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's navigation button only closes this screen.
                ActivityUtil.finish(context);
            }
        });
    }
}
