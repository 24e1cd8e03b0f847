package battery;

/** The battery state read from the sticky ACTION_BATTERY_CHANGED broadcast. */
public final class BatteryInfo {

    private final boolean charging;
    private final int level;

    public BatteryInfo(boolean charging, int level) {
        this.charging = charging;
        this.level = level;
    }

    /** Charge in percent, 0..100. */
    public int getLevel() {
        return level;
    }
}
