/*
 * Shows widget entries in one of two modes chosen at construction. In TYPE_REMOVE mode a row shows
 * an add icon and hides the drag handle. In the other mode it shows a remove icon and the handle,
 * and a long press gives haptic feedback. Tapping the type icon hands the row's item and the mode
 * to ItemClickListener. The adapter keeps the caller's list itself, so drag moves, swipe
 * dismisses, addItem and removeItem all change that same list before notifying the view.
 */
package com.alretra.dortanix.activities.controller;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.model.WidgetItems;
import com.alretra.dortanix.widget.TextViewCustomFont;

import java.util.ArrayList;
import java.util.Collections;

public class WidgetsAdapter extends RecyclerView.Adapter<WidgetsAdapter.ItemWidgetHolder>
        implements ItemTouchHelperAdapter {
    public static final int TYPE_ADD = 0;
    public static final int TYPE_REMOVE = 1;
    /**
     * Starts at -1 so the first bound row, at position 0 or higher, slides down.
     */
    private int lastPosition = -1;
    private Context mContext;
    private LayoutInflater mInflate;
    private int mType;
    private ArrayList<WidgetItems> mList;
    private ItemClickListener itemClickListener;
    /**
     * Selects the name text colour; updateItemBgColor changes it later.
     */
    private boolean isDark;

    public WidgetsAdapter(Context context, int type, ArrayList<WidgetItems> arrayList, ItemClickListener itemClickListener,
            boolean isDark) {
        this.mContext = context;
        mInflate = LayoutInflater.from(context);
        this.mType = type;
        this.mList = arrayList;
        this.itemClickListener = itemClickListener;
        this.isDark = isDark;
    }

    @Override
    public ItemWidgetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflate.inflate(R.layout.widget_items, parent, false);
        return new ItemWidgetHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemWidgetHolder holder, final int position) {
        // Both branches set visibility and icon explicitly because holders are recycled between
        // rows.
        if (mType == TYPE_REMOVE) {
            holder.mArrange.setVisibility(View.INVISIBLE);
            holder.mType.setImageDrawable(mContext.getDrawable(R.drawable.ic_add));
        } else {
            // Returns whether feedback was performed, which consumes the long press. The flags
            // make it vibrate even when system or view haptics are off.
            holder.itemView.setOnLongClickListener(v -> holder.itemView.performHapticFeedback(
                    HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING));
            holder.mArrange.setVisibility(View.VISIBLE);
            holder.mType.setImageDrawable(mContext.getDrawable(R.drawable.ic_remove_widget));
        }
        holder.mApp.setImageDrawable(mList.get(position).getIcon());
        holder.mName.setText(mList.get(position).getTitle());
        // ARGB literals: opaque white on a dark background, opaque black otherwise.
        holder.mName.setTextColor(isDark ? 0xffffffff : 0xff000000);
        // Reads the item when tapped, using the holder's current position.
        holder.mType.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                itemClickListener.onClickItem(mList.get(current), mType);
            }
        });
        // Runs on every bind, including rebinds of rows already on screen.
        setAnimation(holder.itemView, position);
    }

    /**
     * Rebinds every row so each name picks up the new text colour.
     */
    public void updateItemBgColor(boolean isDark) {
        this.isDark = isDark;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps move one item and keep the others in order. Example: moving from 1 to 4
        // in [a,b,c,d,e] swaps (1,2), (2,3) and (3,4), giving [a,c,d,e,b].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Compares with the previously bound position, so rows bound while scrolling back to lower
     * positions slide up and others slide down.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position < lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_up);
            viewToAnimate.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_down);
            viewToAnimate.startAnimation(animation);
        }
        lastPosition = position;
    }

    @Override
    public void onItemDismiss(int position) {
        // Called by ItemTouchHelper on a swipe; the position must be valid for the list.
        mList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Appends at the end of the list.
     */
    public void addItem(WidgetItems items) {
        int size = mList.size();
        mList.add(size, items);
        notifyItemInserted(size);
        notifyDataSetChanged();
    }

    /**
     * Matches with equals and removes the first equal item. The index is read before removal so
     * the notification names the slot it held. An item not in the list is a no-op, and any
     * exception is dropped.
     */
    public void removeItem(WidgetItems items) {
        try {
            if (mList.size() > 0 && mList.contains(items)) {
                int index = mList.indexOf(items);
                mList.remove(items);
                notifyItemRemoved(index);
                notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    public class ItemWidgetHolder extends RecyclerView.ViewHolder {
        ImageView mType, mApp, mArrange;
        TextViewCustomFont mName;

        public ItemWidgetHolder(View itemView) {
            super(itemView);
            mType = itemView.findViewById(R.id.type_icon);
            mApp = itemView.findViewById(R.id.app_icon);
            mName = itemView.findViewById(R.id.app_name);
            mArrange = itemView.findViewById(R.id.type_arrange);
        }
    }

    public interface ItemClickListener {
        /**
         * type is the adapter's mode, TYPE_ADD or TYPE_REMOVE.
         */
        void onClickItem(WidgetItems items, int type);
    }
}
