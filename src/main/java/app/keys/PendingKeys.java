package app.keys;

/**
 * The icon pack waiting to be applied, which launcher.category.LauncherUtils stores with the
 * glass-style choice as PENDING_APPLY_ICON_PACK.
 */
public class PendingKeys {
    public static String pendingIconPack;
}
