package ads.nativead;

/**
 * The no-ad NativeAd2 that ads3.AdManagerProvider starts with and returns while ads are removed: it
 * loads and shows nothing.
 */
public class NativeAd2Impl implements NativeAd2 {
}
