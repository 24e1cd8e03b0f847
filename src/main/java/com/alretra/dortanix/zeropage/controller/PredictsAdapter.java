/*
 * Shows a list of AppInfo entries as launcher app icons (BubbleTextView) in a RecyclerView, each
 * cell as tall as the all-apps cells. Taps go to the View.OnClickListener given at construction,
 * with the icon view as the argument. updateData swaps the app list and setTextColor the dark-text
 * flag. Both cause a full rebind, setTextColor only when the flag changes.
 */
package com.alretra.dortanix.zeropage.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.alretra.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.alretra.dortanix.R;

import java.util.ArrayList;

public class PredictsAdapter extends RecyclerView.Adapter<PredictsAdapter.ViewHolder>{

    private final View.OnClickListener mIconClickListener;
    private final Launcher mLauncher;
    private ArrayList<AppInfo> mApps;
    private final LayoutInflater mLayoutInflater;
    private boolean isDark;

    public PredictsAdapter(Launcher launcher, ArrayList<AppInfo> data, View.OnClickListener onClickListener, boolean dark){
        mLauncher = launcher;
        mApps = data;
        mLayoutInflater = LayoutInflater.from(mLauncher);
        mIconClickListener = onClickListener;
        isDark = dark;
    }

    public void setTextColor(boolean dark){
        if (isDark != dark){
            isDark = dark;
            notifyDataSetChanged();
        }
    }

    @Override
    public PredictsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BubbleTextView holder = (BubbleTextView) mLayoutInflater.inflate(R.layout.app_icon,
                parent, false);
        holder.setIconDisplay(6);
        // Set once at creation; each bind then replaces it with a lambda that calls the same
        // listener with the item view.
        holder.setOnClickListener(mIconClickListener);
        ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
        // The cell height is read from the launcher's current device profile each time a holder is
        // created.
        layoutParams.height = mLauncher.getDeviceProfile().allAppsCellHeightPx;
        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AppInfo info = mApps.get(position);

        BubbleTextView itemView = (BubbleTextView) holder.itemView;
        itemView.applyFromApplicationInfo(info);
        // White text when isDark is true, black otherwise.
        itemView.setTextColor(isDark ? 0xffffffff : 0xff000000);
        holder.itemView.setOnClickListener(view -> mIconClickListener.onClick(holder.itemView));
    }

    public void updateData(ArrayList<AppInfo> data){
        mApps = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }


    /**
     * Holds only the item view. Binding casts itemView to BubbleTextView, and this holds because
     * onCreateViewHolder casts every inflated app_icon to that type.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
