/*
 * Lets the user withdraw part of the available balance to a chosen bank card. The balance arrives
 * from the presenter through returnUserInfo after initPresenter asks for it. A card arrives as a
 * select_bank_card event. The typed amount is checked against both before the withdraw request is
 * sent. availableBalance and selectedCardId are the state these paths share. A successful request
 * closes the screen and tells MyWalletActivity to reload, and the toolbar's record item opens
 * RecordListActivity.
 */
package com.galvanex.zy.ui.template0.fra3.myWallet;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.app.AppSession;
import com.galvanex.zy.api.ApiClient;
import com.galvanex.zy.util.InputErrorTips;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.entity.fra3.BankCardItem;
import com.galvanex.zy.ui.mvp.contract.WithdrawContract;
import com.galvanex.zy.ui.model.WithdrawView;
import com.galvanex.zy.ui.chat.presenter.WithdrawPresenter;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.rx.RxHelper;
import com.ma32767.common.rx.RxSubscriber;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.InputFilterUtil;
import com.ma32767.common.commonutils.NumberConvertUtils;
import com.ma32767.common.commonutils.ToastUitl;

public class WithdrawActivity extends MyBaseActivity<WithdrawPresenter, WithdrawView> implements WithdrawContract.View {
    @BindView(R.id.t_bar)
    Toolbar          tBar;
    @BindView(R.id.tv_title)
    TextView         tvTitle;
    @BindView(R.id.tv_current_balance)
    TextView         tvCurrentBalance;
    @BindView(R.id.tv_can_extract_amout)
    TextView         tvCanExtractAmout;
    @BindView(R.id.et_money)
    AppCompatEditText etMoney;
    @BindView(R.id.iv_right_debit_card)
    ImageView        ivRightDebitCard;
    @BindView(R.id.tv_debit_card)
    TextView         tvDebitCard;

    /**
     * -1 means no card has been chosen yet; the check refuses to submit until a select_bank_card
     * event replaces it.
     */
    private int    selectedCardId = -1;
    /**
     * Stays 0.0 until returnUserInfo runs, so until then every positive amount fails the balance
     * check.
     */
    private double availableBalance;
    /**
     * Raw typed text, sent to the withdraw call as typed, without formatting.
     */
    private String inputMoney;

    public static void start(BaseActivity activity) {
        activity.startActivity(WithdrawActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_withdraw;
    }

    @Override
    public void initView() {
        initTitleBar();
        initInputFilter();
        initCardSelector();
    }

    @Override
    protected void initPresenter(WithdrawView view) {
        // The balance request is issued only after the base class has set up the presenter, since
        // loadBankInfo calls presenter.
        super.initPresenter(view);
        loadBankInfo();
    }

    //|- 请求用户余额信息 -|//
    private void loadBankInfo() {
        presenter.getUserInfo(AppSession.getInstance().getUserId(), ApiClient.getToken());
    }

    //|- 初始化银行卡信息 -|//
    private void initCardSelector() {
        // Listens on the rxManager bus. The label is the card name plus the last four characters
        // of the number in brackets, so a 16-character number shows characters 13 to 16. The tick
        // icon is then set and the card id stored for the request.
        rxManager.on("select_bank_card", new Action1<BankCardItem>() {
            @Override
            public void call(BankCardItem cardItem) {
                tvDebitCard.setText(
                        cardItem.getName() + getString(R.string.left_bracket) + cardItem.getNumber()
                                                                                        .substring(
                                                                                                cardItem
                                                                                                        .getNumber()
                                                                                                        .length() -
                                                                                                4) +
                        getString(R.string.right_bracket));

                markSelected(ivRightDebitCard);
                selectedCardId = cardItem.getId();
            }
        });
    }

    //|- 标识选中项 -|//
    private void markSelected(ImageView v) {
        v.setImageResource(R.mipmap.right_ok);
    }

    //|- 初始化输入过滤器 -|
    private void initInputFilter() {
        etMoney.setFilters(InputFilterUtil.getMoneyFilter1());
    }

    //|- 初始化标题栏 -|//
    private void initTitleBar() {
        tvTitle.setText(R.string.withdraw);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });

        // Adds an always-visible Record action to the toolbar that opens the withdrawal record
        // list.
        tBar.getMenu()
            .add(R.string.record)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    RecordListActivity.start(context);
                    return true;
                }
            });
    }

    @OnClick({R.id.rel_debit_card, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the card list, passing -2. This screen learns of a chosen card only through
            // the select_bank_card listener.
            case R.id.rel_debit_card: OwnerIdentificationListActivity.start(context, -2);
                break;
            case R.id.bt_commit:
                if (checkWithdrawInput()) {
                    submitWithdraw();
                }
                break;
        }
    }


    //|- 提交提现申请 -|//
    private void submitWithdraw() {
        // Sends the typed amount and the card id while showing the commiting message. On success,
        // it closes the screen, hides the keyboard and calls MyWalletActivity.reload.
        rxManager.add(ApiClient.getApi()
                          .withdraw(inputMoney, selectedCardId)
                          .compose(RxHelper.handleResultDefault())
                          .subscribe(new RxSubscriber<CommonResult>(false, context, getString(R.string.commiting)) {
                              @Override
                              protected void onSuccess(CommonResult data) {
                                  ActivityUtil.finishAndHideKeybord(WithdrawActivity.this.context);
                                  MyWalletActivity.reload(WithdrawActivity.this.context);
                              }
                          }));
    }

    //|- 检查提现逻辑 -|//
    private boolean checkWithdrawInput() {
        // Checks run in this order: empty, not above zero, above the available balance, then no
        // card. The first failure shows its tip and stops. For example, with availableBalance
        // 200.0, an input of 250 is refused with a message naming 200.0 yuan, while 150 moves on
        // to the card check.
        inputMoney = etMoney.getText().toString();

        if (FormatUtil.stringIsEmpty(inputMoney)) {
            InputErrorTips.show(etMoney, getString(R.string.please_input_money));
            return false;
        }

        if (NumberConvertUtils.String2Double(inputMoney) <= 0.0) {
            InputErrorTips.show(etMoney, getString(R.string.money_must_gt_zero));
            return false;
        }

        if (NumberConvertUtils.String2Double(inputMoney) > availableBalance) {
            InputErrorTips.show(etMoney,
                             getString(R.string.most_can_withdraw) +
                             availableBalance + getString(R.string.yuan)
            );
            return false;
        }

        // A missing card is reported by a toast rather than by a tip on the amount field.
        if (selectedCardId == -1) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.bank_card));
            return false;
        }

        return true;
    }

    @Override
    public void returnCheckedUserData(UserResult.UserData data) {
    }

    @Override
    public void returnUserInfo(UserResult.UserData data) {
        // Both balances are shown with the rmb prefix, but only the available amount is parsed and
        // kept as the withdrawal limit.
        tvCurrentBalance.setText(getString(R.string.rmb) + data.getBalance());
        tvCanExtractAmout.setText(getString(R.string.rmb) + data.getAvailance());
        availableBalance = NumberConvertUtils.String2Double(data.getAvailance());
    }

    @Override
    public void returnMessage(String error) {
    }

    @Override
    public void returnUserData(UserResult.UserData data) {
    }

    @Override
    public void returnUpdatedUserData(UserResult.UserData data) {
    }

    @Override
    public void returnError(String error) {
    }
}
