// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), which no registry here serves.
// Only the members the app calls: a RecyclerView that asks its listener for the next page when
// scrolled to the end, until setNoMore(true) or loading more is disabled.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean pullRefreshEnabled = true;
    private boolean isNoMore = false;
    private boolean isLoadingData = false;
    private float downY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    /** A downward drag of 80px or more while at the top asks for a refresh. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            if (pullRefreshEnabled && mLoadingListener != null && downY >= 0
                    && e.getY() - downY >= 80 && !canScrollVertically(-1)) {
                isNoMore = false;
                mLoadingListener.onRefresh();
            }
            downY = -1;
        }
        return super.onTouchEvent(e);
    }

    /** Fires onLoadMore once when the last item is visible and more pages may exist. */
    private void checkLoadMore() {
        if (mLoadingListener == null || !loadingMoreEnabled || isNoMore || isLoadingData) return;
        LayoutManager lm = getLayoutManager();
        Adapter<?> adapter = getAdapter();
        if (!(lm instanceof LinearLayoutManager) || adapter == null) return;
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        int count = adapter.getItemCount();
        if (count > 0 && last >= count - 1 && lm.getChildCount() > 0) {
            isLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }
}
