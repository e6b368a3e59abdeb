/*
 * Lets the user write a circle post, attach images and publish it. Tapping a grid item opens an
 * image picker under request code 291, and onActivityResult adds the picked paths to the grid
 * adapter. The OK action stores the text and circle id in requestParams; if there are images it
 * uploads them first, so onUploadSuccess can add the returned URL under "pics" before calling
 * submitCircle, and otherwise it submits at once. A successful submit posts "circle_update", which
 * CircleActivity listens for to refresh its feed, and then closes this screen.
 */
package com.galvanex.zy.ui.template0.fra2.circle;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;

import com.galvanex.zy.R;
import com.galvanex.zy.adapter.PicGridAdapter;
import com.galvanex.zy.api.ApiClient;
import com.galvanex.zy.app.AppConstants;
import com.galvanex.zy.app.AppSession;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.ui.model.UploadModel;
import com.galvanex.zy.ui.chat.presenter.UploadPresenter;
import com.galvanex.zy.ui.chat.view.UploadView;
import com.galvanex.zy.util.InputErrorTips;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.commonwidget.NoScrollGridView;
import com.ma32767.common.rx.RxHelper;
import com.ma32767.common.rx.RxSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishCircleActivity extends MyBaseActivity {

    public static void start(BaseActivity activity) {
        activity.startActivity(PublishCircleActivity.class);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.et_content)
    AppCompatEditText etContent;
    @BindView(R.id.gv_pic)
    NoScrollGridView gvPic;

    private PicGridAdapter picAdapter;

    /**
     * Lives as long as the screen and is reused by every OK tap, so values from an earlier attempt
     * stay until they are overwritten or removed.
     */
    private HashMap<String, String> requestParams = new HashMap<>();
    private String content;
    private UploadPresenter uploader;

    @Override
    public void initView() {
        initToolbar();
        initAdapter();
        initUploader();
    }

    private void initAdapter() {
        picAdapter = new PicGridAdapter(this, AppConstants.PIC_GRID_SIZE, new PicGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The picker's limit is the room left after the images already in the grid: a
                // limit of 9 with 3 already added allows 6 more.
                InputErrorTips.pickImages(context, AppConstants.MAX_PIC_COUNT - picAdapter.getPicCount(), 291);
            }
        });
        gvPic.setAdapter(picAdapter);
    }

    private void initUploader() {
        uploader = new UploadPresenter();
        UploadView listener = new UploadView() {
            @Override
            public void onUploadSuccess(String url) {
                // The URL returned by the upload becomes the "pics" parameter, and submission
                // follows at once.
                ParamsUtils.put(requestParams, "pics", url);
                submitCircle();
            }
        };
        listener.context = context;
        listener.presenter = uploader;

        uploader.context = context;
        uploader.setModelAndView(new UploadModel(), listener);
    }

    private void submitCircle() {
        Observable<CommonResult> observable = ApiClient.getService().publishCircle(
                requestParams
        ).compose(RxHelper.<CommonResult>defaultTransformer());
        RxSubscriber<CommonResult> subscriber = new RxSubscriber<CommonResult>(context) {
            @Override
            protected void onSuccess(CommonResult result) {
                // CircleActivity reloads its list when this event arrives.
                rxManager.post("circle_update", null);
                ActivityUtil.finishAndHideKeybord(context);
            }
        };
        rxManager.add(observable.subscribe(subscriber));
    }

    private void initToolbar() {
        tvTitle.setText(R.string.publish);
        tBar.getMenu().add(R.string.ok)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // readContent copies the input text into content, which is then stored
                        // next to the user's circle id.
                        if (readContent()) {
                            ParamsUtils.put(requestParams, "content", content);
                            ParamsUtils.put(requestParams, "circle_id", AppSession.getLoginInfo().getCircle_id());
                            List<String> picPaths = picAdapter.getPicPaths();
                            if (picPaths.size() > 0) {
                                uploader.uploadImages(picPaths);
                            } else {
                                // Clears any "pics" value left by an earlier upload attempt, since
                                // requestParams persists between taps.
                                requestParams.remove("pics");
                                submitCircle();
                            }
                        }
                        return true;
                    }
                });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }

    private boolean readContent() {
        content = etContent.getText().toString();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without data.
        if (requestCode != 291 || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("result");
        // The picked paths go to the adapter, and getPicPaths and getPicCount read them later.
        picAdapter.addPics(stringArrayListExtra);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_publish_circle;
    }

}
