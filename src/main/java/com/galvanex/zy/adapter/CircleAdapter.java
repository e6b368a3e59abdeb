package com.galvanex.zy.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.bean.PageBean;
import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.entity.common.CommonResult;
import com.galvanex.zy.entity.fra2.CircleItem;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.views.ImageBinder;
import com.galvanex.zy.views.LQRNineGridImageView;
import com.ma32767.common.commonutils.KeyBordUtil;
import com.ma32767.common.commonutils.ParamsUtils;
import com.ma32767.common.glideUtil.ImageLoader2;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.RequestManager;
import com.ma32767.common.rx.ResponseTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Circle posts. Tapping a post's comment button opens the screen's comment bar for that post and
 * scrolls the post into view; sendComment posts the typed text.
 */
public class CircleAdapter extends a_2<CircleItem> {
    private RequestManager requestManager;
    private LinearLayout commentBar;
    private AppCompatEditText commentInput;
    private IRecyclerView recyclerView;
    private CircleItem commentedItem;

    private ImageBinder<String> imageBinder = new ImageBinder<String>() {
        @Override
        protected void bind(Context context, ImageView imageView, String imageUrl) {
            ImageLoader2.loadImage(context, imageView, imageUrl);
        }
    };

    public CircleAdapter(Context context, RequestManager requestManager, LinearLayout commentBar,
                         AppCompatEditText commentInput, IRecyclerView recyclerView) {
        super(context, R.layout.adapter_circle);
        this.requestManager = requestManager;
        this.commentBar = commentBar;
        this.commentInput = commentInput;
        this.recyclerView = recyclerView;
    }

    public PageBean getPage() {
        return e();
    }

    @Override
    protected void a(ViewGroup parent, final b_2 holder, int viewType) {
        holder.a(R.id.tv_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentedItem = b(a(holder));
                commentBar.setVisibility(View.VISIBLE);
                KeyBordUtil.showSoftKeyboard(commentInput);
                recyclerView.smoothScrollToPosition(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public void a(b_2 holder, CircleItem item) {
        holder.g(R.id.iv_avatar, item.getAvatar())
                .a(R.id.tv_name, item.getNickname())
                .a(R.id.tv_content, item.getContent());
        LQRNineGridImageView pics = holder.a(R.id.giv);
        pics.setAdapter(imageBinder);
        pics.setImagesData(AppUtil.splitByPipe(item.getPics()));
    }

    /**
     * Sends the comment bar's text on the post whose comment button was tapped last; on success
     * the bar is cleared and hidden.
     */
    public void sendComment() {
        Map<String, String> params = new HashMap<>();
        ParamsUtils.put(params, "moment_id", commentedItem.getId());
        ParamsUtils.put(params, "content", commentInput.getText().toString());
        requestManager.addSubscription(RetrofitClient.getService().commentCircle(params)
                .compose(ResponseTransformer.<CommonResult>applyResponse())
                .subscribe(new ProgressSubscriber<CommonResult>(a) {
                    @Override
                    protected void onSuccess(CommonResult result) {
                        commentInput.setText("");
                        KeyBordUtil.hideSoftKeyboard(commentInput);
                        commentBar.setVisibility(View.INVISIBLE);
                    }
                }));
    }
}
