/*
 * Checks the promoted-apps widget against a locally set "ads_json" list. setUp switches AppConfig
 * to local values and stores a two-entry JSON array; tearDown removes the key and switches local
 * values off again, so later tests see the usual config. The first test sends an update broadcast
 * straight to AdsProvider, checks that the drawn layout holds a ListView, and reads the rows
 * through AdsWidgetService's factory. It then sends the provider's click broadcast for item 1. The
 * second test empties the list first and expects no activity to start.
 */
package com.alretra.dortanix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.alretra.dortanix.R;
import com.norravo.common.ads.adapter.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The promoted-apps widget lists the remote config's "ads_json" apps; a tapped row opens its store page. */
@RunWith(RobolectricTestRunner.class)
public class AdsProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppConfig.getInstance().setUseLocalConfig(true);
        // Each entry's get_link is a package name. Entry 1 is "Go" with "org.go", which the
        // store-page check relies on.
        AppConfig.getInstance().updateStringLocalConfig("ads_json",
                "[{\"name\":\"Chess\",\"get_link\":\"org.chess\",\"icon_link\":\"\"},"
                        + "{\"name\":\"Go\",\"get_link\":\"org.go\",\"icon_link\":\"\"}]");
    }

    @After
    public void tearDown() {
        // The key is removed before local config is switched off, so no local "ads_json" outlives
        // this test class.
        AppConfig.getInstance().removeLocalConfig("ads_json");
        AppConfig.getInstance().setUseLocalConfig(false);
    }

    @Test
    public void theWidgetListsTheAppsAndARowTapOpensItsStorePage() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(AdsProvider.class, R.layout.ads_widget_layout);
        // The update is delivered to this one provider with the new widget id, the way the system
        // addresses an update.
        new AdsProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, AdsProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // A ListView under ads_list_item shows the update applied the list layout to that widget
        // id.
        assertTrue(shadowOf(manager).getViewFor(id).findViewById(R.id.ads_list_item) instanceof ListView);

        Intent bind = new Intent(app, AdsWidgetService.class);
        RemoteViewsService.RemoteViewsFactory rows =
                Robolectric.buildService(AdsWidgetService.class, bind).create().get().onGetViewFactory(bind);
        // The factory is asked to load before getCount, since onDataSetChanged is where a
        // RemoteViewsFactory refreshes its data; two rows match the two JSON entries.
        rows.onDataSetChanged();
        assertEquals(2, rows.getCount());
        // RemoteViews.apply inflates the row into a real view under a FrameLayout parent, so its
        // TextView can be read.
        TextView name = rows.getViewAt(1).apply(app, new FrameLayout(app)).findViewById(R.id.ads_app_name);
        assertEquals("Go", name.getText().toString());

        // The row's fill-in position reaches the provider as its click broadcast.
        new AdsProvider().onReceive(app, new Intent(AdsProvider.EXTRA_ACTION)
                .setComponent(new ComponentName(app, AdsProvider.class))
                .putExtra(AdsProvider.EXTRA_ITEM, 1));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.go", store.getDataString());
    }

    @Test
    public void aTapOnARowNoLongerListedOpensNothing() {
        // The provider reads the list again on each tap: here it was emptied after the rows were drawn.
        AppConfig.getInstance().updateStringLocalConfig("ads_json", "");
        new AdsProvider().onReceive(app, new Intent(AdsProvider.EXTRA_ACTION)
                .setComponent(new ComponentName(app, AdsProvider.class))
                .putExtra(AdsProvider.EXTRA_ITEM, 1));
        // A null here means nothing was started, and onReceive returned normally for an index past
        // the empty list.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
