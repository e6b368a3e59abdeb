/*
 * Screen for adding or editing a real-name identity record: an ID type picked from a wheel dialog,
 * a name, an ID number and up to two photos. When it is launched with an AuthItem under "content",
 * it fills the form and keeps that item's id and ID type. Without one, it starts empty in add
 * mode. The ID-type choices come from a dictionary list requested in attachModel, and the wheel
 * dialog opens only after that list has arrived. The toolbar's commit item hands the field texts,
 * photo paths, authId and idType to the AuthPresenter, which answers through the AuthView
 * callbacks at the end of the class.
 */
package com.galvanex.zy.ui.template0.fra3.myData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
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

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.PhotoGridAdapter;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.ui.mvp.contract.AuthContract;
import com.galvanex.zy.ui.chat.ComplaintView;
import com.galvanex.zy.ui.chat.presenter.AuthPresenter;
import com.galvanex.zy.ui.chat.presenter.DictPresenter;
import com.galvanex.zy.ui.model.AuthModel;
import com.galvanex.zy.ui.model.DictModel;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.entity.common.CommonListResult;
import com.galvanex.zy.entity.fra3.AuthItem;
import com.galvanex.zy.entity.other.DictItem;
import com.jzxiang.pickerview.wheel.WheelView;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.baseapp.ActivityStack;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DialogHelp;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.commonwidget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class EditRealnameIdentifyActivity extends MyBaseActivity<AuthPresenter, AuthModel> implements AuthContract.AuthView {

    /**
     * Bound views are package-visible rather than private because the view binding class assigns
     * them directly.
     */
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.et_id_name)
    AppCompatEditText etIdName;
    @BindView(R.id.et_id_number)
    AppCompatEditText etIdNumber;
    @BindView(R.id.tv_id_type)
    TextView tvIdType;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gv_pic)
    NoScrollGridView gvPic;
    private PhotoGridAdapter picAdapter;
    private AlertDialog idTypeDialog;

    /**
     * Passing a null authItem opens the screen in add mode, and showAuthItem reads the item back
     * under the same "content" key.
     */
    public static void start(BaseActivity activity, AuthItem authItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("content", authItem);
        activity.startActivity(EditRealnameIdentifyActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_edit_realname_identify;
    }

    /**
     * initPicGrid must run before showAuthItem, because in edit mode showAuthItem fills picAdapter
     * with the saved photos.
     */
    @Override
    public void initData() {
        initToolbar();
        initPicGrid();
        showAuthItem();
    }

    private void showAuthItem() {
        AuthItem authItem = getIntent().getParcelableExtra("content");
        if (authItem == null) {
            tvTitle.setText(getString(R.string.add) + getString(R.string.realname_identify));
        } else {
            tvTitle.setText(getString(R.string.edit) + getString(R.string.realname_identify));
            tvIdType.setText(authItem.getId_type_t());
            etIdName.setText(authItem.getName());
            etIdNumber.setText(authItem.getNumber());
            // The grid is made non-focusable and its focus is cleared before the saved photos go
            // in, so filling it does not pull focus onto the grid.
            gvPic.setFocusable(false);
            gvPic.setFocusableInTouchMode(false);
            gvPic.clearFocus();
            // The item's pics string is split on pipes into the list handed to the adapter.
            picAdapter.a(AppUtil.splitByPipe(authItem.getPics()));

            // These are kept for submission, so an edit that never reopens the type dialog still
            // sends the stored type and record id.
            idType = authItem.getId_type();
            authId = authItem.getId();
        }
    }

    /**
     * Filled asynchronously, dictItems stays null until showDictList runs, and showIdTypeDialog
     * does nothing until then.
     */
    private DictPresenter dictPresenter;
    private List<DictItem> dictItems;

    @Override
    protected void attachModel(AuthModel authModel) {
        super.attachModel(authModel);
        // Only showDictList is overridden, and it keeps the dictionary items that back the ID-type
        // wheel.
        ComplaintView v = new ComplaintView() {
            @Override
            public void showDictList(CommonListResult<DictItem> listResult) {
                dictItems = listResult.getItems();
            }
        };
        dictPresenter = new DictPresenter();
        dictPresenter.activity = activity;
        dictPresenter.attachView(new DictModel(), v);

        // The "id_type" list is requested with 24*60*60 = 86400, a day counted in seconds, as the
        // cache max-stale value.
        dictPresenter.loadDictList("id_type", RetrofitClient.getCacheControlForMaxStale(24 * 60 * 60));
        presenter.startUpload();
    }

    /**
     * This request code ties the photo picker's result back to onActivityResult, and maxPicCount
     * caps the grid at two photos.
     */
    private final int requestCodePic = 0x123;
    private final int maxPicCount = 2;

    private void initPicGrid() {
        picAdapter = new PhotoGridAdapter(this, maxPicCount, new PhotoGridAdapter.OnAddPhotoListener() {
            @Override
            public void onAddClick(int pos) {
                // The picker asks only for the remaining slots: with one photo already in the grid
                // it allows 2 - 1 = 1 more.
                AppUtil.pickImagesWithCamera(activity, maxPicCount - picAdapter.getPhotoCount(),
                        requestCodePic);
            }
        });
        gvPic.setAdapter(picAdapter);
    }


    private void initToolbar() {
        MenuItem item = tBar.getMenu().add(R.string.commit);
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // No validation happens here. In add mode idType is null and authId is 0 unless
                // the user has picked a type.
                presenter.submitAuth(authId, idType, etIdName.getText().toString(), etIdNumber.getText().toString(), picAdapter.getPhotos());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result that carries data is consumed here, and every other
        // result goes to the superclass.
        if (requestCode == requestCodePic && resultCode == Activity.RESULT_OK && data != null) {
            // The picker returns the chosen file paths as a string list under "result".
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("result");
            picAdapter.c(mSelectPath);
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.rel_id_type)
    public void onViewClicked() {
        showIdTypeDialog();
    }

    /**
     * idType holds the selected dictionary item's code, not its display name, and authId is the
     * record id in edit mode and 0 otherwise.
     */
    private String idType;
    private int authId;

    private void showIdTypeDialog() {

        // The method returns without feedback when the ID-type list has not loaded yet.
        if (dictItems == null) return;
        // The dialog is built once on first use and reused afterwards, so the wheel's names come
        // from dictItems as it was at that moment.
        if (idTypeDialog == null) {
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_wheel_0, null);
            final WheelView wheel = (WheelView) dialogView.findViewById(R.id.wheel);

            // Wheel rows are the dictionary names in list order, so a wheel index maps straight
            // back to the same position in dictItems.
            String[] arr = new String[dictItems.size()];
            for (int i = 0; i < dictItems.size(); i++) {
                arr[i] = dictItems.get(i).getName();
            }
            com.jzxiang.pickerview.a.e adapter = new com.jzxiang.pickerview.a.c_2<String>(activity, arr);
            com.jzxiang.pickerview.b.b_2 wheelOptions = new com.jzxiang.pickerview.b.b_2();
            wheelOptions.b = com.zhy.changeskin.c_2.a().e().c(getString(R.string.skin_main_color));
            wheelOptions.i = getResources().getInteger(R.integer.wheel_dialog_text_size);
            adapter.a(wheelOptions);
            wheel.setViewAdapter(adapter);
            // The dialog header takes the same skin color that was put into the wheel options.
            dialogView.findViewById(R.id.toolbar).setBackgroundColor(wheelOptions.b);
            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    idTypeDialog.dismiss();
                }
            });
            ((TextView) dialogView.findViewById(R.id.tv_title)).setText(R.string.id_type);

            dialogView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    idTypeDialog.dismiss();
                    // For example, index 1 picks dictItems.get(1): its name is shown and its code
                    // becomes idType.
                    int which = wheel.getCurrentItem();//获取当前选择
                    DictItem dictItem = dictItems.get(which);
                    tvIdType.setText(dictItem.getName());
                    idType = dictItem.getCode();
                }
            });
            idTypeDialog = DialogHelp.getDialog(activity, R.style.Dialog_NoTitle).setView(dialogView)
                    .setCancelable(true).create();
            idTypeDialog.setCanceledOnTouchOutside(true);


        }

        // Width and bottom gravity are applied to the window after every show, making the dialog a
        // full-width sheet along the bottom of the screen.
        idTypeDialog.show();
        Window window = idTypeDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

    }

    @Override
    public void showAuthInfo(AuthItem authItem) {

    }

    @Override
    public void showError(String error) {
        // Presenter errors that are not tied to a field appear as a short toast.
        ToastUitl.showShort(error);
    }

    @Override
    public void showNameError(String msg) {
        AppUtil.showError(etIdName, msg);
    }

    @Override
    public void showMessage(String msg) {
        // Messages from the presenter are shown as an error on the ID number field.
        AppUtil.showError(etIdNumber, msg);
    }

    @Override
    public void showSubmitSuccess() {
        // After a successful submit, ActivityStack.finishPrevious is called first, and then this
        // screen closes with the keyboard hidden.
        ActivityStack.getInstance().finishPrevious();
        ActivityUtil.finishAndHideKeybord(activity);
    }

    @Override
    public void hideLoading() {
    }
}
