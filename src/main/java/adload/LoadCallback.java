package adload;

/** Told once when a native ad load ends, with whether an ad was loaded. */
public interface LoadCallback {
    void onLoaded(boolean isSuccess);
}
