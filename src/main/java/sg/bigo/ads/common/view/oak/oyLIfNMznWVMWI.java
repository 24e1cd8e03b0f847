package sg.bigo.ads.common.view.oak;

/**
 * Holds strings the code reads from constants; only the one used (AdRevenueLogger's ad source
 * name when the response names none) is here.
 */
public final class oyLIfNMznWVMWI {
    public static final String XHamSHPGLd = "unknown";

    private oyLIfNMznWVMWI() {
    }
}
