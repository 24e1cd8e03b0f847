/*
 * Holds a fixed list of twelve idle timer presets and a click throttle that lets at most one click
 * through per second. Both live in static fields, so every caller of INSTANCE shares them. The
 * preset list is built once, when the class is loaded.
 */
package app.clock;

import com.elsanor.clockios.lib.timer.models.Timer;
import com.elsanor.clockios.lib.timer.models.TimerState;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TimerPresets {
    public static final TimerPresets INSTANCE = new TimerPresets();
    /**
     * Filled once in the static block, and getPresets hands out this same list to every caller.
     */
    private static final List<Timer> presets;
    private static long lastClickTime;

    static {
        List<Timer> listOf;
        // INSTANCE is declared above this block, so it is already set when createTimer is called
        // here. The durations run from 60 to 7200.
        listOf = CollectionsKt.listOf(new Timer[]{
                INSTANCE.createTimer(60L),
                INSTANCE.createTimer(120L),
                INSTANCE.createTimer(180L),
                INSTANCE.createTimer(240L),
                INSTANCE.createTimer(300L),
                INSTANCE.createTimer(600L),
                INSTANCE.createTimer(900L),
                INSTANCE.createTimer(1200L),
                INSTANCE.createTimer(1800L),
                INSTANCE.createTimer(2700L),
                INSTANCE.createTimer(3600L),
                INSTANCE.createTimer(7200L)
        });
        presets = listOf;
    }

    private TimerPresets() {
    }

    private final Timer createTimer(long duration) {
        // Only the duration varies between presets; every other constructor argument is the same
        // for all of them.
        return new Timer(0, (int) duration, TimerState.Idle.INSTANCE, true, "", "", "", 0L, null, false, 513, null);
    }

    public final boolean shouldAllowClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = lastClickTime;
        // Lets a click through when more than 1000 ms have passed since the last allowed click, or
        // when the clock has gone backwards. Example: last click at 5000 and now 5800 gives false,
        // with lastClickTime kept. Now 6001 gives true and stores 6001. The first call always
        // passes, because lastClickTime starts at 0.
        if (currentTimeMillis - lastTime > 1000 || currentTimeMillis < lastTime) {
            lastClickTime = currentTimeMillis;
            return true;
        }
        return false;
    }

    public final List<Timer> getPresets() {
        return presets;
    }
}
