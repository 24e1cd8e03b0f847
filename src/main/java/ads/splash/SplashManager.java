package ads.splash;

/**
 * Manager of a splash-screen ad, as handed out by ads3.AdManagerProvider.
 */
public interface SplashManager {
    /** Drops whatever ad the manager holds. */
    default void release() {
    }
}
