package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.elsanor.dortanix.pro.R;
import com.elsanor.dortanix.pro.databinding.AppIconCustomBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testenv.LaunchableAppsKt;

/** Icon cache lookups and the app icon view that shows what they give. */
@RunWith(RobolectricTestRunner.class)
public class IconCacheTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void anActivityIsReadOnceAndEveryItemOfItSharesTheEntry() {
        LauncherActivityInfo info = LaunchableAppsKt.installLauncherActivityInfo(app, "test.notes", "Notes");
        IconCache cache = LauncherAppState.getInstance(app).getIconCache();
        AppInfo first = new AppInfo(info, Process.myUserHandle(), false);
        AppInfo second = new AppInfo(info, Process.myUserHandle(), false);
        cache.getTitleAndIcon(first, info, true);
        cache.getTitleAndIcon(second, info, false);

        assertEquals(info.getLabel().toString(), first.title.toString());
        assertNotNull(first.iconBitmap);
        assertSame(first.iconBitmap, second.iconBitmap);
        assertTrue(first.usingLowResIcon);
        assertSame(cache, IconCache.getInstance(app));
    }

    @Test
    public void theTitleStaysHiddenOnceNeverShowTextIsSetEvenAfterReset() {
        LauncherActivityInfo info = LaunchableAppsKt.installLauncherActivityInfo(app, "test.mail", "Mail");
        AppInfo item = new AppInfo(info, Process.myUserHandle(), false);
        IconCache.getInstance(app).getTitleAndIcon(item, info, false);
        AppIconCustomBinding b = AppIconCustomBinding.inflate(
                android.view.LayoutInflater.from(app));
        BubbleTextView icon = b.getRoot();
        icon.applyFromApplicationInfo(item);
        TextView title = icon.findViewById(R.id.app_title);
        assertEquals(info.getLabel().toString(), title.getText().toString());
        assertSame(item, icon.getTag());

        icon.setNeverShowText(true);
        icon.setTextVisibility(true);
        assertEquals(View.INVISIBLE, title.getVisibility());
        icon.setNeverShowBadge(true);
        assertEquals(View.GONE, icon.findViewById(R.id.app_badge).getVisibility());

        // reset() clears the bound app only: the view's own settings stay (the search rows set them once).
        icon.reset();
        assertEquals(View.INVISIBLE, title.getVisibility());
        assertEquals("", title.getText().toString());
    }
}
