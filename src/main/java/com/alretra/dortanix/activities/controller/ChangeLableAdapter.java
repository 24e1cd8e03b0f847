/*
 * Lists launcher activities for renaming: each row shows the rounded icon, the current label, and
 * edit and reset buttons whose taps go to a ChangeLabelClickListener with the row's position and
 * activity. The label shown is the stored alternative title when one exists, else the activity's
 * own label. The dark flag drives label and button colours on each bind and is changed through
 * updateItemBgColor; an empty list becomes a single placeholder row. The adapter builds its own
 * CustomIconProvider rather than taking one.
 */
package com.alretra.dortanix.activities.controller;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.IconProvider;
import com.android.launcher3.Utilities;
import com.android.launcher3.graphics.LauncherIcons;
import com.alretra.dortanix.CustomIconProvider;
import com.alretra.dortanix.R;
import com.alretra.dortanix.widget.TextViewCustomFont;

import java.util.List;

public class ChangeLableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Activities to show, held by reference; an empty list yields the placeholder row.
     */
    private List<LauncherActivityInfo> mList;
    private boolean isDark;
    private final int TYPE_NO_RESULT = 0;
    private final int TYPE_NORMAL = 1;

    private Context mContext;
    private LayoutInflater mInflate;
    private int mDpi;
    /**
     * Pixel radius from icon_round_corner, used to round every icon.
     */
    private int mRadius;
    private ChangeLabelClickListener mListener;
    private IconProvider mIconProvider;
    public ChangeLableAdapter(Context context, List<LauncherActivityInfo> list,
                              int dpi, ChangeLabelClickListener listener, boolean isDarkMode){
        mContext = context;
        mList = list;
        mInflate = LayoutInflater.from(mContext);
        mRadius = mContext.getResources().getDimensionPixelSize(R.dimen.icon_round_corner);
        mListener = listener;
        isDark = isDarkMode;
        mDpi = dpi;

        // Created here, so this adapter's icon lookups use a provider of its own built on the
        // given context.
        mIconProvider = new CustomIconProvider(mContext);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The placeholder type is checked first; every other type inflates the change_icon_item
        // row.
        if (viewType == TYPE_NO_RESULT) {
            final View topView = mInflate.inflate(R.layout.hidden_item_no_result, parent, false);
            return new IconNoResultHolder(topView);
        }
        View topView = mInflate.inflate(R.layout.change_icon_item, parent, false);
        return new ChangeLabelHolder(topView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof ChangeLabelHolder){
                LauncherActivityInfo info = mList.get(position);
                String packaageName = info.getComponentName().getPackageName();
                // The icon is fetched at mDpi and scaled without a shadow, with the provider's
                // isCustom answer for the package passed along.
                Bitmap bitmap = LauncherIcons.createScaledBitmapWithoutShadow(mIconProvider.getIcon(info, mDpi), mContext, mIconProvider.isCustom(packaageName));
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
                roundedBitmapDrawable.setCornerRadius(mRadius);
                ((ChangeLabelHolder) holder).mApp.setImageDrawable(roundedBitmapDrawable);

                // Null means no alternative title is stored, so the activity label is shown below.
                CharSequence alternativeTitle = Utilities.getAlternativeTitle(mContext, packaageName);

                ((ChangeLabelHolder)holder).mName.setText(alternativeTitle == null ? info.getLabel() : alternativeTitle);

                ((ChangeLabelHolder) holder).mName.setTextColor(isDark ? Color.WHITE : Color.BLACK);
                ((ChangeLabelHolder)holder).mEdit.setColorFilter(isDark ? Color.WHITE : Color.DKGRAY);
                ((ChangeLabelHolder)holder).mUndo.setColorFilter(isDark ? Color.WHITE : Color.DKGRAY);

                ((ChangeLabelHolder)holder).mEdit.setOnClickListener(
                        view -> mListener.clickToEditLable(position, info));
                ((ChangeLabelHolder)holder).mUndo.setOnClickListener(
                        v -> mListener.resetToOriginal(position, info));

            } else if (holder instanceof IconNoResultHolder){
                // Only the background is tinted here; the message text keeps its layout colour.
                holder.itemView.setBackgroundColor(isDark ? Color.BLACK : Color.WHITE);
                ((IconNoResultHolder)holder).mNoresult.setText(R.string.set_default_requirement);

            }

        } catch (Exception e){
            // A failing bind is only logged; the row keeps what was set before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives one row, the placeholder; three activities give three rows.
        return mList.isEmpty() ? 1: mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must match getItemCount: only position 0 of an empty list is the placeholder.
        return (mList.isEmpty() && position == 0) ? TYPE_NO_RESULT : TYPE_NORMAL;
    }

    public void updateItemBgColor(boolean isDark){
        this.isDark = isDark;
        // All rows are rebound because colours are applied only while binding.
        notifyDataSetChanged();
    }

    public class ChangeLabelHolder extends RecyclerView.ViewHolder{
        ImageView mApp;
        TextViewCustomFont mName;
        ImageView mEdit;
        ImageView mUndo;

        public ChangeLabelHolder(@NonNull View itemView) {
            super(itemView);
            mApp = itemView.findViewById(R.id.icon_app);
            mName = itemView.findViewById(R.id.label);
            mEdit = itemView.findViewById(R.id.edit);
            mUndo = itemView.findViewById(R.id.reset);
        }
    }

    public class IconNoResultHolder extends RecyclerView.ViewHolder{
        TextViewCustomFont mNoresult;

        public IconNoResultHolder(@NonNull View itemView) {
            super(itemView);
            mNoresult = itemView.findViewById(R.id.no_result);
        }
    }
}
