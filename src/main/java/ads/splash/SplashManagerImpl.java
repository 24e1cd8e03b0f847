package ads.splash;

/**
 * The no-ad SplashManager that ads3.AdManagerProvider starts with and returns while ads are removed: it
 * loads and shows nothing.
 */
public class SplashManagerImpl implements SplashManager {
}
