package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.elsanor.dortanix.pro.R;
import com.elsanor.dortanix.pro.databinding.AppIconCustomBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Icon cache lookups and the app icon view that shows what they give. */
@RunWith(RobolectricTestRunner.class)
public class IconCacheTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private LauncherActivityInfo install(String pkg, String label) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.name = label;
        ai.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".MainActivity";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = ai;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        pi.activities = new ActivityInfo[] {activity};
        shadowOf(app.getPackageManager()).installPackage(pi);
        Object internal = ReflectionHelpers.callConstructor(LauncherActivityInfoInternal.class,
                ClassParameter.from(ActivityInfo.class, activity),
                ClassParameter.from(IncrementalStatesInfo.class, new IncrementalStatesInfo(false, 1f, 0)),
                ClassParameter.from(android.os.UserHandle.class, Process.myUserHandle()));
        return ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, app),
                ClassParameter.from(LauncherActivityInfoInternal.class, internal));
    }

    @Test
    public void anActivityIsReadOnceAndEveryItemOfItSharesTheEntry() {
        LauncherActivityInfo info = install("test.notes", "Notes");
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
    public void theTitleStaysHiddenOnceNeverShowTextIsSetUntilReset() {
        LauncherActivityInfo info = install("test.mail", "Mail");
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

        icon.reset();
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("", title.getText().toString());
    }
}
