package lib.strings;

/**
 * Holds strings the code reads from constants; only the one used (AdsUtil's log tag) is here.
 */
public final class ExtraColumnNames {
    public static final String TAG = "AdsUtil";

    private ExtraColumnNames() {
    }
}
