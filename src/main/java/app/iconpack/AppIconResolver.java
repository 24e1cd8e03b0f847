/*
 * Chooses icons for apps by package name, either from a user's saved configuration or from a
 * built-in set of themed images for common categories such as phone, camera, messages and notes.
 * getAppIcon returns mipmap images. getProviderIcon first asks IconConfigRepository for a saved
 * image and draws a live date icon for calendar packages, then falls back to drawable images. Both
 * resolvers share the static iconCache: in each category the first package asked about claims the
 * themed icon, and every other package of that category then gets null, so results depend on the
 * order in which packages are resolved. Small helpers rasterize a drawable, pick a screen density
 * for an icon size and recognise calendar packages.
 */
package app.iconpack;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.norravo.ralvetra.R;
import com.yandex.div.core.view2.items.Jmm.eoJWKkeaXgv;

import app.iconconfig.AppShortcut;
import app.iconconfig.IconConfigRepository;
import texticon.TextIconDrawable;
import app.util.TypefaceCache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so callers use the class directly and share one copy of its state, which
 * the static block sets up once when the class loads.
 */
public abstract class AppIconResolver {
    /**
     * Always true; because it is assigned in the static block rather than in its declaration, it
     * is not a compile-time constant.
     */
    public static final boolean isEnabled;
    /**
     * True on API level 29 (Android 10) and above; SDK_INT is read once, so the flag stays fixed
     * for the life of the process.
     */
    public static final boolean isAndroidQPlus;
    // Category key -> first package that claimed the themed icon of that category.
    private static final Map iconCache;
    public static final String[] clockPackages;
    /**
     * The list that isCalendarPackage scans. getProviderIcon uses it to send calendar apps to the
     * live date icon, and getAppIcon uses it to return the calendar image before any category
     * claim.
     */
    public static final String[] calendarPackages;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        isEnabled = true;
        isAndroidQPlus = sdkInt >= 29;
        // The map is private and nothing in this class removes entries, so a category claim lasts
        // as long as the class stays loaded; both resolvers read and write it.
        iconCache = new HashMap();
        clockPackages = new String[]{"com.sec.android.app.clockpackage", "com.google.android.deskclock", "com.android.deskclock", "com.lge.clock", "com.sonyericsson.organizer"};
        calendarPackages = new String[]{"com.google.android.calendar", "com.nhstudio.icalendar.calendarios.iphonecalendar", "com.miui.calendar", "com.huawei.calendar", "com.bbk.calendar", "com.vivo.calendarsubmodule", "com.hihonor.calendar"};
    }

    /**
     * Returns the built-in mipmap icon for packageName, or null when the package is unknown or
     * another package already holds its category.
     */
    public static Drawable getAppIcon(Context context, String packageName, String className) {
        // Tested first because a string switch on null throws NullPointerException; a null package
        // also claims nothing.
        if (packageName == null) {
            return null;
        }
        // This runs before the switch, so calendar packages always get the calendar image here and
        // never record a claim; only getProviderIcon's fallback can claim the calendar category.
        if (isCalendarPackage(packageName)) {
            return ContextCompat.getDrawable(context, R.mipmap.ic_calendar);
        }
        String lookupName;
        Map cache;
        lookupName = packageName;
        cache = iconCache;
        // Matching is exact and case-sensitive, with no prefix matching, so any package not listed
        // verbatim reaches the default branch.
        switch (lookupName) {
            case "com.android.incallui":
            case "com.google.android.dialer":
            case "com.android.dialer.DialtactsActivity":
            case "com.android.dialer":
            case "com.samsung.android.dialer":
            case "com.android.contacts.activities.DialtactsActivity":
            case "com.android.phone":
            case "com.sonymobile.android.dialer":
                // Claim rule shared by every category below: the first package seen stores itself
                // under the key and gets the icon; later calls for that same package still get it,
                // and any other package of the category gets null. Example: asking for
                // com.android.dialer and then com.google.android.dialer yields the phone image,
                // then null.
                if (!cache.containsKey("dialer")) {
                    cache.put("dialer", packageName);
                    return ContextCompat.getDrawable(context, R.mipmap.ic_phone);
                }
                // The cast holds because only package name strings are ever stored as values.
                if (((String) cache.get("dialer")).equals(packageName)) {
                    return ContextCompat.getDrawable(context, R.mipmap.ic_phone);
                }
                // Null here means another package owns the phone icon, not that this package is
                // unknown; the return value does not tell the two cases apart.
                return null;
            case "com.vivo.calendarsubmodule":
            case "com.nhstudio.icalendar.calendarios.iphonecalendar":
            case "com.hihonor.calendar":
            case "com.google.android.calendar":
            case "com.miui.calendar":
            case "com.huawei.calendar":
            case "com.bbk.calendar":
                if (!cache.containsKey("calendar")) {
                    cache.put("calendar", packageName);
                    return ContextCompat.getDrawable(context, R.mipmap.ic_calendar);
                }
                if (((String) cache.get("calendar")).equals(packageName)) {
                    return ContextCompat.getDrawable(context, R.mipmap.ic_calendar);
                }
                return null;
            case "com.hihonor.camera":
            case "com.lge.camera":
            case "com.sonyericsson.android.camera":
            case "com.sec.android.app.camera":
            case "com.google.android.GoogleCamera":
            case "org.codeaurora.snapcam":
            case "com.android.camera":
            case "com.android.camera2":
                if (!cache.containsKey("camera")) {
                    cache.put("camera", packageName);
                    return ContextCompat.getDrawable(context, R.mipmap.ic_camera);
                }
                if (((String) cache.get("camera")).equals(packageName)) {
                    return ContextCompat.getDrawable(context, R.mipmap.ic_camera);
                }
                return null;
            case "com.android.contacts":
            case "com.samsung.android.contacts.contactslist.PeopleActivity":
            case "com.google.android.contacts":
            case "com.samsung.android.contacts":
            case "com.android.contacts.activities.PeopleActivity":
            case "com.sonymobile.android.contacts":
            case "com.samsung.android.app.contacts":
                if (!cache.containsKey("contacts")) {
                    cache.put("contacts", packageName);
                    return ContextCompat.getDrawable(context, R.mipmap.ic_contacts);
                }
                if (((String) cache.get("contacts")).equals(packageName)) {
                    return ContextCompat.getDrawable(context, R.mipmap.ic_contacts);
                }
                return null;
            // Settings, the FM radio package and com.android.vending return their image
            // unconditionally, with no claim, so they never yield null.
            case "com.android.settings":
                return ContextCompat.getDrawable(context, R.mipmap.ic_settings);
            case "com.samsung.android.oneconnect":
            case "com.lgeha.nuts":
            case "com.google.android.apps.chromecast.app":
                if (!cache.containsKey("homes")) {
                    cache.put("homes", packageName);
                    return ContextCompat.getDrawable(context, R.mipmap.ic_home);
                }
                if (((String) cache.get("homes")).equals(packageName)) {
                    return ContextCompat.getDrawable(context, R.mipmap.ic_home);
                }
                return null;
            case "com.google.android.wearable.healthservices":
            case "com.sec.android.app.shealth":
            case "com.lge.lifetracker":
                if (!cache.containsKey("health")) {
                    cache.put("health", packageName);
                    return ContextCompat.getDrawable(context, R.mipmap.ic_health);
                }
                if (((String) cache.get("health")).equals(packageName)) {
                    return ContextCompat.getDrawable(context, R.mipmap.ic_health);
                }
                return null;
            case "com.sec.android.app.fm":
                return ContextCompat.getDrawable(context, R.mipmap.ic_radio);
            case "com.samsung.android.messaging":
            case "com.google.android.apps.messaging":
            case "com.android.mms":
            case "com.sonyericsson.conversations":
                if (!cache.containsKey("messaging")) {
                    cache.put("messaging", packageName);
                    return ContextCompat.getDrawable(context, R.mipmap.ic_messages);
                }
                if (((String) cache.get("messaging")).equals(packageName)) {
                    return ContextCompat.getDrawable(context, R.mipmap.ic_messages);
                }
                return null;
            // This package shares the "health" key with the group above, so it and those three
            // packages compete for one health icon, and whichever is resolved first keeps it.
            case "com.google.android.apps.fitness":
                if (!cache.containsKey("health")) {
                    cache.put("health", packageName);
                    return ContextCompat.getDrawable(context, R.mipmap.ic_health);
                }
                if (((String) cache.get("health")).equals(packageName)) {
                    return ContextCompat.getDrawable(context, R.mipmap.ic_health);
                }
                return null;
            case "com.google.android.keep":
            case "com.samsung.android.snote":
            case "com.samsung.android.app.notes":
            case "com.hihonor.notepad":
                if (!cache.containsKey("notes")) {
                    cache.put("notes", packageName);
                    return ContextCompat.getDrawable(context, R.mipmap.ic_notes);
                }
                if (((String) cache.get("notes")).equals(packageName)) {
                    return ContextCompat.getDrawable(context, R.mipmap.ic_notes);
                }
                return null;
            case "com.google.android.music":
            case "com.sec.android.app.music":
            case "com.miui.player":
            case "com.android.music":
            case "com.hihonor.hnmusicplayer":
                if (!cache.containsKey("music")) {
                    cache.put("music", packageName);
                    return ContextCompat.getDrawable(context, R.mipmap.ic_music);
                }
                if (((String) cache.get("music")).equals(packageName)) {
                    return ContextCompat.getDrawable(context, R.mipmap.ic_music);
                }
                return null;
            case "com.google.android.apps.nbu.files":
            case "com.google.android.documentsui":
            case "com.mi.android.globalFileexplorer":
                if (!cache.containsKey("files")) {
                    cache.put("files", packageName);
                    return ContextCompat.getDrawable(context, R.mipmap.ic_files);
                }
                if (((String) cache.get("files")).equals(packageName)) {
                    return ContextCompat.getDrawable(context, R.mipmap.ic_files);
                }
                return null;
            case "com.android.vending":
                return ContextCompat.getDrawable(context, R.mipmap.ic_play_store);
            case "com.google.android.apps.accessibility.voiceaccess":
            case "com.sec.android.app.voicenote":
            case "com.hihonor.soundrecorder":
                if (!cache.containsKey("voice")) {
                    cache.put("voice", packageName);
                    return ContextCompat.getDrawable(context, R.mipmap.ic_voice_recorder);
                }
                if (((String) cache.get("voice")).equals(packageName)) {
                    return ContextCompat.getDrawable(context, R.mipmap.ic_voice_recorder);
                }
                return null;
            case "com.samsung.android.email.provider":
            case "com.sonymobile.email":
                if (!cache.containsKey("email")) {
                    cache.put("email", packageName);
                    return ContextCompat.getDrawable(context, R.mipmap.ic_email);
                }
                if (((String) cache.get("email")).equals(packageName)) {
                    return ContextCompat.getDrawable(context, R.mipmap.ic_email);
                }
                return null;
            default:
                // This files package name is held in a constant, so it cannot be a case label.
                if (lookupName.equals(eoJWKkeaXgv.micGDXjqUAuTsO)) {
                    // The same claim rule on the "files" key as the listed files packages, so this
                    // package competes with them for one files icon.
                    if (!cache.containsKey("files")) {
                        cache.put("files", packageName);
                        return ContextCompat.getDrawable(context, R.mipmap.ic_files);
                    }
                    if (((String) cache.get("files")).equals(packageName)) {
                        return ContextCompat.getDrawable(context, R.mipmap.ic_files);
                    }
                    return null;
                }
                // Any other package leaves the switch and reaches the null return below.
                break;
        }
        return null;
    }

    /**
     * Resolves an icon in priority order: a saved per-component or per-package image from
     * IconConfigRepository, then a live date icon for calendar packages, then the themed drawable
     * of the package's category under the same claim rule as getAppIcon. Returns null when none
     * applies. Claims made here and in getAppIcon share one cache, so calling one method can make
     * the other return null for a rival package.
     */
    public static Drawable getProviderIcon(Context context, String packageName, String className) {
        String iconPath;
        Drawable mIcon;
        String activityName;
        Map cache;
        IconConfigRepository repository = IconConfigRepository.companion.getDao(context);
        AppShortcut icon;
        // With both names the lookup targets one component; with only a package name it uses the
        // package-wide entry. When packageName is null, nothing is looked up, even if className is
        // given.
        if (packageName != null && className != null) {
            icon = repository.findConfigSync(new ComponentName(packageName, className));
        } else if (packageName != null) {
            icon = repository.findByPackage(packageName);
        } else {
            icon = null;
        }
        // A user-configured icon takes precedence over the built-in theme icons.
        if (icon != null && (iconPath = icon.iconPath) != null) {
            // If decoding returns null, resolution falls through to the built-in icons instead of
            // failing.
            Bitmap bitmap = repository.decodeBitmap(iconPath);
            if (bitmap != null) {
                // The BitmapDrawable is built with the context's resources, so it takes the screen
                // density of those resources.
                return new BitmapDrawable(context.getResources(), bitmap);
            }
        }
        // isCalendarPackage returns false for null, so this check needs no guard before the null
        // test below.
        if (isCalendarPackage(packageName)) {
            mIcon = AppIconResolver.createDateIcon(context);
            // createDateIcon returns null on any exception; the calendar package then continues
            // into the switch and claims the static calendar drawable instead.
            if (mIcon != null) {
                return mIcon;
            }
        }
        // The null test is placed after the saved-icon and date steps because the string switch
        // below would throw on null.
        if (packageName == null) {
            return null;
        }
        // This is the same cache getAppIcon uses, so a category already claimed there by another
        // package makes this method return null for that category too.
        cache = iconCache;
        activityName = packageName;
        switch (activityName) {
            case "com.android.incallui":
            case "com.google.android.dialer":
            case "com.android.dialer.DialtactsActivity":
            case "com.android.dialer":
            case "com.samsung.android.dialer":
            case "com.android.contacts.activities.DialtactsActivity":
            case "com.android.phone":
            case "com.sonymobile.android.dialer":
                // Same claim rule as getAppIcon, but the result is kept in mIcon and returned
                // after the switch rather than returned in place.
                if (!cache.containsKey("dialer")) {
                    cache.put("dialer", packageName);
                    mIcon = ContextCompat.getDrawable(context, R.drawable.ic_phone);
                } else {
                    if (((String) cache.get("dialer")).equals(packageName)) {
                        mIcon = ContextCompat.getDrawable(context, R.drawable.ic_phone);
                    } else {
                        mIcon = null;
                    }
                }
                break;
            case "com.vivo.calendarsubmodule":
            case "com.nhstudio.icalendar.calendarios.iphonecalendar":
            case "com.hihonor.calendar":
            case "com.google.android.calendar":
            case "com.miui.calendar":
            case "com.huawei.calendar":
            case "com.bbk.calendar":
                if (!cache.containsKey("calendar")) {
                    cache.put("calendar", packageName);
                    mIcon = ContextCompat.getDrawable(context, R.drawable.ic_calendar);
                } else {
                    if (((String) cache.get("calendar")).equals(packageName)) {
                        mIcon = ContextCompat.getDrawable(context, R.drawable.ic_calendar);
                    } else {
                        mIcon = null;
                    }
                }
                break;
            case "com.hihonor.camera":
            case "com.lge.camera":
            case "com.sonyericsson.android.camera":
            case "com.sec.android.app.camera":
            case "com.google.android.GoogleCamera":
            case "org.codeaurora.snapcam":
            case "com.android.camera":
            case "com.android.camera2":
                if (!cache.containsKey("camera")) {
                    cache.put("camera", packageName);
                    mIcon = ContextCompat.getDrawable(context, R.drawable.ic_camera);
                } else {
                    if (((String) cache.get("camera")).equals(packageName)) {
                        mIcon = ContextCompat.getDrawable(context, R.drawable.ic_camera);
                    } else {
                        mIcon = null;
                    }
                }
                break;
            case "com.android.contacts":
            case "com.samsung.android.contacts.contactslist.PeopleActivity":
            case "com.google.android.contacts":
            case "com.samsung.android.contacts":
            case "com.android.contacts.activities.PeopleActivity":
            case "com.sonymobile.android.contacts":
            case "com.samsung.android.app.contacts":
                if (!cache.containsKey("contacts")) {
                    cache.put("contacts", packageName);
                    mIcon = ContextCompat.getDrawable(context, R.drawable.ic_contacts);
                } else {
                    if (((String) cache.get("contacts")).equals(packageName)) {
                        mIcon = ContextCompat.getDrawable(context, R.drawable.ic_contacts);
                    } else {
                        mIcon = null;
                    }
                }
                break;
            case "com.android.settings":
                mIcon = ContextCompat.getDrawable(context, R.drawable.ic_settings);
                break;
            case "com.samsung.android.oneconnect":
            case "com.lgeha.nuts":
            case "com.google.android.apps.chromecast.app":
                if (!cache.containsKey("homes")) {
                    cache.put("homes", packageName);
                    mIcon = ContextCompat.getDrawable(context, R.drawable.ic_home);
                } else {
                    if (((String) cache.get("homes")).equals(packageName)) {
                        mIcon = ContextCompat.getDrawable(context, R.drawable.ic_home);
                    } else {
                        mIcon = null;
                    }
                }
                break;
            // The breaks inside these branches leave the switch just as the trailing break does,
            // so the result is the same whichever one runs.
            case "com.google.android.wearable.healthservices":
            case "com.sec.android.app.shealth":
            case "com.lge.lifetracker":
                if (!cache.containsKey("health")) {
                    cache.put("health", packageName);
                    mIcon = ContextCompat.getDrawable(context, R.drawable.ic_health);
                    break;
                } else {
                    if (((String) cache.get("health")).equals(packageName)) {
                        mIcon = ContextCompat.getDrawable(context, R.drawable.ic_health);
                        break;
                    } else {
                        mIcon = null;
                    }
                }
                break;
            case "com.sec.android.app.fm":
                mIcon = ContextCompat.getDrawable(context, R.drawable.ic_radio);
                break;
            case "com.samsung.android.messaging":
            case "com.google.android.apps.messaging":
            case "com.android.mms":
            case "com.sonyericsson.conversations":
                if (!cache.containsKey("messaging")) {
                    cache.put("messaging", packageName);
                    mIcon = ContextCompat.getDrawable(context, R.drawable.ic_messages);
                    break;
                } else {
                    if (((String) cache.get("messaging")).equals(packageName)) {
                        mIcon = ContextCompat.getDrawable(context, R.drawable.ic_messages);
                        break;
                    } else {
                        mIcon = null;
                    }
                }
                break;
            // This package also uses the "health" key, so it competes with the group above exactly
            // as it does in getAppIcon.
            case "com.google.android.apps.fitness":
                if (!cache.containsKey("health")) {
                    cache.put("health", packageName);
                    mIcon = ContextCompat.getDrawable(context, R.drawable.ic_health);
                    break;
                } else {
                    if (((String) cache.get("health")).equals(packageName)) {
                        mIcon = ContextCompat.getDrawable(context, R.drawable.ic_health);
                        break;
                    } else {
                        mIcon = null;
                    }
                }
                break;
            case "com.google.android.keep":
            case "com.samsung.android.snote":
            case "com.samsung.android.app.notes":
            case "com.hihonor.notepad":
                if (!cache.containsKey("notes")) {
                    cache.put("notes", packageName);
                    mIcon = ContextCompat.getDrawable(context, R.drawable.ic_notes);
                    break;
                } else {
                    if (((String) cache.get("notes")).equals(packageName)) {
                        mIcon = ContextCompat.getDrawable(context, R.drawable.ic_notes);
                        break;
                    } else {
                        mIcon = null;
                    }
                }
                break;
            case "com.google.android.music":
            case "com.sec.android.app.music":
            case "com.miui.player":
            case "com.android.music":
            case "com.hihonor.hnmusicplayer":
                if (!cache.containsKey("music")) {
                    cache.put("music", packageName);
                    mIcon = ContextCompat.getDrawable(context, R.drawable.ic_music);
                } else {
                    if (((String) cache.get("music")).equals(packageName)) {
                        mIcon = ContextCompat.getDrawable(context, R.drawable.ic_music);
                    } else {
                        mIcon = null;
                    }
                }
                break;
            case "com.google.android.apps.nbu.files":
            case "com.google.android.documentsui":
            // Every package here shares the "files" key with getAppIcon's files packages,
            // including the one getAppIcon matches through a constant, so a claim by any of them
            // blocks the rest in both methods.
            case "com.sec.android.app.myfiles":
            case "com.mi.android.globalFileexplorer":
                if (!cache.containsKey("files")) {
                    cache.put("files", packageName);
                    mIcon = ContextCompat.getDrawable(context, R.drawable.ic_files);
                } else {
                    if (((String) cache.get("files")).equals(packageName)) {
                        mIcon = ContextCompat.getDrawable(context, R.drawable.ic_files);
                    } else {
                        mIcon = null;
                    }
                }
                break;
            case "com.android.vending":
                mIcon = ContextCompat.getDrawable(context, R.drawable.ic_play_store);
                break;
            case "com.google.android.apps.accessibility.voiceaccess":
            case "com.sec.android.app.voicenote":
            case "com.hihonor.soundrecorder":
                if (!cache.containsKey("voice")) {
                    cache.put("voice", packageName);
                    mIcon = ContextCompat.getDrawable(context, R.drawable.ic_voice_recorder);
                } else {
                    if (((String) cache.get("voice")).equals(packageName)) {
                        mIcon = ContextCompat.getDrawable(context, R.drawable.ic_voice_recorder);
                    } else {
                        mIcon = null;
                    }
                }
                break;
            case "com.samsung.android.email.provider":
            case "com.sonymobile.email":
                if (!cache.containsKey("email")) {
                    cache.put("email", packageName);
                    mIcon = ContextCompat.getDrawable(context, R.drawable.ic_email);
                } else {
                    if (((String) cache.get("email")).equals(packageName)) {
                        mIcon = ContextCompat.getDrawable(context, R.drawable.ic_email);
                    } else {
                        mIcon = null;
                    }
                }
                break;
            // Packages in no group get null, which callers must treat as having no themed icon.
            default:
                mIcon = null;
        }
        // The result is an icon this package claimed or already owns, an unconditional icon, or
        // null.
        return mIcon;
    }

    /**
     * Rasterizes a drawable at its intrinsic size into a new ARGB_8888 bitmap. Each side falls
     * back to 157 pixels on its own when the drawable reports no positive intrinsic value, so
     * width 96 with height -1 gives a 96x157 bitmap. A null drawable yields a blank, fully
     * transparent 157x157 bitmap rather than null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width;
        int dimension = 157;
        if (drawable == null) {
            return Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
        }
        if (drawable.getIntrinsicWidth() > 0) {
            width = drawable.getIntrinsicWidth();
        } else {
            width = dimension;
        }
        if (drawable.getIntrinsicHeight() > 0) {
            dimension = drawable.getIntrinsicHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, dimension, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are saved, replaced for drawing and then restored, so a drawable shared with
        // a view keeps its layout afterwards instead of being left at the bitmap's size.
        Rect rect = drawable.copyBounds();
        drawable.setBounds(0, 0, width, dimension);
        drawable.draw(canvas);
        drawable.setBounds(rect);
        return bitmap;
    }

    /**
     * Builds a 256x256 bold text icon from today's day of the month and the uppercased short
     * weekday name, using the date font from TypefaceCache. Returns null if anything throws, and
     * getProviderIcon treats null as the cue to use the static calendar image.
     */
    public static Drawable createDateIcon(Context context) {
        String day;
        String date;
        try {
            Typeface loadTypeface = TypefaceCache.getInstance().loadTypeface(context, com.norravo.common.viewlib.R.font.date_icon_font);
            // Day of the month and the short weekday name drawn on the icon.
            day = String.valueOf(Calendar.getInstance().get(5));
            // Pattern EE gives the abbreviated weekday name in the default locale, and toUpperCase
            // also applies the default locale.
            date = new SimpleDateFormat("EE").format(Calendar.getInstance().getTime());
            // The builder is configured between beginConfig and endConfig; build takes the day
            // number as its first text and the weekday as its second.
            return TextIconDrawable.builder().beginConfig().width(256).height(256).useFont(loadTypeface).bold().endConfig().build(day, date.toUpperCase(), -1);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps an icon size in pixels to a screen density in dpi. At 48dp the listed densities give
     * 36, 48, 63.9, 72, 96, 144 and 192 pixels. Example: size 100 returns 480, the first density
     * whose 144 pixels reach 100; size 48 returns 160; zero or less returns 120; above 192 no
     * density qualifies and the initial 640 is returned.
     */
    public static int getDensityBucket(int iconSize) {
        int index = 6;
        int[] densities = new int[]{120, 160, 213, 240, 320, 480, 640};
        int bucket = 640;
        // Picks the lowest density whose 48dp icon is at least the requested size.
        while (index >= 0) {
            int density = densities[index];
            // Converts 48dp to pixels against the 160 dpi baseline; float arithmetic keeps 213 dpi
            // at 63.9 rather than truncating it to 63.
            float scaledSize = (density * 48.0f) / 160.0f;
            // Scanning from the highest density down, each qualifying density overwrites bucket,
            // so the last overwrite is the smallest density that still fits.
            if (scaledSize >= iconSize) {
                bucket = density;
            }
            index--;
        }
        return bucket;
    }

    /**
     * Exact, case-sensitive match against calendarPackages. A null packageName returns false,
     * since equals with a null argument is false, so callers may pass null.
     */
    public static boolean isCalendarPackage(String packageName) {
        String[] packages = calendarPackages;
        for (String candidate : packages) {
            if (candidate.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
