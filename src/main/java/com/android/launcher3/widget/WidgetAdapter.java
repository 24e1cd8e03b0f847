/*
 * Feeds a RecyclerView widget picker with four kinds of rows: live previews of a fixed set of the
 * launcher's own widgets, one row per resize category of those widgets, one row per app offering
 * widgets from other packages, and a single header row shown when a filter matches nothing.
 * setItems builds the full list and applyFilter derives the shown list from it and the current
 * filter text, so setItems must run before the view asks for the item count. Each holder reads its
 * row from the shown list by position. On a click it logs a button-click event and then hands a
 * WidgetSelection to the listener given to the constructor.
 */
package com.android.launcher3.widget;

import app.launcher.model.WidgetItem2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.iconpack.AppIconResolver;
import com.norravo.ralvetra.icon_studio.model.IconModel;
import app.util.TypefaceCache;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.R;
import com.android.launcher3.ResizableWidgetInfo;
import com.android.launcher3.Utilities;
import com.android.launcher3.util.StringComparator;
import com.android.launcher3.views.LayoutUtils;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetRegistry;
import com.android.launcher3.widget.custom.CustomWidgetResizeUtils;
import com.android.launcher3.widget.custom.CustomWidgetUtils2;
import com.quaravex.eventlog.lib.data.EventFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class WidgetAdapter extends RecyclerView.Adapter {
    // Ids of the custom widgets shown as previews at the top of the list
    private static final int[] PREVIEW_INDEXES = {22, 10, 20, 17, 4, 7, 13, 14};

    private final Launcher launcher;
    private final WidgetSelectListener selectListener;
    private final View.OnLongClickListener longClickListener;

    /**
     * Full list in build order: previews, then categories, then app rows. setItems clears and
     * refills it, and it is never filtered itself.
     */
    private final ArrayList<ListItem> allItems = new ArrayList<>();
    /**
     * Rows actually shown. With an empty filter this is the same list object as allItems,
     * otherwise a new filtered list. It stays null until setItems runs.
     */
    private List<ListItem> displayItems;
    /**
     * Starts empty, so the first applyFilter shows every row.
     */
    private String filterText = "";

    /**
     * Only app and category rows carry a section, so preview rows never match a non-empty filter.
     * Both sides are lowercased, so the filter "cal" matches the title "Calendar".
     */
    private boolean matchesFilter(ListItem item) {
        if (item.section != null) {
            return item.section.itemInfo.title
                    .toString()
                    .toLowerCase()
                    .contains(filterText.toLowerCase());
        }
        return false;
    }

    /**
     * Rebuilds the shown list and refreshes all rows. An empty or null filter reuses allItems
     * directly. When nothing matches, a lone header row takes the place of the empty result so the
     * hint text can be shown.
     */
    private void applyFilter() {
        if (TextUtils.isEmpty(filterText)) {
            displayItems = allItems;
        } else {
            displayItems = allItems.stream()
                    .filter(this::matchesFilter)
                    .collect(Collectors.toList());
            if (displayItems.isEmpty()) {
                displayItems = new ArrayList<>();
                displayItems.add(new ListItem());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Gathers the widgets of one resize category for the selection screen. Each id of the category
     * is resolved through the registry, and unresolved ids and widgets larger than the grid are
     * left out: on a grid of 4 columns and 5 rows, a widget with spanX 5 is dropped. Returns null
     * for NONE, which selectWidget treats as nothing to select.
     */
    private WidgetSelection buildPreview(CustomWidgetResizeUtils type) {
        if (type != CustomWidgetResizeUtils.NONE) {
            DeviceProfile deviceProfile = launcher.getDeviceProfile();

            List<ResizableWidgetInfo> widgets = new ArrayList<>();
            ResizableWidgetInfo resizable;
            for (int layout : type.getWidgetIds()) {
                resizable = CustomWidgetRegistry.getWidgetInfo(launcher,
                        CustomWidgetRegistry.getProvider(launcher, layout));
                if (resizable != null && resizable.spanX <= deviceProfile.invariantProfile.numColumns
                        && resizable.spanY <= deviceProfile.invariantProfile.numRows) {
                    widgets.add(resizable);
                }
            }
            // The selection's item info comes from the category itself, sized with the device icon
            // size.
            return new WidgetSelection(type.createItemInfo(launcher, deviceProfile.iconSizePx), widgets);
        }
        return null;
    }

    /**
     * Keeps NONE out of the category rows, so a click on any category row yields a non-null
     * selection from buildPreview.
     */
    private static boolean isCategorySet(CustomWidgetResizeUtils category) {
        return category != CustomWidgetResizeUtils.NONE;
    }

    /**
     * Category rows carry an empty widget list; their widgets are gathered by buildPreview only
     * when the row is clicked.
     */
    private ListItem createCategoryItem(DeviceProfile deviceProfile, CustomWidgetResizeUtils category) {
        return new ListItem(category,
                new WidgetSection(category.createItemInfo(launcher, deviceProfile.iconSizePx), new ArrayList<>()));
    }

    /**
     * Keeps only entries without a shortcut whose component belongs to another package than the
     * launcher's. An entry with no component at all is also kept.
     */
    private boolean isExternalProvider(WidgetItem2 item) {
        return item.shortcutInfo == null && (item.componentName == null
                || !launcher.getContext().getPackageName().equals(item.componentName.getPackageName()));
    }

    /**
     * Builds an app row that keeps only widgets passing isExternalProvider. For calendar packages
     * it replaces the icon on the section's own item info, and the new section shares that same
     * info object, so the change is seen wherever that info is held.
     */
    private ListItem buildSection(WidgetSection section) {
        List<WidgetItem2> widgets = section.widgets.stream()
                .filter(this::isExternalProvider)
                .collect(Collectors.toList());

        if (AppIconResolver.isCalendarPackage(section.itemInfo.packageName)) {
            // With an icon model, the stored icon is replaced only if theming produced a bitmap.
            // An empty string stands in for the component when the item has no target component.
            IconModel iconModel = LauncherAppState.getInstance(launcher).iconModel;
            if (iconModel != null) {
                Bitmap bitmap = Utilities.createThemedIcon(launcher,
                        new BitmapDrawable(section.itemInfo.iconBitmap),
                        section.itemInfo.title.toString(),
                        iconModel,
                        section.itemInfo.getTargetComponent() != null
                                ? section.itemInfo.getTargetComponent().flattenToString()
                                : ""
                );
                if (bitmap != null) {
                    section.itemInfo.iconBitmap = bitmap;
                }
            } else {
                // Without an icon model, a fixed date drawable replaces the icon and the item is
                // marked as not themed. If the drawable can't be loaded, the icon is left as it
                // was.
                Drawable drawable = ContextCompat.getDrawable(launcher, R.drawable.ic_dynamic_date_menu);
                if (drawable != null) {
                    Bitmap bitmap = Utilities.createIconBitmap(launcher, drawable);
                    section.itemInfo.iconBitmap = bitmap;
                    section.itemInfo.themedIcon = false;
                }
            }
        }
        return new ListItem(new WidgetSection(section.itemInfo, new ArrayList<>(widgets)));
    }

    /**
     * Drops app rows whose widgets were all filtered out, so no empty row is shown.
     */
    private static boolean hasWidgets(ListItem item) {
        return item.section != null && !item.section.widgets.isEmpty();
    }

    public void setFilterText(String text) {
        // Skips a refresh when the text is unchanged; Objects.equals also covers a null on either
        // side.
        if (Objects.equals(filterText, text)) {
            return;
        }
        filterText = text;
        applyFilter();
    }

    /**
     * Rebuilds the whole list from the given app sections and re-applies the current filter. The
     * caller's list is sorted in place by title.
     */
    public void setItems(ArrayList<WidgetSection> items) {
        items.sort(new TitleComparator());

        allItems.clear();

        // Adding recommended widgets
        for (int index : PREVIEW_INDEXES) {
            // A preview row is added for every id, even when the registry returns null. Such a row
            // has no widget info, so its bind does nothing and its span falls back to 4.
            allItems.add(new ListItem(CustomWidgetRegistry.getWidgetInfo(launcher,
                    CustomWidgetRegistry.getProvider(launcher, index))));
        }

        DeviceProfile deviceProfile = launcher.getDeviceProfile();
        // One row per category in enum declaration order, skipping NONE.
        allItems.addAll(Arrays.stream(CustomWidgetResizeUtils.values())
                .sequential()
                .filter(WidgetAdapter::isCategorySet)
                .map(it -> createCategoryItem(deviceProfile, it))
                .collect(Collectors.toList())
        );

        // App rows come last, sorted by title, with empty ones dropped after filtering.
        allItems.addAll(items.stream()
                .sorted(new TitleComparator())
                .map(this::buildSection)
                .filter(WidgetAdapter::hasWidgets)
                .collect(Collectors.toList())
        );

        applyFilter();
    }

    @Override
    public int getItemCount() {
        // Relies on displayItems, which stays null until setItems has run.
        return displayItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so a row's ID changes when filtering moves it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is a preview, 1 an app row, 2 a category row and 3 the no-match header, as set by the
        // ListItem constructors.
        return displayItems.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type follows the view type chosen in onCreateViewHolder. Header rows only
        // need the current filter text.
        if (holder instanceof WidgetCellHolder) {
            WidgetCellHolder cellHolder = (WidgetCellHolder) holder;
            cellHolder.bind(position);
        } else if (holder instanceof WidgetPreviewHolder) {
            WidgetPreviewHolder previewHolder = (WidgetPreviewHolder) holder;
            previewHolder.bind(position);
        } else if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.setHeaderText(filterText);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // App and category rows share the cell layout, since every type other than 0 and 3 falls
        // to the last branch.
        if (viewType == 0) {
            return new WidgetPreviewHolder(launcher.getLayoutInflater().inflate(
                    R.layout.item_widget_preview2, parent, false));
        } else if (viewType == 3) {
            View view = launcher.getLayoutInflater().inflate(
                    R.layout.item_widget_header, parent, false);
            return new HeaderHolder(view);
        } else {
            return new WidgetCellHolder(launcher.getLayoutInflater().inflate(
                    R.layout.widget_logo_item, parent, false));
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return true;
    }

    /**
     * Grid span for a row: a preview spans its widget's spanX columns, so a widget 3 wide takes 3.
     * Every other row, a preview without widget info and an out-of-range position all take 4.
     */
    public int getSpanSize(int position) {
        if (position >= 0 && position < getItemCount()) {
            ListItem item = displayItems.get(position);
            if (item.viewType == 0 && item.widgetInfoItem != null) {
                return item.widgetInfoItem.spanX;
            }
        }
        return 4;
    }

    /**
     * displayItems stays null here; setItems must be called before the adapter is attached or
     * queried.
     */
    public WidgetAdapter(
            Launcher launcher, WidgetSelectListener selectListener,
            View.OnLongClickListener longClickListener
    ) {
        this.launcher = launcher;
        this.selectListener = selectListener;
        this.longClickListener = longClickListener;
    }

    /**
     * One list row. The constructor used fixes the view type and which fields are set; the others
     * stay null.
     */
    public static class ListItem {
        public final CustomWidgetInfo widgetInfoItem;
        public final CustomWidgetResizeUtils category;
        public final int viewType;
        public final WidgetSection section;

        /**
         * Header row for a filter that matches nothing; it carries no data.
         */
        public ListItem() {
            viewType = 3;
            widgetInfoItem = null;
            section = null;
            category = null;
        }

        public ListItem(CustomWidgetInfo info) {
            viewType = 0;
            widgetInfoItem = info;
            section = null;
            category = null;
        }

        /**
         * Category row. Its section holds the category's icon and title with an empty widget list.
         */
        public ListItem(CustomWidgetResizeUtils category, WidgetSection section) {
            viewType = 2;
            widgetInfoItem = null;
            this.category = category;
            this.section = section;
        }

        /**
         * App row holding the filtered widgets of one package.
         */
        public ListItem(WidgetSection section) {
            viewType = 1;
            widgetInfoItem = null;
            this.category = null;
            this.section = section;
        }
    }

    /**
     * Orders WidgetSection objects by title through StringComparator. It is a raw Comparator, so
     * any other type passed to compare fails with a ClassCastException.
     */
    public static class TitleComparator implements Comparator {
        private final StringComparator collator = new StringComparator();

        public int compareTitles(WidgetSection first, WidgetSection second) {
            final String titleA = first.itemInfo.title.toString();
            final String titleB = second.itemInfo.title.toString();

            return collator.compareStrings(titleA, titleB);
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareTitles((WidgetSection) o1, (WidgetSection) o2);
        }
    }

    /**
     * Shows the no-match hint, with the filter text filled into the string resource.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        TextView headerView;

        public HeaderHolder(View itemView) {
            super(itemView);

            headerView = itemView.findViewById(R.id.item_widget_header__title);
        }

        public void setHeaderText(String text) {
            headerView.setText(launcher.getString(
                    R.string.widget_filter_hint_provider,
                    text
            ));
        }
    }

    /**
     * Holder for app and category rows: a small icon without text or badge, the row title and a
     * divider line.
     */
    public class WidgetCellHolder extends RecyclerView.ViewHolder {
        public final BubbleTextView iconView;
        public final TextView titleView;

        public WidgetCellHolder(View view) {
            super(view);

            iconView = view.findViewById(R.id.widget_logo_item__bubble_text_view);
            iconView.setAccessibilityDelegate(null);
            iconView.setNeverShowText(true);
            iconView.setNeverShowBadge(true);
            iconView.setTextVisibility(false);
            // The icon is drawn at 80% of the device icon size, and its view is made square with
            // that size plus the scaled cell padding on each side. An iconSizePx of 100 and cell
            // padding of 20 give padding 16, icon 80 and a 112-pixel box.
            iconView.setIconSize((int) (launcher.getDeviceProfile().iconSizePx * 0.8f));

            final int iconPadding = (int) (launcher.getDeviceProfile().getCellPadding() * 0.8f);
            iconView.getLayoutParams().width = iconView.getLayoutParams().height =
                    (int) (iconPadding * 2 + launcher.getDeviceProfile().iconSizePx * 0.8f);

            titleView = view.findViewById(R.id.widget_logo_item__title);
            titleView.setTextColor(ContextCompat.getColor(
                    launcher,
                    R.color.dashboard_widget_text_color
            ));

            View lineView = view.findViewById(R.id.widget_logo_item__line);
            lineView.setBackgroundColor(ContextCompat.getColor(
                    launcher,
                    R.color.dashboard_widget_divider_color
            ));
            view.setPadding(
                    0, 0,
                    0, 0
            );

            LayoutUtils.setMargins(
                    iconView,
                    -1,
                    -1,
                    -1,
                    0
            );

            LayoutUtils.setMargins(
                    titleView,
                    0,
                    -1,
                    iconPadding,
                    -1
            );

            LayoutUtils.setMargins(
                    lineView,
                    0,
                    -1,
                    -1,
                    -1
            );
        }

        /**
         * App rows pass their already filtered widgets straight to the listener; category rows
         * gather theirs now through buildPreview. Each logs a click event first, a category row
         * naming the button after the category's string form. Other view types do nothing.
         */
        private void handleClick(ListItem item, View view) {
            if (item.viewType == 1) {
                EventFactory.buttonClick()
                        .setOverlayName("widget_sheet_1")
                        .setButtonName("open_widget_row_system")
                        .setScreenName("launcher")
                        .build(launcher);
                selectListener.onSelect(
                        new WidgetSelection(item.section.itemInfo, item.section.widgets)
                );
            } else if (item.viewType == 2) {
                EventFactory.buttonClick()
                        .setOverlayName("widget_sheet_1")
                        .setButtonName("open_widget_row_" + item.category)
                        .setScreenName("launcher")
                        .build(launcher);
                selectListener.onSelect(
                        buildPreview(item.category)
                );
            }
        }

        /**
         * Rebinding replaces the click listener, so a recycled view always acts on the row it
         * currently shows. Rows without a section are left untouched.
         */
        void bind(int position) {
            final ListItem item = displayItems.get(position);
            if (item.section == null) {
                return;
            }

            iconView.resetIcon();
            iconView.applyFromItemInfo(item.section.itemInfo);
            titleView.setText(item.section.itemInfo.title);
            itemView.setOnClickListener(v -> handleClick(item, v));
        }
    }

    /**
     * Holder for a preview row. It inflates the widget's own layout as a preview and shows its
     * label and optional description; clicks on the title or the description lead to selectWidget.
     */
    public class WidgetPreviewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout previewContainer;
        private final TextView titleView;
        private final TextView descriptionView;
        /**
         * Widget this holder currently shows. bind uses it to skip rebinding the same widget, and
         * selectWidget uses it to pick the selection.
         */
        private CustomWidgetInfo widgetInfo;

        public WidgetPreviewHolder(View view) {
            super(view);
            previewContainer = view.findViewById(R.id.item_widget_preview__preview_container);
            descriptionView = view.findViewById(R.id.item_widget_preview__description);
            titleView = view.findViewById(R.id.widget_logo_item__title);

            descriptionView.setTextColor(ContextCompat.getColor(
                    launcher,
                    R.color.widget_preview_description_color
            ));
            descriptionView.setTypeface(
                    TypefaceCache.getInstance().loadTypeface(
                            launcher,
                            R.string.font_asset_widget_description
                    )
            );

            titleView.setTextColor(ContextCompat.getColor(
                    launcher,
                    R.color.dashboard_widget_text_color
            ));
            titleView.setTypeface(
                    TypefaceCache.getInstance().loadTypeface(
                            launcher,
                            R.string.widget_provider_font_asset
                    )
            );

            descriptionView.setOnClickListener(this::onTitleClick);
            titleView.setOnClickListener(this::onDescriptionClick);
        }

        /**
         * Maps the widget to its resize category and gathers that category. If the widget maps to
         * NONE, the result is null.
         */
        private WidgetSelection buildPreviewFor(CustomWidgetInfo info) {
            return buildPreview(
                    CustomWidgetResizeUtils.fromWidgetId(info.widgetId)
            );
        }

        private void onTitleClick(View v) {
            selectWidget();
        }

        private void onDescriptionClick(View v) {
            selectWidget();
        }

        private void onPreviewClick(View v) {
            selectWidget();
        }

        /**
         * Does nothing when the widget has no category. Otherwise it marks this widget's position
         * in the category list, searching from index 1, logs a click event with the widget id and
         * passes the selection on. Without a match, selectedIndex keeps its initial value.
         */
        private void selectWidget() {
            WidgetSelection selection = buildPreviewFor(widgetInfo);
            if (selection != null) {
                // Setting current selected widget
                for (int i = 1; i < selection.widgets.size(); i++) {
                    if (((CustomWidgetInfo) selection.widgets.get(i)).widgetId == widgetInfo.widgetId) {
                        selection.selectedIndex = i;
                        break;
                    }
                }

                EventFactory.buttonClick()
                        .setScreenName("launcher")
                        .setButtonName("open_widget_" + widgetInfo.widgetId)
                        .setOverlayName("widget_sheet_1")
                        .build(launcher);
                selectListener.onSelect(selection);
            }
        }

        /**
         * Skips the work when the holder already shows a widget with the same provider class, so a
         * new preview is not inflated on every rebind.
         */
        void bind(int position) {
            final ListItem item = displayItems.get(position);

            if (item.widgetInfoItem == null) {
                return;
            }

            final String className = item.widgetInfoItem.provider.getClassName();
            if (className.equals(widgetInfo != null ? widgetInfo.provider.getClassName() : "")) {
                return;
            }
            widgetInfo = item.widgetInfoItem;

            // New previews go in at index 0, so once three or more children are present, the
            // previously added preview is removed first. This stops the container from growing on
            // rebinding.
            if (previewContainer.getChildCount() >= 3) {
                previewContainer.removeViewAt(0);
            }

            View widgetView = LayoutInflater.from(launcher)
                    .inflate(widgetInfo.initialLayout, previewContainer, false);
            // The preview is sized to its grid cells minus padding on both sides: cell height 200,
            // spanY 2 and padding 10 give 380 pixels. Margins are then the cell padding on three
            // sides and a quarter of it at the bottom.
            widgetView.getLayoutParams().height = launcher.getDeviceProfile().cellHeightPx * widgetInfo.spanY -
                    launcher.getDeviceProfile().getCellPadding() * 2;
            widgetView.getLayoutParams().width = launcher.getDeviceProfile().cellWidthPx * widgetInfo.spanX -
                    launcher.getDeviceProfile().getCellPadding() * 2;
            // The view carries its widget info in a WidgetTag and uses the long-click listener
            // given to the adapter. Only CustomWidgetUtils2 views are put in preview mode and made
            // to select on a click.
            widgetView.setTag(new WidgetTag(widgetInfo));
            widgetView.setOnLongClickListener(longClickListener);
            if (widgetView instanceof CustomWidgetUtils2) {
                ((CustomWidgetUtils2) widgetView).setIsPreview(true);
                widgetView.setOnClickListener(this::onPreviewClick);
            }

            ((ViewGroup.MarginLayoutParams) widgetView.getLayoutParams()).setMargins(
                    launcher.getDeviceProfile().getCellPadding(),
                    launcher.getDeviceProfile().getCellPadding(),
                    launcher.getDeviceProfile().getCellPadding(),
                    launcher.getDeviceProfile().getCellPadding() / 4
            );

            previewContainer.addView(widgetView, 0);
            titleView.setText(widgetInfo.label);

            // An empty or null description hides the view entirely, so it takes no space.
            if (TextUtils.isEmpty(widgetInfo.description)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(widgetInfo.description);
            }
        }
    }

    /**
     * Receives the chosen WidgetSelection from a row click or a preview click, after the click has
     * been logged.
     */
    interface WidgetSelectListener {
        void onSelect(WidgetSelection selection);
    }
}
