/*
 * Two scaling choices, FILL and FIT, also kept as EnumEntries in $ENTRIES.
 */
package app.view.scale;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FitMode {
    FILL,
    FIT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
