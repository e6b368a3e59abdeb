/*
 * Draws the pull-to-refresh header and switches its arrow, spinner, success icon and status text
 * as the refresh layout reports states. onStateChanged drives the pulling phase: it rotates the
 * arrow up when a release will refresh and back down when the pull falls short, and arrowFlipped
 * keeps each rotation to a single play. a_ and onFinish set the refreshing and finished looks
 * directly. onFinish also resets the flag, so the next pull starts from an unrotated arrow.
 */
package com.galvanex.zy.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvanex.zy.R;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Pull-to-refresh header. It shows an arrow while pulling, a spinner while refreshing, and a
 * success icon once a refresh succeeds.
 */
public class RefreshHeader extends RelativeLayout implements com.scwang.smartrefresh.layout.api.RefreshHeader {

    private TextView statusText;

    private ImageView arrowView;
    private ImageView successView;

    /**
     * True from the start of rotateUpAnim until rotateDownAnim or onFinish clears it. It stops
     * either rotation from restarting on repeated state reports.
     */
    private boolean arrowFlipped = false;

    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    private ProgressBar progressBar;

    public RefreshHeader(Context context) {
        this(context, null);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated layout must contain tvRefresh, ivArrow, ivSuccess and progressbar,
        // otherwise the fields below stay null and later visibility calls fail.
        inflate(context, R.layout.layout_irecyclerview_classic_refresh_header_view, this);

        statusText = findViewById(R.id.tvRefresh);

        arrowView = findViewById(R.id.ivArrow);
        successView = findViewById(R.id.ivSuccess);

        progressBar = findViewById(R.id.progressbar);

        rotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int headerHeight) {}

    @Override
    public void b(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
    }

    @Override
    public void a(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void b_(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void a_(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
        // Gives the same look as the Refreshing case in onStateChanged: the arrow is hidden with
        // its animation cleared, and the spinner is shown.
        successView.setVisibility(GONE);
        arrowView.clearAnimation();
        arrowView.setVisibility(GONE);

        progressBar.setVisibility(VISIBLE);
        statusText.setText("正在刷新...");
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Cleared here so the next ReleaseToRefresh plays the up rotation again instead of finding
        // the flag still set.
        arrowFlipped = false;

        successView.setVisibility(success ? VISIBLE : GONE);
        arrowView.clearAnimation();
        arrowView.setVisibility(GONE);

        progressBar.setVisibility(GONE);
        // The success icon and text are shown only when the success flag is true.
        statusText.setText(success ? "刷新成功" : "刷新失败");

        return 0;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        progressBar.setIndeterminate(false);
        kernel.b(ContextCompat.getColor(getContext(), R.color.refresh_header_bg));
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                arrowView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                successView.setVisibility(GONE);
                // The arrow turns back down only if it had been turned up, for example when a pull
                // passed the release point and then came back.
                if (arrowFlipped) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDownAnim);
                    arrowFlipped = false;
                }
                statusText.setText("下拉可以刷新");
                break;
            case Refreshing:
            case RefreshReleased:
                // Refreshing and RefreshReleased share the spinner look. The arrow's animation is
                // cleared before the arrow is hidden.
                successView.setVisibility(GONE);
                arrowView.clearAnimation();
                arrowView.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                statusText.setText("正在刷新...");
                break;
            case ReleaseToRefresh:
                statusText.setText("释放立即刷新");
                // Repeated reports of this state rotate the arrow only the first time, until it
                // has been turned back down.
                if (!arrowFlipped) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnim);
                    arrowFlipped = true;
                }
                break;
            // Any other state leaves the header unchanged.
            default:
                break;
        }
    }
}
