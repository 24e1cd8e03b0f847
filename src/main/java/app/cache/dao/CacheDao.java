/*
 * Declares suspending queries over cached page configurations, keyed by category id, cache type
 * and page number. Each method takes a Kotlin Continuation and returns Object, so Kotlin callers
 * see them as suspend functions whose result comes back through that continuation.
 */
package app.cache.dao;

import com.norravo.ralvetra.base.cache.entity.CacheConfig;
import com.norravo.ralvetra.base.cache.entity.CacheType;
import kotlin.coroutines.Continuation;

public interface CacheDao {
    Object deleteConfigsByCategory(int categoryId, CacheType cacheType, Continuation continuation);

    Object getConfigByCategoryPageType(int categoryId, int page, CacheType cacheType, Continuation continuation);

    Object getConfigById(int configId, Continuation continuation);

    Object getConfigsByCategoryType(int categoryId, CacheType cacheType, Continuation continuation);

    Object getLatestConfigByCategoryType(int categoryId, CacheType cacheType, Continuation continuation);

    Object insertConfig(CacheConfig cacheConfig, Continuation continuation);

    Object markConfigLastPage(int configId, Continuation continuation);
}
