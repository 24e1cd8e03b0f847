package ui.callback;

/** Clicks on the round buttons of ui.tile.ControlPanelView. */
public interface ConnectClickCallback {
    void onConnectClicked();

    void onSharingClicked();

    void onNfcClicked();

    void onHotspotClicked();

    void onSettingsClicked();

    void onDataClicked();
}
