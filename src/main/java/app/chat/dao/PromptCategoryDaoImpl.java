/*
 * Stores PromptCategoryEntity rows, keeping the list-valued subCategories in one text column
 * converted by a StringListConverter that the DAO creates itself. Writes are suspending DBUtil
 * calls: insertItems upserts a list through an INSERT OR REPLACE adapter, and deleteAll empties
 * the table. Reads map rows the same way in three places: a Flow over all rows, a paging source
 * ordered by the order column, and a blocking single-row lookup. Update and delete adapters keyed
 * by id are built in the constructor next to the insert adapter.
 */
package app.chat.dao;

import androidx.paging.PagingSource;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.coroutines.FlowUtil;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.elsanor.common.ai_lib.data.local.converter.StringListConverter;

import app.chat.model.PromptCategoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;


public final class PromptCategoryDaoImpl implements ModelItemDao {
    /**
     * Room database that every read, write and Flow here runs against; the Flow and the paging
     * source also watch its PromptCategoryEntity table.
     */
    private final RoomDatabase database;
    /**
     * Deletes the one row whose id matches the entity's id; the entity's other fields are ignored.
     */
    private final EntityDeleteOrUpdateAdapter deleteAdapter;
    /**
     * Converts subCategories to the text stored in the subCategories column and back; shared by
     * the insert and update adapters and all three row mappers.
     */
    private final StringListConverter converter;
    /**
     * Rewrites every column of the row whose id matches the entity's id.
     */
    private final EntityDeleteOrUpdateAdapter updateAdapter;
    /**
     * Upserts categories; insertAll uses it to write a whole list.
     */
    private final EntityInsertAdapter insertAdapter;

    /**
     * Builds the three statement adapters over one converter instance; none of them runs SQL until
     * a public method hands it a connection.
     */
    public PromptCategoryDaoImpl(final RoomDatabase database) {
        this.converter = new StringListConverter();
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter() {
            @Override
            protected void bind(final SQLiteStatement sqliteStatement, final Object entity) {
                // Any entity that is not a PromptCategoryEntity fails here with
                // ClassCastException.
                bindEntity(sqliteStatement, (PromptCategoryEntity) entity);
            }

            @Override
            protected String createQuery() {
                // The id is bound as given rather than generated, so each category keeps the id it
                // arrives with; an existing row with that id is deleted and replaced.
                return "INSERT OR REPLACE INTO `PromptCategoryEntity` (`id`,`icon`,`name`,`type`,`hidden`,`isPro`,`order`,`subCategories`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Indexes follow createQuery's column list: 1 id, 2 icon, 3 name, 4 type, 5 hidden, 6
            // isPro, 7 order, 8 subCategories.
            protected void bindEntity(final SQLiteStatement sqliteStatement, final PromptCategoryEntity promptCategoryEntity) {
                sqliteStatement.bindLong(1, promptCategoryEntity.getId());
                if (promptCategoryEntity.getIcon() == null) {
                    sqliteStatement.bindNull(2);
                }
                else {
                    sqliteStatement.bindText(2, promptCategoryEntity.getIcon());
                }
                if (promptCategoryEntity.getName() == null) {
                    sqliteStatement.bindNull(3);
                }
                else {
                    sqliteStatement.bindText(3, promptCategoryEntity.getName());
                }
                if (promptCategoryEntity.getType() == null) {
                    sqliteStatement.bindNull(4);
                }
                else {
                    sqliteStatement.bindText(4, promptCategoryEntity.getType());
                }
                // Both flags are stored as 1 or 0; the mappers read any nonzero value as true.
                sqliteStatement.bindLong(5, promptCategoryEntity.getHidden() ? 1 : 0);
                sqliteStatement.bindLong(6, promptCategoryEntity.isPro() ? 1 : 0);
                sqliteStatement.bindLong(7, promptCategoryEntity.getOrder());
                // Sub-categories are stored as one serialized text column
                final String json = PromptCategoryDaoImpl.this.converter.fromStringList((List) promptCategoryEntity.getSubCategories());
                // When the converter returns null the column gets SQL NULL instead of text.
                if (json == null) {
                    sqliteStatement.bindNull(8);
                }
                else {
                    sqliteStatement.bindText(8, json);
                }
            }
        };
        this.deleteAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            protected void bind(final SQLiteStatement sqliteStatement, final Object entity) {
                bindEntity(sqliteStatement, (PromptCategoryEntity) entity);
            }

            @Override
            protected String createQuery() {
                // Only the key is bound, so an entity with id 3 deletes row 3 whatever its other
                // fields hold; an id with no row deletes nothing.
                return "DELETE FROM `PromptCategoryEntity` WHERE `id` = ?";
            }

            protected void bindEntity(final SQLiteStatement sqliteStatement, final PromptCategoryEntity promptCategoryEntity) {
                sqliteStatement.bindLong(1, promptCategoryEntity.getId());
            }
        };
        this.updateAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            protected void bind(final SQLiteStatement sqliteStatement, final Object entity) {
                bindEntity(sqliteStatement, (PromptCategoryEntity) entity);
            }

            @Override
            protected String createQuery() {
                // UPDATE OR ABORT: on a constraint violation SQLite undoes this statement and
                // reports an error instead of replacing another row. id is both set and matched
                // with the same value, so the key never changes.
                return "UPDATE OR ABORT `PromptCategoryEntity` SET `id` = ?,`icon` = ?,`name` = ?,`type` = ?,`hidden` = ?,`isPro` = ?,`order` = ?,`subCategories` = ? WHERE `id` = ?";
            }

            // Placeholders 1 to 8 are the SET values, bound exactly as the insert adapter binds
            // them; 9 is the WHERE key.
            protected void bindEntity(final SQLiteStatement sqliteStatement, final PromptCategoryEntity promptCategoryEntity) {
                sqliteStatement.bindLong(1, promptCategoryEntity.getId());
                if (promptCategoryEntity.getIcon() == null) {
                    sqliteStatement.bindNull(2);
                }
                else {
                    sqliteStatement.bindText(2, promptCategoryEntity.getIcon());
                }
                if (promptCategoryEntity.getName() == null) {
                    sqliteStatement.bindNull(3);
                }
                else {
                    sqliteStatement.bindText(3, promptCategoryEntity.getName());
                }
                if (promptCategoryEntity.getType() == null) {
                    sqliteStatement.bindNull(4);
                }
                else {
                    sqliteStatement.bindText(4, promptCategoryEntity.getType());
                }
                sqliteStatement.bindLong(5, promptCategoryEntity.getHidden() ? 1 : 0);
                sqliteStatement.bindLong(6, promptCategoryEntity.isPro() ? 1 : 0);
                sqliteStatement.bindLong(7, promptCategoryEntity.getOrder());
                final String json = PromptCategoryDaoImpl.this.converter.fromStringList((List) promptCategoryEntity.getSubCategories());
                if (json == null) {
                    sqliteStatement.bindNull(8);
                }
                else {
                    sqliteStatement.bindText(8, json);
                }
                // WHERE clause key
                sqliteStatement.bindLong(9, promptCategoryEntity.getId());
            }
        };
    }

    /**
     * Room asks which converters to supply; this DAO builds its own StringListConverter in the
     * constructor, so it requests none.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Removes every category in one statement; on an empty table it changes nothing.
     */
    private static Unit deleteAllRows(final SQLiteConnection sqliteConnection) {
        final SQLiteStatement statement = sqliteConnection.prepare("DELETE FROM PromptCategoryEntity");
        try {
            statement.step();
            return Unit.INSTANCE;
        }
        finally {
            statement.close();
        }
    }

    /**
     * Mapper for getAllFlow. The SQL has no ORDER BY, so SQLite may return rows in any order;
     * getPagingSource is the read that sorts by order.
     */
    private List queryAll(final SQLiteConnection sqliteConnection) {
        final SQLiteStatement statement = sqliteConnection.prepare("SELECT * FROM PromptCategoryEntity");
        try {
            // Column positions are found by name once, before stepping; a column missing from
            // SELECT * throws here instead of mapping wrong values.
            final int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            final int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon");
            final int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            final int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            final int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hidden");
            final int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isPro");
            final int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order");
            final int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "subCategories");
            final ArrayList list = new ArrayList<PromptCategoryEntity>();
            while (statement.step()) {
                final int rowId = (int)statement.getLong(columnIndexOrThrow);
                String icon;
                if (statement.isNull(columnIndexOrThrow2)) {
                    icon = null;
                }
                else {
                    icon = statement.getText(columnIndexOrThrow2);
                }
                String name;
                if (statement.isNull(columnIndexOrThrow3)) {
                    name = null;
                }
                else {
                    name = statement.getText(columnIndexOrThrow3);
                }
                String type;
                if (statement.isNull(columnIndexOrThrow4)) {
                    type = null;
                }
                else {
                    type = statement.getText(columnIndexOrThrow4);
                }
                // Any nonzero flag value reads as true; order is narrowed from a 64-bit value to
                // int.
                final boolean hidden = (int)statement.getLong(columnIndexOrThrow5) != 0;
                final boolean isPro = (int)statement.getLong(columnIndexOrThrow6) != 0;
                final int order = (int)statement.getLong(columnIndexOrThrow7);
                String subCategoriesJson;
                if (statement.isNull(columnIndexOrThrow8)) {
                    subCategoriesJson = null;
                }
                else {
                    subCategoriesJson = statement.getText(columnIndexOrThrow8);
                }
                // Arguments follow the entity constructor's order. subCategories is rebuilt from
                // its stored text by the converter, which is also handed null when the column is
                // NULL.
                list.add(new PromptCategoryEntity(rowId, icon, name, type, hidden, isPro, order, this.converter.toStringList(subCategoriesJson)));
            }
            return list;
        }
        finally {
            statement.close();
        }
    }

    /**
     * Single-row version of queryAll for getById; it returns null when no row has the id.
     */
    private PromptCategoryEntity queryById(final int id, final SQLiteConnection sqliteConnection) {
        final SQLiteStatement statement = sqliteConnection.prepare("SELECT * FROM PromptCategoryEntity WHERE id = ?");
        try {
            statement.bindLong(1, (long)id);
            final int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            final int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon");
            final int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            final int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            final int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hidden");
            final int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isPro");
            final int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order");
            final int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "subCategories");
            PromptCategoryEntity promptCategoryEntity;
            // Only one step is taken, so at most one row is read.
            if (statement.step()) {
                final int rowId = (int)statement.getLong(columnIndexOrThrow);
                String icon;
                if (statement.isNull(columnIndexOrThrow2)) {
                    icon = null;
                }
                else {
                    icon = statement.getText(columnIndexOrThrow2);
                }
                String name;
                if (statement.isNull(columnIndexOrThrow3)) {
                    name = null;
                }
                else {
                    name = statement.getText(columnIndexOrThrow3);
                }
                String type;
                if (statement.isNull(columnIndexOrThrow4)) {
                    type = null;
                }
                else {
                    type = statement.getText(columnIndexOrThrow4);
                }
                final boolean hidden = (int)statement.getLong(columnIndexOrThrow5) != 0;
                final boolean isPro = (int)statement.getLong(columnIndexOrThrow6) != 0;
                final int order = (int)statement.getLong(columnIndexOrThrow7);
                String subCategoriesJson;
                if (statement.isNull(columnIndexOrThrow8)) {
                    subCategoriesJson = null;
                }
                else {
                    subCategoriesJson = statement.getText(columnIndexOrThrow8);
                }
                promptCategoryEntity = new PromptCategoryEntity(rowId, icon, name, type, hidden, isPro, order, this.converter.toStringList(subCategoriesJson));
            }
            else {
                promptCategoryEntity = null;
            }
            return promptCategoryEntity;
        }
        finally {
            statement.close();
        }
    }

    /**
     * Runs the shared upsert once for each element of list on the given connection; an empty list
     * writes nothing.
     */
    private Unit insertAll(final List list, final SQLiteConnection sqliteConnection) {
        this.insertAdapter.insert(sqliteConnection, list);
        return Unit.INSTANCE;
    }

    /**
     * Runs insertAll as a write inside one transaction, so if any row fails the whole list is
     * rolled back and none of it is stored.
     */
    @Override
    public Object insertItems(final List list, final Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, connection -> insertAll(list, connection), continuation);
    }

    @Override
    public Object deleteAll(final Continuation continuation) {
        // Write transaction that empties the table; getAllFlow and any paging source on the table
        // then re-query.
        return DBUtil.performSuspending(this.database, false, true, connection -> deleteAllRows(connection), continuation);
    }

    @Override
    public PagingSource getPagingSource() {
        // Pages categories by ascending order. The column is quoted in backticks because ORDER is
        // an SQL keyword; rows with equal order have no fixed relative position.
        final RoomRawQuery query = new RoomRawQuery("SELECT * FROM PromptCategoryEntity ORDER BY `order` ASC");
        // Registered on PromptCategoryEntity, so any write to that table invalidates this source
        // and the pager loads a new one.
        return new LimitOffsetPagingSource(query, this.database, "PromptCategoryEntity") {
            // Maps one page. roomRawQuery is the paged query derived from the base SELECT, and its
            // binding function fills that query's arguments before stepping.
            private List readRows(final RoomRawQuery roomRawQuery, final SQLiteConnection sqliteConnection) {
                final SQLiteStatement statement = sqliteConnection.prepare(roomRawQuery.getSql());
                roomRawQuery.getBindingFunction().invoke(statement);
                try {
                    final int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    final int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon");
                    final int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                    final int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                    final int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hidden");
                    final int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isPro");
                    final int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order");
                    final int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "subCategories");
                    final ArrayList list = new ArrayList<PromptCategoryEntity>();
                    while (statement.step()) {
                        final int rowId = (int)statement.getLong(columnIndexOrThrow);
                        String icon;
                        if (statement.isNull(columnIndexOrThrow2)) {
                            icon = null;
                        }
                        else {
                            icon = statement.getText(columnIndexOrThrow2);
                        }
                        String name;
                        if (statement.isNull(columnIndexOrThrow3)) {
                            name = null;
                        }
                        else {
                            name = statement.getText(columnIndexOrThrow3);
                        }
                        String type;
                        if (statement.isNull(columnIndexOrThrow4)) {
                            type = null;
                        }
                        else {
                            type = statement.getText(columnIndexOrThrow4);
                        }
                        final boolean hidden = (int)statement.getLong(columnIndexOrThrow5) != 0;
                        final boolean isPro = (int)statement.getLong(columnIndexOrThrow6) != 0;
                        final int order = (int)statement.getLong(columnIndexOrThrow7);
                        String subCategoriesJson;
                        if (statement.isNull(columnIndexOrThrow8)) {
                            subCategoriesJson = null;
                        }
                        else {
                            subCategoriesJson = statement.getText(columnIndexOrThrow8);
                        }
                        // Reaches the outer DAO's converter through PromptCategoryDaoImpl.this
                        // from inside the anonymous paging source.
                        list.add(new PromptCategoryEntity(rowId, icon, name, type, hidden, isPro, order, PromptCategoryDaoImpl.this.converter.toStringList(subCategoriesJson)));
                    }
                    return list;
                }
                finally {
                    statement.close();
                }
            }

            @Override
            protected Object convertRows(final RoomRawQuery roomRawQuery, final int n, final Continuation continuation) {
                // Page reads are read-only and run outside a transaction; the item count n is not
                // used by the mapping.
                return DBUtil.performSuspending(PromptCategoryDaoImpl.this.database, true, false, connection -> readRows(roomRawQuery, connection), continuation);
            }
        };
    }

    /**
     * Not suspending: performBlocking holds the calling thread until the read-only query returns,
     * and returns null when no row matches.
     */
    @Override
    public PromptCategoryEntity getById(final int id) {
        return DBUtil.performBlocking(this.database, true, false, connection -> queryById(id, connection));
    }

    @Override
    public Flow getAllFlow() {
        // Emits all categories now and after each change to PromptCategoryEntity; the false
        // argument runs each re-query outside a transaction.
        return FlowUtil.createFlow(this.database, false, new String[] { "PromptCategoryEntity" }, connection -> queryAll(connection));
    }
}
