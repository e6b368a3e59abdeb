/*
 * Shows one second-hand house listing. It reads the service id from the launching bundle, fetches
 * the detail, then fills a picture banner and text fields for title, sale price, floor area,
 * community, room type and orientation. The service URL and picture list are kept in fields, so
 * the "more" view can open the web page and a banner tap can open the image pager at that picture.
 * Both fields stay null until the request succeeds.
 */
package com.galvanex.zy.ui.template0.fra0.chatSetting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.fra0.GroupServiceResult;
import com.galvanex.zy.ui.template0.fra2.ShowWebActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonwidget.banner.BannerImageLoader;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.imagePager.BigImagePagerActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.Arrays;
import java.util.List;

/**
 * 二手房详情页
 */
@SuppressWarnings("unchecked")
public class GroupServiceDetailActivity0 extends MyBaseActivity implements OnBannerListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_floor_area)
    TextView tvFloorArea;
    @BindView(R.id.tv_plot)
    TextView tvPlot;
    @BindView(R.id.tv_room_type)
    TextView tvRoomType;
    @BindView(R.id.tv_orientation)
    TextView tvOrientation;

    /**
     * Read from the "id" extra, 0 when absent, and sent in the detail request.
     */
    private int serviceId;
    /**
     * Set only in onSuccess; onViewClicked passes it on.
     */
    private String serviceUrl;
    /**
     * Kept so OnBannerClick can hand the whole list and the tapped index to the pager.
     */
    private List<String> imageUrls;

    /**
     * The service id goes under "id", which initPage reads back.
     */
    public static void start(BaseActivity activity,int serviceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id",serviceId);
        activity.startActivity(GroupServiceDetailActivity0.class,bundle);

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_group_service_detail_0;
    }

    @Override
    public void init() {
        // initPage must run before loadDetail because it sets serviceId, which the request sends.
        initPage();
        loadDetail();
    }

    private void loadDetail() {
        // The subscription is held by rxManager. All screen updates happen in onSuccess, in this
        // order: banner, text fields, then serviceUrl.
        rxManager.add(RetrofitClient.getService()
                .getChatService(serviceId,RetrofitClient.getCacheControl())
                .compose(ResponseTransformer.<GroupServiceResult>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<GroupServiceResult>(true,context){
                    @Override
                    protected void onSuccess(GroupServiceResult data) {
                        // pics is one string of pictures separated by "|", escaped because split
                        // takes a regex. For example, "a.jpg|b.jpg" gives ["a.jpg", "b.jpg"].
                        // Arrays.asList wraps the array in a fixed-size list.
                        List<String> imageUrls = Arrays.asList(data.getService_data().getPics().split("\\|"));
                        showBanner(imageUrls);
                        bindDetail(data.getService_data());
                        // The URL comes from getData(), not from the service data used just above.
                        serviceUrl = data.getData().getService_url();
                    }
                }));
    }

    private void bindDetail(GroupServiceResult.ServiceDataBean detail) {
        tvName.setText(detail.getTitle());
        // Price and unit are joined with no space, so "120" and "k" give "120k".
        tvPrice.setText(detail.getSale_price()+detail.getPrice_unit());
        tvRoomType.setText(detail.getRoom_type());
        // The square_meter string is appended to the floor area.
        tvFloorArea.setText(detail.getFloorage()+getString(R.string.square_meter));
        tvOrientation.setText(detail.getOrientation());
        tvPlot.setText(detail.getCommunity_name());
    }

    private void showBanner(List<String> imageUri) {
        imageUrls = imageUri;
        // This activity is the banner's click listener, which leads to OnBannerClick.
        banner.setImages(imageUrls).setImageLoader(new BannerImageLoader()).setOnBannerListener(this).start();
    }

    private void initPage() {
        serviceId = getIntent().getIntExtra("id",0);
        // The title is two string resources joined together.
        tvTitle.setText(getString(R.string.group_service) + getString(R.string.detail_));
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finish(context);
            }
        });
    }

    @OnClick(R.id.tv_more)
    public void onViewClicked() {
        // Opens whatever serviceUrl the last successful load stored.
        ShowWebActivity.start(context,serviceUrl);
    }

    @Override
    public void OnBannerClick(int position) {
        // The banner index is used as the starting picture in the pager.
        BigImagePagerActivity.start(context, imageUrls, position);
    }
}
