package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.Log;

/**
 * Adds a shortcut another app asks for (com.android.launcher.action.INSTALL_SHORTCUT, with the
 * shortcut's intent, name and icon) to the home screen: on the last page when it has room, else
 * on a new page.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {

    private static final String TAG = "InstallShortcutReceiver";
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    @Override
    public void onReceive(Context context, Intent data) {
        if (!ACTION_INSTALL_SHORTCUT.equals(data.getAction())) return;
        Intent target = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        if (target == null || name == null) {
            Log.w(TAG, "shortcut without intent or name ignored");
            return;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.intent = target;
        info.title = name;
        info.iconBitmap = icon(context, data);
        LauncherAppState.getInstance(context).getModel().addAndBindWorkspaceItem(info);
    }

    /**
     * Puts one of the launcher's own widgets (by the id it was saved under) on the home pages, in
     * its cells; the pages show it as the widget itself (CustomWidgetUtils.createWidgetView).
     */
    public static void installWidgetShortcut(com.android.launcher3.widget.custom.CustomWidgetInfo widget,
            Bitmap preview, int id, Context context) {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = ItemInfo.ITEM_TYPE_CUSTOM_WIDGET;
        info.spanX = widget.spanX;
        info.spanY = widget.spanY;
        info.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(context.getPackageName()).putExtra("theme_widget_id", id)
                .putExtra(com.android.launcher3.widget.custom.WidgetConstants.CUSTOM_WIDGET_ID, widget.type);
        info.title = context.getString(R.string.widgets);
        info.iconBitmap = preview;
        LauncherAppState.getInstance(context).getModel().addAndBindWorkspaceItem(info);
    }

    /** The shortcut's bitmap, else its icon resource from the sending app, else none. */
    private static Bitmap icon(Context context, Intent data) {
        Parcelable bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (bitmap instanceof Bitmap) return (Bitmap) bitmap;
        Parcelable res = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        if (res instanceof Intent.ShortcutIconResource) {
            Intent.ShortcutIconResource r = (Intent.ShortcutIconResource) res;
            try {
                Resources resources = context.getPackageManager()
                        .getResourcesForApplication(r.packageName);
                Drawable d = resources.getDrawable(
                        resources.getIdentifier(r.resourceName, null, null), null);
                if (d instanceof BitmapDrawable) return ((BitmapDrawable) d).getBitmap();
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                Log.w(TAG, "icon resource " + r.resourceName + " not found");
            }
        }
        return null;
    }
}
