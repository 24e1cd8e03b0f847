/*
 * Declares suspending calls that read icons by an int key and store a list of icons.
 */
package app.cache.dao;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface IconCacheDao extends CacheDao {
    Object getIcons(int i, Continuation continuation);

    Object insertIcons(List list, Continuation continuation);
}
