package app.controlcenter.model;

import android.content.Context;

import java.util.Objects;

/**
 * One tile of the control center grid. A built-in control has a type from 1 to 12 (1 torch,
 * 2 timer, 3 calculator, 4 camera, 5 screen recorder, 7 battery, 8 voice recorder, 9 settings,
 * 10 display...) and no package; an app shortcut has type 0 and names its launcher activity.
 */
public class ControlItem {
    public int type;
    /**
     * What a built-in control opens from the panel, which queues id * 10 as the action (2 timer,
     * 4 settings, 7 calculator, 8 camera, 11 recorder); 0 for the switches, which open nothing.
     */
    public int id;
    public String packageName;
    public String className;
    public String activityName;
    public String label;
    public String extra;
    public ControlIcon icon;

    public ControlItem(int type) {
        this.type = type;
        this.id = launchId(type);
    }

    private static int launchId(int type) {
        switch (type) {
            case 2: return 2;
            case 3: return 7;
            case 4: return 8;
            case 5: return 11;
            case 9: return 4;
            default: return 0;
        }
    }

    /** The app's label for an app shortcut; the control's name for a built-in one. */
    public String getTitle(Context context) {
        if (type == 0) return label != null ? label : "";
        switch (type) {
            case 1: return "Flashlight";
            case 2: return "Timer";
            case 3: return "Calculator";
            case 4: return "Camera";
            case 5: return "Screen Recording";
            case 6: return "Alarm";
            case 7: return "Low Power Mode";
            case 8: return "Voice Memos";
            case 9: return "Settings";
            case 10: return "Dark Mode";
            case 11: return "Stopwatch";
            case 12: return "Notes";
            default: return "";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ControlItem)) return false;
        ControlItem other = (ControlItem) o;
        return type == other.type && Objects.equals(packageName, other.packageName)
                && Objects.equals(className, other.className);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, packageName, className);
    }
}
