package com.alteren.widget;

import com.alteren.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The lists' load-more row (view_load_more): loading, failed (a tap retries) and end.
 */
public class CustomLoadMoreView extends LoadMoreView {

    /**
     * Each id must name a view inside view_load_more; the base class shows one of the three by
     * state.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
