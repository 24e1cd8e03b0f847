/*
 * Backs a RecyclerView list of widgets grouped into one row per package. setWidgets turns a
 * package-to-widgets multimap into sorted rows and passes them to WidgetsDiffReporter, which
 * reconciles the full list mEntriesList. The rows actually shown, mEntries, are a copy of that
 * list or a filtered subset of it from getFilter. Both paths then move the row of one hard-coded
 * package to the top. That row uses a custom layout whose cells go into two containers. Those
 * cells are inflated on each bind and removed again when the holder is recycled.
 */
package com.alretra.launcher3.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.alretra.launcher3.WidgetPreviewLoader;
import com.alretra.launcher3.compat.AlphabeticIndexCompat;
import com.alretra.launcher3.model.PackageItemInfo;
import com.alretra.launcher3.model.WidgetItem;
import com.alretra.launcher3.util.LabelComparator;
import com.alretra.launcher3.util.MultiHashMap;
import com.alretra.launcher3.util.PackageUserKey;
import com.alretra.dortanix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WidgetsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private static final String TAG = "WidgetsListAdapter";
    private static final boolean DEBUG = true;

    private final WidgetPreviewLoader mWidgetPreviewLoader;
    private final LayoutInflater mLayoutInflater;
    private final View.OnClickListener mIconClickListener;
    private final View.OnLongClickListener mIconLongClickListener;
    private final WidgetsDiffReporter mDiffReporter;
    private final AlphabeticIndexCompat mIndexer;
    /**
     * Pixel size of the section indent, applied as start padding to each row's cell container in
     * onCreateViewHolder.
     */
    private final int mIndent;
    /**
     * View type values returned by getItemViewType and read back in onCreateViewHolder to choose
     * the row layout.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_CUSTOM = 1;

    /**
     * Rows currently shown; every adapter position indexes this list, so it is replaced wholesale
     * by setWidgets and publishResults rather than edited.
     */
    private ArrayList<WidgetListRowEntry> mEntries = new ArrayList<>();

    /**
     * Full, unfiltered row list kept sorted by title; filtering always starts from this list, so
     * clearing the query restores every row.
     */
    private ArrayList<WidgetListRowEntry> mEntriesList = new ArrayList<>();

    public WidgetsListAdapter(Context context,
                              LayoutInflater layoutInflater, WidgetPreviewLoader widgetPreviewLoader,
                              AlphabeticIndexCompat indexer, View.OnClickListener iconClickListener,
                              View.OnLongClickListener iconLongClickListener, WidgetsDiffReporter diffReporter) {
        mLayoutInflater = layoutInflater;
        mWidgetPreviewLoader = widgetPreviewLoader;
        mIndexer = indexer;
        mIconClickListener = iconClickListener;
        mIconLongClickListener = iconLongClickListener;

        mIndent = context.getResources().getDimensionPixelSize(R.dimen.widget_section_indent);
        mDiffReporter = diffReporter;
    }

    /**
     * Forwards each per-item and full-refresh callback from the diff reporter to this adapter's
     * own notify methods, so diff results reach the RecyclerView only after this has been called.
     */
    public void setNotifyListener() {
        mDiffReporter.setListener(new WidgetsDiffReporter.NotifyListener() {

            @Override
            public void notifyItemInserted(int position) {
                WidgetsListAdapter.this.notifyItemInserted(position);
            }

            @Override
            public void notifyItemRemoved(int position) {
                WidgetsListAdapter.this.notifyItemRemoved(position);
            }

            @Override
            public void notifyItemChanged(int position) {
                WidgetsListAdapter.this.notifyItemChanged(position);
            }

            @Override
            public void notifyDataSetChanged() {
                WidgetsListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * For each package, builds one row with its section name and sorts its widgets. It then sorts
     * the rows by title and diffs them against mEntriesList. For example, packages titled "Maps"
     * and "Clock" yield the rows Clock, Maps.
     */
    public void setWidgets(MultiHashMap<PackageItemInfo, WidgetItem> widgets) {
        ArrayList<WidgetListRowEntry> entries = new ArrayList<WidgetListRowEntry>();
        WidgetItemComparator itemComparator = new WidgetItemComparator();
        for (Map.Entry<PackageItemInfo, ArrayList<WidgetItem>> entry : widgets.entrySet()) {
            WidgetListRowEntry row = new WidgetListRowEntry(entry.getKey(), entry.getValue());
            // The section name comes from the indexer applied to the package title; filtering
            // later matches the query against this name.
            row.titleSectionName = mIndexer.computeSectionName(row.pkgItem.title);
            Collections.sort(row.widgets, itemComparator);
            entries.add(row);
        }

        WidgetListRowEntryComparator rowComparator = new WidgetListRowEntryComparator();
        // The same comparator instance is passed to the diff reporter, so the diff compares rows
        // by the same title order the new list was sorted with.
        Collections.sort(entries, rowComparator);
        // The diff reporter updates mEntriesList in place
        mDiffReporter.process(mEntriesList, entries, rowComparator);
        // Copies the full list, so sortEntry below reorders only the shown rows.
        mEntries = new ArrayList<>(mEntriesList);

        // A full refresh follows the diff's item notifications, because sortEntry may have moved a
        // row that the diff did not report.
        sortEntry(mEntries);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mEntries.size();
    }


    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow a row when filtering or sortEntry
        // moves it.
        return position;
    }

    /**
     * The position refers to the shown, possibly filtered list, not to mEntriesList.
     */
    public String getSectionName(int position) {
        return mEntries.get(position).titleSectionName;
    }

    /**
     * Searches only the shown rows and stops at the first row whose package name matches. It
     * copies that row's widgets and drops those of other users. Example: a row with three widgets,
     * two of them for key.mUser, yields a new list of two. It returns null when no row matches or
     * no widget belongs to the user.
     */
    public List<WidgetItem> copyWidgetsForPackageUser(PackageUserKey key) {
        List<WidgetItem> widgets = null;
        for (WidgetListRowEntry entry : mEntries) {
            if (entry.pkgItem.packageName.equals(key.mPackageName)) {
                widgets = new ArrayList<>(entry.widgets);

                Iterator<WidgetItem> iter = widgets.iterator();
                while (iter.hasNext()) {
                    WidgetItem widget = iter.next();
                    if (!widget.user.equals(key.mUser)) {
                        iter.remove();
                    }
                }

                if (widgets.isEmpty()) {
                    widgets = null;
                }
                break;
            }
        }
        return widgets;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows of the one hard-coded package get the custom two-container layout; every other row
        // uses the normal layout.
        String packagename = mEntries.get(position).pkgItem.packageName;
        if (packagename.equals("com.alretra.dortanix")) {
            return TYPE_CUSTOM;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        // For normal rows, only the title view and its click listener are bound here; the
        // widgets_cell_list container is not filled in this method.
        if (holder instanceof WidgetsRowViewHolder) {
            WidgetListRowEntry entry = mEntries.get(pos);
            WidgetsRowViewHolder normalholder = (WidgetsRowViewHolder) holder;
            normalholder.title.applyFromPackageItemInfo(entry.pkgItem);
            normalholder.title.setOnClickListener(mIconClickListener);
        } else if (holder instanceof WidgetRowViewHolderCustom) {
            final WidgetListRowEntry entry = mEntries.get(pos);
            // Each widget inflates a new cell. The weather and clock provider classes go into the
            // first container and every other widget into the second. The cells are added on top
            // of whatever the containers already hold, which onViewRecycled removes.
            for (final WidgetItem itemValue : entry.widgets) {
                WidgetCellCustom cell;
                final ViewGroup cellContainer = ((WidgetRowViewHolderCustom) holder).cellContainerOne;
                final ViewGroup cell_container_two = ((WidgetRowViewHolderCustom) holder).cellContainerTwo;
                if (itemValue.componentName.getClassName().equals("com.alretra.dortanix.weatherwidget.WeatherWidgetProvider")
                        || itemValue.componentName.getClassName().equals("com.alretra.dortanix.clockwidget.ClockWidgetProvider")) {
                    cell = (WidgetCellCustom) mLayoutInflater.inflate(
                            R.layout.widget_cell_custom, cellContainer, false);

                    cell.setOnClickListener(mIconClickListener);
                    cell.setOnLongClickListener(mIconLongClickListener);
                    cellContainer.addView(cell);
                } else {
                    cell = (WidgetCellCustom) mLayoutInflater.inflate(
                            R.layout.widget_cell_custom, cell_container_two, false);

                    cell.setOnClickListener(mIconClickListener);
                    cell.setOnLongClickListener(mIconLongClickListener);
                    cell_container_two.addView(cell);
                }
                cell.applyFromCellItem(itemValue, mWidgetPreviewLoader);
                cell.ensurePreview();
                cell.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CUSTOM) {
            ViewGroup rowView = (ViewGroup) mLayoutInflater.inflate(R.layout.widgets_list_row_view_custom, parent, false);
            // Both containers get the section indent as start padding and one pixel of end
            // padding, the same as the normal row's cell list.
            rowView.findViewById(R.id.containerone).setPaddingRelative(mIndent, 0, 1, 0);
            rowView.findViewById(R.id.containertwo).setPaddingRelative(mIndent, 0, 1, 0);
            return new WidgetRowViewHolderCustom(rowView);
        } else {
            ViewGroup rowView = (ViewGroup) mLayoutInflater.inflate(R.layout.widgets_list_row_view, parent, false);
            rowView.findViewById(R.id.widgets_cell_list).setPaddingRelative(mIndent, 0, 1, 0);
            return new WidgetsRowViewHolder(rowView);
        }
    }

    public boolean onFailedToRecycleView(WidgetsRowViewHolder holder) {
        // Always recycle
        return true;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof WidgetsRowViewHolder) {
            WidgetsRowViewHolder normalviewholder;
            normalviewholder = (WidgetsRowViewHolder) holder;
            // Ensure we are not reusing the same image when the preview changes
            int count = normalviewholder.cellContainer.getChildCount();
            // Visits the children at even indices (0, 2, 4, …) and calls clear on each one as a
            // WidgetCell.
            for (int i = 0; i < count; i += 2) {
                ((WidgetCell) normalviewholder.cellContainer.getChildAt(i)).clear();
            }
        }
        if (holder instanceof WidgetRowViewHolderCustom) {
            // Custom holders drop every cell inflated in onBindViewHolder, so the next bind starts
            // from empty containers; any exception thrown here is swallowed.
            try {
                ((WidgetRowViewHolderCustom) holder).cellContainerOne.removeAllViews();
                ((WidgetRowViewHolderCustom) holder).cellContainerTwo.removeAllViews();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                ArrayList<WidgetListRowEntry> result;
                if (charString.isEmpty()) {
                    result = new ArrayList<>(mEntriesList);
                } else {
                    ArrayList<WidgetListRowEntry> mFilteredList = new ArrayList<>();
                    for (WidgetListRowEntry model : mEntriesList) {
                        if (model.titleSectionName.toLowerCase().contains(charString.toLowerCase())) {
                            mFilteredList.add(model);
                        } else {
                            for (WidgetItem itemValue : model.widgets) {
                                if (itemValue.label.toLowerCase().contains(charString.toLowerCase())) {
                                    if (!mFilteredList.contains(model)) {
                                        mFilteredList.add(model);
                                    }
                                }
                            }
                        }
                    }
                    result = mFilteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the filter result and then moves the hard-coded
                // package row back to the top.
                mEntries = (ArrayList<WidgetListRowEntry>) results.values;
                sortEntry(mEntries);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Swaps the first row of the hard-coded package with index 0, so the row that was first takes
     * its old slot. Example: [A, B, P, C] becomes [P, B, A, C], and the rest is then no longer
     * strictly sorted. An empty list or one without that package is left unchanged. The parameter
     * shadows the field, so only the list passed in is changed.
     */
    public void sortEntry(ArrayList<WidgetListRowEntry> mEntries) {
        for (int i = 0; i < mEntries.size(); i++) {
            WidgetListRowEntry mData = mEntries.get(i);
            if (mData.pkgItem.packageName.equals("com.alretra.dortanix")) {
                WidgetListRowEntry temp = mEntries.get(0);
                mEntries.set(0, mData);
                mEntries.set(i, temp);
                break;
            }
        }
    }

    /**
     * Orders rows by the string form of their package titles using LabelComparator; setWidgets
     * uses it both for sorting and for the diff.
     */
    public static class WidgetListRowEntryComparator implements Comparator<WidgetListRowEntry> {
        private final LabelComparator mComparator = new LabelComparator();

        @Override
        public int compare(WidgetListRowEntry a, WidgetListRowEntry b) {
            return mComparator.compare(a.pkgItem.title.toString(), b.pkgItem.title.toString());
        }
    }
}
