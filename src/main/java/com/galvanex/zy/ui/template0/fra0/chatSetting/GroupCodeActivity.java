/*
 * Shows a group's QR code screen. The group comes from a ConversationItem passed in the intent.
 * init first runs setupView, which reads the conversation and wires the title and back button. It
 * then runs loadUserCode, which asks the service for the code by group_id. On success, the cover
 * image and name come from the conversation, and the code image comes from the response. setupView
 * must run first, because the request and its callback both read conversation.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.entity.fra3.UserCodeResult;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.rx.RxHelper;
import com.ma32767.common.rx.RxSubscriber;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.glideUtil.ImageLoaderUtil;

import java.util.HashMap;

public class GroupCodeActivity extends MyBaseActivity {
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    private ConversationItem conversation;

    /**
     * The conversation is passed as a Parcelable under "values". setupView reads it back with the
     * same key.
     */
    public static void start(BaseActivity activity, ConversationItem conversation) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("values", conversation);
        activity.startActivity(GroupCodeActivity.class, bundle);
    }

    @Override
    public void init() {
        setupView();
        loadUserCode();
    }

    private void loadUserCode() {
        HashMap<String, String> params = new HashMap<>();
        // Relies on setupView having already filled conversation. If the "values" extra was
        // missing, conversation is null here.
        ParamsUtils.put(params, "group_id", conversation.getGroup_id());
        // The subscription is added to rxManager, so it is tracked along with the activity's other
        // requests.
        rxManager.add(RetrofitClient.getService().getGroupCode(params, RetrofitClient.getCacheControl())
                .compose(RxHelper.handleResult(false))
                .subscribe(new RxSubscriber<UserCodeResult>(true, context) {
                    @Override
                    protected void onSuccess(UserCodeResult result) {
                        ImageLoaderUtil.loadCover(context, ivAvatar, conversation.getCover());
                        // Only the code image comes from the response, from its avatar field. The
                        // cover and the name below come from the conversation passed in.
                        ImageLoaderUtil.loadImage(context, ivCode, result.getAvatar());
                        tvNick.setText(conversation.getMyName());
                    }
                }));
    }

    private void setupView() {
        conversation = getIntent().getParcelableExtra("values");
        tvTitle.setText(R.string.group_qr_code);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Reuses the act_my_code layout, which is why the views are named after a user code.
        return R.layout.act_my_code;
    }
}
