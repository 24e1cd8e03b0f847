package com.android.launcher3;

import android.content.Context;

import com.norravo.ralvetra.icon_studio.model.IconModel;

/**
 * The launcher's process-wide state: the application context and the device's grid settings.
 * One per process, made on first use.
 */
public class LauncherAppState {

    private static LauncherAppState sInstance;

    private final Context mContext;
    public final InvariantDeviceProfile mInvariantDeviceProfile;
    private final IconCache mIconCache;
    private final LauncherModel mModel;
    /** Permission requests show the launcher's floating dialog instead of the system's. */
    public boolean useCustomDialogs = true;
    /** The model of the icon pack in use (restyles icons and the launcher's widgets); null for none. */
    public IconModel mIconPack;

    public static synchronized LauncherAppState getInstance(Context context) {
        Context app = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        // One application per process; a new one (as between tests) gets a new state.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new LauncherAppState(app);
        }
        return sInstance;
    }

    private LauncherAppState(Context context) {
        mContext = context;
        mInvariantDeviceProfile = new InvariantDeviceProfile(context);
        mIconCache = new IconCache(context, mInvariantDeviceProfile);
        mModel = new LauncherModel(this);
    }

    private WidgetPreviewLoader mWidgetPreviewLoader;

    /** Loads the pictures of the widget list's app widgets. */
    public synchronized WidgetPreviewLoader getWidgetPreviewLoader() {
        if (mWidgetPreviewLoader == null) mWidgetPreviewLoader = new WidgetPreviewLoader(mContext);
        return mWidgetPreviewLoader;
    }

    public Context getContext() {
        return mContext;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return mInvariantDeviceProfile;
    }

    /** The profile for the current orientation. */
    public DeviceProfile getDeviceProfile() {
        return mInvariantDeviceProfile.getDeviceProfile(mContext);
    }
}
