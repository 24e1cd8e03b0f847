/*
 * Tests WidgetListPreferences against the launcher's shared preferences, which are cleared before
 * each test. Saved items come back in order behind the ad row, saving drops the ad row and unknown
 * widget types, and reading skips malformed entries.
 */
package zeropage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.android.launcher3.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import zeropageitems.WidgetItem2;

/** The zero page list as stored: "<widget type>|<item id>" entries after the native ad row. */
@RunWith(RobolectricTestRunner.class)
public class WidgetListPreferencesTest {
    private Context context;
    private WidgetListPreferences store;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the new store never sees a previous test's list.
        Utilities.getPrefs(context).edit().clear().commit();
        store = new WidgetListPreferences(context);
    }

    @Test
    public void savedWidgetsComeBackInOrderAfterTheAdRow() {
        // On empty preferences the list holds just the ad row, type 3, so two additions give three
        // items.
        List<WidgetItem2> items = store.getWidgetItems();
        items.add(new WidgetItem2(context, 9));
        items.add(new WidgetItem2(context, 7));
        store.saveWidgetItems(items);

        List<WidgetItem2> loaded = store.getWidgetItems();
        assertEquals(3, loaded.size());
        assertEquals(3, loaded.get(0).type);
        assertEquals(items.get(items.size() - 2).id, loaded.get(1).id);
        assertEquals(9, loaded.get(1).widgetInfo.type);
        assertEquals(items.get(items.size() - 1).id, loaded.get(2).id);
        assertEquals(7, loaded.get(2).widgetInfo.type);
    }

    @Test
    public void onlyKnownWidgetsAreSaved() {
        // The ad row and a widget type the launcher has no widget for are left out.
        List<WidgetItem2> items = store.getWidgetItems();
        items.add(new WidgetItem2(context, 99));
        items.add(new WidgetItem2(context, 8));
        store.saveWidgetItems(items);
        // With 99 and the ad row left out, the stored string has one entry.
        assertEquals("8|" + items.get(items.size() - 1).id,
                Utilities.getPrefs(context).getString("pref_widget_lists_v2", null));
    }

    @Test
    public void badEntriesAreSkipped() {
        Utilities.getPrefs(context).edit()
                .putString("pref_widget_lists_v2", "x|a,0|b,8,7|c").commit();
        List<WidgetItem2> loaded = store.getWidgetItems();
        assertEquals(2, loaded.size());
        assertNull(loaded.get(0).widgetInfo);
        assertEquals("c", loaded.get(1).id);
        assertEquals(7, loaded.get(1).widgetInfo.type);
    }
}
