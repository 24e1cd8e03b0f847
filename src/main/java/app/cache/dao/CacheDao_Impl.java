package app.cache.dao;

import I3.V_2;

import Rf.yz.aMXYpo;

import Y3.m_2;
import Y3.q_2;

import androidx.annotation.SfSz.VImUClZsikS;
import androidx.room.I_2;
import androidx.room.T_2;
import androidx.room.h_2;
import androidx.room.j_2;
import androidx.room.l_2;

import app.cache.model.CacheConfig;
import app.cache.model.CacheType;
import app.cache.model.CachedWallpaper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import wj.QIGh.OdgUbrEAwmV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implements WallpaperCacheDao on top of database. Each query prepares a statement, binds it,
 * steps it and closes it in finally. Reads call Y3.b_2.g with (true, false), writes with (false,
 * true).
 */
public final class CacheDao_Impl
implements WallpaperCacheDao {
    private final I_2 database;
    private final l_2 configInsertAdapter;
    private final l_2 wallpaperInsertAdapter;

    public CacheDao_Impl(I_2 database) {
        this.database = database;
        // The insert binder and the update binder must bind fields in the same column order as
        // their SQL text.
        this.configInsertAdapter = new l_2(new j_2(){

            @Override
            protected String b() {
                // nullif turns a bound id of 0 into NULL, so an object still holding the default 0
                // is not inserted with a literal key of 0. Any other id is written as given.
                return "INSERT INTO `cache_config` (`id`,`page`,`category_id`,`type`,`last_updated`,`is_last_page`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void a(a4.d_2 sqliteStatement, Object object) {
                this.bindConfig(sqliteStatement, (CacheConfig)object);
            }

            protected void bindConfig(a4.d_2 sqliteStatement, CacheConfig cacheConfig) {
                sqliteStatement.h(1, cacheConfig.getId());
                sqliteStatement.h(2, cacheConfig.getPage());
                sqliteStatement.h(3, cacheConfig.getCategoryId());
                // The type is stored as the constant's name text rather than its ordinal.
                sqliteStatement.q(4, CacheDao_Impl.this.categoryTypeToString(cacheConfig.getType()));
                sqliteStatement.h(5, cacheConfig.getLastUpdated());
                // The boolean is stored as 1 or 0.
                sqliteStatement.h(6, cacheConfig.isLastPage() ? 1L : 0L);
            }
        }, new h_2(){

            @Override
            protected String b() {
                return "UPDATE `cache_config` SET `id` = ?,`page` = ?,`category_id` = ?,`type` = ?,`last_updated` = ?,`is_last_page` = ? WHERE `id` = ?";
            }

            @Override
            protected void a(a4.d_2 sqliteStatement, Object object) {
                this.bindConfigUpdate(sqliteStatement, (CacheConfig)object);
            }

            protected void bindConfigUpdate(a4.d_2 sqliteStatement, CacheConfig cacheConfig) {
                sqliteStatement.h(1, cacheConfig.getId());
                sqliteStatement.h(2, cacheConfig.getPage());
                sqliteStatement.h(3, cacheConfig.getCategoryId());
                sqliteStatement.q(4, CacheDao_Impl.this.categoryTypeToString(cacheConfig.getType()));
                sqliteStatement.h(5, cacheConfig.getLastUpdated());
                sqliteStatement.h(6, cacheConfig.isLastPage() ? 1L : 0L);
                // Position 7 is the WHERE key. Position 1 writes the same id back, so this update
                // never moves a row to another id.
                sqliteStatement.h(7, cacheConfig.getId());
            }
        });
        this.wallpaperInsertAdapter = new l_2(new j_2(){

            @Override
            protected String b() {
                // The same nullif rule as the config insert applies: an id of 0 is sent as NULL.
                return "INSERT INTO `cached_wallpaper` (`id`,`server_id`,`config_id`,`thumb`,`weight`,`name`,`credit`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            protected void a(a4.d_2 sqliteStatement, Object object) {
                this.bindWallpaper(sqliteStatement, (CachedWallpaper)object);
            }

            protected void bindWallpaper(a4.d_2 sqliteStatement, CachedWallpaper cachedWallpaper) {
                sqliteStatement.h(1, cachedWallpaper.getId());
                sqliteStatement.h(2, cachedWallpaper.getServerId());
                sqliteStatement.h(3, cachedWallpaper.getConfigId());
                // thumb and name may be null and are then bound as SQL NULL. The readers check
                // isNull before reading them.
                if (cachedWallpaper.getThumb() == null) {
                    sqliteStatement.i(4);
                } else {
                    sqliteStatement.q(4, cachedWallpaper.getThumb());
                }
                sqliteStatement.h(5, cachedWallpaper.getWeight());
                if (cachedWallpaper.getName() == null) {
                    sqliteStatement.i(6);
                } else {
                    sqliteStatement.q(6, cachedWallpaper.getName());
                }
                sqliteStatement.h(7, cachedWallpaper.getCredit());
            }
        }, new h_2(){

            @Override
            protected String b() {
                return "UPDATE `cached_wallpaper` SET `id` = ?,`server_id` = ?,`config_id` = ?,`thumb` = ?,`weight` = ?,`name` = ?,`credit` = ? WHERE `id` = ?";
            }

            @Override
            protected void a(a4.d_2 sqliteStatement, Object object) {
                this.bindWallpaperUpdate(sqliteStatement, (CachedWallpaper)object);
            }

            protected void bindWallpaperUpdate(a4.d_2 sqliteStatement, CachedWallpaper cachedWallpaper) {
                sqliteStatement.h(1, cachedWallpaper.getId());
                sqliteStatement.h(2, cachedWallpaper.getServerId());
                sqliteStatement.h(3, cachedWallpaper.getConfigId());
                if (cachedWallpaper.getThumb() == null) {
                    sqliteStatement.i(4);
                } else {
                    sqliteStatement.q(4, cachedWallpaper.getThumb());
                }
                sqliteStatement.h(5, cachedWallpaper.getWeight());
                if (cachedWallpaper.getName() == null) {
                    sqliteStatement.i(6);
                } else {
                    sqliteStatement.q(6, cachedWallpaper.getName());
                }
                sqliteStatement.h(7, cachedWallpaper.getCredit());
                // Position 8 is the WHERE key, and it equals the id written at position 1.
                sqliteStatement.h(8, cachedWallpaper.getId());
            }
        });
    }

    /**
     * The text written here is what stringToCategoryType parses back. Renaming a constant leaves
     * existing rows unreadable. A null cacheType makes the switch throw NullPointerException.
     */
    private String categoryTypeToString(CacheType cacheType) {
        switch (cacheType) {
            case THEME: {
                return "THEME";
            }
            case WALLPAPER: {
                return "WALLPAPER";
            }
            case ICON: {
                return "ICON";
            }
            case CATEGORY: {
                return "CATEGORY";
            }
        }
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + cacheType);
    }

    /**
     * The match is exact and case-sensitive. Unknown stored text throws IllegalArgumentException,
     * which aborts the whole read. A null string makes the switch throw NullPointerException.
     */
    private CacheType stringToCategoryType(String string) {
        switch (string) {
            case "THEME": {
                return CacheType.THEME;
            }
            case "WALLPAPER": {
                return CacheType.WALLPAPER;
            }
            case "ICON": {
                return CacheType.ICON;
            }
            case "CATEGORY": {
                return CacheType.CATEGORY;
            }
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string);
    }

    // This DAO needs no type converters.
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    /**
     * The cache-update logic lives in WallpaperCacheDao.WallpaperCacheUpdater. This DAO only
     * passes itself and the continuation it was handed.
     */
    private Object replaceConfigAndWallpapers(int categoryId, int page, List wallpapers, boolean isLastPage, Continuation continuation) {
        return WallpaperCacheDao.WallpaperCacheUpdater.updateWallpaperCache(this, categoryId, page, wallpapers, isLastPage, continuation);
    }

    @Override
    public Object loadWallpaperCache(int serverId, Continuation continuation) {
        return Y3.b_2.g(this.database, true, false, connection -> CacheDao_Impl.getWallpapersByServerId(serverId, connection), continuation);
    }

    @Override
    public Object insertConfig(CacheConfig cacheConfig, Continuation continuation) {
        return Y3.b_2.g(this.database, false, true, connection -> this.insertConfig2(cacheConfig, connection), continuation);
    }

    private Long insertConfig2(CacheConfig cacheConfig, a4.b_2 sqliteConnection) {
        return this.configInsertAdapter.c(sqliteConnection, cacheConfig);
    }

    @Override
    public Object markConfigLastPage(int configId, Continuation continuation) {
        return Y3.b_2.g(this.database, false, true, connection -> CacheDao_Impl.markConfigLastPage(configId, connection), continuation);
    }

    @Override
    public Object updateWallpaperCacheEntries(List wallpapers, Continuation continuation) {
        // Despite the name, this writes through wallpaperInsertAdapter. It pairs the INSERT with
        // an UPDATE keyed by id, and the whole list goes in one call.
        return Y3.b_2.g(this.database, false, true, connection -> this.insertWallpapers(wallpapers, connection), continuation);
    }

    @Override
    public Object refreshWallpaperCache(int categoryId, int page, List wallpapers, boolean isLastPage, Continuation continuation) {
        // This is the only method here that goes through Y3.b_2.f rather than g. Both the config
        // step and the wallpaper step of the refresh run inside that single call.
        return Y3.b_2.f(this.database, transactionContinuation -> this.replaceConfigAndWallpapers(categoryId, page, wallpapers, isLastPage, transactionContinuation), continuation);
    }

    @Override
    public Object deleteConfigsByCategory(int categoryId, CacheType cacheType, Continuation continuation) {
        return Y3.b_2.g(this.database, false, true, connection -> this.deleteConfigsByCategory2(categoryId, cacheType, connection), continuation);
    }

    private Unit deleteConfigsByCategory2(int categoryId, CacheType cacheType, a4.b_2 sqliteConnection) {
        // This statement deletes only cache_config rows. cached_wallpaper rows are removed by the
        // separate delete methods.
        a4.d_2 sqliteStatement = sqliteConnection.x1("DELETE FROM cache_config WHERE category_id = ? AND type = ?");
        try {
            sqliteStatement.h(1, (long)categoryId);
            sqliteStatement.q(2, this.categoryTypeToString(cacheType));
            // One step runs the DELETE. The changed-row count is not read, so no match is not
            // reported.
            sqliteStatement.step();
            Unit unit = Unit.a;
            return unit;
        }
        finally {
            // The statement is closed even when binding or stepping throws.
            sqliteStatement.close();
        }
    }

    private static Unit markConfigLastPage(int configId, a4.b_2 sqliteConnection) {
        // If no config has this id, nothing changes and no error is raised.
        a4.d_2 sqliteStatement = sqliteConnection.x1("UPDATE cache_config SET is_last_page = 1 WHERE id = ?");
        try {
            sqliteStatement.h(1, (long)configId);
            sqliteStatement.step();
            Unit unit = Unit.a;
            return unit;
        }
        finally {
            sqliteStatement.close();
        }
    }

    @Override
    public Object getConfigByCategoryPageType(int categoryId, int page, CacheType cacheType, Continuation continuation) {
        return Y3.b_2.g(this.database, true, false, connection -> this.getConfigByCategoryPageType2(categoryId, page, cacheType, connection), continuation);
    }

    private CacheConfig getConfigByCategoryPageType2(int categoryId, int page, CacheType cacheType, a4.b_2 sqliteConnection) {
        // There is no ORDER BY, so if several configs share the same category, page and type,
        // which of them the single step returns is not fixed.
        a4.d_2 sqliteStatement = sqliteConnection.x1("SELECT * FROM cache_config WHERE category_id = ? AND page = ? AND type = ?");
        try {
            sqliteStatement.h(1, (long)categoryId);
            sqliteStatement.h(2, page);
            sqliteStatement.q(3, this.categoryTypeToString(cacheType));
            // Column positions are looked up by name once, before stepping, then reused for every
            // row.
            int idIndex = m_2.d(sqliteStatement, aMXYpo.fpwrnVS);
            int pageIndex = m_2.d(sqliteStatement, "page");
            int categoryIdIndex = m_2.d(sqliteStatement, "category_id");
            int typeIndex = m_2.d(sqliteStatement, "type");
            int lastUpdatedIndex = m_2.d(sqliteStatement, "last_updated");
            int isLastPageIndex = m_2.d(sqliteStatement, "is_last_page");
            CacheConfig cacheConfig = null;
            // The result is null when no config matches.
            if (sqliteStatement.step()) {
                // Stored integers are narrowed to int. A value above Integer.MAX_VALUE wraps, so
                // 2147483648 reads back as -2147483648.
                int configId = (int)sqliteStatement.getLong(idIndex);
                int configPage = (int)sqliteStatement.getLong(pageIndex);
                int configCategoryId = (int)sqliteStatement.getLong(categoryIdIndex);
                CacheType type = this.stringToCategoryType(sqliteStatement.Z0(typeIndex));
                long lastUpdated = sqliteStatement.getLong(lastUpdatedIndex);
                // Any nonzero value reads as true, which matches the 1/0 written by the binders.
                boolean lastPage = (int)sqliteStatement.getLong(isLastPageIndex) != 0;
                cacheConfig = new CacheConfig(configId, configPage, configCategoryId, type, lastUpdated, lastPage);
            }
            return cacheConfig;
        }
        finally {
            sqliteStatement.close();
        }
    }

    @Override
    public Object getConfigById(int configId, Continuation continuation) {
        return Y3.b_2.g(this.database, true, false, connection -> this.getConfigById2(configId, connection), continuation);
    }

    private CacheConfig getConfigById2(int configId, a4.b_2 sqliteConnection) {
        a4.d_2 sqliteStatement = sqliteConnection.x1(OdgUbrEAwmV.retZskBspStl);
        try {
            sqliteStatement.h(1, (long)configId);
            int idIndex = m_2.d(sqliteStatement, "id");
            int pageIndex = m_2.d(sqliteStatement, "page");
            int categoryIdIndex = m_2.d(sqliteStatement, "category_id");
            int typeIndex = m_2.d(sqliteStatement, "type");
            int lastUpdatedIndex = m_2.d(sqliteStatement, "last_updated");
            int isLastPageIndex = m_2.d(sqliteStatement, "is_last_page");
            CacheConfig cacheConfig = null;
            // The result is null when the id is absent.
            if (sqliteStatement.step()) {
                int id = (int)sqliteStatement.getLong(idIndex);
                int page = (int)sqliteStatement.getLong(pageIndex);
                int categoryId = (int)sqliteStatement.getLong(categoryIdIndex);
                CacheType cacheType = this.stringToCategoryType(sqliteStatement.Z0(typeIndex));
                long lastUpdated = sqliteStatement.getLong(lastUpdatedIndex);
                boolean lastPage = (int)sqliteStatement.getLong(isLastPageIndex) != 0;
                cacheConfig = new CacheConfig(id, page, categoryId, cacheType, lastUpdated, lastPage);
            }
            return cacheConfig;
        }
        finally {
            sqliteStatement.close();
        }
    }

    @Override
    public Object deleteWallpaperCacheByIds(List configIds, Continuation continuation) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DELETE FROM cached_wallpaper WHERE config_id IN (");
        // This must append exactly configIds.size() placeholders, because executeDeleteWithIds
        // binds positions 1 to size(). For example, three ids need three slots.
        q_2.a(stringBuilder, configIds.size());
        stringBuilder.append(")");
        String sql = stringBuilder.toString();
        // The SQL is built outside the lambda because its length depends on the list size. The
        // lambda captures the finished string.
        return Y3.b_2.g(this.database, false, true, connection -> CacheDao_Impl.executeDeleteWithIds(sql, configIds, connection), continuation);
    }

    private static Unit executeDeleteWithIds(String sql, List configIds, a4.b_2 sqliteConnection) {
        a4.d_2 sqliteStatement = sqliteConnection.x1(sql);
        try {
            // Bind each id to its placeholder; null ids are bound as NULL.
            Iterator iterator = configIds.iterator();
            // Parameter positions start at 1, not 0.
            int index = 1;
            while (iterator.hasNext()) {
                Integer configId = (Integer)iterator.next();
                if (configId == null) {
                    // A NULL inside IN never compares equal, so a null id deletes nothing. The
                    // other ids in the list still match.
                    sqliteStatement.i(index);
                } else {
                    sqliteStatement.h(index, configId.intValue());
                }
                index++;
            }
            sqliteStatement.step();
            return Unit.a;
        }
        finally {
            sqliteStatement.close();
        }
    }

    @Override
    public Object getConfigsByCategoryType(int categoryId, CacheType cacheType, Continuation continuation) {
        return Y3.b_2.g(this.database, true, false, connection -> this.getConfigsByCategoryType2(categoryId, cacheType, connection), continuation);
    }

    private List getConfigsByCategoryType2(int categoryId, CacheType cacheType, a4.b_2 sqliteConnection) {
        a4.d_2 sqliteStatement = sqliteConnection.x1("SELECT * FROM cache_config WHERE category_id = ? AND type = ?");
        try {
            sqliteStatement.h(1, (long)categoryId);
            sqliteStatement.q(2, this.categoryTypeToString(cacheType));
            int idIndex = m_2.d(sqliteStatement, "id");
            int pageIndex = m_2.d(sqliteStatement, "page");
            int categoryIdIndex = m_2.d(sqliteStatement, "category_id");
            int typeIndex = m_2.d(sqliteStatement, "type");
            int lastUpdatedIndex = m_2.d(sqliteStatement, "last_updated");
            int isLastPageIndex = m_2.d(sqliteStatement, "is_last_page");
            List configs = new ArrayList();
            // An empty list is returned when nothing matches, never null.
            while (sqliteStatement.step()) {
                int configId = (int)sqliteStatement.getLong(idIndex);
                int page = (int)sqliteStatement.getLong(pageIndex);
                int configCategoryId = (int)sqliteStatement.getLong(categoryIdIndex);
                CacheType type = this.stringToCategoryType(sqliteStatement.Z0(typeIndex));
                long lastUpdated = sqliteStatement.getLong(lastUpdatedIndex);
                boolean lastPage = (int)sqliteStatement.getLong(isLastPageIndex) != 0;
                configs.add(new CacheConfig(configId, page, configCategoryId, type, lastUpdated, lastPage));
            }
            return configs;
        }
        finally {
            sqliteStatement.close();
        }
    }

    @Override
    public V_2 getSettings() {
        // Rows are ordered by config page, with ties broken by cached_wallpaper.id, so each run of
        // the query yields the same sequence. Both joined table names are passed along with the
        // query.
        T_2 query = new T_2("SELECT * FROM cached_wallpaper INNER JOIN cache_config ON config_id = cache_config.id ORDER BY cache_config.page ASC, cached_wallpaper.id ASC");
        return new V3.c_2(query, this.database, "cached_wallpaper", "cache_config"){

            @Override
            protected Object i(T_2 pagedQuery, int itemCount, Continuation continuation) {
                return Y3.b_2.g(CacheDao_Impl.this.database, true, false, connection -> CacheDao_Impl.queryWallpapers(pagedQuery, connection), continuation);
            }
        };
    }

    private static List queryWallpapers(T_2 query, a4.b_2 sqliteConnection) {
        a4.d_2 sqliteStatement = sqliteConnection.x1(query.f());
        query.e().invoke(sqliteStatement);
        try {
            int idIndex = m_2.d(sqliteStatement, "id");
            int serverIdIndex = m_2.d(sqliteStatement, "server_id");
            int configIdIndex = m_2.d(sqliteStatement, "config_id");
            int thumbIndex = m_2.d(sqliteStatement, "thumb");
            int weightIndex = m_2.d(sqliteStatement, "weight");
            int nameIndex = m_2.d(sqliteStatement, "name");
            int creditIndex = m_2.d(sqliteStatement, "credit");
            List wallpapers = new ArrayList();
            while (sqliteStatement.step()) {
                int id = (int)sqliteStatement.getLong(idIndex);
                int serverId = (int)sqliteStatement.getLong(serverIdIndex);
                int configId = (int)sqliteStatement.getLong(configIdIndex);
                // NULL columns map back to null, mirroring how the binders write them.
                String thumb = sqliteStatement.isNull(thumbIndex) ? null : sqliteStatement.Z0(thumbIndex);
                int weight = (int)sqliteStatement.getLong(weightIndex);
                String name = sqliteStatement.isNull(nameIndex) ? null : sqliteStatement.Z0(nameIndex);
                int credit = (int)sqliteStatement.getLong(creditIndex);
                wallpapers.add(new CachedWallpaper(id, serverId, configId, thumb, weight, name, credit));
            }
            return wallpapers;
        }
        finally {
            sqliteStatement.close();
        }
    }

    @Override
    public Object deleteWallpaperCacheById(int configId, Continuation continuation) {
        // The argument is a config id, not a wallpaper id. Every cached_wallpaper row of that
        // config is deleted, so one call can remove a whole page.
        return Y3.b_2.g(this.database, false, true, connection -> CacheDao_Impl.deleteWallpapersByConfig(configId, connection), continuation);
    }

    @Override
    public Object getLatestConfigByCategoryType(int categoryId, CacheType cacheType, Continuation continuation) {
        return Y3.b_2.g(this.database, true, false, connection -> this.getLatestConfigByCategoryType2(categoryId, cacheType, connection), continuation);
    }

    private CacheConfig getLatestConfigByCategoryType2(int categoryId, CacheType cacheType, a4.b_2 sqliteConnection) {
        // This picks the config with the highest page number. If two rows share that page, which
        // one is returned is not fixed. When there are no rows, the result is null.
        a4.d_2 sqliteStatement = sqliteConnection.x1("SELECT * FROM cache_config WHERE category_id = ? AND type = ? ORDER BY page DESC LIMIT 1");
        try {
            sqliteStatement.h(1, (long)categoryId);
            sqliteStatement.q(2, this.categoryTypeToString(cacheType));
            int idIndex = m_2.d(sqliteStatement, VImUClZsikS.pkyMcfU);
            int pageIndex = m_2.d(sqliteStatement, "page");
            int categoryIdIndex = m_2.d(sqliteStatement, "category_id");
            int typeIndex = m_2.d(sqliteStatement, "type");
            int lastUpdatedIndex = m_2.d(sqliteStatement, "last_updated");
            int isLastPageIndex = m_2.d(sqliteStatement, "is_last_page");
            CacheConfig cacheConfig = null;
            if (sqliteStatement.step()) {
                int configId = (int)sqliteStatement.getLong(idIndex);
                int page = (int)sqliteStatement.getLong(pageIndex);
                int configCategoryId = (int)sqliteStatement.getLong(categoryIdIndex);
                CacheType type = this.stringToCategoryType(sqliteStatement.Z0(typeIndex));
                long lastUpdated = sqliteStatement.getLong(lastUpdatedIndex);
                boolean lastPage = (int)sqliteStatement.getLong(isLastPageIndex) != 0;
                cacheConfig = new CacheConfig(configId, page, configCategoryId, type, lastUpdated, lastPage);
            }
            return cacheConfig;
        }
        finally {
            sqliteStatement.close();
        }
    }

    private static Unit deleteWallpapersByConfig(int configId, a4.b_2 sqliteConnection) {
        a4.d_2 sqliteStatement = sqliteConnection.x1("DELETE FROM cached_wallpaper WHERE config_id = ?");
        try {
            sqliteStatement.h(1, (long)configId);
            sqliteStatement.step();
            Unit unit = Unit.a;
            return unit;
        }
        finally {
            sqliteStatement.close();
        }
    }

    private static List getWallpapersByServerId(int serverId, a4.b_2 sqliteConnection) {
        // One server_id can appear under several configs, so a list is returned. It is empty if
        // there is no match.
        a4.d_2 sqliteStatement = sqliteConnection.x1("SELECT * FROM cached_wallpaper WHERE server_id = ?");
        try {
            sqliteStatement.h(1, (long)serverId);
            int idIndex = m_2.d(sqliteStatement, "id");
            int serverIdIndex = m_2.d(sqliteStatement, "server_id");
            int configIdIndex = m_2.d(sqliteStatement, "config_id");
            int thumbIndex = m_2.d(sqliteStatement, "thumb");
            int weightIndex = m_2.d(sqliteStatement, "weight");
            int nameIndex = m_2.d(sqliteStatement, "name");
            int creditIndex = m_2.d(sqliteStatement, "credit");
            ArrayList<CachedWallpaper> arrayList = new ArrayList<CachedWallpaper>();
            while (sqliteStatement.step()) {
                int id = (int)sqliteStatement.getLong(idIndex);
                int wallpaperServerId = (int)sqliteStatement.getLong(serverIdIndex);
                int configId = (int)sqliteStatement.getLong(configIdIndex);
                String thumb = sqliteStatement.isNull(thumbIndex) ? null : sqliteStatement.Z0(thumbIndex);
                int weight = (int)sqliteStatement.getLong(weightIndex);
                String name = sqliteStatement.isNull(nameIndex) ? null : sqliteStatement.Z0(nameIndex);
                int credit = (int)sqliteStatement.getLong(creditIndex);
                arrayList.add(new CachedWallpaper(id, wallpaperServerId, configId, thumb, weight, name, credit));
            }
            return arrayList;
        }
        finally {
            sqliteStatement.close();
        }
    }

    private Unit insertWallpapers(List list, a4.b_2 sqliteConnection) {
        // The whole list goes to the adapter in one call on one connection.
        this.wallpaperInsertAdapter.b(sqliteConnection, list);
        return Unit.a;
    }
}
