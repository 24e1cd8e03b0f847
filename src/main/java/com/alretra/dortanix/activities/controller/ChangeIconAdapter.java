/*
 * Lists launcher activities, each row showing the app's rounded icon, its label, and edit and
 * reset buttons that forward the row's position and activity to a ChangeIconCLickListener. The
 * dark flag, set at construction and through updateItemBgColor, picks white or dark gray tints on
 * each bind. An empty list is shown as one placeholder row with the set_default_requirement text,
 * so getItemCount and getItemViewType must agree on that row.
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

import com.android.launcher3.Utilities;
import com.android.launcher3.graphics.LauncherIcons;
import com.alretra.dortanix.CustomIconProvider;
import com.alretra.dortanix.R;
import com.alretra.dortanix.widget.TextViewCustomFont;

import java.util.List;

public class ChangeIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<LauncherActivityInfo> mList;
    private final CustomIconProvider mIconprovider;
    private final Context mContext;
    /**
     * Density passed to the icon provider when fetching each activity's icon.
     */
    private final int mDpi;
    private final LayoutInflater mInflate;
    /**
     * Corner radius in pixels from the icon_round_corner dimension, applied to every rounded icon.
     */
    private final int mRadius;
    private final ChangeIconCLickListener mOnClickListener;
    /**
     * Dark-mode flag read on every bind; changed only through updateItemBgColor.
     */
    private boolean isDark;
    private final int TYPE_NO_RESULT = 0;
    private final int TYPE_NORMAL = 1;

    public ChangeIconAdapter(Context context, CustomIconProvider mIconprovider,
                             List<LauncherActivityInfo> list, int dpi,
                             ChangeIconCLickListener onClickListener, boolean isDarkMode) {
        mContext = context;
        this.mIconprovider = mIconprovider;
        mDpi = dpi;
        mList = list;
        mInflate = LayoutInflater.from(context);
        mOnClickListener = onClickListener;
        isDark = isDarkMode;
        mRadius = mContext.getResources().getDimensionPixelSize(R.dimen.icon_round_corner);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_NORMAL falls through to the placeholder layout below.
        if (viewType == TYPE_NORMAL) {
            final View topView = mInflate.inflate(R.layout.change_icon_item, parent, false);
            return new ChangeIconHolder(topView);
        }
        final View topView = mInflate.inflate(R.layout.hidden_item_no_result, parent, false);
        return new IconNoResultHolder(topView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception thrown while binding is caught here, so the row keeps whatever part was
        // set before the failure.
        try {
            if (holder instanceof ChangeIconHolder) {
                LauncherActivityInfo info = mList.get(position);
                // The icon is drawn at mDpi, and the provider's isCustom answer for the activity's
                // package is handed to the scaler along with it.
                Bitmap bitmap = LauncherIcons.createScaledBitmapWithoutShadow(mIconprovider.getIcon(info, mDpi), mContext, mIconprovider.isCustom(info.getComponentName().getPackageName()));
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
                roundedBitmapDrawable.setCornerRadius(mRadius);
                ((ChangeIconHolder) holder).mApp.setImageDrawable(roundedBitmapDrawable);
                ((ChangeIconHolder) holder).mEdit.setColorFilter(isDark ? Color.WHITE : Color.DKGRAY);
                ((ChangeIconHolder) holder).mUndo.setColorFilter(isDark ? Color.WHITE : Color.DKGRAY);
                // A stored alternative title for the package wins over the activity's own label;
                // null means none is set.
                CharSequence alternativeTitle = Utilities.getAlternativeTitle(mContext, info.getComponentName().getPackageName());
                ((ChangeIconHolder) holder).mName.setText(alternativeTitle == null ? info.getLabel() : alternativeTitle);
                ((ChangeIconHolder) holder).mName.setTextColor(isDark ? Color.WHITE : Color.DKGRAY);
                ((ChangeIconHolder) holder).mEdit.setOnClickListener(view -> mOnClickListener.editClick(position, info));
                ((ChangeIconHolder) holder).mUndo.setOnClickListener(v -> mOnClickListener.resetToOriginal(position, info));
            } else if (holder instanceof IconNoResultHolder) {
                holder.itemView.setBackgroundColor(isDark ? Color.BLACK : Color.WHITE);
                ((IconNoResultHolder) holder).mNoresult.setText(R.string.set_default_requirement);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with an empty list, position 0 gives TYPE_NO_RESULT; with a list of three,
        // positions 0, 1 and 2 give TYPE_NORMAL.
        return (mList.isEmpty() && position == 0) ? TYPE_NO_RESULT : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder appears; otherwise there is one
        // row per activity.
        return mList.isEmpty() ? 1 : mList.size();
    }

    public void updateItem(int position) {
        // Rebinds one row so onBindViewHolder fetches its icon and title again.
        notifyItemChanged(position);
    }

    public void updateItemBgColor(boolean isDark) {
        // Every row must be rebound because the flag only takes effect in onBindViewHolder.
        this.isDark = isDark;
        notifyDataSetChanged();
    }

    public static class ChangeIconHolder extends RecyclerView.ViewHolder {
        ImageView mApp;
        TextViewCustomFont mName;
        ImageView mEdit;
        ImageView mUndo;

        public ChangeIconHolder(@NonNull View itemView) {
            super(itemView);
            mApp = itemView.findViewById(R.id.icon_app);
            mName = itemView.findViewById(R.id.label);
            mEdit = itemView.findViewById(R.id.edit);
            mUndo = itemView.findViewById(R.id.reset);

        }
    }

    public static class IconNoResultHolder extends RecyclerView.ViewHolder {
        TextViewCustomFont mNoresult;

        public IconNoResultHolder(@NonNull View itemView) {
            super(itemView);
            mNoresult = itemView.findViewById(R.id.no_result);
        }
    }
}
