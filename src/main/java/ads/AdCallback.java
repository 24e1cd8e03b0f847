/*
 * Two notifications an ad controller sends: ad shown and ad dismissed.
 */
package ads;

public interface AdCallback {
    void onAdDismissed();
    void onAdShow();
}
