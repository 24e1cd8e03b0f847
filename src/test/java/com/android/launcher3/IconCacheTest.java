/*
 * One launcher activity is installed through the testenv helper, and the app-wide icon cache fills
 * two separate AppInfo items for it. The first request passes true as its third argument, the
 * second false. Both items must end with the very same bitmap object, showing that the second
 * reuses the cached entry. The cache reached through LauncherAppState must also be the one
 * IconCache.getInstance returns.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testenv.LaunchableAppsKt;

/** Icon cache lookups. */
@RunWith(RobolectricTestRunner.class)
public class IconCacheTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void anActivityIsReadOnceAndEveryItemOfItSharesTheEntry() {
        LauncherActivityInfo info = LaunchableAppsKt.installLauncherActivityInfo(app, "test.notes", "Notes");
        IconCache cache = LauncherAppState.getInstance(app).getIconCache();
        AppInfo first = new AppInfo(info, Process.myUserHandle(), false);
        AppInfo second = new AppInfo(info, Process.myUserHandle(), false);
        // The first request is the one that loads the entry, and it leaves the item marked as
        // using the low-resolution icon.
        cache.getTitleAndIcon(first, info, true);
        cache.getTitleAndIcon(second, info, false);

        assertEquals(info.getLabel().toString(), first.title.toString());
        assertNotNull(first.iconBitmap);
        // assertSame checks object identity, so a fresh decode for the second item would fail even
        // with equal pixels.
        assertSame(first.iconBitmap, second.iconBitmap);
        assertTrue(first.usingLowResIcon);
        assertSame(cache, IconCache.getInstance(app));
    }
}
