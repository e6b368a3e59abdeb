/*
 * Lets the user add a bank card. initView loads the bank list from the API into bankList and a
 * parallel bankNames array. Tapping the bank or type row opens a bottom wheel dialog, and its
 * confirm button stores the wheel position in bankIndex or typeIndex. Commit runs validateInput,
 * which checks the selections and text fields in a fixed order and copies the values into bankId,
 * cardType, cardholderName and cardNumber; submitCard sends them only when it returns true. A
 * successful submit posts ownerIdentificationCommit and closes the screen.
 */
package com.galvanex.zy.ui.template0.fra3.myWallet;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.api.ApiClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.InputErrorTips;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra3.BankItem;
import com.jzxiang.pickerview.a.e;
import com.jzxiang.pickerview.wheel.WheelView;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.rx.RxHelper;
import com.ma32767.common.rx.RxSubscriber;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DialogHelp;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ToastUitl;

import java.util.List;

public class AddBankCardActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.et_cardholder)
    AppCompatEditText etCardholder;
    @BindView(R.id.et_card_num)
    AppCompatEditText etCardNum;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_type)
    TextView tvType;

    private String[] typeNames;
    private String[] bankNames;
    private AlertDialog bankDialog;
    private AlertDialog typeDialog;
    /**
     * -1 means nothing has been confirmed in the matching picker yet, and validateInput rejects
     * that. Cancelling a dialog or tapping outside it leaves the value unchanged.
     */
    private int bankIndex = -1;
    private int typeIndex = -1;
    private List<BankItem> bankList;

    /**
     * validateInput fills these as a side effect and submitCard reads them, so they hold usable
     * values only after validateInput has returned true.
     */
    private int bankId;
    private int cardType;
    private String cardholderName;
    private String cardNumber;

    @Override
    public int getLayoutId() {
        return R.layout.act_add_bank_card;
    }

    public static void start(BaseActivity baseActivity) {
        baseActivity.startActivity(AddBankCardActivity.class);
    }

    @Override
    public void initView() {
        initTitleBar();
        // The bank list request starts at once so the bank picker usually has names when the row
        // is tapped; if it does not, showBankPicker asks again.
        loadBankList();
        etCardholder.requestFocus();
    }

    private void loadBankList() {
        eventBus.add(ApiClient.getApi()
                .getBankList(Integer.MAX_VALUE, ApiClient.getToken())
                .compose(RxHelper.handleListResult(false))
                .subscribe(new RxSubscriber<CommonListResult<BankItem>>(true, context) {
                    @Override
                    protected void onSuccess(CommonListResult<BankItem> result) {
                        // On a null or empty list, bankList and bankNames stay unset, so
                        // showBankPicker retries the request instead of opening an empty dialog.
                        if (result == null || result.getList() == null || result.getList().size() == 0)
                            return;
                        bankList = result.getList();
                        // bankNames is filled in the same order as bankList, so a wheel position
                        // also indexes bankList. For example, confirming item 2 shows bankNames[2]
                        // and later sends bankList.get(2).getId().
                        bankNames = new String[bankList.size()];
                        for (int i = 0; i < bankList.size(); i++) {
                            bankNames[i] = bankList.get(i).getName();
                        }
                    }
                })
        );
    }

    private void initTitleBar() {
        tvTitle.setText(R.string.add_bank_card);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }

    private void submitCard() {
        eventBus.add(ApiClient.getApi()
                .addBankCard(bankId, cardType, cardholderName, cardNumber)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<CommonResult>(false, context, getString(R.string.commiting)) {
                    @Override
                    protected void onSuccess(CommonResult result) {
                        // OwnerIdentificationListActivity listens for this event and refreshes its
                        // card list.
                        eventBus.post("ownerIdentificationCommit", null);
                        ActivityUtil.finishAndHideKeybord(context);
                    }
                })
        );
    }

    private boolean validateInput() {
        if (bankIndex == -1) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.bank));
            return false;
        } else {
            // bankIndex came from the wheel over bankNames, so it lies within bankList.
            bankId = bankList.get(bankIndex).getId();
        }
        if (typeIndex == -1) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.bank_card) + getString(R.string.type_));
            return false;
        } else {
            // Wheel positions start at 0, while the card list screen labels type 1 as deposit card
            // and type 2 as credit card. So position 0 is sent as type 1 and position 1 as type 2.
            cardType = typeIndex + 1;
        }
        // The name checks run in this order: not empty, Chinese characters, at least two
        // characters. The first failure shows an error on the field and stops, so only one message
        // appears at a time.
        cardholderName = etCardholder.getText().toString();
        if (FormatUtil.stringIsEmpty(cardholderName)) {
            InputErrorTips.showError(etCardholder, getString(R.string.please_input_) + getString(R.string.cardholder));
            return false;
        }
        if (!FormatUtil.checkNameChese(cardholderName)) {
            InputErrorTips.showError(etCardholder, getString(R.string.please_input_) + getString(R.string.chinese));
            return false;
        }
        if (cardholderName.length() < 2) {
            InputErrorTips.showError(etCardholder, getString(R.string.least_input) + "2" + getString(R.string.a) + getString(R.string.chinese_));
            return false;
        }
        // The card number is read only once the name passes. It must be non-empty and pass
        // FormatUtil.checkBankCard.
        cardNumber = etCardNum.getText().toString();
        if (FormatUtil.stringIsEmpty(cardNumber)) {
            InputErrorTips.showError(etCardNum, getString(R.string.please_input_) + getString(R.string.card_num));
            return false;
        }
        if (!FormatUtil.checkBankCard(cardNumber)) {
            InputErrorTips.showError(etCardNum, getString(R.string.card_num) + getString(R.string.illegality));
            return false;
        }
        return true;
    }

    private void showBankPicker() {
        // Without names the dialog cannot be built, so this only starts another request and
        // returns; the user must tap the row again once it arrives.
        if (bankNames == null) {
            loadBankList();
            return;
        }
        // The dialog and its wheel are built once and reused, so the wheel keeps its last position
        // between openings.
        if (bankDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.dialog_wheel_0, null);
            final WheelView wheel = (WheelView) contentView.findViewById(R.id.wheel);
            e adapter = new com.jzxiang.pickerview.a.c_2<>(context, bankNames);
            com.jzxiang.pickerview.b.b_2 pickerOptions = new com.jzxiang.pickerview.b.b_2();
            pickerOptions.b = com.zhy.changeskin.c_2.a().e().c(getString(R.string.skin_main_color));
            pickerOptions.i = getResources().getInteger(R.integer.wheel_dialog_text_size);
            adapter.a(pickerOptions);
            wheel.setViewAdapter(adapter);
            contentView.findViewById(R.id.toolbar).setBackgroundColor(pickerOptions.b);
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bankDialog.dismiss();
                }
            });
            ((TextView) contentView.findViewById(R.id.tv_title)).setText(R.string.bank);
            contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bankDialog.dismiss();
                    // The assignment inside the index stores the confirmed position in bankIndex
                    // and shows the matching name in one step. This is the only place bankIndex
                    // changes.
                    tvBank.setText(bankNames[bankIndex = wheel.getCurrentItem()]);
                }
            });
            bankDialog = DialogHelp.getDialog(context, R.style.Dialog_NoTitle)
                    .setView(contentView)
                    .setCancelable(true)
                    .create();
            bankDialog.setCanceledOnTouchOutside(true);
        }
        // Size and bottom gravity are set on the window after each show(). This dialog has a fixed
        // height from picker_dialog_height_0, while the type dialog wraps its content.
        bankDialog.show();
        Window window = bankDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.picker_dialog_height_0));
        window.setGravity(Gravity.BOTTOM);
    }

    private void showTypePicker() {
        if (typeDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.dialog_wheel_0, null);
            final WheelView wheel = (WheelView) contentView.findViewById(R.id.wheel);
            // Type names come from the bank_type string array when the dialog is first built, so
            // this picker needs no network data.
            typeNames = getResources().getStringArray(R.array.bank_type);
            e adapter = new com.jzxiang.pickerview.a.c_2<>(context, typeNames);
            com.jzxiang.pickerview.b.b_2 pickerOptions = new com.jzxiang.pickerview.b.b_2();
            pickerOptions.b = com.zhy.changeskin.c_2.a().e().c(getString(R.string.skin_main_color));
            pickerOptions.i = getResources().getInteger(R.integer.wheel_dialog_text_size);
            adapter.a(pickerOptions);
            wheel.setViewAdapter(adapter);
            contentView.findViewById(R.id.toolbar).setBackgroundColor(pickerOptions.b);
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeDialog.dismiss();
                }
            });
            ((TextView) contentView.findViewById(R.id.tv_title)).setText(R.string.type_);
            contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeDialog.dismiss();
                    // As in the bank picker, this stores the confirmed position in typeIndex and
                    // shows its name; validateInput turns it into cardType.
                    tvType.setText(typeNames[typeIndex = wheel.getCurrentItem()]);
                }
            });
            typeDialog = DialogHelp.getDialog(context, R.style.Dialog_NoTitle)
                    .setView(contentView)
                    .setCancelable(true)
                    .create();
            typeDialog.setCanceledOnTouchOutside(true);
        }
        typeDialog.show();
        Window window = typeDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.rel_bank, R.id.rel_type, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_bank:
                showBankPicker();
                break;
            case R.id.rel_type:
                showTypePicker();
                break;
            // submitCard relies on the fields that validateInput fills, so it runs only after a
            // true result.
            case R.id.bt_commit:
                if (validateInput()) {
                    submitCard();
                }
                break;
        }
    }


}
