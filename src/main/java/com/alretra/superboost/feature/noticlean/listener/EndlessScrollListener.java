package com.alretra.superboost.feature.noticlean.listener;

import android.widget.AbsListView;

/** Asks for the next page once the list is scrolled to its last row (once per row count). */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    private int requestedAt = -1;

    public abstract void onLoadMore(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && requestedAt != totalItemCount) {
            requestedAt = totalItemCount;
            onLoadMore(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
