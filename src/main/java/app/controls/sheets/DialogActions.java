/*
 * Callback pair for a dialog's positive and negative choices.
 */
package app.controls.sheets;

public interface DialogActions {
    void onPositive();
    void onNegative();
}
