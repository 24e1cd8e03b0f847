/*
 * Holds the widget picker's data. loadWidgets gathers widget providers and shortcut-configuration
 * activities on the worker thread, either for all packages or for one package and user.
 * applyUpdate filters them and files them under one PackageGroup per package in widgetsByPackage.
 * getSections then turns each group into a section with an index name and sorted widgets.
 * applyUpdate and getSections both synchronize on the model, so sections are never built from a
 * half-applied update.
 */
package app.launcher.model;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.UserHandle;
import android.util.Log;

import com.android.launcher3.AppFilter;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ResizableWidgetInfo;
import com.android.launcher3.BaseGalleryFragment;
import com.android.launcher3.CellDimensions;
import com.android.launcher3.compat.AlphabeticIndexCompat;
import com.android.launcher3.compat.AppWidgetManagerCompat;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.compat.ShortcutConfigActivityInfo;
import com.android.launcher3.util.MultiHashMap;
import com.android.launcher3.util.PackageUserKey;
import com.android.launcher3.util.Preconditions;
import com.android.launcher3.widget.AdConfig2;
import com.android.launcher3.widget.WidgetSection;
import com.bytedance.sdk.openadsdk.core.WV.Og.pjKT.hSsXTBlNexhRVl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WidgetsModel {
    /**
     * Entries are matched as substrings of the provider's flattened component name, and matching
     * providers are left out by loadWidgets.
     */
    private static String[] excludedPackages = {"com.hihonor.calendar", "com.hihonor.android.totemweather", "com.hihonor.photos", "com.hihonor.android.launcher", "com.hihonor.assistant", "com.hihonor.health", "com.hihonor.gallery", "com.huawei.android.totemweather", hSsXTBlNexhRVl.QLHOPBVFI, "com.android.calendar.hap"};
    private AppFilter allowedFilter;
    /**
     * Maps each PackageGroup to its list of WidgetItem2 entries.
     */
    private final MultiHashMap widgetsByPackage = new MultiHashMap();

    private static boolean providerMatches(AppWidgetProviderInfo info, String pkg) {
        return info.provider.flattenToString().contains(pkg);
    }

    /**
     * A null packageUser rebuilds everything from widgets. Otherwise the first group with that
     * package name is reused, and only its items for that user are removed before the new ones are
     * added, so items of other users stay. Every group that receives items or is reused has its
     * title and icon reloaded at the end.
     */
    private synchronized void applyUpdate(ArrayList<WidgetItem2> widgets, LauncherAppState app, PackageUserKey packageUser) {
        PackageGroup keyToReplace;
        HashMap<String, PackageGroup> searchResults = new HashMap<>();
        if (packageUser != null) {
            Iterator it = this.widgetsByPackage.keySet().iterator();
            while (true) {
                if (it.hasNext()) {
                    PackageGroup key = (PackageGroup) it.next();
                    if (key.packageName.equals(packageUser.packageName)) {
                        keyToReplace = key;
                        break;
                    }
                } else {
                    keyToReplace = null;
                    break;
                }
            }
            // When no group exists for the package, a new one is created below for the first
            // accepted widget.
            if (keyToReplace != null) {
                searchResults.put(keyToReplace.packageName, keyToReplace);
                Iterator it2 = ((ArrayList) this.widgetsByPackage.get(keyToReplace)).iterator();
                while (it2.hasNext()) {
                    WidgetItem2 item = (WidgetItem2) it2.next();
                    if (item.componentName.getPackageName().equals(packageUser.packageName) && item.user.equals(packageUser.user)) {
                        it2.remove();
                    }
                }
            }
        } else {
            this.widgetsByPackage.clear();
        }
        CellDimensions profile = app.getDeviceProfile();
        UserHandle myUser = Process.myUserHandle();
        Iterator widgetIterator = widgets.iterator();
        while (widgetIterator.hasNext()) {
            WidgetItem2 widgetInfo = (WidgetItem2) widgetIterator.next();
            if (widgetInfo.appInfo != null) {
                // Widgets with flag bit 2 set are not listed.
                if ((widgetInfo.appInfo.getFlags() & 2) != 0) {
                    continue;
                }
                // Uses the smaller of the default and the minimum span, and drops a widget only
                // when even that exceeds the grid. For example, span 5 with minimum span 3 on a
                // 4-column grid gives 3, so the widget is kept.
                int minX = Math.min(widgetInfo.appInfo.spanX, widgetInfo.appInfo.minSpanX);
                int minY = Math.min(widgetInfo.appInfo.spanY, widgetInfo.appInfo.minSpanY);
                if (minX > profile.numColumns || minY > profile.numRows) {
                    continue;
                }
            }
            // The filter is created on first use and then reused across updates.
            if (this.allowedFilter == null) {
                this.allowedFilter = AppFilter.newInstance(app.getContext());
            }
            if (!this.allowedFilter.shouldShowApp(widgetInfo.componentName)) {
                continue;
            }
            String pkgName = widgetInfo.componentName.getPackageName();
            PackageGroup pkgGroup = searchResults.get(pkgName);
            // A group's user starts as its first widget's user. While that user is not the current
            // user, it is replaced by each later widget's user, so one current-user widget fixes
            // the group to the current user.
            if (pkgGroup == null) {
                pkgGroup = new PackageGroup(pkgName);
                pkgGroup.user = widgetInfo.user;
                searchResults.put(pkgName, pkgGroup);
            } else if (!myUser.equals(pkgGroup.user)) {
                pkgGroup.user = widgetInfo.user;
            }
            this.widgetsByPackage.addToList(pkgGroup, widgetInfo);
        }
        // Runs for every group in searchResults, including a reused group that got no new items.
        BaseGalleryFragment dataCallbacks = app.getIconCache();
        for (PackageGroup pkg : searchResults.values()) {
            dataCallbacks.loadTitleAndIcon(pkg, true);
        }
    }

    /**
     * Builds a new list on each call. Each section's name comes from the package title through the
     * alphabetic indexer, and its widgets are sorted with the AdConfig2 comparator.
     */
    public synchronized ArrayList<WidgetSection> getSections(Context context) {
        ArrayList<WidgetSection> sections;
        sections = new ArrayList<>();
        AlphabeticIndexCompat indexer = new AlphabeticIndexCompat(context);
        AdConfig2 comparator = new AdConfig2();
        Iterator it = this.widgetsByPackage.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<PackageGroup, ArrayList<WidgetItem2>> entry = (Map.Entry<PackageGroup, ArrayList<WidgetItem2>>) it.next();
            WidgetSection section = new WidgetSection(entry.getKey(), entry.getValue());
            section.sectionName = indexer.computeSectionName(section.packageInfo.title);
            Collections.sort(section.widgets, comparator);
            sections.add(section);
        }
        return sections;
    }

    public void loadWidgets(LauncherAppState app, PackageUserKey packageUser) {
        // Provider queries must run on the worker thread, and this asserts that.
        Preconditions.assertWorkerThread();
        Context context = app.getContext();
        ArrayList<WidgetItem2> temp = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            CellDimensions profile = app.getDeviceProfile();
            AppWidgetManagerCompat wm = AppWidgetManagerCompat.getInstance(context);
            for (AppWidgetProviderInfo info : wm.getAllProviders(packageUser)) {
                // A provider is added only when no excluded entry occurs in its flattened
                // component name.
                if (info == null || info.provider == null || Arrays.stream(excludedPackages).noneMatch((String pkg) -> providerMatches(info, pkg))) {
                    temp.add(new WidgetItem2(ResizableWidgetInfo.fromProviderInfo(context, info), pm, profile));
                }
            }
            for (ShortcutConfigActivityInfo info2 : LauncherAppsCompat.getInstance(context).getCustomShortcutActivityList(packageUser)) {
                temp.add(new WidgetItem2(info2));

            }
            applyUpdate(temp, app, packageUser);
        } catch (Exception e) {
            Log.e("WidgetsModel", "update: ", e);
        }
        // A caught failure is only logged. This cleanup still runs afterwards, with whatever temp
        // holds at that point, which may be empty.
        app.getWidgetCache().removeObsoletePreviews(temp, packageUser);
    }

}
