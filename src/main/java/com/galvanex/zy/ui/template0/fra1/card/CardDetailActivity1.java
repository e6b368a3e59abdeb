/*
 * Detail screen for an existing card, identified by the "id" intent extra. On init it loads the
 * card and fills in the profile, switches, remark map and chat id. Unlike the add screen, each
 * switch tap sends its own updateCard request at once. The stored flag changes only on success,
 * and the subscriber's showToast override resets the switch from the stored flag. Messaging reuses
 * the card's chat when there is one, or creates one first, then opens the chat screen that matches
 * the skin mode. Deleting notifies the contact list and closes the screen.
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
import com.galvanex.zy.entity.fra0.ConversationDetail;
import com.galvanex.zy.entity.fra1.BuildGroupResult;
import com.galvanex.zy.entity.fra1.CardDetailResult;
import com.galvanex.zy.ui.template0.fra0.chatDetail.SingleChatDetailActivity;
import com.galvanex.zy.ui.template0.fra0.chatSetting.Complaint0Activity;
import com.galvanex.zy.util.AppUtil;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.glideUtil.ImageLoader2;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;
import com.zhy.changeskin.SkinManager;

import java.util.HashMap;

public class CardDetailActivity1 extends MyBaseActivity {

    /**
     * The "id" key must match getIntExtra in initIntentData.
     */
    public static void open(BaseActivity activity, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        activity.startActivity(CardDetailActivity1.class, bundle);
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
     * Filled from the loaded card with name, phone and description, then passed to the remark
     * screen. A "set_remark" event replaces it entirely.
     */
    private HashMap<String, String> remarkMap = new HashMap<>();
    private int cardId;
    /**
     * These hold the last values confirmed by the server (from load or a successful update); the
     * switch-reset code reads them.
     */
    private int hideCircle;
    private int forbidCircle;
    /**
     * 0 means the card has no conversation yet, and the message button then creates one. It also
     * stays 0 until the card detail has loaded.
     */
    private int chatId;

    @Override
    public int getLayoutId() {
        return R.layout.act_card_detail_1;
    }

    @Override
    public void init() {
        // cardId must be read before loadCardDetail, which puts it in the request path.
        initIntentData();
        loadCardDetail();
        initSwitches();
        initRemarkListener();
    }

    private void initRemarkListener() {
        rxManager.on("set_remark", new Action1<HashMap<String, String>>() {
            @Override
            public void call(HashMap<String, String> params) {
                remarkMap = params;
            }
        });
    }

    private void initSwitches() {
        // A click listener, not a checked-change listener, is used, so setChecked calls in
        // showCardDetail and in the showToast overrides do not send another update request.
        switchOtherCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap has already flipped the switch, so its checked state is the value to send.
                int replace = switchOtherCircle.isChecked() ? 1 : 0;
                updateHideCircle(replace);
            }
        });

        switchMyCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int replace = switchMyCircle.isChecked() ? 1 : 0;
                updateForbidCircle(replace);
            }
        });
    }

    /**
     * Sends only the forbid_circle field for this card. Example: unchecking sends "0"; if that
     * succeeds, forbidCircle becomes 0.
     */
    private void updateForbidCircle(final int forbid) {
        HashMap<String, String> map = new HashMap<>();
        ParamsUtils.put(map, "forbid_circle", forbid + "");
        rxManager.addSubscription(RetrofitClient.getService().updateCard(cardId + "", map).compose(ResponseTransformer.<CommonResult>applyResponse()).subscribe(new ProgressSubscriber<CommonResult>(context) {
            @Override
            protected void onSuccess(CommonResult data) {
                // Committing only here means forbidCircle always holds the last value the server
                // accepted.
                forbidCircle = forbid;
            }

            @Override
            protected void showToast(String string, String code) {
                super.showToast(string, code);
                // Puts the switch back to the state derived from the stored forbidCircle via
                // AppUtil.isModeOne, so a rejected change does not stay on screen.
                switchMyCircle.setChecked(AppUtil.isModeOne(forbidCircle));
            }
        }));
    }

    /**
     * Same pattern as updateForbidCircle but for hide_circle and the other switch, reset from
     * hideCircle.
     */
    private void updateHideCircle(final int hide) {
        HashMap<String, String> map = new HashMap<>();
        ParamsUtils.put(map, "hide_circle", hide + "");
        rxManager.addSubscription(RetrofitClient.getService().updateCard(cardId + "", map).compose(ResponseTransformer.<CommonResult>applyResponse()).subscribe(new ProgressSubscriber<CommonResult>(context) {
            @Override
            protected void onSuccess(CommonResult data) {
                hideCircle = hide;
            }

            @Override
            protected void showToast(String string, String code) {
                super.showToast(string, code);
                switchOtherCircle.setChecked(AppUtil.isModeOne(hideCircle));
            }
        }));

    }

    private void showCardDetail(CardDetailResult.DataBean bean) {
        ImageLoader2.loadImageWithLoadingAndError(context, ivAvatar, bean.getAvatar());
        tvName.setText(FormatUtil.stringIsEmpty(bean.getName()) ? bean.getNickname() : bean.getName());
        tvId.setText(getString(R.string.zai_you_id) + bean.getUsername());
        tvNick.setText(getString(R.string.nick_) + bean.getNickname());
        // The switches are set from the loaded values without going through the click listeners,
        // so loading sends no update.
        switchMyCircle.setChecked(bean.getForbid_circle() == 1);
        switchOtherCircle.setChecked(bean.getHide_circle() == 1);

        // Seeding the stored flags here gives the later update handlers the right value to reset
        // the switches to.
        forbidCircle = bean.getForbid_circle();
        hideCircle = bean.getHide_circle();

        // Pre-filling these keys lets the remark screen open with the card's current name, phone
        // and description.
        ParamsUtils.put(remarkMap, "name", bean.getName());
        ParamsUtils.put(remarkMap, "phone", bean.getPhone());
        ParamsUtils.put(remarkMap, "description", bean.getDescription());

        chatId = bean.getChat_id();
    }

    private void initIntentData() {
        // Defaults to 0 when the extra is missing.
        cardId = getIntent().getIntExtra("id", 0);
        tvTitle.setText(getString(R.string.card) + getString(R.string.detail_));
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }


    private void loadCardDetail() {
        rxManager.addSubscription(RetrofitClient.getService().getCardDetail(cardId + "", RetrofitClient.getCacheControl()).compose(ResponseTransformer.<CardDetailResult>applyResponseWithToast(false)).subscribe(new ProgressSubscriber<CardDetailResult>(true, context) {
            @Override
            protected void onSuccess(CardDetailResult data) {
                showCardDetail(data.getData());
            }
        }));
    }

    @OnClick({R.id.line_colleage, R.id.line_grade, R.id.line_set_remark, R.id.rel_complaint, R.id.bt_message_contact, R.id.bt_delete_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_colleage:
                break;
            case R.id.line_grade:

                break;
            case R.id.line_set_remark:
                // Unlike the add screen, the remark screen here also gets the card id along with
                // the map.
                SetRemarkAndTagActivity1.start(context, cardId, remarkMap);
                break;
            case R.id.rel_complaint:
                // A complaint from this screen uses the card id with the type "card", whereas the
                // add screen sends the user's tcid with "user_card".
                Complaint0Activity.start(context, cardId, "card");
                break;
            case R.id.bt_delete_card:
                deleteCard();
                break;
            case R.id.bt_message_contact:
                // Example: a card loaded with chat_id 0 creates a conversation first, while
                // chat_id 35 opens conversation 35 directly.
                if (chatId == 0) {
                    createConversation();
                } else {
                    openChat(chatId);
                }


                break;
        }
    }

    private void deleteCard() {
        rxManager.addSubscription(RetrofitClient.getService().deleteCard(cardId).compose(ResponseTransformer.<CommonResult>applyResponse()).subscribe(new ProgressSubscriber<CommonResult>(context) {
            @Override
            protected void onSuccess(CommonResult data) {
                // Posting "contact_list_update" lets subscribers to that event refresh before this
                // screen closes.
                rxManager.post("contact_list_update", null);
                ActivityUtil.finish(context);
            }
        }));
    }

    private void createConversation() {
        rxManager.addSubscription(RetrofitClient.getService().createChat(cardId + "", "1", null)
                .compose(ResponseTransformer.<BuildGroupResult>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<BuildGroupResult>(context) {
                    @Override
                    protected void onSuccess(BuildGroupResult data) {
                        // The conversation list is told to refresh, then the id returned by the
                        // server goes straight to openChat.
                        rxManager.post("conversation_list_update", null);
                        openChat(data.getChat_id());
                    }
                }));
    }

    private void openChat(int chatId) {
        // The conversation detail is fetched first because both chat screens are started with its
        // data.
        rxManager.addSubscription(RetrofitClient.getService().getConversationDetail(chatId, RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.<ConversationDetail>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<ConversationDetail>(true, context) {
                    @Override
                    protected void onSuccess(ConversationDetail data) {
                        // The chat screen depends on the current skin template
                        switch (SkinManager.getInstance().e().e(getString(R.string.skin_mode))) {
                            // Skin mode 1 opens the template0 chat screen and 2 the template1 one;
                            // any other value opens nothing.
                            case 1:
                                SingleChatDetailActivity.start(context, data.getData());
                                break;
                            case 2:
                                com.galvanex.zy.ui.template1.fra0.SingleChatDetailActivity.start(context, data.getData());
                                break;
                        }

                    }
                }));
    }
}
