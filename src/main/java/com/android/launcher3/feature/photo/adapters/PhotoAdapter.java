/*
 * Shows photos in a grid backed by ListAdapter, which diffs each submitted list against the
 * previous one and dispatches only the positions that changed. Each cell loads its image by URI
 * with Glide and sizes itself from the content width. Its tick image follows the item's selected
 * flag, and the tick's visibility follows its tick-visible flag. A tap reports the cell's URI to
 * the listener. Cells change only when a caller submits a new list through setItems or changes the
 * width.
 */
package com.android.launcher3.feature.photo.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.feature.photo.model.PhotoItemView;
import com.bumptech.glide.Glide;

import java.util.List;

public class PhotoAdapter extends ListAdapter {

    private ItemEventListener mListener;
    private int mContentWidth;

    public PhotoAdapter(Context context, ItemEventListener listener, int width) {
        // Identity includes the selected flag as well as the URI. An item whose selection flips
        // therefore counts as removed and re-inserted rather than changed in place. Items that
        // keep both URI and selection are compared with PhotoItemView.equals to decide whether
        // they need a rebind.
        super(new DiffUtil.ItemCallback<PhotoItemView>(){

            @Override
            public boolean areItemsTheSame(@NonNull PhotoItemView oldItem,
                                           @NonNull PhotoItemView newItem) {
                return isSameItem(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull PhotoItemView oldItem,
                                              @NonNull PhotoItemView newItem) {
                return areViewsEqual(oldItem, newItem);
            }

            private boolean isSameItem(PhotoItemView oldItem, PhotoItemView newItem) {
                return oldItem.isSelected() == newItem.isSelected()
                        && oldItem.getUri().equals(newItem.getUri());
            }

            private boolean areViewsEqual(PhotoItemView oldItem, PhotoItemView newItem) {
                return oldItem.equals(newItem);
            }
        });
        mListener = listener;
        mContentWidth = width;
    }

    public void bindItem(VH holder, int position) {
        // getItem returns the raw type because the adapter is declared without type arguments,
        // hence the cast.
        PhotoItemView vo = (PhotoItemView) getItem(position);
        holder.bind(vo);
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_photo_grid, parent, false);
        return new VH(view);
    }


    /**
     * All cells are rebound so each one recomputes its size from the new width.
     */
    public void setContentWidth(int contentWidth) {
        this.mContentWidth = contentWidth;
        notifyDataSetChanged();
    }

    /**
     * submitList diffs against the current list before dispatching updates, so a caller should
     * pass a new list instead of mutating one already submitted.
     */
    public void setItems(List items) {
        submitList(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((VH) holder, position);
    }


    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        ImageView tickItem;
        PhotoItemView item;

        public VH(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.photo_item_image);
            tickItem = itemView.findViewById(R.id.photo_item_tick);

            itemView.setOnClickListener(this);
        }

        public void bind(PhotoItemView item) {
            this.item = item;
            // Cell width is a third of the content width, truncated, and its height is twice that.
            // A width of 1080 gives 360 by 720 pixels; 1000 gives 333 by 666.
            int size = (int)(mContentWidth / 3f);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(size, size * 2));
            Glide.with(imageView.getContext())
                    .load(item.getUri())
                    .placeholder(R.drawable.photo_placeholder)
                    .into(imageView);

            // The tick image and its visibility are set on every bind because recycled cells keep
            // the state of their previous photo.
            tickItem.setImageResource(item.isSelected() ? R.drawable.photo_tick_selected : R.drawable.photo_tick_unselected);
            tickItem.setVisibility(item.isTickVisible() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(item.getUri());
            }
        }
    }

    public interface ItemEventListener {
        void onItemClick(Uri item);
    }
}
