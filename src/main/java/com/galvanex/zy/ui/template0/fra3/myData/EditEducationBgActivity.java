/*
 * Adds a new education record or edits an existing one, depending on whether an EducationBgItem
 * arrives as the "content" extra. The user picks the type from a dictionary-backed wheel dialog
 * and the school from a separate screen, which reports back through an rx event. Enrol and leave
 * months come from two cached pickers, and up to nine photos go in a grid. The commit menu item
 * validates the fields, fills the shared params map, uploads any photos first and then submits,
 * with the upload callback completing the map and calling submit itself. A successful create or
 * update closes this screen and the one before it.
 */
package com.galvanex.zy.ui.template0.fra3.myData;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.PhotoGridAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra3.EducationBgItem;
import com.galvanex.zy.entity.other.DictItem;
import com.galvanex.zy.entity.other.SchoolItem;
import com.galvanex.zy.ui.model.DictModel;
import com.galvanex.zy.ui.model.UploadModel;
import com.galvanex.zy.ui.chat.presenter.DictPresenter;
import com.galvanex.zy.ui.chat.presenter.UploadPresenter;
import com.galvanex.zy.ui.chat.ComplaintView;
import com.galvanex.zy.ui.chat.view.UploadView;
import com.galvanex.zy.ui.other.SelectSchoolActivity;
import com.galvanex.zy.util.AppUtil;
import com.jzxiang.pickerview.wheel.WheelView;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.baseapp.ActivityStack;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DialogHelp;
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

public class EditEducationBgActivity extends MyBaseActivity {

    /**
     * Passing null opens the screen in add mode; a non-null item switches loadEducation and submit
     * to edit mode.
     */
    public static void start(BaseActivity activity, EducationBgItem item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("content", item);
        activity.startActivity(EditEducationBgActivity.class, bundle);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_enrol_time)
    TextView tvEnrolTime;
    @BindView(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @BindView(R.id.gv_pic)
    NoScrollGridView gvPic;
    private PhotoGridAdapter picAdapter;
    /**
     * onActivityResult matches this code to recognise results from the image picker.
     */
    private final int requestCode = 291;
    /**
     * Upper limit on photos, given to the adapter and used to work out how many more the picker
     * may return.
     */
    private final int maxPicCount = 9;
    /**
     * Request body shared by the commit step and the upload callback. It lives across attempts, so
     * each commit overwrites the same keys.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Dictionary code of the chosen type, set from an existing item or from the type dialog;
     * checkInput rejects it when empty.
     */
    private String typeCode;
    private android.support.v7.app.AlertDialog typeDialog;
    private com.jzxiang.pickerview.b_2 enrolTimePicker;
    private com.jzxiang.pickerview.b_2 leaveTimePicker;
    private String schoolId;
    /**
     * Held in seconds, not milliseconds; zero means not chosen, which checkInput treats as
     * missing.
     */
    private long beginTime;
    /**
     * Same unit and zero rule as beginTime.
     */
    private long endTime;
    private UploadPresenter uploadPresenter;
    private DictPresenter dictPresenter;
    private List<DictItem> dictItems;
    /**
     * Null in add mode; in edit mode its id is the record that updateEducation changes.
     */
    private EducationBgItem educationItem;

    @Override
    public int getLayoutId() {
        return R.layout.act_edit_education_bg;
    }

    @Override
    public void initData() {
        // picAdapter must exist before loadEducation runs, because loadEducation fills it with the
        // item's photos.
        initToolbar();
        initPicGrid();
        loadEducation();
        initPresenters();
        initSchoolListener();
    }

    private void initSchoolListener() {
        // Listens for the school picked on the selection screen; the id is kept as a string for
        // the request map.
        rxManager.on("on_school_select", new Action1<SchoolItem>() {
            @Override
            public void call(SchoolItem content) {
                tvSchool.setText(content.getName());
                schoolId = content.getId() + "";
            }
        });
    }

    private void initPresenters() {
        dictPresenter = new DictPresenter();
        dictPresenter.activity = activity;
        dictPresenter.setVM(new DictModel(), new ComplaintView() {
            @Override
            public void showDictList(CommonListResult<DictItem> content) {
                // Loaded asynchronously; until it arrives, showTypePicker does nothing.
                dictItems = content.getItems();
            }
        });
        // Requests the education_type dictionary that feeds the type dialog.
        dictPresenter.loadDictList("education_type", RetrofitClient.getCacheControlForMaxStale(86400L));

        uploadPresenter = new UploadPresenter();
        UploadView picUploadView = new UploadView() {
            @Override
            public void onUploadSuccess(String pics) {
                // Upload finished: the returned pics value completes the map that the commit step
                // has already filled, and the request is sent.
                ParamsUtils.put(EditEducationBgActivity.this.params, "pics", pics);
                EditEducationBgActivity.this.submit(EditEducationBgActivity.this.params);
            }
        };
        // The view is given the activity and the presenter before setVM connects it to the model.
        picUploadView.activity = activity;
        picUploadView.presenter = uploadPresenter;
        uploadPresenter.activity = activity;
        uploadPresenter.setVM(new UploadModel(), picUploadView);
    }

    private void initPicGrid() {
        picAdapter = new PhotoGridAdapter(this, maxPicCount, new PhotoGridAdapter.OnAddPhotoListener() {
            @Override
            public void onAddClick(int position) {
                // Asks only for the free slots: with 9 allowed and 3 photos already in the grid,
                // the picker may return 6.
                AppUtil.pickImagesWithCamera(activity, maxPicCount - picAdapter.getPhotoCount(), requestCode);
            }
        });
        gvPic.setAdapter(picAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and a missing result intent.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            ArrayList<String> resultPics = data.getStringArrayListExtra("result");
            picAdapter.c(resultPics);
        }
    }

    private void loadEducation() {
        // A null extra means add mode, so only the title changes and all fields stay empty.
        educationItem = getIntent().getParcelableExtra("content");
        if (educationItem == null) {
            tvTitle.setText(getString(R.string.add) + getString(R.string.education_bg));
        } else {
            tvTitle.setText(getString(R.string.edit) + getString(R.string.education_bg));
            tvType.setText(educationItem.getType_t());
            tvSchool.setText(educationItem.getSchool_name());
            tvEnrolTime.setText(TimeUtil.formatData(TimeUtil.dateFormatYMofChinese, educationItem.getBegin_time()));
            tvLeaveTime.setText(TimeUtil.formatData(TimeUtil.dateFormatYMofChinese, educationItem.getEnd_time()));
            gvPic.setFocusable(false);
            gvPic.clearFocus();
            picAdapter.a(AppUtil.splitPics(educationItem.getPics()));
            // Existing values are copied unchanged into the fields that checkInput and the commit
            // step read, so saving without edits resends them.
            typeCode = educationItem.getType();
            schoolId = educationItem.getSchool_id() + "";
            beginTime = educationItem.getBegin_time();
            endTime = educationItem.getEnd_time();
        }
    }

    private void initToolbar() {
        tBar.getMenu().add(R.string.commit).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Nothing is sent unless all four choices are present; checkInput has already
                // shown a toast for the first missing one.
                if (checkInput()) {
                    ParamsUtils.put(params, "type", typeCode);
                    ParamsUtils.put(params, "school_id", schoolId);
                    ParamsUtils.put(params, "begin_time", beginTime + "");
                    ParamsUtils.put(params, "end_time", endTime + "");
                    // With photos, submit happens later in the upload callback; without photos,
                    // pics is sent empty and submit runs at once.
                    List<String> pics = picAdapter.getPhotos();
                    if (pics.size() > 0) {
                        uploadPresenter.uploadImages(pics);
                    } else {
                        ParamsUtils.put(params, "pics", "");
                        submit(params);
                    }
                }
                // Returning true marks the click as handled whether or not validation passed.
                return true;
            }
        });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves without saving; nothing in params is sent.
                ActivityUtil.finish(activity);
            }
        });
    }

    /**
     * Whether educationItem exists is the only thing that decides between creating and updating.
     */
    private void submit(HashMap<String, String> params) {
        if (educationItem == null) {
            createEducation(params);
        }
        else {
            updateEducation(params);
        }
    }

    private void updateEducation(HashMap<String, String> params) {
        // The item's id picks the record to change; the map carries every field, including pics.
        rxManager.add(RetrofitClient.getService().updateEducation(educationItem.getId(), params)
                .compose(ResponseTransformer.<CommonResult>applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(activity) {
                    @Override
                    protected void onSuccess(CommonResult content) {
                        // On success, the previous screen in the stack is closed as well as this
                        // one.
                        ActivityStack.getInstance().finishPrevious();
                        ActivityUtil.finish(EditEducationBgActivity.this.activity);
                    }
                }));
    }

    private void createEducation(HashMap<String, String> params) {
        // Creates a new record from the same map that an update would send.
        rxManager.add(RetrofitClient.getService().createEducation(params)
                .compose(ResponseTransformer.<CommonResult>applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(activity) {
                    @Override
                    protected void onSuccess(CommonResult content) {
                        // Same completion as an update.
                        ActivityStack.getInstance().finishPrevious();
                        ActivityUtil.finish(EditEducationBgActivity.this.activity);
                    }
                }));
    }

    private boolean checkInput() {
        // Checks run in the order type, school, enrol time, leave time, and only the first missing
        // one is reported.
        if (FormatUtil.stringIsEmpty(typeCode)) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.type_));
            return false;
        } else if (FormatUtil.stringIsEmpty(schoolId)) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.school));
            return false;
        } else if (beginTime == 0) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.enrol));
            return false;
        } else if (endTime == 0) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.leave));
            return false;
        }
        return true;
    }

    @OnClick({R.id.rel_type, R.id.rel_school, R.id.rel_enrol_time, R.id.rel_leave_time})
    public void onViewClicked(View view) {
        // One handler serves all four rows, dispatched on the clicked view's id.
        switch (view.getId()) {
            case R.id.rel_type:
                showTypePicker();
                break;
            case R.id.rel_school:
                SelectSchoolActivity.start(activity);
                break;
            case R.id.rel_enrol_time:
                showEnrolTimePicker();
                break;
            case R.id.rel_leave_time:
                showLeaveTimePicker();
                break;
        }
    }

    private void showEnrolTimePicker() {
        // The picker is built on first use and reused afterwards, so its range is fixed at the
        // moment of the first tap.
        if (enrolTimePicker == null) {
            Calendar c = Calendar.getInstance();
            // The latest selectable moment is ten years from now, read before the calendar is
            // reset for the lower bound.
            c.add(Calendar.YEAR, 10);
            long maxMillis = c.getTimeInMillis();
            c.set(1977, 0, 1);
            long minMillis = c.getTimeInMillis();
            enrolTimePicker = new com.jzxiang.pickerview.b_2.a_2()
                    .a(false)
                    .c(getString(R.string.enrol))
                    .b(maxMillis)
                    .a(minMillis)
                    .a(com.zhy.changeskin.c_2.a().e().c(getString(R.string.skin_main_color)))
                    .a(com.jzxiang.pickerview.c.a_2.YEAR_MONTH)
                    .e(getResources().getInteger(R.integer.wheel_dialog_text_size))
                    .a(new com.jzxiang.pickerview.d.a_2() {
                        @Override
                        public void a(com.jzxiang.pickerview.b_2 timePickerView, long millis) {
                            // Example: a pick of 1500000000000 ms is stored as beginTime
                            // 1500000000.
                            tvEnrolTime.setText(TimeUtil.formatDataForJava(TimeUtil.dateFormatYMofChinese, millis));
                            // kept in seconds
                            beginTime = millis / 1000L;
                        }
                    }).a();
        }
        // Shown again through the support fragment manager each time the enrol row is tapped.
        enrolTimePicker.a(getSupportFragmentManager(), "leave");
    }

    private void showLeaveTimePicker() {
        // Built and cached the same way as the enrol picker, with its own title and target field.
        if (leaveTimePicker == null) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, 10);
            long maxMillis = c.getTimeInMillis();
            c.set(1977, 0, 1);
            long minMillis = c.getTimeInMillis();
            leaveTimePicker = new com.jzxiang.pickerview.b_2.a_2()
                    .a(false)
                    .c(getString(R.string.leave))
                    .b(maxMillis)
                    .a(minMillis)
                    .a(com.zhy.changeskin.c_2.a().e().c(getString(R.string.skin_main_color)))
                    .a(com.jzxiang.pickerview.c.a_2.YEAR_MONTH)
                    .e(getResources().getInteger(R.integer.wheel_dialog_text_size))
                    .a(new com.jzxiang.pickerview.d.a_2() {
                        @Override
                        public void a(com.jzxiang.pickerview.b_2 timePickerView, long millis) {
                            // Stores seconds like the enrol callback, so both times share the unit
                            // that checkInput and the request use.
                            tvLeaveTime.setText(TimeUtil.formatDataForJava(TimeUtil.dateFormatYMofChinese, millis));
                            // kept in seconds
                            endTime = millis / 1000L;
                        }
                    }).a();
        }
        leaveTimePicker.a(getSupportFragmentManager(), "leave");
    }

    private void showTypePicker() {
        // Does nothing until the education_type dictionary has loaded.
        if (dictItems != null) {
            // The dialog is built once, from the items present at first use.
            if (typeDialog == null) {
                final int timeDialogLayout = R.layout.dialog_wheel_0;
                final View view = LayoutInflater.from(activity).inflate(timeDialogLayout, null);
                final WheelView wheelView = (WheelView) view.findViewById(R.id.wheel);
                // Names are copied in list order, so a wheel position indexes dictItems directly.
                String[] arrays = new String[dictItems.size()];
                for (int i=0;i<dictItems.size();i++)
                    arrays[i] = dictItems.get(i).getName();
                com.jzxiang.pickerview.a.e wheelAdapter = new com.jzxiang.pickerview.a.c_2<>(activity, arrays);
                com.jzxiang.pickerview.b.b_2 wheelOptions = new com.jzxiang.pickerview.b.b_2();
                wheelOptions.b = com.zhy.changeskin.c_2.a().e().c(getString(R.string.skin_main_color));
                wheelOptions.i = getResources().getInteger(R.integer.wheel_dialog_text_size);
                wheelAdapter.a(wheelOptions);
                wheelView.setViewAdapter(wheelAdapter);
                view.findViewById(R.id.toolbar).setBackgroundColor(wheelOptions.b);
                View tv_cancel = view.findViewById(R.id.tv_cancel);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeDialog.dismiss();
                    }
                });
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_title.setText(R.string.type_);
                View tv_sure = view.findViewById(R.id.tv_sure);
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeDialog.dismiss();
                        // The display name and the code come from the same item; only the code
                        // goes into the request.
                        DictItem item = dictItems.get(wheelView.getCurrentItem());
                        tvType.setText(item.getName());
                        typeCode = item.getCode();
                    }
                });
                // The dialog can be cancelled with back or a touch outside; the cancel and confirm
                // buttons also dismiss it.
                typeDialog = DialogHelp.getDialog(activity, R.style.Dialog_NoTitle).setView(view).setCancelable(true).create();
                typeDialog.setCanceledOnTouchOutside(true);
            }
            typeDialog.show();
            // Full width and bottom gravity are applied to the window on every show.
            Window dialogWindow = typeDialog.getWindow();
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }
}
