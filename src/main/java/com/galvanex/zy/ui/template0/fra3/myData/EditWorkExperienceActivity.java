/*
 * Screen for adding or editing one work-experience entry: company, position, entry and leaving
 * month, and up to nine photos. A WorkExperienceItem passed under "content" switches it to edit
 * mode and fills the form. In edit mode, submit later calls updateEmployment instead of
 * createEmployment. On commit, validateInput copies and checks the fields, and their values go
 * into the shared params map. Either the photos are uploaded first, with onUploadSuccess adding
 * their path and submitting, or "pics" is set empty and the form is submitted at once. Both
 * requests close this screen on success.
 */
package com.galvanex.zy.ui.template0.fra3.myData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.PhotoGridAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra3.WorkExperienceItem;
import com.galvanex.zy.ui.chat.presenter.UploadPresenter;
import com.galvanex.zy.ui.model.UploadModel;
import com.galvanex.zy.ui.chat.view.UploadView;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.baseapp.ActivityStack;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.commonutils.TimeUtil;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.commonwidget.NoScrollGridView;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The class extends MyBaseActivity as a raw type, so it has no presenter of its own, and requests
 * go through RetrofitClient directly or through the separately created UploadPresenter.
 */
public class EditWorkExperienceActivity extends MyBaseActivity {

    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.et_company_name)
    AppCompatEditText etCompanyName;
    @BindView(R.id.et_position)
    AppCompatEditText etPosition;
    @BindView(R.id.tv_entry_time)
    TextView tvEntryTime;
    @BindView(R.id.tv_dimission_time)
    TextView tvDimissionTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gv_pic)
    NoScrollGridView gvPic;
    private PhotoGridAdapter picAdapter;
    /**
     * The time pickers are created lazily on first open and then reused.
     */
    private com.jzxiang.pickerview.b_2 entryTimePicker;
    private com.jzxiang.pickerview.b_2 dimissionTimePicker;

    /**
     * A null item opens add mode, and initWorkData reads the item back under "content".
     */
    public static void start(BaseActivity activity, WorkExperienceItem workExperienceItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("content", workExperienceItem);
        activity.startActivity(EditWorkExperienceActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_edit_work_experience;
    }

    /**
     * initPicGrid runs before initWorkData because edit mode fills picAdapter with the saved
     * photos.
     */
    @Override
    public void initData() {
        initToolbar();
        initPicGrid();
        initWorkData();
        initPicUpload();
    }

    private UploadPresenter picUploadPresenter;

    private void initPicUpload() {
        picUploadPresenter = new UploadPresenter();
        // Upload success continues the commit: it adds the returned image path as "pics" to the
        // params the menu handler already filled, then submits.
        UploadView uploadView = new UploadView() {
            @Override
            public void onUploadSuccess(String imagePath) {
                ParamsUtils.put(params, "pics", imagePath);
                submit(params);
            }
        };
        uploadView.activity = activity;
        uploadView.presenter = picUploadPresenter;
        picUploadPresenter.activity = activity;
        picUploadPresenter.attachView(new UploadModel(), uploadView);
    }

    private WorkExperienceItem workExperience;

    private void initWorkData() {
        workExperience = getIntent().getParcelableExtra("content");
        if (workExperience == null) {
            // In add mode the cursor starts in the company field.
            etCompanyName.requestFocus();
            tvTitle.setText(getString(R.string.add) + getString(R.string.work_experience));
        } else {
            // In edit mode the title takes focus instead, so none of the prefilled fields starts
            // focused.
            tvTitle.setFocusableInTouchMode(true);
            tvTitle.requestFocus();
            tvTitle.setText(getString(R.string.edit) + getString(R.string.work_experience));
            etCompanyName.setText(workExperience.getCompany_name());
            etPosition.setText(workExperience.getOccupation());
            tvEntryTime.setText(TimeUtil.formatData(TimeUtil.dateFormatYMofChinese, workExperience.getBegin_time()));
            tvDimissionTime.setText(TimeUtil.formatData(TimeUtil.dateFormatYMofChinese, workExperience.getEnd_time()));
            picAdapter.a(AppUtil.splitByPipe(workExperience.getPics()));

            // Keeping the stored times lets an edit pass validateInput without reopening either
            // picker.
            entryTime = workExperience.getBegin_time();
            dimissionTime = workExperience.getEnd_time();
        }
    }

    /**
     * This request code matches picker results in onActivityResult, and nine is the photo cap.
     */
    private final int requestCodePic = 0x123;
    private final int maxPicCount = 9;

    private void initPicGrid() {
        picAdapter = new PhotoGridAdapter(this, maxPicCount, new PhotoGridAdapter.OnAddPhotoListener() {
            @Override
            public void onAddClick(int pos) {
                // The picker may add only the free slots: with three photos present it allows 9 -
                // 3 = 6.
                AppUtil.pickImagesWithCamera(activity, maxPicCount - picAdapter.getPhotoCount(),
                        requestCodePic);
            }
        });
        gvPic.setAdapter(picAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass always sees the result first, and the paths under "result" reach the
        // adapter only when the picker succeeded with data.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodePic && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("result");
            picAdapter.c(mSelectPath);
        }
    }

    private void initToolbar() {
        MenuItem item = tBar.getMenu().add(R.string.commit);
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // validateInput also copies the texts into companyName and position, which the
                // following puts read.
                if (validateInput()) {
                    ParamsUtils.put(params, "company_name", companyName);
                    ParamsUtils.put(params, "occupation", position);
                    // Picked times are kept in seconds, so these values become strings such as
                    // "1500000000".
                    ParamsUtils.put(params, "begin_time", entryTime + "");
                    ParamsUtils.put(params, "end_time", dimissionTime + "");
                    List<String> picPaths = picAdapter.getPhotos();
                    // With photos, submission waits for the upload callback. Without them, "pics"
                    // is sent as an empty string right away.
                    if (picPaths.size() > 0) {
                        picUploadPresenter.uploadImages(picPaths);
                    } else {
                        ParamsUtils.put(params, "pics", "");
                        submit(params);
                    }
                }
                return true;
            }
        });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(activity);
            }
        });
    }

    @OnClick({R.id.rel_entry_time, R.id.rel_dimission_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_entry_time:
                showEntryTimePicker();
                break;
            case R.id.rel_dimission_time:
                showDimissionTimePicker();
                break;
        }
    }

    /**
     * The map is reused across commits, so keys from an earlier attempt stay in it until the next
     * one overwrites them.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Edit mode depends only on whether an item came in the intent.
     */
    private void submit(HashMap<String, String> params) {
        if (workExperience == null) {
            addWorkExperience(params);
        } else {
            updateWorkExperience(params);
        }
    }

    private void updateWorkExperience(HashMap<String, String> params) {
        // The request is added to rxManager. On success, finishPrevious runs and then this screen
        // closes with the keyboard hidden.
        rxManager.add(RetrofitClient.getService().updateEmployment(workExperience.getId(), params)
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(activity) {
                    @Override
                    protected void onSuccess(CommonResult r) {
                        ActivityStack.getInstance().finishPrevious();
                        ActivityUtil.finishAndHideKeybord(activity);
                    }
                }));
    }

    /**
     * This follows the same flow as updateWorkExperience, but without a record id.
     */
    private void addWorkExperience(HashMap<String, String> params) {
        rxManager.add(RetrofitClient.getService().createEmployment(params)
                .compose(ResponseTransformer.applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(activity) {
                    @Override
                    protected void onSuccess(CommonResult r) {
                        ActivityStack.getInstance().finishPrevious();
                        ActivityUtil.finishAndHideKeybord(activity);
                    }
                }));
    }

    private String companyName;
    private String position;
    /**
     * These hold epoch seconds from the pickers, or the stored values in edit mode. A value of 0
     * means nothing was chosen, and validation fails on it.
     */
    private long entryTime;
    private long dimissionTime;

    /**
     * Checks run in a fixed order and stop at the first failure: an empty text field gets an
     * inline error, and a missing time gets a toast.
     */
    private boolean validateInput() {
        companyName = etCompanyName.getText().toString();
        if (FormatUtil.stringIsEmpty(companyName)) {
            AppUtil.showError(etCompanyName, getString(R.string.please_input_));
            return false;
        }
        position = etPosition.getText().toString();
        if (FormatUtil.stringIsEmpty(position)) {
            AppUtil.showError(etPosition, getString(R.string.please_input_));
            return false;
        }
        if (entryTime == 0) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.entry_time));
            return false;
        }
        if (dimissionTime == 0) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.dimission_time));
            return false;
        }
        return true;
    }

    private void showEntryTimePicker() {
        if (entryTimePicker == null) {
            // The computed range runs from ten years ahead of now back to the first of January
            // 1977 (month 0 is January). calendar.set keeps the current time of day, so minMillis
            // falls at that clock time on that day.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 10);
            long maxMillis = calendar.getTimeInMillis();
            calendar.set(1977, 0, 1);
            long minMillis = calendar.getTimeInMillis();
            entryTimePicker = new com.jzxiang.pickerview.b_2.a_2()
                    .a(false)
                    .c(getString(R.string.enrol))
                    .b(maxMillis)
                    .a(minMillis)
                    .a(com.zhy.changeskin.c_2.a().e().c(getString(R.string.skin_main_color)))
                    .a(com.jzxiang.pickerview.c.a_2.YEAR_MONTH)
                    .e(getResources().getInteger(R.integer.wheel_dialog_text_size))
                    .a(new com.jzxiang.pickerview.d.a_2() {
                        @Override
                        public void a(com.jzxiang.pickerview.b_2 timePickerView, long millseconds) {
                            tvEntryTime.setText(TimeUtil.formatDataForJava(TimeUtil.dateFormatYMofChinese, millseconds));
                            // The picker reports milliseconds, and dividing by 1000 stores
                            // seconds: 1500000000123 becomes 1500000000.
                            entryTime = millseconds / 1000;
                        }
                    }).a();
        }
        entryTimePicker.a(getSupportFragmentManager(), "leave");
    }

    private void showDimissionTimePicker() {
        if (dimissionTimePicker == null) {
            // This uses the same range and settings as the entry picker, and only the title string
            // and the target field differ.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 10);
            long maxMillis = calendar.getTimeInMillis();
            calendar.set(1977, 0, 1);
            long minMillis = calendar.getTimeInMillis();
            dimissionTimePicker = new com.jzxiang.pickerview.b_2.a_2()
                    .a(false)
                    .c(getString(R.string.leave))
                    .b(maxMillis)
                    .a(minMillis)
                    .a(com.zhy.changeskin.c_2.a().e().c(getString(R.string.skin_main_color)))
                    .a(com.jzxiang.pickerview.c.a_2.YEAR_MONTH)
                    .e(getResources().getInteger(R.integer.wheel_dialog_text_size))
                    .a(new com.jzxiang.pickerview.d.a_2() {
                        @Override
                        public void a(com.jzxiang.pickerview.b_2 timePickerView, long millseconds) {
                            tvDimissionTime.setText(TimeUtil.formatDataForJava(TimeUtil.dateFormatYMofChinese, millseconds));
                            // The leaving time is stored in seconds, the same as entryTime.
                            dimissionTime = millseconds / 1000;
                        }
                    }).a();
        }
        dimissionTimePicker.a(getSupportFragmentManager(), "leave");
    }
}
