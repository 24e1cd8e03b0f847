package app.cache.dao;

import app.cache.model.CacheConfig;
import app.cache.model.CacheType;
import kotlin.coroutines.Continuation;

/**
 * Config-table queries written as compiled Kotlin suspend functions. Each takes a Continuation and
 * returns Object.
 */
public interface CacheDao {
    Object deleteConfigsByCategory(int categoryId, CacheType cacheType, Continuation continuation);

    Object getConfigByCategoryPageType(int categoryId, int page, CacheType cacheType, Continuation continuation);

    Object getConfigById(int configId, Continuation continuation);

    Object getConfigsByCategoryType(int categoryId, CacheType cacheType, Continuation continuation);

    Object getLatestConfigByCategoryType(int categoryId, CacheType cacheType, Continuation continuation);

    Object insertConfig(CacheConfig cacheConfig, Continuation continuation);

    Object markConfigLastPage(int configId, Continuation continuation);
}
