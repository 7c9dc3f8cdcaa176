/*
 * Replacement for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.loadmore),
 * written from this app's callers: the load-more row of BaseQuickAdapter, showing one of its
 * loading, failed and end views by the current status.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        // In STATUS_DEFAULT this stub shows the loading view, unlike the library's LoadMoreView,
        // which hides all three views in that status.
        holder.setGone(getLoadingViewId(), mLoadMoreStatus == STATUS_DEFAULT || mLoadMoreStatus == STATUS_LOADING);
        holder.setGone(getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        holder.setGone(getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /**
     * The row used when the adapter is given no LoadMoreView: three plain texts built in code.
     */
    public static class Simple extends LoadMoreView {
        private static final int LOADING = 1;
        private static final int FAIL = 2;
        private static final int END = 3;

        @Override
        public View createView(ViewGroup parent) {
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (40 * parent.getResources().getDisplayMetrics().density)));
            String[] texts = {"正在加载...", "加载失败，点击重试", "没有更多数据了"};
            for (int i = 0; i < texts.length; i++) {
                TextView text = new TextView(parent.getContext());
                text.setId(i + 1);
                text.setText(texts[i]);
                text.setGravity(Gravity.CENTER);
                layout.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return layout;
        }

        @Override
        public int getLayoutId() {
            // A fixed 0, since createView builds this row in code; the library's
            // SimpleLoadMoreView returns its own layout resource.
            return 0;
        }

        @Override
        protected int getLoadingViewId() {
            return LOADING;
        }

        @Override
        protected int getLoadFailViewId() {
            return FAIL;
        }

        @Override
        protected int getLoadEndViewId() {
            return END;
        }
    }
}
