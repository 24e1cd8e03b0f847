package ads.nativefull;

/**
 * The no-ad NativeFullManager that ads3.AdManagerProvider starts with and returns while ads are removed: it
 * loads and shows nothing.
 */
public class NativeFullManagerImpl implements NativeFullManager {
}
