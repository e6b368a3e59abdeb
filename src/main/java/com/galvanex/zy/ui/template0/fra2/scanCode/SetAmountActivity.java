/*
 * Screen where the user types a receipt amount. On OK the text is checked, reformatted to two
 * decimals and posted on the event bus under the "set_amount" tag, and then the screen closes with
 * the keyboard hidden. Invalid input shows an inline error on the money field and keeps the screen
 * open.
 */
package com.galvanex.zy.ui.template0.fra2.scanCode;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.AppUtil;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.InputFilterUtil;
import com.ma32767.common.commonutils.MoneyUtil;
import com.ma32767.common.commonutils.NumberConvertUtils;

public class SetAmountActivity extends MyBaseActivity {

    /**
     * Holds the raw field text while checkAmount runs and, once valid, the two-decimal form that
     * onViewClicked posts.
     */
    private String amount;

    public static void start(BaseActivity activity) {
        activity.startActivity(SetAmountActivity.class);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.et_money)
    AppCompatEditText etMoney;

    @Override
    public int getLayoutId() {
        return R.layout.act_set_amount;
    }

    @Override
    public void initView() {
        initTitleBar();
        setupAmountFilter();
    }

    private void setupAmountFilter() {
        etMoney.setFilters(InputFilterUtil.getMoneyFilter0());
    }

    private void initTitleBar() {
        tvTitle.setText(R.string.set_amount);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }

    @OnClick(R.id.bt_ok)
    public void onViewClicked() {
        // Nothing is posted and the screen stays open unless checkAmount accepted the input.
        if (checkAmount()) {

            eventBus.post("set_amount", amount);
            ActivityUtil.finishAndHideKeybord(context);
        }
    }

    /**
     * Returns true only for non-empty text whose parsed value is above zero. For example, empty
     * text shows "please input" plus the amount label, "0" shows the must-be-greater-than-zero
     * error, and "12.5" passes and is rewritten by MoneyUtil with two decimal places.
     */
    private boolean checkAmount() {
        boolean result = false;
        amount = etMoney.getText().toString();
        if (FormatUtil.stringIsEmpty(amount)) {
            AppUtil.showError(etMoney, getString(R.string.please_input_) + getString(R.string.receipt_amount));
        } else {
            double amt = NumberConvertUtils.String2Double(amount);
            if (amt <= 0) {
                AppUtil.showError(etMoney, getString(R.string.receipt_amount) + getString(R.string.must_gt_zero));
            } else {
                result = true;
                amount = MoneyUtil.MoneyFomatWithTwoPoint(amt);
            }
        }
        return result;
    }
}
