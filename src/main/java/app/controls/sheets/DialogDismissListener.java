/*
 * Single callback signalling that a dialog was dismissed.
 */
package app.controls.sheets;

public interface DialogDismissListener {
    void onDismiss();
}
