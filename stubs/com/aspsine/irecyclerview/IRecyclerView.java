/*
 * Wraps the adapter it is given: position 0 is a pull-to-refresh header, position 1 a vertical
 * container for added header views, then the items shifted by HEADERS, and last the load-more
 * footer. Change notifications from the inner adapter are passed on with that offset, and under a
 * GridLayoutManager the three extra rows span the full width. Dragging down at the top grows the
 * header by half the finger travel. Releasing at 56 dp or more starts refreshing and calls the
 * listener; less collapses it. Load-more fires when scrolling stops with the footer attached.
 */
package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

/**
 * Stand-in for the IRecyclerView library (fork): a RecyclerView that wraps its adapter with a
 * pull-to-refresh header, a header view container and a load-more footer. Obfuscated aliases of
 * RecyclerView members are kept under the names callers use.
 */
public class IRecyclerView extends RecyclerView {

    /**
     * Rows before the wrapped adapter's first item: the refresh header and the header views.
     */
    public static final int HEADERS = 2;
    private static final int TYPE_REFRESH = Integer.MIN_VALUE, TYPE_HEADER = TYPE_REFRESH + 1,
            TYPE_FOOTER = TYPE_REFRESH + 2;

    private final FrameLayout refreshHeader;
    private final LinearLayout headerViews;
    private final FrameLayout footerContainer;
    private final LoadMoreFooterView defaultFooter;
    private final int refreshHeight;
    private View footerView;
    private LoadMoreFooterView.b_2 status = LoadMoreFooterView.b_2.GONE;
    private OnLoadMoreListener loadMoreListener;
    private e refreshListener;
    private boolean refreshing;
    private float lastY;
    private Wrapper wrapper;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (56 * getResources().getDisplayMetrics().density);
        refreshHeader = new FrameLayout(context);
        refreshHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshHeader.setVisibility(INVISIBLE);
        ProgressBar progress = new ProgressBar(context);
        refreshHeader.addView(progress, new FrameLayout.LayoutParams(refreshHeight / 2, refreshHeight / 2, Gravity.CENTER));
        headerViews = new LinearLayout(context);
        headerViews.setOrientation(LinearLayout.VERTICAL);
        headerViews.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footerContainer = new FrameLayout(context);
        footerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footerView = defaultFooter = new LoadMoreFooterView(context);
        footerContainer.addView(footerView);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapper = adapter == null ? null : new Wrapper(adapter);
        super.setAdapter(wrapper);
        fixSpans();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        fixSpans();
    }

    /**
     * Lets the header and footer rows take a whole row in a grid.
     */
    private void fixSpans() {
        if (wrapper == null || !(getLayoutManager() instanceof GridLayoutManager)) return;
        final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
        if (inner instanceof WrappedSpans) return;
        grid.setSpanSizeLookup(new WrappedSpans() {
            @Override
            public int getSpanSize(int position) {
                int p = position - HEADERS;
                return p < 0 || p >= wrapper.inner.getItemCount() ? grid.getSpanCount() : inner.getSpanSize(p);
            }
        });
    }

    private abstract static class WrappedSpans extends GridLayoutManager.SpanSizeLookup {
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshListener(e listener) {
        refreshListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        setRefreshHeaderHeight(refreshing ? refreshHeight : 0);
    }

    public void setRefreshHeaderContainerBackgroundColor(int colorRes) {
        refreshHeader.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setLoadMoreStatus(LoadMoreFooterView.b_2 status) {
        a(status, null);
    }

    public void a(LoadMoreFooterView.b_2 status, String msg) {
        this.status = status;
        defaultFooter.setStatus(status, msg);
    }

    public LoadMoreFooterView.b_2 getLoadMoreStatus() {
        return status;
    }

    /**
     * Whether a load-more may start: the footer is idle or shows an error.
     */
    public boolean K() {
        return status == LoadMoreFooterView.b_2.GONE || status == LoadMoreFooterView.b_2.ERROR;
    }

    /**
     * Whether the load-more footer is showing, so it can carry an error message itself.
     */
    public boolean L() {
        return status != LoadMoreFooterView.b_2.GONE;
    }

    public void setLoadMoreFooterView(View view) {
        footerContainer.removeAllViews();
        footerView = view;
        footerContainer.addView(view);
    }

    public View getLoadMoreFooterView() {
        return footerView;
    }

    public void p(View header) {
        headerViews.addView(header);
    }

    public void I() {
        scrollToPosition(0);
    }

    public void a(ItemDecoration decoration) {
        addItemDecoration(decoration);
    }

    public void a(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    public void e(int position) {
        scrollToPosition(position);
    }

    public void g(int position) {
        smoothScrollToPosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadMoreListener != null && footerContainer.getParent() == this) {
            loadMoreListener.a(footerView);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) lastY = e.getY();
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshListener != null && !refreshing) {
            int height = refreshHeader.getLayoutParams().height;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = e.getY() - lastY;
                    lastY = e.getY();
                    if (refreshHeader.getParent() == this && refreshHeader.getTop() >= 0 && (dy > 0 || height > 0)) {
                        setRefreshHeaderHeight(Math.max(0, height + (int) (dy / 2)));
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (height >= refreshHeight) {
                        setRefreshing(true);
                        refreshListener.a();
                    } else if (height > 0) {
                        setRefreshHeaderHeight(0);
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    private void setRefreshHeaderHeight(int height) {
        refreshHeader.getLayoutParams().height = height;
        refreshHeader.setVisibility(height > 0 ? VISIBLE : INVISIBLE);
        refreshHeader.requestLayout();
    }

    /**
     * Puts the refresh header and header views before the adapter's items and the footer after
     * them, passing item changes on with the offset.
     */
    private class Wrapper extends Adapter<ViewHolder> {
        final Adapter inner;

        Wrapper(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + HEADERS, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + HEADERS, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + HEADERS, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + HEADERS, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    for (int i = 0; i < count; i++) notifyItemMoved(from + HEADERS + i, to + HEADERS + i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + HEADERS + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH;
            if (position == 1) return TYPE_HEADER;
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            return inner.getItemViewType(position - HEADERS);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = viewType == TYPE_REFRESH ? refreshHeader : viewType == TYPE_HEADER ? headerViews
                    : viewType == TYPE_FOOTER ? footerContainer : null;
            if (v == null) return inner.onCreateViewHolder(parent, viewType);
            return new ViewHolder(v) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            int p = position - HEADERS;
            if (p >= 0 && p < inner.getItemCount()) inner.onBindViewHolder(holder, p, payloads);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }
    }
}
