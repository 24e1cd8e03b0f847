/*
 * Shows shortcuts in a RecyclerView, each row with its rounded icon bitmap, its title and a type
 * button whose tap hands the shortcut to a HiddenItemClickListener. The button image follows the
 * shortcut's state: 1 shows the remove icon, any other value the add icon. An empty list is drawn
 * as one placeholder row, and removeItem keeps that rule when the last entry goes. Dark mode sets
 * row background and title colour on each bind and changes through updateItemBgColor.
 */
package com.alretra.dortanix.activities.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.alretra.launcher3.ShortcutInfo;
import com.alretra.dortanix.R;
import com.alretra.dortanix.widget.TextViewCustomFont;

import java.util.ArrayList;

public class HiddenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Shared with the caller by reference; removeItem edits it in place.
     */
    private ArrayList<ShortcutInfo> mList;
    private Context mContext;
    private LayoutInflater mInflate;
    private HiddenItemClickListener mClickListener;
    private int mRadius;
    private boolean isDark;
    /**
     * Type of the one placeholder row an empty list shows.
     */
    private int TYPE_NO_RESULT = 0;
    private int TYPE_NORMAL = 1;

    public HiddenAdapter(Context context, ArrayList<ShortcutInfo> list, HiddenItemClickListener clickListener, boolean isDarkMode){
        mContext = context;
        mList = list;
        mInflate = LayoutInflater.from(context);
        mClickListener = clickListener;
        mRadius = mContext.getResources().getDimensionPixelSize(R.dimen.icon_round_corner);
        isDark = isDarkMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only TYPE_NORMAL gets the hidden_item row; anything else gets the placeholder.
        if (viewType == TYPE_NORMAL) {
            final View topView = mInflate.inflate(R.layout.hidden_item, parent, false);
            return new HiddenHolder(topView);
        }
        final View topView = mInflate.inflate(R.layout.hidden_item_no_result, parent, false);
        return new HiddenNoResultHolder(topView);
    }


    public void updateItemBgColor(boolean isDark){
        this.isDark = isDark;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HiddenHolder){
            ShortcutInfo info = mList.get(position);
            // State 1 shows the remove icon; 0 or any other value shows the add icon.
            if (info.state == 1) {
                ((HiddenHolder)holder).mType.setImageDrawable(mContext.getDrawable(R.drawable.ic_remove_widget));
            } else {
                ((HiddenHolder)holder).mType.setImageDrawable(mContext.getDrawable(R.drawable.ic_add));
            }

            // Uses the shortcut's stored bitmap directly, rounded by mRadius pixels.
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), info.iconBitmap);
            roundedBitmapDrawable.setCornerRadius(mRadius);

            // Set on every bind because a recycled row may still carry the other mode's colour.
            holder.itemView.setBackgroundColor(isDark ? Color.BLACK : Color.WHITE);
            ((HiddenHolder)holder).mApp.setImageDrawable(roundedBitmapDrawable);
            ((HiddenHolder)holder).mName.setText(info.title);
            ((HiddenHolder) holder).mName.setTextColor(isDark ? Color.WHITE : Color.BLACK);

            ((HiddenHolder)holder).mType.setOnClickListener(v -> mClickListener.onItemClick(info));
        } else if (holder instanceof HiddenNoResultHolder){
            // The placeholder's text is left as the layout sets it; only its background follows
            // the mode.
            holder.itemView.setBackgroundColor(isDark ? Color.BLACK : Color.WHITE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Example: with an empty list, position 0 gives TYPE_NO_RESULT; otherwise every position
        // is TYPE_NORMAL.
        return (mList.isEmpty() && position == 0) ? TYPE_NO_RESULT : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Keeps one row for the placeholder when nothing is listed.
        return mList.isEmpty() ? 1: mList.size();
    }

    /**
     * Removes the first equal entry. With 3 items, removing index 1 calls notifyItemRemoved(1) and
     * then notifyItemRangeChanged(1, 2). Removing the last one changes its row into the
     * placeholder. Exceptions are dropped.
     */
    public void removeItem(ShortcutInfo info){
        try {
            if (mList.contains(info)) {
                final int position = mList.indexOf(info);
                mList.remove(position);
                // The count stays at one here, so a removal notice would not match it; instead the
                // row is rebound and its type switches to the placeholder.
                if (mList.isEmpty()) {
                    notifyItemChanged(0);
                    return;
                }
                notifyItemRemoved(position);
                // Rows from the removed index on are rebound to their shifted entries.
                notifyItemRangeChanged(position, mList.size());

            }
        } catch (Exception e){

        }
    }

    public class HiddenHolder extends RecyclerView.ViewHolder{
        ImageView mType;
        ImageView mApp;
        TextViewCustomFont mName;

        public HiddenHolder(@NonNull View itemView) {
            super(itemView);
            mType = itemView.findViewById(R.id.type_icon);
            mApp = itemView.findViewById(R.id.app_icon);
            mName = itemView.findViewById(R.id.app_name);
        }
    }
    public class HiddenNoResultHolder extends RecyclerView.ViewHolder{
        TextViewCustomFont mNoresult;

        public HiddenNoResultHolder(@NonNull View itemView) {
            super(itemView);
            mNoresult = itemView.findViewById(R.id.no_result);
        }
    }
}
