/*
 * Static helpers for a launcher's category store, app launching and background blur. Categories
 * live in the LauncherPrefs preferences in three places: a comma-separated id list under
 * all_category_id, a name-to-id map and an id-to-name map. addCategory2, renameCategory and
 * removeCategory keep these three in step. A package maps to a category either by item id or by an
 * integer default id, and each setter removes the other form. blurBitmap downsamples by eight,
 * blurs with RenderScript and scales back up, and falls back to a software stack blur on any
 * failure. The glass-concept flag lives in StartPageActivity's preferences and is resolved once,
 * then stored there.
 */
package launcher.category;

import app.keys.PendingKeys;

import app.startpage.StartPageActivity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;

import com.norravo.common.settings.R;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.List;

import app.analytics.AppsFlyerHelper;
import app.elveria.FolderLibraryItem;

import ads3.AppConfig;

public abstract class LauncherUtils {
    /**
     * Key in StartPageActivity's preferences, not LauncherPrefs; shouldUseGlassConcept writes it
     * on first use so later calls just read it back.
     */
    public static String PREF_USE_GLASS_CONCEPT = "pref_use_glass_concept";
    /**
     * Looked up in the AppsFlyerHelper parameter map, not in preferences.
     */
    public static String PREF_OS_VERSION = "os_version";

    /**
     * Drops the item's id from the ordered list and deletes both name mappings; package
     * assignments that point to this id are left in place.
     */
    public static void removeCategory(Context context, FolderLibraryItem folderLibraryItem) {
        SharedPreferences preferences = LauncherPrefs.INSTANCE.getPreferences(context);
        StringBuilder sb = new StringBuilder(preferences.getString("all_category_id", ""));
        // Every entry equal to the id is skipped, duplicates included, e.g. "3,7,9" without 7
        // rebuilds as "3,9," before the trailing comma is trimmed. An empty stored list splits
        // into one empty entry and comes back as "".
        String[] ids = sb.toString().split(",");
        StringBuilder remaining = new StringBuilder();
        for (String id : ids) {
            if (!id.equals(folderLibraryItem.getItemId())) {
                remaining.append(id);
                remaining.append(",");
            }
        }
        if (remaining.length() > 0) {
            remaining.deleteCharAt(remaining.length() - 1);
        }
        // The name key is built from the item's current category, so the item must carry the same
        // name that was stored for its id.
        preferences.edit().remove("name_of_category_id_" + folderLibraryItem.getItemId()).remove("category_id_of_name_" + folderLibraryItem.getCategory()).putString("all_category_id", remaining.toString()).apply();
    }

    /**
     * Two paths with different outputs: RenderScript yields a bitmap at the source size, while the
     * software fallback yields the small blurred bitmap unscaled.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int roughWidth = Math.round(bitmap.getWidth() / 8.0f);
        int roughHeight = Math.round(bitmap.getHeight() / 8.0f);
        // Rounds down to a multiple of four, then adds four, so each side is at least 4. For
        // example, 1080x1920 gives 135x240, then 136x244.
        int scaledWidth = (roughWidth - (roughWidth % 4)) + 4;
        int scaledHeight = (roughHeight - (roughHeight % 4)) + 4;
        RenderScript renderScript = null;
        try {
            Bitmap small = Bitmap.createBitmap(Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false));
            renderScript = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(renderScript, small);
            // The output shares the input's type, so the blur result has the small size and can be
            // copied back into small.
            Allocation output = Allocation.createTyped(renderScript, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            // The intrinsic blur accepts radii up to 25; 23 matches the stack radius used by the
            // fallback.
            blur.setRadius(23.0f);
            blur.setInput(input);
            blur.forEach(output);
            output.copyTo(small);
            // Scaling the canvas by eight stretches the small bitmap over the full-size result.
            // Because the size was rounded up (136x8 = 1088 for a 1080-wide source), the image
            // overhangs the right and bottom edges and is clipped there.
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.save();
            canvas.scale(8.0f, 8.0f);
            canvas.drawBitmap(small, 0.0f, 0.0f, paint);
            canvas.drawColor(855638016, PorterDuff.Mode.OVERLAY);
            // Restores the unscaled matrix after the blurred image and fixed OVERLAY tint are
            // drawn.
            canvas.restore();
            return result;
        } catch (Throwable e) {
            // Software stack blur (radius 23) when RenderScript is unavailable
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            // Any Throwable from the RenderScript path lands here, including failure of
            // RenderScript.create. The fallback works on a filtered downscale of the same size.
            int width = scaled.getWidth();
            int height = scaled.getHeight();
            int pixelCount = width * height;
            int[] pixels = new int[pixelCount];
            scaled.getPixels(pixels, 0, width, 0, 0, width, height);
            int widthMax = width - 1;
            int heightMax = height - 1;
            // The horizontal pass stores channels here without alpha; the vertical pass takes
            // alpha from pixels instead.
            int[] reds = new int[pixelCount];
            int[] greens = new int[pixelCount];
            int[] blues = new int[pixelCount];
            // Caches the far-edge sample index for each column or row so it is computed only once
            // per pass.
            int[] vmin = new int[Math.max(width, height)];
            // The weights of a radius-23 window sum to 24x24 = 576. The largest channel sum is
            // 255x576 = 146880, so a table of 256x576 entries covers every sum, and each lookup
            // replaces a division.
            int[] divTable = new int[147456];
            for (int index = 0; index < 147456; index++) {
                divTable[index] = index / 576;
            }
            // A circular buffer of 47 = 2x23+1 RGB slots holds the pixels currently inside the
            // window.
            int[][] stack = (int[][]) Array.newInstance((Class<?>) Integer.TYPE, 47, 3);
            int yi = 0;
            int yw = 0;
            for (int y = 0; y < height; y++) {
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                // Seeds the window centred on the first pixel. Negative offsets reuse pixel 0 and
                // offsets past the row end reuse the last pixel.
                for (int offset = -23; offset <= 23; offset++) {
                    int pixel = pixels[yi + Math.min(widthMax, Math.max(offset, 0))];
                    int[] entry = stack[offset + 23];
                    entry[0] = (16711680 & pixel) >> 16;
                    entry[1] = (65280 & pixel) >> 8;
                    entry[2] = pixel & 255;
                    // Triangular weights run from 1 at the ends to 24 at the centre.
                    int weight = 24 - Math.abs(offset);
                    rsum += entry[0] * weight;
                    gsum += entry[1] * weight;
                    bsum += entry[2] * weight;
                    // Offsets at or left of centre feed the out-sums; offsets right of centre feed
                    // the in-sums. Moving the window one step subtracts the first set once and
                    // adds the second once.
                    if (offset > 0) {
                        rinsum += entry[0];
                        ginsum += entry[1];
                        binsum += entry[2];
                    } else {
                        routsum += entry[0];
                        goutsum += entry[1];
                        boutsum += entry[2];
                    }
                }
                // The pointer marks the centre slot of the circular buffer.
                int stackPointer = 23;
                for (int x = 0; x < width; x++) {
                    reds[yi] = divTable[rsum];
                    greens[yi] = divTable[gsum];
                    blues[yi] = divTable[bsum];
                    // Shifting right lowers the weight of every left-half entry by one, so the
                    // whole out-sum is subtracted.
                    int rRemaining = rsum - routsum;
                    int gRemaining = gsum - goutsum;
                    int bRemaining = bsum - boutsum;
                    // Slot pointer+24 (mod 47) holds the leftmost sample, which leaves the window.
                    // At the start the pointer is 23, so this is slot 0, which holds offset -23.
                    int[] stackEntry = stack[((stackPointer - 23) + 47) % 47];
                    routsum -= stackEntry[0];
                    goutsum -= stackEntry[1];
                    boutsum -= stackEntry[2];
                    // Depends only on x, so it is filled on the first row and reused for the
                    // others.
                    if (y == 0) {
                        vmin[x] = Math.min(x + 24, widthMax);
                    }
                    // The incoming sample is x+24, clamped to the last column; it reuses the slot
                    // just vacated.
                    int pixel = pixels[yw + vmin[x]];
                    stackEntry[0] = (pixel & 16711680) >> 16;
                    stackEntry[1] = (pixel & 65280) >> 8;
                    stackEntry[2] = pixel & 255;
                    int rIn = rinsum + stackEntry[0];
                    int gIn = ginsum + stackEntry[1];
                    int bIn = binsum + stackEntry[2];
                    rsum = rRemaining + rIn;
                    gsum = gRemaining + gIn;
                    bsum = bRemaining + bIn;
                    // The new centre slot moves from the in-sums to the out-sums, ready for the
                    // next step.
                    stackPointer = (stackPointer + 1) % 47;
                    int[] nextEntry = stack[stackPointer % 47];
                    routsum += nextEntry[0];
                    goutsum += nextEntry[1];
                    boutsum += nextEntry[2];
                    rinsum = rIn - nextEntry[0];
                    ginsum = gIn - nextEntry[1];
                    binsum = bIn - nextEntry[2];
                    yi++;
                }
                yw += width;
            }
            // The vertical pass runs the same sliding window down each column over the horizontal
            // results.
            for (int x = 0; x < width; x++) {
                // yp starts 23 rows above the top; max(0, yp) repeats row 0 for offsets above the
                // image.
                int yp = -23 * width;
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                for (int offset = -23; offset <= 23; offset++) {
                    int source = Math.max(0, yp) + x;
                    int[] entry = stack[offset + 23];
                    entry[0] = reds[source];
                    entry[1] = greens[source];
                    entry[2] = blues[source];
                    int weight = 24 - Math.abs(offset);
                    rsum += reds[source] * weight;
                    gsum += greens[source] * weight;
                    bsum += blues[source] * weight;
                    if (offset > 0) {
                        rinsum += entry[0];
                        ginsum += entry[1];
                        binsum += entry[2];
                    } else {
                        routsum += entry[0];
                        goutsum += entry[1];
                        boutsum += entry[2];
                    }
                    // yp stops advancing once offset reaches heightMax, so the sampled row is the
                    // offset clamped to 0..heightMax even for bitmaps shorter than the window.
                    if (offset < heightMax) {
                        yp += width;
                    }
                }
                int stackPointer = 23;
                int position = x;
                for (int y = 0; y < height; y++) {
                    // Keeps the original alpha byte and writes the blurred red, green and blue
                    // into the pixel.
                    pixels[position] = ((pixels[position] & (-16777216)) | (divTable[rsum] << 16) | (divTable[gsum] << 8)) | divTable[bsum];
                    int rRemaining = rsum - routsum;
                    int gRemaining = gsum - goutsum;
                    int bRemaining = bsum - boutsum;
                    int[] stackEntry = stack[((stackPointer - 23) + 47) % 47];
                    routsum -= stackEntry[0];
                    goutsum -= stackEntry[1];
                    boutsum -= stackEntry[2];
                    if (x == 0) {
                        // Stored pre-multiplied by width, so adding x gives the array index of row
                        // min(y+24, heightMax).
                        vmin[y] = Math.min(y + 24, heightMax) * width;
                    }
                    int sample = vmin[y] + x;
                    stackEntry[0] = reds[sample];
                    stackEntry[1] = greens[sample];
                    stackEntry[2] = blues[sample];
                    int rIn = rinsum + stackEntry[0];
                    int gIn = ginsum + stackEntry[1];
                    int bIn = binsum + stackEntry[2];
                    rsum = rRemaining + rIn;
                    gsum = gRemaining + gIn;
                    bsum = bRemaining + bIn;
                    stackPointer = (stackPointer + 1) % 47;
                    int[] nextEntry = stack[stackPointer];
                    routsum += nextEntry[0];
                    goutsum += nextEntry[1];
                    boutsum += nextEntry[2];
                    rinsum = rIn - nextEntry[0];
                    ginsum = gIn - nextEntry[1];
                    binsum = bIn - nextEntry[2];
                    position += width;
                }
            }
            // The blurred pixels go back into scaled, which is returned at the downscaled size.
            scaled.setPixels(pixels, 0, width, 0, 0, width, height);
            return scaled;
        } finally {
            // Runs on both paths, so a RenderScript context that was created is destroyed even
            // when the fallback returned.
            if (renderScript != null) {
                renderScript.destroy();
            }
        }
    }

    /**
     * Returns -2 when no default id was stored, including after setPackageCategory or
     * clearPackageCategory removed it.
     */
    public static int getDefaultCategoryIdOfPackage(Context context, String packageName) {
        return LauncherPrefs.INSTANCE.getPreferences(context).getInt("default_category_id_of_package_" + packageName, -2);
    }

    /**
     * NEW_TASK lets this intent start from a non-Activity context.
     */
    public static Intent createLaunchIntent(ComponentName componentName) {
        return new Intent("android.intent.action.MAIN", null).addCategory("android.intent.category.LAUNCHER").setComponent(componentName).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /**
     * True only when both names are non-null and together equal this app's package with the fixed
     * clock activity class.
     */
    public static boolean isSplashClockActivity(Context context, String packageName, String className) {
        return (packageName == null || className == null || !new ComponentName(context.getPackageName(), "com.android.launcher3.feature.clock.SplashClockActivity").equals(new ComponentName(packageName, className))) ? false : true;
    }

    public static boolean isDefaultHomeApp(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 65536);
            ActivityInfo activityInfo;
            // Compares with LauncherConfig.launcherPackageName rather than
            // context.getPackageName(). A null resolution or any exception yields false.
            return TextUtils.equals(LauncherConfig.launcherPackageName, (resolveInfo == null || (activityInfo = resolveInfo.activityInfo) == null) ? null : activityInfo.packageName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Names must be unique, so an existing name mapping throws before anything is written; the id
     * itself is not checked for duplicates.
     */
    public static void addCategory2(Context context, FolderLibraryItem folderLibraryItem) {
        SharedPreferences preferences = LauncherPrefs.INSTANCE.getPreferences(context);
        if (preferences.getString("category_id_of_name_" + folderLibraryItem.getCategory(), null) != null) {
            throw new RuntimeException(context.getResources().getString(R.string.category_name_exists, folderLibraryItem.getCategory()));
        }
        String allIds;
        String existing = preferences.getString("all_category_id", null);
        // A missing or empty list starts fresh with the bare id, so no leading comma appears.
        if (existing != null && !existing.isEmpty()) {
            allIds = existing + "," + folderLibraryItem.getItemId();
        } else {
            allIds = folderLibraryItem.getItemId();
        }
        preferences.edit().putString("category_id_of_name_" + folderLibraryItem.getCategory(), folderLibraryItem.getItemId()).putString("name_of_category_id_" + folderLibraryItem.getItemId(), folderLibraryItem.getCategory()).putString("all_category_id", allIds).apply();
    }

    /**
     * Renaming to the item's current name also throws, because that name already maps to an id.
     */
    public static void renameCategory(Context context, FolderLibraryItem folderLibraryItem, String newName) {
        SharedPreferences preferences = LauncherPrefs.INSTANCE.getPreferences(context);
        if (preferences.getString("category_id_of_name_" + newName, null) != null) {
            throw new RuntimeException(context.getResources().getString(R.string.category_name_exists, newName));
        }
        // Looks up the old name by id; if none was stored, the removed key ends in "null".
        String oldName = preferences.getString("name_of_category_id_" + folderLibraryItem.getItemId(), null);
        preferences.edit().remove("category_id_of_name_" + oldName).putString("category_id_of_name_" + newName, folderLibraryItem.getItemId()).putString("name_of_category_id_" + folderLibraryItem.getItemId(), newName).apply();
    }

    /**
     * Exceptions from isShowing or dismiss are ignored.
     */
    public static void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Overwrites the stored id order with the list's order; an empty list stores "". Name mappings
     * are not touched.
     */
    public static void saveCategoryOrder(Context context, List<FolderLibraryItem> list) {
        StringBuilder sb = new StringBuilder();
        Iterator<FolderLibraryItem> it = list.iterator();
        while (it.hasNext()) {
            sb.append(it.next().getItemId());
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        LauncherPrefs.INSTANCE.getPreferences(context).edit().putString("all_category_id", sb.toString()).apply();
    }

    /**
     * Stores an item-id assignment and removes any integer default, so only one form remains for
     * the package.
     */
    public static void setPackageCategory(Context context, String packageName, FolderLibraryItem folderLibraryItem) {
        LauncherPrefs.INSTANCE.getPreferences(context).edit().putString("category_id_of_package_" + packageName, folderLibraryItem.getItemId()).remove("default_category_id_of_package_" + packageName).apply();
    }

    /**
     * The reverse of setPackageCategory: stores the integer default and drops any item-id
     * assignment.
     */
    public static void setDefaultPackageCategory(Context context, int categoryId, String packageName) {
        LauncherPrefs.INSTANCE.getPreferences(context).edit().putInt("default_category_id_of_package_" + packageName, categoryId).remove("category_id_of_package_" + packageName).apply();
    }

    /**
     * After this, getDefaultCategoryIdOfPackage returns -2.
     */
    public static void clearPackageCategory(Context context, String packageName) {
        LauncherPrefs.INSTANCE.getPreferences(context).edit().remove("category_id_of_package_" + packageName).remove("default_category_id_of_package_" + packageName).apply();
    }

    /**
     * Writes the flag and the pending icon pack from PendingKeys in one commit.
     */
    public static void setGlassConcept(Context context, boolean enabled) {
        StartPageActivity.getPrefs(context).edit().putBoolean(PREF_USE_GLASS_CONCEPT, enabled).putString("PENDING_APPLY_ICON_PACK", PendingKeys.pendingIconPack).apply();
    }

    /**
     * A stored value always wins; otherwise the choice is derived once and persisted.
     */
    public static boolean shouldUseGlassConcept(Context context) {
        if (StartPageActivity.getPrefs(context).contains(PREF_USE_GLASS_CONCEPT)) {
            return StartPageActivity.getPrefs(context).getBoolean(PREF_USE_GLASS_CONCEPT, true);
        }
        int version = -1;
        try {
            // A missing key, a non-Integer value or any exception leaves version at -1.
            Integer osVersion = (Integer) AppsFlyerHelper.INSTANCE.getParams().getOrDefault(PREF_OS_VERSION, -1);
            if (osVersion != null) {
                version = osVersion.intValue();
            }
        } catch (Exception e) {
        }
        // Version 18 stores false and 26 stores true. Any other value, such as -1, stores the
        // negation of the remote use_os_18_for_default flag.
        if (version != 18) {
            if (version == 26) {
                StartPageActivity.getPrefs(context).edit().putBoolean(PREF_USE_GLASS_CONCEPT, true).apply();
                return true;
            }
            boolean useGlass = !AppConfig.getInstance().getBoolean("use_os_18_for_default");
            StartPageActivity.getPrefs(context).edit().putBoolean(PREF_USE_GLASS_CONCEPT, useGlass).apply();
            return useGlass;
        }
        StartPageActivity.getPrefs(context).edit().putBoolean(PREF_USE_GLASS_CONCEPT, false).apply();
        return false;
    }
}
