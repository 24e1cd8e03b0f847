/*
 * Holds a flat set of public static strings used elsewhere as map keys, labels, class names and
 * message text. Several fields hold the same text under different names.
 */
package app.constants2;

/**
 * None of the fields are final, so any class can reassign one, and every later read sees the new
 * value. They act as shared mutable state, not compile-time constants.
 */
public class StringConstants {
    public static String messageKey = "message";
    public static String netName = "net";
    public static String numericId = "117361";
    public static String serialDescKey = "serialDesc";
    public static String emptyString = "";
    public static String resolverName = "resolver";
    public static String lsLabel = "LS";
    public static String slashSeparator = "/";
    public static String globalNumberKey = "global_number";
    /**
     * Android's MIME type prefix for a cursor over many rows; a type suffix is meant to follow it.
     */
    public static String cursorDirMimePrefix = "vnd.android.cursor.dir/";
    public static String mName = "m";
    public static String startPageKey = "start-page";
    public static String outerInstanceName = "this$0";
    public static String mediaViewPlayerViewName = "MediaViewPlayerView";
    public static String dataKey = "data";
    public static String extraTimerIdKey = "extra_timer_id";
    public static String lucName = "Luc";
    public static String emptyText = "";
    public static String itName = "it";
    public static String containerKey = "container";
    public static String backLabel = "back";
    public static String tspanRenderName = "TSpan render";
    public static String closingBrackets = "]]";
    /**
     * Starts with ", " and ends with "=", so it is a fragment to be joined into longer text.
     */
    public static String trackingUrlsLabel = ", trackingUrls=";
    public static String arrayKey = "array";
    public static String ridKey = "rid";
    public static String unifiedNativeAdMapperClassName = "com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper";
    /**
     * Holds the same text as thisReceiverLabel; the two fields can be reassigned apart from each
     * other.
     */
    public static String thisLabel = "<this>";
    public static String googleAppIdPrefix = "googleAppId_";
    public static String digitFive = "5";
    public static String emptyLabel = "";
    public static String skyblueColor = "skyblue";
    public static String thisReceiverLabel = "<this>";
    public static String intervalDurationKey = "interval_duration";
    public static String bangSymbol = "!";
    public static String gaIdLimitKey = "ga_id_limit";
    public static String invalidTtlMessage = "Invalid conditional user property time to live";
}
