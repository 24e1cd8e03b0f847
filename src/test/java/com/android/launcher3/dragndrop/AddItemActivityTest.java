/*
 * Builds a shortcut pin request the way the system delivers one and hands it to AddItemActivity.
 * pinRequest wraps a dynamic proxy of the hidden IPinItemRequest interface in a
 * LauncherApps.PinItemRequest. It aims the confirm intent at the activity the manifest registers
 * for that action. The proxy records acceptance in the accepted field. One test clicks the preview
 * card and follows the placed item into the launcher's model; the other sends a widget request and
 * expects it closed without acceptance.
 */
package com.android.launcher3.dragndrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.List;

/** Another app's pin request is confirmed on a card and placed on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AddItemActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the proxy's accept call sets this. JUnit creates a new test instance for each test, so
     * it starts false every time.
     */
    private boolean accepted;

    /** A pin request as the system hands it over (its binder side answers in-process). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Intent pinRequest(int type, ShortcutInfo shortcut) throws Exception {
        Class iface = Class.forName("android.content.pm.IPinItemRequest");
        // The proxy answers three calls by name: isValid returns true, accept returns true and is
        // recorded, and getShortcutInfo returns the shortcut passed in. Every other method returns
        // null.
        Object inner = Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface},
                (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "isValid": return true;
                        case "accept": accepted = true; return true;
                        case "getShortcutInfo": return shortcut;
                        default: return null;
                    }
                });
        // The interface type is reachable only by name, so the request is built by reflection
        // through its constructor that takes the interface and the request type.
        LauncherApps.PinItemRequest request = ReflectionHelpers.callConstructor(
                LauncherApps.PinItemRequest.class, ClassParameter.from(iface, inner),
                ClassParameter.from(int.class, type));
        Intent intent = new Intent(LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT).setPackage(app.getPackageName())
                .putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, request);
        ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("registered for pin requests", ri);
        return intent.setClassName(app, ri.activityInfo.name);
    }

    @Test
    public void aClickOnTheCardPlacesTheShortcut() throws Exception {
        ShortcutInfo shortcut = new ShortcutInfo.Builder(app, "mom").setShortLabel("Call Mom")
                .setIntent(new Intent(Intent.ACTION_DIAL)).build();
        Activity activity = Robolectric.buildActivity(AddItemActivity.class,
                pinRequest(LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT, shortcut)).setup().get();
        LivePreviewWidgetCell card = activity.findViewById(com.elsanor.dortanix.pro.R.id.widget_cell);
        assertEquals("Call Mom", card.getLabel().toString());

        card.performClick();
        assertTrue(accepted);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Draining the model's worker looper and then the main looper lets the pending placement
        // finish before the workspace items are loaded.
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        ShadowLooper.idleMainLooper();
        List<com.android.launcher3.ShortcutInfo> placed =
                LauncherAppState.getInstance(app).getModel().loadWorkspaceItems();
        assertEquals(1, placed.size());
        assertEquals("Call Mom", placed.get(0).title.toString());
        // The placed item is a deep shortcut: its intent carries the pinned shortcut's id and the
        // deep-shortcut category.
        assertEquals("mom", placed.get(0).intent.getStringExtra(AddItemActivity.EXTRA_SHORTCUT_ID));
        assertTrue(placed.get(0).intent.hasCategory(AddItemActivity.INTENT_CATEGORY_DEEP_SHORTCUT));
    }

    @Test
    public void aWidgetRequestIsRefused() throws Exception {
        // A widget request carries no shortcut, and the activity is expected to finish during
        // setup without calling accept.
        Activity activity = Robolectric.buildActivity(AddItemActivity.class,
                pinRequest(LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET, null)).setup().get();
        assertTrue(activity.isFinishing());
        assertFalse(accepted);
    }
}
