/*
 * Stores the zero page's widget list in shared preferences as one comma-separated string of
 * entries of the form "<type>|<id>" and rebuilds WidgetItem2 objects from it. Reading puts a
 * WidgetItem2(3) first unless native ads are forced off, then adds one item per entry whose first
 * field parses to a positive int. Saving keeps only items that have widget info and type 0 and
 * replaces the whole string through apply().
 */
package zeropage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.launcher3.Utilities;
import com.android.launcher3.ads.NativeAdsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import zeropageitems.WidgetItem2;

public class WidgetListPreferences {
    private static final String PREF_WIDGET_LISTS_V2 = "pref_widget_lists_v2";
    /**
     * Used only while nothing is stored: this prefix plus a random UUID parses as one entry with
     * first field 14 and a fresh id, and a new UUID is drawn on every such read.
     */
    private static final String PREF_WIDGET_LISTS_V2_DEFAULT = "14|";
    private final Context context;
    private final SharedPreferences prefs;

    public WidgetListPreferences(Context context) {
        this.prefs = Utilities.getPrefs(context);
        this.context = context;
    }

    // Each stored entry has the form "<widget type>|<item id>"
    private static String toPrefEntry(WidgetItem2 item) {
        return item.widgetInfo.type + "|" + item.id;
    }

    public List<WidgetItem2> getWidgetItems() {
        List<WidgetItem2> result = new ArrayList<>();
        String pref = this.prefs.getString(PREF_WIDGET_LISTS_V2, PREF_WIDGET_LISTS_V2_DEFAULT + UUID.randomUUID().toString());
        if (!NativeAdsConfig.isForcedOff()) {
            result.add(new WidgetItem2(3));
        }
        for (String w : pref.split(",")) {
            try {
                String[] vals = w.split("\\|");
                if (vals.length >= 2) {
                    int appWidgetId = Integer.parseInt(vals[0]);
                    String item = vals[1];
                    if (appWidgetId > 0 && item != null) {
                        result.add(new WidgetItem2(this.context, item, appWidgetId));
                    }
                }
            } catch (Exception e) {
                // A non-numeric first field or a throwing WidgetItem2 constructor drops only that
                // entry; the remaining entries still load.
                Log.e("ZeroPagePreferences", "getWidgetItems: ", e);
            }
        }
        return result;
    }

    public void saveWidgetItems(List<WidgetItem2> items) {
        // Items are joined in list order, so getWidgetItems restores them in that order after any
        // item it adds first.
        String updated = items.stream().filter(item -> isActiveItem(item)).map(item -> toPrefEntry(item)).collect(Collectors.joining(","));
        this.prefs.edit().putString(PREF_WIDGET_LISTS_V2, updated).apply();
    }

    private static boolean isActiveItem(WidgetItem2 item) {
        return (item.widgetInfo == null || item.type != 0) ? false : true;
    }
}
