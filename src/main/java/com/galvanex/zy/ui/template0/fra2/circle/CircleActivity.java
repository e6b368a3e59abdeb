/*
 * Shows the user's circle feed: a paged list whose header holds the cover image, avatar and
 * nickname, with an inline comment bar and a toolbar action that opens PublishCircleActivity.
 * initView runs the setup in a fixed order: loadCircle sets circleId and fetches the cover,
 * initList builds the list and header and starts the first page load with that id, initPublisher
 * wires the cover upload chain, and bindListeners attaches handlers to the header views that
 * initList created. Tapping the cover picks a cropped image, and its result flows through
 * onActivityResult, a token request, the file upload and finally publishCircle. The "circle_cache"
 * preference links loadCircle and publishCircle, and rxManager events refresh the list or the
 * header when other screens change data.
 */
package com.galvanex.zy.ui.template0.fra2.circle;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import c.g_2;

import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;
import com.galvanex.zy.adapter.CircleAdapter;
import com.galvanex.zy.api.ApiClient;
import com.galvanex.zy.app.AppSession;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.CommonDataResult;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.common.QiNiuResult;
import com.galvanex.zy.entity.fra2.CircleItem;
import com.galvanex.zy.ui.model.UploadModel;
import com.galvanex.zy.ui.chat.presenter.UploadPresenter;
import com.galvanex.zy.ui.chat.view.UploadView;
import com.galvanex.zy.ui.template0.fra3.myData.MyDataActivity;
import com.galvanex.zy.util.GridLayoutManagers;
import com.galvanex.zy.util.InputErrorTips;
import com.galvanex.zy.viewListener.GradualScrollListener;
import com.galvanex.zy.viewListener.PageLoader;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.DisplayUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.KeyBordUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.commonutils.SPOUtils;
import com.ma32767.common.commonwidget.WindowFit;
import com.ma32767.common.commonwidget.WindowStyle;
import com.ma32767.common.glideUtil.ImageLoader;
import com.ma32767.common.rx.RxHelper;
import com.ma32767.common.rx.RxSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleActivity extends MyBaseActivity {

    public static void start(BaseActivity activity) {
        activity.startActivity(CircleActivity.class);
    }


    @BindView(R.id.irv)
    IRecyclerView irv;
    @BindView(R.id.gradual_v)
    View gradualV;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.et_content)
    AppCompatEditText etContent;
    @BindView(R.id.line_send)
    LinearLayout lineSend;

    private CircleAdapter adapter;

    private ImageView avatarView;
    private ImageView bgView;
    private TextView nickView;
    private PageLoader loadMoreListener;
    /**
     * One parameter map is reused for every page request: circle_id is put once in initList, while
     * min_id is overwritten from the adapter's page state each time createObservable runs.
     */
    private Map<String, String> requestParams;
    /**
     * Read from the login info in loadCircle and used for the cover request and, through
     * requestParams, for every list page, so it must be set before initList runs.
     */
    private int circleId;
    private UploadPresenter publisher;
    /**
     * Path chosen in onActivityResult, held until the upload token arrives and onTokenReceived
     * passes it to uploadFile.
     */
    private String selectedImagePath;

    @Override
    public void initView() {
        WindowStyle.apply(context, true);
        WindowFit.apply(context);
        initToolbar();
        // loadCircle must come before initList because it assigns circleId, which initList copies
        // into requestParams.
        loadCircle();
        initList();
        initPublisher();
        // bindListeners uses avatarView, nickView and bgView, which exist only after initList
        // inflates the header; calling it earlier would throw a NullPointerException.
        bindListeners();
        registerEvents();
    }

    private void loadCircle() {
        circleId = AppSession.getLoginInfo().getCircle_id();
        // The stored value is handed to getCacheControl as this request's cache setting; it
        // becomes Integer.MAX_VALUE after each successful load here and 0 after a cover change in
        // publishCircle, so the first load after an upload uses a different setting.
        long lastLoad = SPOUtils.getSharedIntData("circle_cache");
        g_2<CommonDataResult<CircleItem>> observable = ApiClient.getService().getCircle(
                circleId
                , ApiClient.getCacheControl(lastLoad)
        ).a(RxHelper.transformer(false));
        RxSubscriber<CommonDataResult<CircleItem>> subscriber
                = new RxSubscriber<CommonDataResult<CircleItem>>(true, context) {
            @Override
            protected void onSuccess(CommonDataResult<CircleItem> result) {
                ImageLoader.displayImage(context, bgView, result.getData().getCover());
                updateHeader();
                SPOUtils.setSharedIntData("circle_cache", Integer.MAX_VALUE);
            }
        };
        rxManager.add(observable.b(subscriber));
    }

    private void initPublisher() {
        publisher = new UploadPresenter();
        // The listener drives a two-step chain: when the presenter delivers a token,
        // onTokenReceived uploads selectedImagePath with it, and when the upload returns a URL,
        // onUploadSuccess hands it to publishCircle.
        UploadView listener = new UploadView() {
            @Override
            public void onTokenReceived(QiNiuResult result) {
                // presenter is the listener's own field, assigned to publisher just below; the
                // callback depends on that assignment being made before any token arrives.
                presenter.uploadFile(selectedImagePath, result.getToken());
            }

            @Override
            public void onUploadSuccess(String url) {
                publishCircle(url);
            }
        };
        listener.context = context;
        listener.presenter = publisher;

        publisher.context = context;
        publisher.setModelAndView(new UploadModel(), listener);
    }

    private void publishCircle(String url) {
        // Sends the uploaded URL as the new cover of circleId.
        g_2<CommonResult> observable = ApiClient.getService().updateCover(
                circleId
                , url
        ).a(RxHelper.defaultTransformer());
        RxSubscriber<CommonResult> subscriber = new RxSubscriber<CommonResult>(context) {
            @Override
            protected void onSuccess(CommonResult result) {
                //直接现实，不用等list更新再曝光
                ImageLoader.displayImage(context, bgView, url);
                //设置为缓存不可用
                SPOUtils.setSharedIntData("circle_cache", 0);
            }
        };
        rxManager.add(observable.b(subscriber));
    }

    private void registerEvents() {
        // PublishCircleActivity posts this after a new post succeeds, so the feed reloads through
        // refreshList.
        rxManager.on("circle_update", new c.d.c_2<Void>() {
            @Override
            public void a(Void v) {
                refreshList();
            }
        });

        // Re-reads the avatar and nickname from AppSession whenever another screen posts
        // "onUserDataUpdate".
        rxManager.on("onUserDataUpdate", new c.d.c_2<Void>() {
            @Override
            public void a(Void v) {
                updateHeader();
            }
        });
    }

    /**
     * Uses the same PageLoader that serves pull-to-refresh and load-more, so the first load,
     * manual refreshes and event-driven refreshes share one request path.
     */
    private void refreshList() {
        loadMoreListener.load(true, true);
    }

    private void updateHeader() {
        ImageLoader.displayAvatar(context, avatarView, AppSession.getUserInfo().getAvatar());
        nickView.setText(AppSession.getUserInfo().getNickname());
    }

    private void initList() {
        // The adapter receives the comment bar, input field and list, and onViewClicked leaves
        // sending to it.
        adapter = new CircleAdapter(context, rxManager, lineSend, etContent, irv);
        irv.setLayoutManager(GridLayoutManagers.create(context));
        irv.setAdapter(adapter);

        // Inflated with no parent; its views are kept in fields because bindListeners,
        // updateHeader and the cover callbacks reach them later.
        View header = LayoutInflater.from(context).inflate(R.layout.lay_circle_header, null);

        avatarView = header.findViewById(R.id.iv_avatar);
        bgView = header.findViewById(R.id.iv_bg);
        nickView = header.findViewById(R.id.tv_nick);

        irv.p(header);

        requestParams = new HashMap<>();
        ParamsUtils.put(requestParams, "circle_id", circleId);
        // createObservable runs for each page request and first writes the adapter's current min
        // id into requestParams, so each request reflects the paging state at that moment.
        loadMoreListener = new PageLoader(adapter, irv, rxManager, context) {
            @Override
            protected g_2 createObservable() {
                ParamsUtils.put(requestParams, "min_id", adapter.getPage().getMinId());
                return ApiClient.getService().getCircleList(requestParams, ApiClient.getDefaultCacheControl());
            }
        };
        irv.setOnLoadMoreListener(loadMoreListener);
        irv.setOnRefreshListener(loadMoreListener);

        // Starts the first page load as soon as the list is configured.
        refreshList();

    }

    private void bindListeners() {
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDataActivity.start(context);
            }
        });

        nickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDataActivity.start(context);
            }
        });

        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 291 is the request code that onActivityResult checks before starting the cover
                // upload.
                InputErrorTips.pickCroppedImage(context, 291, 9, 5, 1080, 600);
            }
        });

        irv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list while the comment bar is showing hides the keyboard and
                // the bar.
                if (lineSend.getVisibility() == View.VISIBLE) {
                    //点击列表 关闭输入框
                    KeyBordUtil.hideSoftKeyboard(etContent);
                    lineSend.setVisibility(View.INVISIBLE);
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles taps normally.
                return false;
            }
        });
        irv.a(new GradualScrollListener(gradualV, tvTitle, DisplayUtil.dip2px(126), DisplayUtil.dip2px(150)));

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and updates the send button with whether the current text
                // is empty, as judged by FormatUtil.stringIsEmpty.
                InputErrorTips.updateSendButton(tvSend, FormatUtil.stringIsEmpty(s.toString()));
            }
        });
    }

    private void initToolbar() {
        tvTitle.setText(R.string.circle);
        // Alpha 0 hides the title at start; the same TextView is handed to GradualScrollListener
        // in bindListeners.
        tvTitle.setAlpha(0);
        tBar.getMenu().add(R.string.publish)
                .setIcon(R.mipmap.circle_photo)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        PublishCircleActivity.start(context);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 291: {
                    List<String> selectedImages = data.getStringArrayListExtra("result");
                    // Only the first path is used; a null or empty list leaves selectedImagePath
                    // unchanged and requests no token.
                    if (selectedImages != null && selectedImages.size() > 0) {
                        selectedImagePath = selectedImages.get(0);
                        // Requesting a token starts the chain set up in initPublisher, with 3600
                        // passed to getCacheControl for that request.
                        publisher.requestToken(ApiClient.getCacheControl(3600));
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_circle;
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        // CircleActivity_ViewBinding attaches this to tv_send through a debouncing listener; the
        // adapter, which holds the input field, does the sending.
        adapter.sendComment();
    }
}
