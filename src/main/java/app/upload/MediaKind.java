/*
 * Two upload media kinds, IMAGE and FILE, with a cached entries list.
 */
package app.upload;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MediaKind {
   IMAGE,
   FILE;

   private static final EnumEntries<MediaKind> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
