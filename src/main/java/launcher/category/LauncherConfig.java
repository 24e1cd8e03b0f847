/*
 * Holds process-wide mutable settings as public static fields with default values; the single
 * INSTANCE carries no state of its own, because every field is static.
 */
package launcher.category;

public final class LauncherConfig {
    public static final LauncherConfig INSTANCE = new LauncherConfig();

    private LauncherConfig() { }

    public static String selectedCategory = "";
    public static String pendingCategory = "";
    public static String searchQuery = "";
    public static String edition = "free";
    /**
     * isDefaultHomeApp compares the resolved home-screen package against this value.
     */
    public static String launcherPackageName = "com.alretra.dortanix";
    public static int startCount = 0;
    public static boolean needsRefresh = false;
    public static boolean hasLaunched = false;
    public static boolean isPremium = false;
    public static String backupPath = "";
    public static String importPath = "";
    public static String exportPath = "";
    public static String apiUrl = "https://apps.launcher.example/api/jsonGenerateDemo/";
}
