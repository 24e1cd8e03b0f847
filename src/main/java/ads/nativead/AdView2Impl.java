package ads.nativead;

/**
 * The no-ad AdView2 that ads3.AdManagerProvider starts with and returns while ads are removed: it
 * loads and shows nothing.
 */
public class AdView2Impl implements AdView2 {
}
