/*
 * Shows favorite contacts as cells with an icon and a name, each cell as tall as the launcher's
 * all-apps cells, and passes a tapped contact's ContactInfo to an optional listener. Icons load
 * through Glide with a letter drawable from Utilities.getCustomIcon as the placeholder. The list
 * and the dark-text flag come from the constructor. updateData and updateTextColor swap them and
 * redraw the rows, while setData swaps the list without a redraw.
 */
package com.alretra.dortanix.zeropage.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.TextDrawable;
import com.alretra.dortanix.zeropage.model.ContactInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Launcher mLauncher;
    private List<ContactInfo> mList;
    private ContactItemEventListener mContactItemEventListener;
    private boolean isDark;
    /**
     * Captured once in the constructor, so cells use this profile object rather than reading it
     * from the launcher again.
     */
    private DeviceProfile grid;

    public FavoritesAdapter(Launcher launcher, List<ContactInfo> data, ContactItemEventListener listener, boolean dark) {
        mLauncher = launcher;
        mList = data;
        mLayoutInflater = LayoutInflater.from(launcher);
        mContactItemEventListener = listener;
        grid = mLauncher.getDeviceProfile();
        isDark = dark;
    }

    public void updateTextColor(boolean dark){
        if (isDark != dark){
            isDark = dark;
            notifyDataSetChanged();
        }
    }

    public void setData(List<ContactInfo> list){
        mList = list;
    }

    @Override
    public FavoritesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View holder = mLayoutInflater.inflate(R.layout.contact_icon,
                parent, false);
        ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
        // Inflating with the parent but with attachToRoot false gives layout params of the
        // parent's type, whose height is then set to the all-apps cell height.
        layoutParams.height = grid.allAppsCellHeightPx;
        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ContactInfo info = mList.get(position);
        try {
            // The placeholder is built from the contact's title before either Glide path, so both
            // paths use it.
            TextDrawable textDrawable = Utilities.getCustomIcon(mLauncher, info.getTitle());
            if(info.getPhotoUrl() != null ){
                Glide.with(mLauncher).load(info.getPhotoUrl()).placeholder(textDrawable).apply(RequestOptions.circleCropTransform()).into(holder.favorite_icon);
            }else {
                // Without a photo URL the load still goes through Glide with the same placeholder,
                // but without the circle crop that photos get.
                Glide.with(mLauncher).load("").placeholder(textDrawable).into(holder.favorite_icon);
            }
            holder.itemView.setTag(info);
            holder.favorites_label.setText(info.getTitle());
            holder.favorites_label.setTextColor(isDark ? 0xffffffff : 0xff000000);
            // The listener is checked at tap time, so with a null listener a tap does nothing
            // instead of throwing.
            holder.itemView.setOnClickListener(view -> {
                if(mContactItemEventListener!=null){
                    mContactItemEventListener.onContactItemClickListener(info);
                }
            });
        }catch (Exception e){e.printStackTrace();}

    }
    /**
     * Takes an ArrayList, unlike setData, and rebinds all rows after the swap.
     */
    public void updateData(ArrayList<ContactInfo> data){
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface ContactItemEventListener{
        void onContactItemClickListener(ContactInfo info);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView favorite_icon;
        TextView favorites_label;
        ViewHolder(View itemView) {
            super(itemView);
            favorite_icon = itemView.findViewById(R.id.favorite_icon);
            favorites_label = itemView.findViewById(R.id.favorites_label);
        }
    }
}
