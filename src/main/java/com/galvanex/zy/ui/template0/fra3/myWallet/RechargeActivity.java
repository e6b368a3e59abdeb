/*
 * Lets the user top up a wallet balance, either by picking one of six fixed amounts in a
 * three-column grid or by typing an amount, and then creates an order and hands off to
 * PayOnlineActivity. initView sets up the title bar, the amount grid and the toggle between the
 * two input modes. The toggle's checked state later decides which source checkRechargeInput reads.
 * checkRechargeInput must run before submitRecharge, because it is the only place that fills
 * amount, which the order request sends. The grid selection lives in selectedIndex and
 * selectedMoney: the row binder reads them when drawing and the item click listener writes them.
 */
package com.galvanex.zy.ui.template0.fra3.myWallet;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.api.ApiClient;
import com.galvanex.zy.util.GridLayoutManagers;
import com.galvanex.zy.util.InputErrorTips;
import com.galvanex.zy.entity.fra3.OrderResult;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.InputFilterUtil;
import com.ma32767.common.commonutils.KeyBordUtil;
import com.ma32767.common.commonutils.MoneyUtil;
import com.ma32767.common.commonutils.NumberConvertUtils;
import com.ma32767.common.rx.RxHelper;
import com.ma32767.common.rx.RxSubscriber;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends MyBaseActivity {
    @BindView(R.id.t_bar)
    Toolbar                                    t_bar;
    @BindView(R.id.tv_title)
    TextView                                   tv_title;
    @BindView(R.id.tv_tips)
    TextView                                   tv_tips;
    @BindView(R.id.rv)
    RecyclerView                               rv;
    @BindView(R.id.toggle_b)
    ToggleButton                               toggle_b;
    @BindView(R.id.line_input_money)
    LinearLayout                               line_input_money;
    @BindView(R.id.et_money)
    AppCompatEditText                          et_money;

    private a_2<String> adapter;

    /**
     * Position of the highlighted grid entry. It starts at 0, which is the "100" entry and matches
     * the initial selectedMoney of 100, so both must change together if the list order changes.
     */
    private int    selectedIndex = 0;
    private int    selectedMoney = 100;
    /**
     * Formatted amount sent with the order. Only a successful checkRechargeInput sets it, so it
     * holds the last validated value.
     */
    private String amount;

    public static void start(BaseActivity activity) {
        activity.startActivity(RechargeActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_recharge;
    }

    @Override
    public void initView() {
        initTitleBar();
        initCoinList();
        initInputMode();
    }

    //|- 初始化硬币列表 -|//
    private void initCoinList() {
        List<String> list = new ArrayList<>();
        list.add("100");
        list.add("50");
        list.add("20");
        list.add("10");
        list.add("5");
        list.add("1");

        // Row binder: when a(holder) equals selectedIndex, the row is drawn with the skin's
        // highlight drawable and main colour; otherwise it uses the fixed shape_tv_15 background
        // and font_0 colour. The label is the amount followed by the yuan string, so "50" shows as
        // 50 plus that suffix.
        adapter = new a_2<String>(context, R.layout.adapter_recharge_coin, false) {
            @Override
            public void a(b_2 holder, String item) {
                Drawable drawble;
                int      textColor;
                if (a(holder) == selectedIndex) {
                    drawble = SkinManager.getInstance().getResourceManager().getDrawableByName(a
                            .getString(R.string.skin_shape_tv_5));
                    textColor = SkinManager.getInstance().getResourceManager().getColor(a.getString(R.string.skin_main_color));
                } else {
                    drawble = ContextCompat.getDrawable(a, R.drawable.shape_tv_15);
                    textColor = ContextCompat.getColor(a, R.color.font_0);
                }

                holder.b(R.id.tv_name, drawble)
                      .e(R.id.tv_name, textColor)
                      .a(R.id.tv_name, item + RechargeActivity.this.getString(R.string.yuan));
            }
        };

        adapter.a(new f<String>() {
            @Override
            public void a(ViewGroup parent, View itemView, String s, int position) {
                // Tapping the entry that is already highlighted changes nothing, so the listener
                // returns before a needless redraw.
                if (selectedIndex == position) return;

                selectedIndex = position;
                // The label string is parsed back into the amount, so tapping "20" sets
                // selectedMoney to 20. notifyDataSetChanged then redraws every row, so the old
                // highlight clears and the new one appears.
                selectedMoney = NumberConvertUtils.String2Int(s);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean b(ViewGroup parent, View itemView, String s, int position) {
                return false;
            }
        });

        // The grid is kept from taking focus so that the amount field can hold it after the
        // requestFocus call below.
        rv.setFocusable(false);
        rv.clearFocus();
        rv.setLayoutManager(GridLayoutManagers.create(context, 3));
        rv.setAdapter(adapter);
        // Rows are handed over only after the adapter is attached and its click listener is set.
        adapter.c(list);

        et_money.setFocusableInTouchMode(true);
        et_money.requestFocus();
    }

    //|- 初始化输入模式 -|//
    private void initInputMode() {
        // Checked shows the fixed-amount grid and hides the keyboard and the text field. Unchecked
        // shows the field with the keyboard and hides the grid. The tip text switches between the
        // two prompts to match.
        toggle_b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    KeyBordUtil.hideSoftKeyboard(et_money);
                    tv_tips.setText(R.string.recharge_amount);
                    rv.setVisibility(View.VISIBLE);
                    line_input_money.setVisibility(View.GONE);
                } else {
                    KeyBordUtil.showSoftKeyboard(et_money);
                    tv_tips.setText(R.string.recharge_money);
                    rv.setVisibility(View.GONE);
                    line_input_money.setVisibility(View.VISIBLE);
                }
            }
        });

        // Typed text is limited by the money filter from InputFilterUtil; its exact rules live
        // there.
        et_money.setFilters(InputFilterUtil.getMoneyFilter0());
    }

    //|- 初始化标题栏 -|//
    private void initTitleBar() {
        tv_title.setText(R.string.balance_recharge);
        t_bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen and also hides the keyboard, which the amount field may have
                // opened.
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }

    @OnClick({R.id.bt_go_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_go_recharge:
                // Validation runs first because it fills amount; submitRecharge sends whatever
                // amount holds.
                if (checkRechargeInput()) {
                    submitRecharge();
                }
                break;
        }
    }

    //|- 提交充值订单 -|//
    private void submitRecharge() {
        // Creates an order for amount. On success, the response's amount and id, together with the
        // screen title, go to PayOnlineActivity, and the id is turned into a string by
        // concatenation.
        rxManager.add(ApiClient.getApi().createOrder(1, "recharge", 1,
                                   amount)
                      .compose(RxHelper.handleResult(false))
                      .subscribe(new RxSubscriber<OrderResult>(context, true, true) {
                          @Override
                          protected void onSuccess(OrderResult data) {
                              PayOnlineActivity.start(RechargeActivity.this.context, data.getAmount(),
                                                  tv_title.getText()
                                                          .toString(),
                                                  data.getId() + "", 3,
                                                  false);
                          }
                      }));
    }

    //|- 检查充值的输入 -|//
    private boolean checkRechargeInput() {
        //输入钱数在100,50,20,10,5,1的情况下
        if (toggle_b.isChecked()) {
            // Grid mode skips the checks below, because selectedMoney only ever comes from the
            // initial 100 or from parsing one of the fixed positive list entries; for example, 5
            // is formatted and stored.
            amount = MoneyUtil.MoneyFomatWithTwoPoint(selectedMoney);
            return true;
        }

        String inputMoney = et_money.getText()
                                    .toString();

        // An empty field is rejected with a tip on the field, and nothing is sent.
        if (FormatUtil.stringIsEmpty(inputMoney)) {
            InputErrorTips.show(et_money, getString(R.string.please_input_money));
            return false;
        }

        // The typed text is parsed, formatted and stored. The zero check then parses the stored,
        // formatted amount, so the value tested is the value sent, and zero or negative results
        // are rejected.
        amount = MoneyUtil.MoneyFomatWithTwoPoint(NumberConvertUtils.String2Double(inputMoney));
        if (NumberConvertUtils.String2Double(amount) <= 0.0) {
            InputErrorTips.show(et_money, getString(R.string.money_must_gt_zero));
            return false;
        }

        return true;
    }
}
