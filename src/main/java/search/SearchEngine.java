/*
 * Three search targets, web, map and store, with a cached entries list.
 */
package search;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SearchEngine {
   WEB_SEARCH,
   MAP_SEARCH,
   STORE_SEARCH;

   private static final EnumEntries<SearchEngine> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
