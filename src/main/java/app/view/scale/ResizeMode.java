/*
 * Three resize choices, EXACT, INEXACT and AUTOMATIC, also kept as EnumEntries in $ENTRIES.
 */
package app.view.scale;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResizeMode {
    EXACT,
    INEXACT,
    AUTOMATIC;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
