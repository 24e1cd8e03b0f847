/*
 * Picks replacement launcher icons for known system and vendor apps, renders drawables and a
 * generated calendar icon into bitmaps, and offers small launcher helpers. Both icon lookups map a
 * package string to a category and share one static map in which the first package to ask for a
 * category claims it. After that, any other package in the same category gets null for the rest of
 * the process. getAlternativeIcon first tries an icon stored in the icon configuration repository,
 * then the generated calendar drawable for calendar packages, and only then the bundled drawables,
 * while getAdaptiveAlternativeIcon uses bundled mipmaps only. getCalendarBitmap and
 * getAlternativeIcon both get their calendar image from getCalendarDrawable, which gives null on
 * any failure.
 */
package com.norravo.ralvetra.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.util.TypefaceCache;
import com.norravo.iconconfig.room.IconConfig;
import com.norravo.iconconfig.room.IconConfigRepository;
import com.norravo.ralvetra.R;
import com.norravo.ralvetra.icon_studio.drawable.CalendarIcon;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class IconProviderUtilities {

    /**
     * Evaluated once when the class loads; true on API 26 and above, and fixed for the life of the
     * process.
     */
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    /**
     * True on API 29 and above; like the flag above, it is computed once at class load.
     */
    public static final boolean ATLEAST_Q = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * Default icon size in dp.
     */
    public static final float ICON_SIZE_DEFINED_IN_APP_DP = 48;
    // Remembers which package first claimed each default icon category.
    private static final Map<String, String> DEFAULT_ICON_MAP = new HashMap<>();
    /**
     * Exact package names matched by isClock; a name must equal one entry exactly, with no prefix
     * or case-insensitive matching.
     */
    public static final String[] CLOCK_PACKAGE = {
            "com.sec.android.app.clockpackage",
            "com.google.android.deskclock",
            "com.android.deskclock",
            "com.lge.clock",
            "com.sonyericsson.organizer"
    };
    /**
     * Exact package names matched by isCalendarApp; both icon lookups check this list before their
     * switch, so these packages take the calendar path first.
     */
    public static final String[] CALENDAR_PACKAGE = {
            "com.nhstudio.icalendar.calendarios.iphonecalendar",
            "com.samsung.android.calendar",
    };

    /**
     * Returns a bundled mipmap for a recognised package, or null when pkg is null, not listed, or
     * its category was already claimed by a different package. Calendar packages get the calendar
     * mipmap before the switch is reached.
     */
    public static Drawable getAdaptiveAlternativeIcon(Context context, String pkg, String className) {
        // Needed because switching on a null String throws NullPointerException.
        if (pkg == null) {
            return null;
        }
        // Calendar packages return here every time and record nothing in the shared claim map.
        if (isCalendarApp(pkg)) {
            return ContextCompat.getDrawable(context, R.mipmap.calendar_icon);
        }
        // Strings are matched exactly and case-sensitively; some entries are activity class names
        // rather than package names, so they only match if the caller passes such a string as pkg.
        switch (pkg) {
            case "com.android.contacts.activities.DialtactsActivity":
            case "com.android.dialer.DialtactsActivity":
            case "com.google.android.dialer":
            case "com.android.phone":
            case "com.android.incallui":
            case "com.sonymobile.android.dialer":
            case "com.android.dialer":
            case "com.samsung.android.dialer":
                // Claim rule used by each category below: the first package seen takes the
                // category, the same package keeps getting the icon, and any other package gets
                // null. Example: dialer package A asks first and is stored, dialer package B then
                // gets null, and A asking again still gets call_icon. Nothing in this class
                // removes a claim, and the map is shared with getAlternativeIcon.
                if (!DEFAULT_ICON_MAP.containsKey("dialer")) {
                    DEFAULT_ICON_MAP.put("dialer", pkg);
                    return ContextCompat.getDrawable(context, R.mipmap.call_icon);
                } else if (DEFAULT_ICON_MAP.get("dialer").equals(pkg)) {
                    return ContextCompat.getDrawable(context, R.mipmap.call_icon);
                } else {
                    return null;
                }
            case "com.google.android.contacts":
            case "com.android.contacts.activities.PeopleActivity":
            case "com.android.contacts":
            case "com.samsung.android.contacts":
            case "com.samsung.android.app.contacts":
            case "com.sonymobile.android.contacts":
            case "com.samsung.android.contacts.contactslist.PeopleActivity":
                if (!DEFAULT_ICON_MAP.containsKey("contacts")) {
                    DEFAULT_ICON_MAP.put("contacts", pkg);
                    return ContextCompat.getDrawable(context, R.mipmap.contact_icon);
                } else if (DEFAULT_ICON_MAP.get("contacts").equals(pkg)) {
                    return ContextCompat.getDrawable(context, R.mipmap.contact_icon);
                } else {
                    return null;
                }
            case "com.google.android.keep":
            case "com.samsung.android.snote":
            case "com.samsung.android.app.notes":
                if (!DEFAULT_ICON_MAP.containsKey("notes")) {
                    DEFAULT_ICON_MAP.put("notes", pkg);
                    return ContextCompat.getDrawable(context, R.mipmap.notes_icon);
                } else if (DEFAULT_ICON_MAP.get("notes").equals(pkg)) {
                    return ContextCompat.getDrawable(context, R.mipmap.notes_icon);
                } else {
                    return null;
                }
            case "com.google.android.apps.messaging":
            case "com.android.mms":
            case "com.sonyericsson.conversations":
            case "com.samsung.android.messaging":
                if (!DEFAULT_ICON_MAP.containsKey("messaging")) {
                    DEFAULT_ICON_MAP.put("messaging", pkg);
                    return ContextCompat.getDrawable(context, R.mipmap.message_icon);
                } else if (DEFAULT_ICON_MAP.get("messaging").equals(pkg)) {
                    return ContextCompat.getDrawable(context, R.mipmap.message_icon);
                } else {
                    return null;
                }
            case "com.android.camera":
            case "com.lge.camera":
            case "com.android.camera2":
            case "org.codeaurora.snapcam":
            case "com.google.android.GoogleCamera":
            case "com.sonyericsson.android.camera":
            case "com.sec.android.app.camera":
                if (!DEFAULT_ICON_MAP.containsKey("camera")) {
                    DEFAULT_ICON_MAP.put("camera", pkg);
                    return ContextCompat.getDrawable(context, R.mipmap.camera_icon);
                } else if (DEFAULT_ICON_MAP.get("camera").equals(pkg)) {
                    return ContextCompat.getDrawable(context, R.mipmap.camera_icon);
                } else {
                    return null;
                }
            case "com.google.android.apps.accessibility.voiceaccess":
            case "com.sec.android.app.voicenote":
                if (!DEFAULT_ICON_MAP.containsKey("voice")) {
                    DEFAULT_ICON_MAP.put("voice", pkg);
                    return ContextCompat.getDrawable(context, R.mipmap.voice_icon);
                } else if (DEFAULT_ICON_MAP.get("voice").equals(pkg)) {
                    return ContextCompat.getDrawable(context, R.mipmap.voice_icon);
                } else {
                    return null;
                }
            case "com.google.android.apps.fitness":
            case "com.google.android.wearable.healthservices":
            case "com.lge.lifetracker":
            case "com.sec.android.app.shealth":
                if (!DEFAULT_ICON_MAP.containsKey("health")) {
                    DEFAULT_ICON_MAP.put("health", pkg);
                    return ContextCompat.getDrawable(context, R.mipmap.heath_icon);
                } else if (DEFAULT_ICON_MAP.get("health").equals(pkg)) {
                    return ContextCompat.getDrawable(context, R.mipmap.heath_icon);
                } else {
                    return null;
                }
            // The store, radio and settings cases return their icon to every matching call without
            // claiming a category.
            case "com.android.vending":
                return ContextCompat.getDrawable(context, R.mipmap.store_icon);
            case "com.samsung.android.email.provider":
            case "com.sonymobile.email":
                if (!DEFAULT_ICON_MAP.containsKey("email")) {
                    DEFAULT_ICON_MAP.put("email", pkg);
                    return ContextCompat.getDrawable(context, R.mipmap.mail_icon);
                } else if (DEFAULT_ICON_MAP.get("email").equals(pkg)) {
                    return ContextCompat.getDrawable(context, R.mipmap.mail_icon);
                } else {
                    return null;
                }
            case "com.google.android.apps.chromecast.app":
            case "com.lgeha.nuts":
            case "com.samsung.android.oneconnect":
                if (!DEFAULT_ICON_MAP.containsKey("homes")) {
                    DEFAULT_ICON_MAP.put("homes", pkg);
                    return ContextCompat.getDrawable(context, R.mipmap.home_icon);
                } else if (DEFAULT_ICON_MAP.get("homes").equals(pkg)) {
                    return ContextCompat.getDrawable(context, R.mipmap.home_icon);
                } else {
                    return null;
                }
            case "com.miui.player":
            case "com.google.android.music":
            case "com.sec.android.app.music":
            case "com.android.music":
                if (!DEFAULT_ICON_MAP.containsKey("music")) {
                    DEFAULT_ICON_MAP.put("music", pkg);
                    return ContextCompat.getDrawable(context, R.mipmap.music_icon);
                } else if (DEFAULT_ICON_MAP.get("music").equals(pkg)) {
                    return ContextCompat.getDrawable(context, R.mipmap.music_icon);
                } else {
                    return null;
                }
            case "com.google.android.calculator":
            case "com.miui.calculator":
            case "com.sec.android.app.popupcalculator":
            case "com.sonymobile.exactcalculator":
                if (!DEFAULT_ICON_MAP.containsKey("calculator")) {
                    DEFAULT_ICON_MAP.put("calculator", pkg);
                    return ContextCompat.getDrawable(context, R.mipmap.calculator_icon);
                } else if (DEFAULT_ICON_MAP.get("calculator").equals(pkg)) {
                    return ContextCompat.getDrawable(context, R.mipmap.calculator_icon);
                } else {
                    return null;
                }
            case "com.sec.android.app.myfiles":
            case "com.mi.android.globalFileexplorer":
            case "com.google.android.apps.nbu.files":
            case "com.google.android.documentsui":
                if (!DEFAULT_ICON_MAP.containsKey("files")) {
                    DEFAULT_ICON_MAP.put("files", pkg);
                    return ContextCompat.getDrawable(context, R.mipmap.myfile_icon);
                } else if (DEFAULT_ICON_MAP.get("files").equals(pkg)) {
                    return ContextCompat.getDrawable(context, R.mipmap.myfile_icon);
                } else {
                    return null;
                }
            case "com.sec.android.app.fm":
                return ContextCompat.getDrawable(context, R.mipmap.radio_icon);
            case "com.android.settings":
                return ContextCompat.getDrawable(context, R.mipmap.settings_icon);
            case "com.samsung.android.calendar":
            case "com.nhstudio.icalendar.calendarios.iphonecalendar":
                if (!DEFAULT_ICON_MAP.containsKey("calendar")) {
                    DEFAULT_ICON_MAP.put("calendar", pkg);
                    return ContextCompat.getDrawable(context, R.mipmap.calendar_icon);
                } else if (DEFAULT_ICON_MAP.get("calendar").equals(pkg)) {
                    return ContextCompat.getDrawable(context, R.mipmap.calendar_icon);
                } else {
                    return null;
                }
            // A package not listed gets no replacement and leaves the claim map unchanged.
            default:
                return null;
        }
    }

    /**
     * Resolves an icon in priority order: a stored bitmap from the icon configuration repository,
     * then the generated calendar drawable, then the bundled drawable for the package's category
     * under the same first-claim rule as getAdaptiveAlternativeIcon. Returns null when none of
     * these applies.
     */
    public static Drawable getAlternativeIcon(Context context, String pkg, String className) {
        IconConfigRepository repository = IconConfigRepository.Companion.getInstance(context);
        IconConfig config = null;

        // With both names the lookup is per component; with only a package it uses a package-wide
        // entry. With pkg null no lookup is made and config stays null.
        if (pkg != null && className != null) {
            config = repository.getByComponentNameSync(new ComponentName(pkg, className));
        } else if (pkg != null) {
            config = repository.getByPackageNameSync(pkg);
        }

        // A stored entry without a bitmap does not end the search; the method falls through to the
        // built-in choices.
        if (config != null && config.icon != null) {
            // Wrapping with the context's resources lets the BitmapDrawable take the display
            // density into account.
            return new BitmapDrawable(context.getResources(), config.icon);
        }

        // isCalendarApp returns false for a null package, so this check needs no guard before the
        // null test below.
        if (isCalendarApp(pkg)) {
            Drawable calendarDrawable = getCalendarDrawable(context);
            // If the generated drawable could not be built, calendar packages go on to the switch
            // and may get the static calendar drawable instead.
            if (calendarDrawable != null) {
                return calendarDrawable;
            }
        }

        // Required before the switch, which would throw NullPointerException on a null String.
        if (pkg == null) {
            return null;
        }

        // The cases match those in getAdaptiveAlternativeIcon, but drawables load through
        // AppCompatResources, which can inflate vector drawables on older platforms.
        switch (pkg) {
            case "com.android.contacts.activities.DialtactsActivity":
            case "com.android.dialer.DialtactsActivity":
            case "com.google.android.dialer":
            case "com.android.phone":
            case "com.android.incallui":
            case "com.sonymobile.android.dialer":
            case "com.android.dialer":
            case "com.samsung.android.dialer":
                // A dialer claimed through either icon method blocks every other dialer package in
                // both, because they share DEFAULT_ICON_MAP.
                if (!DEFAULT_ICON_MAP.containsKey("dialer")) {
                    DEFAULT_ICON_MAP.put("dialer", pkg);
                    return AppCompatResources.getDrawable(context, R.drawable.call_icon);
                } else if (DEFAULT_ICON_MAP.get("dialer").equals(pkg)) {
                    return AppCompatResources.getDrawable(context, R.drawable.call_icon);
                } else {
                    return null;
                }
            case "com.google.android.contacts":
            case "com.android.contacts.activities.PeopleActivity":
            case "com.android.contacts":
            case "com.samsung.android.contacts":
            case "com.samsung.android.app.contacts":
            case "com.sonymobile.android.contacts":
            case "com.samsung.android.contacts.contactslist.PeopleActivity":
                if (!DEFAULT_ICON_MAP.containsKey("contacts")) {
                    DEFAULT_ICON_MAP.put("contacts", pkg);
                    return AppCompatResources.getDrawable(context, R.drawable.contact_icon);
                } else if (DEFAULT_ICON_MAP.get("contacts").equals(pkg)) {
                    return AppCompatResources.getDrawable(context, R.drawable.contact_icon);
                } else {
                    return null;
                }
            case "com.google.android.keep":
            case "com.samsung.android.snote":
            case "com.samsung.android.app.notes":
                if (!DEFAULT_ICON_MAP.containsKey("notes")) {
                    DEFAULT_ICON_MAP.put("notes", pkg);
                    return AppCompatResources.getDrawable(context, R.drawable.notes_icon);
                } else if (DEFAULT_ICON_MAP.get("notes").equals(pkg)) {
                    return AppCompatResources.getDrawable(context, R.drawable.notes_icon);
                } else {
                    return null;
                }
            case "com.google.android.apps.messaging":
            case "com.android.mms":
            case "com.sonyericsson.conversations":
            case "com.samsung.android.messaging":
                if (!DEFAULT_ICON_MAP.containsKey("messaging")) {
                    DEFAULT_ICON_MAP.put("messaging", pkg);
                    return AppCompatResources.getDrawable(context, R.drawable.message_icon);
                } else if (DEFAULT_ICON_MAP.get("messaging").equals(pkg)) {
                    return AppCompatResources.getDrawable(context, R.drawable.message_icon);
                } else {
                    return null;
                }
            case "com.android.camera":
            case "com.lge.camera":
            case "com.android.camera2":
            case "org.codeaurora.snapcam":
            case "com.google.android.GoogleCamera":
            case "com.sonyericsson.android.camera":
            case "com.sec.android.app.camera":
                if (!DEFAULT_ICON_MAP.containsKey("camera")) {
                    DEFAULT_ICON_MAP.put("camera", pkg);
                    return AppCompatResources.getDrawable(context, R.drawable.camera_icon);
                } else if (DEFAULT_ICON_MAP.get("camera").equals(pkg)) {
                    return AppCompatResources.getDrawable(context, R.drawable.camera_icon);
                } else {
                    return null;
                }
            case "com.google.android.apps.accessibility.voiceaccess":
            case "com.sec.android.app.voicenote":
                if (!DEFAULT_ICON_MAP.containsKey("voice")) {
                    DEFAULT_ICON_MAP.put("voice", pkg);
                    return AppCompatResources.getDrawable(context, R.drawable.voice_icon);
                } else if (DEFAULT_ICON_MAP.get("voice").equals(pkg)) {
                    return AppCompatResources.getDrawable(context, R.drawable.voice_icon);
                } else {
                    return null;
                }
            case "com.google.android.apps.fitness":
            case "com.google.android.wearable.healthservices":
            case "com.lge.lifetracker":
            case "com.sec.android.app.shealth":
                if (!DEFAULT_ICON_MAP.containsKey("health")) {
                    DEFAULT_ICON_MAP.put("health", pkg);
                    return AppCompatResources.getDrawable(context, R.drawable.health_icon);
                } else if (DEFAULT_ICON_MAP.get("health").equals(pkg)) {
                    return AppCompatResources.getDrawable(context, R.drawable.health_icon);
                } else {
                    return null;
                }
            case "com.android.vending":
                return AppCompatResources.getDrawable(context, R.drawable.store_icon);
            case "com.samsung.android.email.provider":
            case "com.sonymobile.email":
                if (!DEFAULT_ICON_MAP.containsKey("email")) {
                    DEFAULT_ICON_MAP.put("email", pkg);
                    return AppCompatResources.getDrawable(context, R.drawable.mail_icon);
                } else if (DEFAULT_ICON_MAP.get("email").equals(pkg)) {
                    return AppCompatResources.getDrawable(context, R.drawable.mail_icon);
                } else {
                    return null;
                }
            case "com.google.android.apps.chromecast.app":
            case "com.lgeha.nuts":
            case "com.samsung.android.oneconnect":
                if (!DEFAULT_ICON_MAP.containsKey("homes")) {
                    DEFAULT_ICON_MAP.put("homes", pkg);
                    return AppCompatResources.getDrawable(context, R.drawable.home_icon);
                } else if (DEFAULT_ICON_MAP.get("homes").equals(pkg)) {
                    return AppCompatResources.getDrawable(context, R.drawable.home_icon);
                } else {
                    return null;
                }
            case "com.miui.player":
            case "com.google.android.music":
            case "com.sec.android.app.music":
            case "com.android.music":
                if (!DEFAULT_ICON_MAP.containsKey("music")) {
                    DEFAULT_ICON_MAP.put("music", pkg);
                    return AppCompatResources.getDrawable(context, R.drawable.music_icon);
                } else if (DEFAULT_ICON_MAP.get("music").equals(pkg)) {
                    return AppCompatResources.getDrawable(context, R.drawable.music_icon);
                } else {
                    return null;
                }
            case "com.google.android.calculator":
            case "com.miui.calculator":
            case "com.sec.android.app.popupcalculator":
            case "com.sonymobile.exactcalculator":
                if (!DEFAULT_ICON_MAP.containsKey("calculator")) {
                    DEFAULT_ICON_MAP.put("calculator", pkg);
                    return AppCompatResources.getDrawable(context, R.drawable.calculator_icon);
                } else if (DEFAULT_ICON_MAP.get("calculator").equals(pkg)) {
                    return AppCompatResources.getDrawable(context, R.drawable.calculator_icon);
                } else {
                    return null;
                }
            case "com.sec.android.app.myfiles":
            case "com.mi.android.globalFileexplorer":
            case "com.google.android.apps.nbu.files":
            case "com.google.android.documentsui":
                if (!DEFAULT_ICON_MAP.containsKey("files")) {
                    DEFAULT_ICON_MAP.put("files", pkg);
                    return AppCompatResources.getDrawable(context, R.drawable.myfile_icon);
                } else if (DEFAULT_ICON_MAP.get("files").equals(pkg)) {
                    return AppCompatResources.getDrawable(context, R.drawable.myfile_icon);
                } else {
                    return null;
                }
            case "com.sec.android.app.fm":
                return AppCompatResources.getDrawable(context, R.drawable.radio_icon);
            case "com.android.settings":
                return AppCompatResources.getDrawable(context, R.drawable.settings_icon);
            // Reached for calendar packages only when getCalendarDrawable returned null above; the
            // first such package then claims the calendar category.
            case "com.samsung.android.calendar":
            case "com.nhstudio.icalendar.calendarios.iphonecalendar":
                if (!DEFAULT_ICON_MAP.containsKey("calendar")) {
                    DEFAULT_ICON_MAP.put("calendar", pkg);
                    return AppCompatResources.getDrawable(context, R.drawable.calendar_icon);
                } else if (DEFAULT_ICON_MAP.get("calendar").equals(pkg)) {
                    return AppCompatResources.getDrawable(context, R.drawable.calendar_icon);
                } else {
                    return null;
                }
        }
        // There is no default branch, so packages that are not listed fall out of the switch to
        // this return.
        return null;
    }

    /**
     * Renders a drawable into a new ARGB_8888 bitmap at its intrinsic size. A null drawable gives
     * an empty, fully transparent 157 by 157 bitmap rather than null. A missing intrinsic
     * dimension (zero or negative, as plain color drawables report -1) falls back to 157 on that
     * axis. Example: a drawable reporting 192 by -1 gives a 192 by 157 bitmap.
     */
    public static Bitmap getBitmapFromDrawable(Drawable iconDrawable) {
        if (iconDrawable == null) {
            return Bitmap.createBitmap(157, 157, Bitmap.Config.ARGB_8888);
        }

        int width = iconDrawable.getIntrinsicWidth() > 0 ? iconDrawable.getIntrinsicWidth() : 157;
        int height = iconDrawable.getIntrinsicHeight() > 0 ? iconDrawable.getIntrinsicHeight() : 157;

        // ARGB_8888 keeps an alpha channel, so transparent parts of the icon stay transparent in
        // the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are saved and restored around drawing because the caller may have laid out
        // this drawable at another size, and drawing needs bounds that cover the whole bitmap.
        Rect oldBounds = iconDrawable.copyBounds();

        iconDrawable.setBounds(0, 0, width, height);
        iconDrawable.draw(canvas);
        iconDrawable.setBounds(oldBounds);

        return bitmap;
    }

    /**
     * Draws the generated calendar icon into a fixed 256 by 256 ARGB_8888 bitmap; returns null
     * when getCalendarDrawable fails.
     */
    public static Bitmap getCalendarBitmap(Context context) {
        Bitmap bitmap = null;

        Drawable calendarDrawable = getCalendarDrawable(context);
        if (calendarDrawable != null) {
            int width = 256;
            int height = 256;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Without explicit bounds the drawable would keep its default empty rectangle and draw
            // nothing on the canvas.
            calendarDrawable.setBounds(0, 0, width, height);
            calendarDrawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Builds a 256 by 256 calendar drawable that shows today's day of the month and the
     * abbreviated weekday name in upper case, in a font from TypefaceCache. Any exception while
     * loading the font, formatting or building is swallowed and null is returned, so every caller
     * must handle null.
     */
    public static Drawable getCalendarDrawable(Context context) {
        int width = 256;
        int height = 256;
        Drawable calendarDrawable = null;
        try {
            TypefaceCache cache = TypefaceCache.getInstance();
            Typeface typeface = cache.loadTypeface(context, com.norravo.common.viewlib.R.font.sfpro_text_light);
            // Day of the month without zero padding, so the 5th gives "5" and the 25th gives "25".
            String textDay = String.valueOf(Calendar.getInstance().get(Calendar.DATE));
            // Pattern EE gives the abbreviated day-of-week name in the default locale, so
            // textMonth holds a weekday such as "Mon" in an English locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE");
            String textMonth = simpleDateFormat.format(Calendar.getInstance().getTime());

            // The weekday text is upper-cased here before it is passed to the builder, which is
            // also configured with toUpperCase().
            calendarDrawable = CalendarIcon.builder()
                    .beginConfig()
                    .width(width)
                    .height(height)
                    .useFont(typeface)
                    .toUpperCase()
                    .endConfig()
                    .buildRect(textDay, textMonth.toUpperCase(), Color.WHITE);

        } catch (Exception e) {

        }
        return calendarDrawable;
    }
    /**
     * Returns an intent to launch a new app from.
     */
    public static Intent getIntentLauncher(ComponentName componentName) {
        // ACTION_MAIN with CATEGORY_LAUNCHER starts the component the way the home screen does.
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
        // activity, and RESET_TASK_IF_NEEDED puts an existing task into its launch state when it
        // is brought forward. setFlags replaces any earlier flags instead of adding to them.
        return new Intent(Intent.ACTION_MAIN, null)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /**
     * Returns the smallest launcher density at which the default icon size reaches requiredSize,
     * or the highest one if none does.
     */
    public static int getLauncherIconDensity(int requiredSize) {
        // The following formula finds a density where: size * density / 160 >= requiredSize.
        int[] densities = new int[] {
                DisplayMetrics.DENSITY_LOW,
                DisplayMetrics.DENSITY_MEDIUM,
                DisplayMetrics.DENSITY_TV,
                DisplayMetrics.DENSITY_HIGH,
                DisplayMetrics.DENSITY_XHIGH,
                DisplayMetrics.DENSITY_XXHIGH,
                DisplayMetrics.DENSITY_XXXHIGH,
        };
        // Starts at the highest density, which is the answer when no density gives a large enough
        // icon.
        int density = DisplayMetrics.DENSITY_XXXHIGH;
        // Walks from high to low and overwrites on each match, so the last value kept is the
        // smallest density that qualifies; this depends on the array staying in ascending order.
        // Example with requiredSize 100: 48 dp gives 36, 48, 63.9, 72, 96, 144 and 192 px across
        // the seven densities, so 480 is returned. requiredSize 300 matches none and 640 stays.
        // Zero or less returns 120.
        for (int i = densities.length - 1; i >= 0; i--) {
            // Converts 48 dp to pixels at the candidate density, with 160 as the baseline where 1
            // dp is 1 px; float math keeps fractions such as 63.9 at density 213.
            float expectedSize = ICON_SIZE_DEFINED_IN_APP_DP * densities[i]
                    / DisplayMetrics.DENSITY_DEFAULT;
            if (expectedSize >= requiredSize) {
                density = densities[i];
            }
        }
        return density;
    }

    /**
     * Calls equals on the list entry, so a null packageName gives false instead of throwing.
     */
    public static boolean isCalendarApp(String packageName) {
        for (String pkgCalendar : CALENDAR_PACKAGE) {
            if (pkgCalendar.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isCalendarApp, this calls equals on packageName, so a null argument throws
     * NullPointerException and callers must pass a non-null name.
     */
    public static boolean isClock(String packageName) {
        for (int i = 0; i < CLOCK_PACKAGE.length; i++) {
            if (packageName.equals(CLOCK_PACKAGE[i])) {
                return true;
            }
        }
        return false;
    }
}
