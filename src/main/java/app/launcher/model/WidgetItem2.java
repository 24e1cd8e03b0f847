/*
 * Identifies a widget provider or a shortcut-configuration activity by component and user, with a
 * trimmed label and a cell span. It also orders items for display: items of the current user
 * first, then by label, then by area, then by height.
 */
package app.launcher.model;

import android.content.pm.PackageManager;
import android.os.Process;
import android.os.UserHandle;

import com.android.launcher3.InvariantDeviceProfile;
import com.android.launcher3.ResizableWidgetInfo;
import com.android.launcher3.Utilities;
import com.android.launcher3.compat.ShortcutConfigActivityInfo;
import com.android.launcher3.util.ComponentKey;

import java.text.Collator;

public class WidgetItem2 extends ComponentKey implements Comparable {
    /**
     * Set lazily on the first comparison and shared by all instances; the collator follows the
     * default locale at that moment.
     */
    private static UserHandle myUser = null;
    private static Collator collator;
    public final String label;
    public final ResizableWidgetInfo appInfo;
    public final int spanX;
    public final int spanY;
    public final ShortcutConfigActivityInfo shortcutInfo;

    public WidgetItem2(ResizableWidgetInfo i, PackageManager pm, InvariantDeviceProfile profile) {
        super(i.provider, i.getProfile());
        this.label = Utilities.trim(i.getLabel(pm));
        this.appInfo = i;
        this.shortcutInfo = null;
        // Spans are capped at the grid size, so a widget 5 cells wide on a 4-column grid is stored
        // as 4.
        this.spanX = Math.min(i.spanX, profile.numColumns);
        this.spanY = Math.min(i.spanY, profile.numRows);
    }

    public WidgetItem2(ShortcutConfigActivityInfo i) {
        super(i.getComponent(), i.getUser());
        this.label = Utilities.trim(i.getLabel());
        this.appInfo = null;
        this.shortcutInfo = i;
        // Shortcut-configuration entries always take one cell.
        this.spanY = 1;
        this.spanX = 1;
    }

    public int compareItems(WidgetItem2 my) {
        if (myUser == null) {
            myUser = Process.myUserHandle();
            collator = Collator.getInstance();
        }
        boolean verifier = myUser.equals(this.user);
        boolean remote = myUser.equals(my.user);
        if (verifier != remote) {
            // Items of the current user come first
            return verifier ? -1 : 1;
        }
        int nameCompare = collator.compare(this.label, my.label);
        if (nameCompare != 0) {
            return nameCompare;
        }
        // The smaller area sorts first; at equal area the shorter item comes first, so a 4x1 item
        // precedes a 2x2 one.
        int mySize = this.spanX * this.spanY;
        int otherSize = my.spanX * my.spanY;
        if (mySize != otherSize) {
            return Integer.compare(mySize, otherSize);
        }
        return Integer.compare(this.spanY, my.spanY);
    }

    @Override
    public int compareTo(Object o) {
        return compareItems((WidgetItem2) o);
    }
}
