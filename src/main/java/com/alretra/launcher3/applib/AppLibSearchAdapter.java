package com.alretra.launcher3.applib;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;
import com.android.launcher3.AppInfo;
import com.android.launcher3.IconCache;
import com.android.launcher3.Launcher;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The App Library's search list: every app in the owner's order (its list is held, not copied),
 * or, while a query is typed, the apps whose title holds it, case ignored. A tap opens the app.
 */
public class AppLibSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
    Filterable {

  private final ArrayList<AppInfo> mData;
  private final Context mContext;
  /** The apps that match the last query; null while there is none (all apps show). */
  private ArrayList<AppInfo> mFiltered;

  public AppLibSearchAdapter(ArrayList<AppInfo> data, Context context) {
    mData = data;
    mContext = context;
  }

  private ArrayList<AppInfo> shown() {
    return mFiltered != null ? mFiltered : mData;
  }

  @Override
  public int getItemCount() {
    return shown().size();
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View row = LayoutInflater.from(mContext).inflate(R.layout.app_lib_search_item, parent, false);
    row.setOnClickListener(v -> Launcher.getLauncher(mContext).startAppShortcutOrInfoActivity(v));
    return new RecyclerView.ViewHolder(row) {
    };
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    AppInfo app = shown().get(position);
    ((ImageView) holder.itemView.findViewById(R.id.app_icon)).setImageDrawable(app.iconBitmap != null
        ? new BitmapDrawable(mContext.getResources(), app.iconBitmap)
        : IconCache.getInstance(mContext).getIcon(app.componentName.getPackageName()));
    ((TextView) holder.itemView.findViewById(R.id.app_title)).setText(app.title);
    holder.itemView.setTag(app);
  }

  /** The first shown app whose title starts with the letter ('#': with no letter), or -1. */
  public int getPositionForSection(char section) {
    ArrayList<AppInfo> apps = shown();
    for (int i = 0; i < apps.size(); i++) {
      String title = apps.get(i).title == null ? "" : apps.get(i).title.toString();
      char first = title.isEmpty() ? '#' : Character.toUpperCase(title.charAt(0));
      if (first == section || (section == '#' && !Character.isLetter(first))) {
        return i;
      }
    }
    return -1;
  }

  /** Back to every app. */
  public void reset() {
    mFiltered = null;
    notifyDataSetChanged();
  }

  @Override
  public Filter getFilter() {
    return new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
          return results;
        }
        ArrayList<AppInfo> matches = new ArrayList<>();
        for (AppInfo app : new ArrayList<>(mData)) {
          if (app != null && app.title != null
              && app.title.toString().toLowerCase(Locale.ROOT).contains(query)) {
            matches.add(app);
          }
        }
        results.values = matches;
        results.count = matches.size();
        return results;
      }

      @Override
      @SuppressWarnings("unchecked")
      protected void publishResults(CharSequence constraint, FilterResults results) {
        mFiltered = (ArrayList<AppInfo>) results.values;
        notifyDataSetChanged();
      }
    };
  }
}
