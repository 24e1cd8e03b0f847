/*
 * Four download states; $ENTRIES caches them as Kotlin EnumEntries in declaration order.
 */
package app.download2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DownloadState {
    DOWNLOADING,
    COMPLETED,
    FAILED,
    PENDING;

    private static final EnumEntries<DownloadState> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
