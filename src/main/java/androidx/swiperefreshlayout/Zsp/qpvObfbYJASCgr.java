package androidx.swiperefreshlayout.Zsp;

/** Hidden-string holder (only the constants used by the code in the build). */
public final class qpvObfbYJASCgr {
    /** The permission asked beside BLUETOOTH before Android 12 (MainViewController). */
    public static final String VQz = "android.permission.BLUETOOTH_ADMIN";

    private qpvObfbYJASCgr() {
    }
}
