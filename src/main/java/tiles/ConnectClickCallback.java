package tiles;

/** Clicks on the panel's connectivity block, handled by the controller. */
public interface ConnectClickCallback {
    void onAirplaneModeClick();

    void onSyncClick();

    void onHotspotClick();

    void onMobileDataClick();

    void onBluetoothClick();

    void onMoreClick();

    void onWifiClick();
}
