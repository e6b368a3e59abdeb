/*
 * Complaint form screen where the user types text and attaches up to nine photos. The toolbar's
 * finish action hands the values map passed in by start, the typed text and the photo adapter to
 * the presenter for submission. initPresenter wires the edit text and the presenter's uploader
 * into an InputPageView before attaching it. initViews fills the toolbar and the photo grid, and
 * onActivityResult passes picker results back to the grid adapter.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.PhotoGridAdapter;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.ui.chat.InputPageView;
import com.galvanex.zy.ui.chat.presenter.ContentPresenter;
import com.galvanex.zy.ui.model.ContentModel;
import com.galvanex.zy.ui.model.UploadModel;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonwidget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class Complaint1Activity extends MyBaseActivity<ContentPresenter, ContentModel> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.et_content)
    android.support.v7.widget.AppCompatEditText etContent;
    @BindView(R.id.gv_pic)
    NoScrollGridView gvPic;

    /**
     * Request code used both when the picker is launched in initAdapter and when onActivityResult
     * checks the result; both places must use the same value for results to come back here.
     */
    private final int picRequestCode = 0x123;
    private final int maxPicCount = 9;

    private PhotoGridAdapter imageAdapter;
    private HashMap values;

    /**
     * Packs the map into a Bundle as a Serializable under "values", the key initToolbar reads
     * back.
     */
    public static void start(BaseActivity activity, HashMap<String, String> values) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("values", values);
        activity.openActivity(Complaint1Activity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_complaint_1;
    }

    @Override
    public void initViews() {
        initToolbar();
        initAdapter();
    }

    @Override
    protected void initPresenter(ContentModel model) {
        // The same activity and presenter go to both the input view and the presenter's uploader.
        // The uploader gets its UploadModel and the view's pictures callback before attachView, so
        // the upload path is set up by the time the presenter is attached.
        InputPageView inputView = new InputPageView();
        inputView.inputEditText = etContent;
        inputView.activity = activity;
        inputView.presenter = presenter;
        inputView.picsCallback.activity = activity;
        inputView.picsCallback.presenter = presenter.uploader;
        presenter.uploader.activity = activity;
        presenter.uploader.setModel(new UploadModel(), inputView.picsCallback);
        presenter.attachView(model, inputView);
    }

    private void initAdapter() {
        imageAdapter = new PhotoGridAdapter(this, 9, new PhotoGridAdapter.OnAddPhotoListener() {
            @Override
            public void onAddClick(int maxCount) {
                // Asks only for the slots still free: with 3 photos already in the grid, the
                // picker is opened for 9 - 3 = 6 images.
                AppUtil.pickImagesWithCamera(activity, (9 - imageAdapter.getPhotoCount()), picRequestCode);
            }
        });
        gvPic.setAdapter(imageAdapter);
    }

    private void initToolbar() {
        values = (HashMap) getIntent().getSerializableExtra("values");
        tvTitle.setText(R.string.complaint);
        tBar.getMenu().add(R.string.finish).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The text is read at click time, so the submission uses whatever is in
                        // the edit box when finish is tapped.
                        presenter.submitWithCallback(values, etContent.getText().toString(), imageAdapter);
                        return true;
                    }
                });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finishAndHideKeybord(activity);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results from this screen's picker request are used. A cancelled pick or a
        // null intent leaves the grid unchanged, and the path list is read from the "result"
        // extra.
        if (requestCode == picRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("result");
                imageAdapter.c(images);
            }
        }
    }
}
