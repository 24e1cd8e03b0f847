package androidx.swiperefreshlayout.Zsp;

/** Hidden-string holder (only the constants used by the code in the build). */
public final class qpvObfbYJASCgr {
    /** The permission asked beside BLUETOOTH before Android 12 (MainViewController). */
    public static final String VQz = "android.permission.BLUETOOTH_ADMIN";

    /**
     * The pattern app.ui.dialog.AppUtils compiles once and no code reads; its hidden text is not
     * recovered: any valid pattern keeps AppUtils' behaviour.
     */
    public static final String AoHZTLB = "";

    private qpvObfbYJASCgr() {
    }
}
