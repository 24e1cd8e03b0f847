package com.alretra.lockscreen.common.pager;

import androidx.recyclerview.widget.RecyclerView;

/** Pages of a CardSliderViewPager: subclasses fill a page in bindPage. */
public abstract class CardSliderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract void bindPage(VH holder, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindPage(holder, position);
    }
}
