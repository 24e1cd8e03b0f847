package ads.nativead;

/**
 * The no-ad AdLoader that ads3.AdManagerProvider starts with and returns while ads are removed: it
 * loads and shows nothing.
 */
public class AdLoaderImpl implements AdLoader {

    @Override
    public boolean isNoAds() {
        return true;
    }
}
