/*
 * Collects a user's school, enrolment month, identity type and optional leaving month, then sends
 * them to the server as a profile update. initData loads the identity options from the enroll_type
 * dictionary and subscribes to school-selection events. One click handler opens the school picker,
 * two year-month pickers and a bottom wheel dialog, and each choice is written into a TextView or
 * field. On confirm, validateInput checks the choices in order and parses the month texts into
 * year and month strings; only then does submitUserData post them with the cached token and uid.
 * Back presses are swallowed by an empty override.
 */
package com.galvanex.zy.ui.other;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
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
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.entity.other.DictItem;
import com.galvanex.zy.entity.other.SchoolItem;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.a.ArrayWheelAdapter;
import com.jzxiang.pickerview.d.OnDateSetListener;
import com.jzxiang.pickerview.wheel.WheelView;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.DialogHelp;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.commonutils.TimeUtil;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.commonwidget.LoadingHelper;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;
import com.zhy.changeskin.SkinManager;

import rx.functions.Action1;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class PerfectUserDataActivity extends MyBaseActivity {


    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_enrol)
    TextView tvEnrol;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    @BindView(R.id.tv_leave)
    TextView tvLeave;

    /**
     * Accent color read in initTitleBar and applied to both month pickers and to the identity
     * wheel and its toolbar.
     */
    private int skinColor;
    /**
     * Wheel text size from an integer resource, read in initData and passed to both month pickers.
     */
    private int textSize;
    /**
     * Built on first show and reused afterwards, so later opens keep the bounds computed the first
     * time.
     */
    private TimePickerDialog enrolPicker;
    private TimePickerDialog leavePicker;
    /**
     * Identity wheel dialog, built once on the first open after identityItems has loaded, then
     * reused.
     */
    private AlertDialog dialog;
    /**
     * Null until the enroll_type dictionary request succeeds, and showIdentityDialog does nothing
     * while it is null; wheel index i maps to identityItems.get(i).
     */
    private List<DictItem> identityItems;
    /**
     * Code of the confirmed DictItem, sent as enroll_type; while empty, validateInput blocks
     * submission.
     */
    private String identityCode;
    /**
     * Year and month strings are filled by validateInput from the displayed texts, not by the
     * pickers; the quit pair stays null when no leaving month is picked.
     */
    private String enrollYear;
    private String enrollMonth;
    private String quitYear;
    private String quitMonth;
    /**
     * Decimal string of the selected school's id; validateInput treats it being empty as no school
     * chosen.
     */
    private String schoolId;

    /**
     * Opens this screen through the BaseActivity class-based startActivity helper.
     */
    public static void start(BaseActivity activity){
        activity.startActivity(PerfectUserDataActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_perfect_user_data;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initData() {
        textSize = getResources().getInteger(R.integer.wheel_dialog_text_size);
        LoadingHelper.init(context);
        initTitleBar();
        // The dictionary request only starts here, so the identity row can be tapped before it
        // completes; such a tap is ignored.
        loadIdentityItems();
        setupSchoolSelect();
    }

    /**
     * Requests the enroll_type dictionary with a cache control built for max-stale 0; on success
     * the returned list replaces identityItems.
     */
    private void loadIdentityItems() {
        rxManager.add(
                RetrofitClient.getService().getDictItems("enroll_type", RetrofitClient.getCacheControlForMaxStale(0))
                .compose(ResponseTransformer.<CommonListResult<DictItem>>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CommonListResult<DictItem>>(context) {
                    @Override
                    protected void onSuccess(CommonListResult<DictItem> result) {
                        identityItems = result.getItems();
                    }
                })
        );
    }

    private void setupSchoolSelect() {
        // Each SchoolItem received under this key updates the shown name and schoolId, so a later
        // pick overwrites the earlier one; a school with id 42 gives schoolId "42".
        rxManager.on("on_school_select", new Action1<SchoolItem>() {
            @Override
            public void call(SchoolItem schoolItem) {
                tvSchool.setText(schoolItem.getName());
                schoolId = "" + schoolItem.getId();
            }
        });
    }

    private void initTitleBar() {
        tvTitle.setText(R.string.perfect_user_data);
        // A BitmapDrawable with no bitmap leaves the toolbar with no visible navigation arrow.
        tBar.setNavigationIcon(new BitmapDrawable());
        skinColor = SkinManager.a().e().c(getString(R.string.skin_main_color));
    }

    /**
     * Single handler for the five rows bound in PerfectUserDataActivity_ViewBinding; the confirm
     * button submits only when validateInput returns true, so a failed check shows its toast and
     * sends nothing.
     */
    @OnClick({R.id.line_school, R.id.line_enrol, R.id.line_identity, R.id.line_leave, R.id.bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_school:
                SelectSchoolActivity.start(context);
                break;
            case R.id.line_enrol:
                showEnrolPicker();
                break;
            case R.id.line_identity:
                showIdentityDialog();
                break;
            case R.id.line_leave:
                showLeavePicker();
                break;
            case R.id.bt_ok:
                if (validateInput()){
                    submitUserData();
                }
                break;
        }
    }

    /**
     * Builds the form from the fields that validateInput has just parsed, so it must run right
     * after a successful validation; quit_year and quit_month are null when no leaving month was
     * picked. On success the returned user data goes to UserCache.handleLoginSuccess.
     */
    private void submitUserData() {
        HashMap<String, String> params = new HashMap<>();
        ParamsUtils.put(params, "school_id", schoolId);
        ParamsUtils.put(params, "enroll_year", enrollYear);
        ParamsUtils.put(params, "enroll_month", enrollMonth);
        ParamsUtils.put(params, "enroll_type", identityCode);
        ParamsUtils.put(params, "quit_year", quitYear);
        ParamsUtils.put(params, "quit_month", quitMonth);
        rxManager.add(RetrofitClient.getService().updateUserInfo(UserCache.getInstance().getToken(),
                UserCache.getInstance().getUid(), params)
                .compose(ResponseTransformer.<UserResult.UserData>applyResponse())
                .subscribe(new ProgressSubscriber<UserResult.UserData>(context) {
                    @Override
                    protected void onSuccess(UserResult.UserData data) {
                        UserCache.handleLoginSuccess(context, data, rxManager, false);
                    }
                })
        );
    }

    /**
     * Checks school, enrolment month and identity in that order and stops at the first missing one
     * with a "please select" toast; the leaving month is optional. Parsing writes enrollYear and
     * enrollMonth even when the identity check then fails.
     */
    private boolean validateInput() {
        if (FormatUtil.stringIsEmpty(schoolId)){
            ToastUitl.showShort(getString(R.string.please_select)+getString(R.string.school));
            return false;
        }
        String sEnrol = tvEnrol.getText().toString();
        if (FormatUtil.stringIsEmpty(sEnrol)){
            ToastUitl.showShort(getString(R.string.please_select)+getString(R.string.into_school_time));
            return false;
        } else {
            // Expects the picker's hyphenated year-month text: "2015-09" gives enrollYear "2015"
            // and enrollMonth "9", while "2015-10" keeps "10".
            String[] enrols = sEnrol.split("-");
            enrollYear = enrols[0];
            // drop a leading zero from the month
            enrollMonth = enrols[1].startsWith("0") ? enrols[1].substring(1) : enrols[1];
        }
        if (FormatUtil.stringIsEmpty(identityCode)){
            ToastUitl.showShort(getString(R.string.please_select)+getString(R.string.identity));
            return false;
        }
        String sQuit = tvLeave.getText().toString();
        if (!FormatUtil.stringIsEmpty(sQuit)){
            // Same parsing as the enrolment month, skipped entirely when the leaving text is
            // empty.
            String[] quits = sQuit.split("-");
            quitYear = quits[0];
            quitMonth = quits[1].startsWith("0") ? quits[1].substring(1) : quits[1];
        }
        return true;
    }

    private void showEnrolPicker() {
        if (enrolPicker == null){
            Calendar calendar = Calendar.getInstance();
            // The upper bound is ten years from now; set(1977, 0, 1) then moves the same calendar
            // to 1 January 1977 (months are zero-based), keeping the current time of day, which
            // gives the lower bound.
            calendar.add(Calendar.YEAR, 10);
            long max = calendar.getTimeInMillis();
            calendar.set(1977, 0, 1);
            long min = calendar.getTimeInMillis();
            // The chained calls pass the title, both bounds, skinColor, the year-month type and
            // textSize; the listener writes the picked month, formatted with
            // TimeUtil.dateFormatYM, into tvEnrol, which validateInput later splits.
            enrolPicker = new TimePickerDialog.a_2()
                    .a(false)
                    .c(getString(R.string.into_school_time))
                    .b(max)
                    .a(min)
                    .a(skinColor)
                    .a(com.jzxiang.pickerview.c.a_2.YEAR_MONTH)
                    .e(textSize)
                    .a(new OnDateSetListener() {
                        @Override
                        public void a(TimePickerDialog timePickerDialog, long millis) {
                            tvEnrol.setText(TimeUtil.formatDataForJava(TimeUtil.dateFormatYM, millis));
                        }
                    }).a();
        }
        enrolPicker.a(getSupportFragmentManager(), "leave");
    }

    /**
     * Same bounds and year-month mode as the enrolment picker, but the result goes into tvLeave
     * and is optional at submit.
     */
    private void showLeavePicker() {
        if (leavePicker == null){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 10);
            long max = calendar.getTimeInMillis();
            calendar.set(1977, 0, 1);
            long min = calendar.getTimeInMillis();
            leavePicker = new TimePickerDialog.a_2()
                    .a(false)
                    .c(getString(R.string.leave))
                    .b(max)
                    .a(min)
                    .a(skinColor)
                    .a(com.jzxiang.pickerview.c.a_2.YEAR_MONTH)
                    .e(textSize)
                    .a(new OnDateSetListener() {
                        @Override
                        public void a(TimePickerDialog timePickerDialog, long millis) {
                            tvLeave.setText(TimeUtil.formatDataForJava(TimeUtil.dateFormatYM, millis));
                        }
                    }).a();
        }
        leavePicker.a(getSupportFragmentManager(), "leave");
    }

    private void showIdentityDialog() {
        // Silent return while the identity options have not loaded or their request failed.
        if (identityItems==null){
            return;
        }
        if (dialog==null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_0, null);
            final WheelView wheelView = view.findViewById(R.id.wheel);
            // Wheel labels are the item names in list order, so the wheel's current index selects
            // the matching DictItem on confirm.
            String[] countries = new String[identityItems.size()];
            for (int i = 0; i < identityItems.size(); i++) {
                countries[i] = identityItems.get(i).getName();
            }
            com.jzxiang.pickerview.a.e adapter = new ArrayWheelAdapter<>(context, countries);
            com.jzxiang.pickerview.b.b_2 wheelOptions = new com.jzxiang.pickerview.b.b_2();
            wheelOptions.b = skinColor;
            // Reads the same resource as textSize.
            wheelOptions.i = getResources().getInteger(R.integer.wheel_dialog_text_size);
            adapter.a(wheelOptions);
            wheelView.setViewAdapter(adapter);

            view.findViewById(R.id.toolbar).setBackgroundColor(wheelOptions.b);
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.identity);
            view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog, then copies the selected item's name to the row and its
                    // code to identityCode.
                    dialog.dismiss();
                    DictItem countryItem = identityItems.get(wheelView.getCurrentItem());
                    tvIdentity.setText(countryItem.getName());
                    identityCode = countryItem.getCode();
                }
            });
            // Built once with the no-title style and can be dismissed by back or an outside tap;
            // later opens reuse it and keep the last wheel position.
            dialog = DialogHelp.getDialog(context, R.style.Dialog_NoTitle).setView(view).setCancelable(true).create();
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();
        // Width and gravity are applied to the window after each show, so the dialog spans the
        // screen width at the bottom.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * The empty override consumes the back key, so back neither finishes this activity nor reaches
     * the superclass handler.
     */
    @Override
    public void onBackPressed() {

    }
}
