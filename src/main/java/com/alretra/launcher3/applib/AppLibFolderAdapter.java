/*
 * Shows a fixed list of AppInfo entries as launcher icons, one BubbleTextView row each, sized to
 * the device profile's cell height. A tap hands the icon view to
 * Launcher.startAppShortcutOrInfoActivity. The context given must resolve to a Launcher, since the
 * constructor, inflation and clicks all go through it.
 */
package com.alretra.launcher3.applib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.alretra.dortanix.R;

import java.util.ArrayList;

public class AppLibFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
    View.OnClickListener {

  private Launcher mLauncher;
  private int height;
  private ArrayList<AppInfo> itemModel;

  public AppLibFolderAdapter(ArrayList<AppInfo> item, Context ctx) {
    itemModel = item;
    mLauncher = Launcher.getLauncher(ctx);
    // Read once, so a later device profile change needs a new adapter.
    height = mLauncher.getDeviceProfile().cellHeightPx;
  }

  @Override
  public int getItemCount() {
    return itemModel.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // onCreateViewHolder always inflates a BubbleTextView, so this branch binds every row.
    if (holder.itemView instanceof BubbleTextView) {
      AppInfo data = itemModel.get(position);
      ((BubbleTextView) holder.itemView).applyFromApplicationInfo(data);
      // One listener serves all rows; onClick acts only on BubbleTextView instances.
      holder.itemView.setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View v) {
    if (v instanceof BubbleTextView) {
      mLauncher.startAppShortcutOrInfoActivity(v);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    BubbleTextView view = (BubbleTextView) LayoutInflater.from(mLauncher)
        .inflate(R.layout.app_icon, parent, false);
    view.setIconDisplay(7);
    // Get Same layout of icon
    view.setLayoutParams(new RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, height));

    return new IconInFolder(view);
  }

  static class IconInFolder extends RecyclerView.ViewHolder {

    public IconInFolder(@NonNull View itemView) {
      super(itemView);
    }
  }
}
