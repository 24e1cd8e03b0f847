/*
 * Turns launcher item, shortcut and raw drawable icons into bitmaps wrapped in IconResult, reusing
 * instances through a pool. obtain pops an instance from a static linked list guarded by poolLock,
 * or builds one with the icon DPI and size from the cell dimensions. close and recycle push the
 * instance back. Each rendering path here ends in createIconBitmap, whose formatIcon and isRTL
 * flags choose between the drawable converter, user badging and Utilities.drawableToBitmap. In
 * createIconInfoCore, saved icons from the icon model take precedence over rendering.
 */
package app.icon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.UserHandle;

import com.norravo.ralvetra.icon_studio.model.IconModel;
import app.items.ItemIconLoader;
import app.items.ItemInfo;
import app.services2.IconProvider;
import com.android.launcher3.CellDimensions;
import com.android.launcher3.IconCache;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ShortcutItem;
import com.android.launcher3.Utilities;
import com.android.launcher3.util.IconSupplier;
import com.android.launcher3.util.ThemeUtils;

/**
 * Pooled factory that turns drawables into icon bitmaps.
 */
public class IconFactory implements AutoCloseable, IconProvider {

    /**
     * Guards pool and every nextInPool link.
     */
    public static final Object poolLock = new Object();
    private static final Rect tempRect = new Rect();
    /**
     * Head of the free list of recycled instances; null when empty.
     */
    private static IconFactory pool;
    private final Rect bounds = new Rect();
    private final Context appContext;
    private final PackageManager packageManager;
    // Utility bitmap operations.
    private final DrawableConverter converter;
    private final int iconDpi;
    private final int iconSize;
    private final Canvas canvas;
    /**
     * Reset to -1 each time the instance returns to the pool.
     */
    private int iconState = -1;
    private IconFactory nextInPool;

    /**
     * Private, so instances come from obtain; the values are read once, so a pooled instance keeps
     * the dimensions and context it was built with.
     */
    private IconFactory(Context context) {
        appContext = context.getApplicationContext();
        packageManager = appContext.getPackageManager();
        CellDimensions dimensions = LauncherAppState.getCellDimensions(appContext);
        iconDpi = dimensions.iconDpi;
        iconSize = dimensions.iconSize;

        canvas = new Canvas();
        // Clears dithering and turns on bitmap filtering for anything drawn through this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
        converter = new DrawableConverter(appContext);
    }

    private Bitmap renderDrawable(Drawable icon, float scale) {
        return renderIcon(icon, scale, true);
    }

    /**
     * Returns a IconFactory from the pool.
     */
    public static IconFactory obtain(Context context) {
        // Pops the head and unlinks it while holding the lock.
        synchronized (poolLock) {
            if (pool != null) {
                IconFactory info = pool;
                pool = pool.nextInPool;
                info.nextInPool = null;
                return info;
            }
        }
        // context matters only here; a reused instance keeps its original application context.
        return new IconFactory(context);
    }

    /**
     * Converts a drawable into an icon bitmap without a user handle.
     */
    @Override
    public Bitmap toBitmap(Drawable icon, float scale, boolean isRTL, boolean formatIcon) {
        // Passes a null user handle to badging.
        return createIconBitmap(icon, scale, isRTL, formatIcon, null);
    }

    /**
     * Recycles a Pool instance.
     */
    @Override
    public void close() {
        recycle();
    }

    public IconResult createIconInfo(Drawable icon, String title, UserHandle user, int userBadgeFlags, String packageName) {
        return createIconInfoFlagged(icon, title, user, userBadgeFlags, false, packageName);
    }

    /**
     * Creates an IconResult for the given {@code icon}
     */
    public IconResult createIconInfoFlagged(Drawable icon, String title, UserHandle user, int userBadgeFlags, boolean isInstantApp, String packageName) {
        // isRTL is passed as true, which routes createIconBitmap through the converter and
        // badging.
        return createIconInfoCore(icon, title, user, userBadgeFlags, isInstantApp, true, packageName);
    }

    public IconResult createIconInfoCore(Drawable icon, String title, UserHandle user, int userBadgeFlags, boolean isInstantApp, boolean isRTL, String packageName) {
        IconModel persistence = LauncherAppState.getInstance(appContext).iconModel;
        Bitmap data = null;

        // A bitmap from the icon model wins; rendering happens only when the model is absent or
        // yields null.
        if (persistence != null) {
            data = Utilities.loadIconFromModel(appContext, icon, title, persistence, packageName, user);
        }
        if (data == null) {
            data = createIconBitmap(icon, 1f, isRTL, true, user);
        }

        return IconResult.of(data);
    }

    /**
     * Wraps an existing bitmap, re-rendering it when it is not icon-sized.
     */
    public IconResult wrapBitmap(Bitmap bitmap) {
        // If either side differs from iconSize, the bitmap is re-rendered; with iconSize 144, a
        // 96x96 bitmap is redrawn while a 144x144 one is returned as is.
        if ((iconSize != bitmap.getWidth()) || (iconSize != bitmap.getHeight())) {
            return IconResult.of(renderDrawable(new BitmapDrawable(appContext.getResources(), bitmap), 1f));
        }
        return IconResult.of(bitmap);
    }

    public IconResult loadShortcutIcon(ShortcutItem item) {
        try {
            Resources resources = packageManager.getResourcesForApplication(item.iconResource.packageName);

            if (resources != null) {
                // With null type and package, getIdentifier expects a full package:type/name
                // resource name and yields 0 when the name is unknown.
                final int id = resources.getIdentifier(item.iconResource.resourceName, null, null);
                // The flattened target component serves as the model lookup key, or an empty
                // string when there is none.
                String key = item.getTargetComponent() != null ? item.getTargetComponent().flattenToString() : "";
                return createIconInfo(resources.getDrawableForDensity(id, iconDpi), item.title.toString(), Process.myUserHandle(), 0, key);
            }
        } catch (Exception e) {
            // Ignore
        }
        // Any failure, including an unknown package, ends here.
        return null;
    }

    public Bitmap renderIcon(Drawable icon, float scale, boolean isRTL) {
        return toBitmap(icon, scale, isRTL, true);
    }

    /**
     * formatIcon with isRTL converts, badges with the handle, wraps the result as a square
     * drawable, then uses drawableToBitmap; formatIcon alone uses drawableToBitmap directly; isRTL
     * alone converts then badges; neither draws via DrawableConverter.drawToBitmap, then badges.
     */
    public Bitmap createIconBitmap(Drawable icon, float scaleFactor, boolean isRTL, boolean formatIcon, UserHandle handle) {
        if (formatIcon) {
            if (isRTL) {
                Bitmap bitmap = converter.convert(icon);
                bitmap = Utilities.badgeBitmap(appContext, packageManager, handle, bitmap);
                icon = new SquareBitmapDrawable(bitmap);
            }
            return Utilities.drawableToBitmap(appContext, icon);
        } else if (isRTL) {
            Bitmap bitmap = converter.convert(icon);
            return Utilities.badgeBitmap(appContext, packageManager, handle, bitmap);
        } else {
            Bitmap bitmap = DrawableConverter.drawToBitmap(icon);
            return Utilities.badgeBitmap(appContext, packageManager, handle, bitmap);
        }
    }

    public Bitmap renderFullSize(Drawable icon, int iconBitmapSize) {
        RectF rect = new RectF();
        // Renders at scale 1 through renderDrawable, which formats with isRTL true.
        return renderDrawable(icon, 1);
    }

    public IconResult getItemIconInfo(ItemInfo item) {
        return getItemIconInfoFlagged(item, true);
    }

    public IconResult getItemIconInfoFlagged(ItemInfo item, boolean includeAppInfo) {
        return getItemIconInfoCore(item, includeAppInfo, null);
    }

    /**
     * Tries the loader's drawable at iconDpi first, then the supplier's bitmap, then the cache's
     * icon for the current user. Only the supplier path returns wrapBitmap's result directly,
     * without the theme default color set below.
     */
    public IconResult getItemIconInfoCore(ItemInfo item, boolean includeAppInfo, IconSupplier iconSupplier) {
        ItemIconLoader provider = ItemIconLoader.getInstance(appContext);
        Drawable iconDrawable = provider.loadIcon(item, iconDpi);
        IconCache cache = LauncherAppState.getInstance(appContext).getIconCache();

        Bitmap bitmap = null;

        if (iconDrawable != null) {
            bitmap = renderFullSize(iconDrawable, 0);
        } else {
            if (iconSupplier != null) {
                Bitmap icon = (Bitmap) iconSupplier.get();

                if (icon != null) {
                    return wrapBitmap(icon);
                }
            }
            bitmap = cache.getIcon(Process.myUserHandle()).icon;
        }

        IconResult result = new IconResult();
        result.color = ThemeUtils.getDefaultColor(appContext);
        result.bitmap = bitmap;
        return result;
    }

    /**
     * An extension of {@link BitmapDrawable} which returns the bitmap width as both
     * intrinsic width and intrinsic height.
     */
    public static class SquareBitmapDrawable extends BitmapDrawable {

        public SquareBitmapDrawable(Bitmap b) {
            // Built with null Resources.
            super(null, b);
        }

        @Override
        public int getIntrinsicWidth() {
            return getBitmap().getWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            // Same as intrinsic width since the bitmap is a square;
            return getBitmap().getWidth();
        }
    }

    /**
     * Pushes this instance onto the free list; callers should stop using it afterwards, since
     * obtain can hand it to another caller.
     */
    public void recycle() {
        synchronized (poolLock) {
            iconState = -1;
            nextInPool = pool;
            pool = this;
        }
    }
}
