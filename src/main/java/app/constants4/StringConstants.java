/*
 * Shared string values: event and map keys, log and error message fragments, class and callback
 * names, a SQL statement and a colour. Every field is public static and not final, so a read gets
 * whatever value was last assigned.
 */
package app.constants4;

public class StringConstants {
    /** The event type of a copy action (the AI image preview's copy button). */
    public static String COPY_EVENT_ACTION = "copy";
    /**
     * The three fragments here open with a comma or close with a parenthesis, so they are meant to
     * be joined onto other text in a message.
     */
    public static String mutableLabel = ", is mutable: ";
    public static String disabledSuffix = ") is disabled";
    public static String loadUrlDestroyedMessage = "loadUrl: has destroyed or recycler";
    public static String adViewClassName = "com.google.android.gms.ads.AdView";
    public static String interstitialDisplayedCallbackName = "onInterstitialAdDisplayed";
    public static String exceptionLabel = ", excepiton=";
    public static String ridNKey = "rid_n";
    public static String albumsKey = "albums";
    /**
     * Starts with a newline, so the text joined after it begins on a new line.
     */
    public static String destinationPrefix = "\n Destination ";
    public static String contextKey = "context";
    public static String shortCtimeKey = "short_ctime";
    public static String modelKey = "model";
    public static String forceDarkStrategyKey = "FORCE_DARK_STRATEGY";
    public static String exceptionMessagePrefix = "Exception getting view signals. ";
    public static String vivo1816Model = "VIVO 1816";
    public static String rewardsKey = "rewards";
    public static String debugDeviceLinkingUrlKey = "gads:drx_debug:debug_device_linking_url";
    public static String divKey = "div";
    public static String undefinedValue = "undefined";
    public static String e1Key = "e1";
    /**
     * Removes the event_payloads table and does nothing if it does not exist, so running it twice
     * does not fail.
     */
    public static String dropEventPayloadsSql = "DROP TABLE IF EXISTS event_payloads";
    public static String envKey = "env";
    public static String clickKey = "click";
    public static String bindingKey = "binding";
    public static String pathKey = "path";
    public static String maxCacheNumKey = "max_cache_num";
    public static String invalidIntegrationPrefix = "InvalidIntegration(error=";
    public static String mainThreadMessage = "#008 Must be called on the main UI thread.";
    /**
     * Ends with a space, so the index can be appended directly.
     */
    public static String unpairedSurrogateMessage = "Unpaired surrogate at index ";
    public static String longPrefix = "long/";
    /**
     * Holds the same text as bindingKey, but the two fields can be reassigned on their own.
     */
    public static String bindingTag = "binding";
    public static String extraUriKey = "extra_uri";
    public static String gclidKey = "gclid";
    public static String missingSyncByteMessage = "Cannot find sync byte. Most likely not a Transport Stream.";
    public static String comma = ",";
    /**
     * A hex colour string in the #RRGGBB form that Color.parseColor accepts.
     */
    public static String defaultColorHex = "#f4a4c0";
    public static String modeAutoKey = "mode_auto";
    public static String strokeKey = "stroke";
    public static String questionMark = "?";
    public static String playableVerityHelperTag = "PlayableVerityHelper";
    public static String lockFileError = "Failed to access storage lock file";
    public static String maxLabelsKey = "maxLabels";
    public static String outerInstanceKey = "this$0";
}
