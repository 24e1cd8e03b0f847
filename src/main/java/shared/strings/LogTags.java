package shared.strings;

/**
 * Holds strings the code reads from constants; only the one used (AdsFailPoint's log tag) is here.
 */
public final class LogTags {
    public static final String OVER_THRESHOLD_TAG = "AdsFailPoint";

    private LogTags() {
    }
}
