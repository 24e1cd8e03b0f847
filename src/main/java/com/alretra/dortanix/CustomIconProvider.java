/*
 * Supplies launcher app icons, preferring a per-package replacement image over the stock one and
 * passing every result through AppIconSolution's themed background. For each request the package
 * name is looked up with Utilities.getAlternativeIcon. A non-null value is loaded as a drawable
 * through the context, and if that gives nothing, the package's custom icon file is tried.
 * DynamicIconProvider supplies the icon only when both attempts return null. The constructor
 * registers replacement paths with initData whenever the EMPTY_DATABASE_CREATED preference is
 * false or unset.
 */
package com.alretra.dortanix;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.graphics.AppIconSolution;

public class CustomIconProvider extends DynamicIconProvider {
    /**
     * Kept for the Utilities lookups and for AppIconSolution, which both need a Context on every
     * icon request.
     */
    private final Context mContext;

    public CustomIconProvider(Context context) {
        super(context);
        mContext = context;
        // The flag reads false when it was never written, so while it stays unset every
        // construction registers the paths again.
        if (!isEmptyDatabase(context)) {
            initData();
        }
    }


    /**
     * Returns the stored EMPTY_DATABASE_CREATED boolean from the launcher preferences, or false
     * when it is absent; nothing shown here writes it.
     */
    public boolean isEmptyDatabase(Context context) {
        return Utilities.getPrefs(context)
                .getBoolean("EMPTY_DATABASE_CREATED", false);
    }

    /**
     * Trace for com.android.settings: if the lookup returns custom/settings_icon.png, as initData
     * registers, that path is loaded through the context. If that returns null, the package's
     * custom icon file is read. If that is still null, DynamicIconProvider's icon for iconDpi is
     * used.
     */
    @Override
    public Drawable getIcon(LauncherActivityInfo info, int iconDpi) {
        String packageName = info.getComponentName().getPackageName();
        Drawable drawable = null;
        String url = Utilities.getAlternativeIcon(mContext, packageName);
        if(url != null) {
            drawable = Utilities.loadDrawable(mContext, url);
            if(drawable == null) {
                drawable = Utilities.loadDrawable(Utilities.getCustomIconFile(mContext, packageName));
            }
        }
        if (drawable == null) {
            drawable = super.getIcon(info, iconDpi);
        }

        // Every branch ends here, so replacement and stock icons alike get the themed background.
        AppIconSolution appIconSolution = AppIconSolution.getInstance(mContext);
        return appIconSolution.getThemeIconWithBG(drawable, true, iconDpi);
    }

    /**
     * Uses the same lookup order as getIcon, keyed by ApplicationInfo.packageName, and falls back
     * to DynamicIconProvider's application-info icon.
     */
    @Override
    public Drawable getIconForApplicationInfo(ApplicationInfo applicationInfo, int iconDpi) {
        String packageName = applicationInfo.packageName;
        Drawable drawable = null;
        String url = Utilities.getAlternativeIcon(mContext, packageName);
        if(url != null) {
            drawable = Utilities.loadDrawable(mContext, url);
            if(drawable == null) {
                drawable = Utilities.loadDrawable(Utilities.getCustomIconFile(mContext, packageName));
            }
        }
        if (drawable == null) {
            drawable = super.getIconForApplicationInfo(applicationInfo, iconDpi);
        }
        AppIconSolution appIconSolution = AppIconSolution.getInstance(mContext);
        return appIconSolution.getThemeIconWithBG(drawable, true, iconDpi);
    }

    /**
     * Both this check and isCalendar defer to DynamicIconProvider without change.
     */
    @Override
    public boolean isClock(String s) {
        return super.isClock(s);
    }

    @Override
    public boolean isCalendar(String s) {
        return super.isCalendar(s);
    }

    /**
     * Registers a path under custom/ for each listed name. Several names share one image: three
     * note apps all get custom/notes_icon.png. The extensions mix .png and .webp, and loading goes
     * by each path exactly as given.
     */
    public void initData(){
        Utilities.setAlternativeIcon(mContext, "com.miui.gallery", "custom/photos_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.sec.android.app.sbrowser", "custom/safari_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.android.incallui", "custom/calls_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.google.android.music", "custom/music_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.samsung.android.app.notes", "custom/notes_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.samsung.android.snote", "custom/notes_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.google.android.keep", "custom/notes_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.sec.android.app.camera", "custom/camera_icon.webp");
        Utilities.setAlternativeIcon(mContext, "com.sec.android.app.myfiles", "custom/myfile_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.google.android.apps.nbu.files", "custom/myfile_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.android.mms", "custom/message_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.samsung.android.messaging", "custom/message_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.samsung.android.contacts", "custom/contact_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.samsung.android.app.contacts", "custom/contact_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.sec.android.app.voicenote", "custom/voice_icon.webp");
        Utilities.setAlternativeIcon(mContext, "com.sec.android.app.popupcalculator", "custom/calculator_icon.webp");
        Utilities.setAlternativeIcon(mContext, "com.android.settings", "custom/settings_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.samsung.android.email.provider", "custom/mail_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.android.dialer.DialtactsActivity", "custom/calls_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.samsung.android.dialer", "custom/calls_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.android.contacts.activities.PeopleActivity", "custom/contact_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.samsung.android.contacts.contactslist.PeopleActivity", "custom/contact_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.sec.android.app.shealth", "custom/health_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.google.android.apps.fitness", "custom/health_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.sec.android.gallery3d", "custom/photos_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.sec.android.app.fm", "custom/radio_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.google.android.apps.tachyon", "custom/facetime_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.google.android.apps.chromecast.app", "custom/home_icon.png");
        Utilities.setAlternativeIcon(mContext, "org.codeaurora.snapcam", "custom/camera_icon.webp");
        Utilities.setAlternativeIcon(mContext, "com.android.contacts", "custom/contact_icon.png");
        Utilities.setAlternativeIcon(mContext, "com.miui.calculator", "custom/calculator_icon.webp");
        Utilities.setAlternativeIcon(mContext, "com.netflix.mediaclient", "custom/netflix_icon.webp");
        Utilities.setAlternativeIcon(mContext, "com.google.android.apps.maps", "custom/maps_icon.webp");
        Utilities.setAlternativeIcon(mContext, "com.android.vending", "custom/store_icon.webp");
    }

    /**
     * True whenever a replacement path is registered for the package, even if loading it fails and
     * getIcon falls back to the stock icon.
     */
    @Override
    public boolean isCustom(String packageName) {
        return Utilities.getAlternativeIcon(mContext, packageName) != null;
    }
}
