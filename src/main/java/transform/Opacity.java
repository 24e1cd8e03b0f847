/*
 * Three opacity outcomes, with a Kotlin entries list built from values().
 */
package transform;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Opacity {
    UNCHANGED,
    TRANSLUCENT,
    OPAQUE;

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
