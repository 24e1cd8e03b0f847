/*
 * Reads and writes ModelItemEntity rows through Room's connection-based API. Each public method
 * wraps a private helper in a lambda and passes it to DBUtil.performSuspending, or to
 * performBlocking for getSelectedItem. Writes pass read-only false and in-transaction true, and
 * reads pass true and false. Query helpers look up column indices by name, step through the
 * result, build entities and close the statement in finally. Insert, update and delete by entity
 * go through three adapters built once in the constructor. The isSelect column carries the
 * selection that selectItem, resetSelection, getSelectedItem and the observed Flow share.
 */
package app.chat.dao;

import app.chat.model.ModelItemEntity;

import androidx.room.util.SQLiteStatementUtil;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import androidx.paging.PagingSource;
import androidx.room.coroutines.FlowUtil;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class ModelItemDaoImpl implements ModelItemDao2 {
    /**
     * Supplies connections and transactions for every call. It is also given to the paging source
     * and the Flow, so they are invalidated when the ModelItemEntity table changes.
     */
    private final RoomDatabase database;
    /**
     * Used by insertItem and insertItems; bindValues below fills its nine placeholders in column
     * order.
     */
    private final EntityInsertAdapter insertAdapter;
    /**
     * Used by deleteItems; it matches rows by id alone.
     */
    private final EntityDeleteOrUpdateAdapter deleteAdapter;
    /**
     * Used by updateItem; it binds all nine columns, then the id again for the WHERE clause.
     */
    private final EntityDeleteOrUpdateAdapter updateAdapter;

    /**
     * Builds the three adapters once so every call reuses their SQL text; nothing runs against the
     * database here.
     */
    public ModelItemDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter() {
            @Override
            protected String createQuery() {
                // OR REPLACE means an insert that conflicts with an existing row's primary or
                // unique key replaces that row instead of failing, so inserting the same items
                // again acts as an upsert.
                return "INSERT OR REPLACE INTO `ModelItemEntity` (`id`,`name`,`code`,`description`,`icon`,`isPublic`,`proType`,`isSelect`,`isDefault`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object entity) {
                // The adapter passes entities as Object, so anything that is not a ModelItemEntity
                // fails here with ClassCastException.
                bindValues(statement, (ModelItemEntity) entity);
            }

            // Placeholder positions must follow the column list in createQuery exactly; reordering
            // either side writes values into the wrong columns.
            protected void bindValues(SQLiteStatement statement, ModelItemEntity modelItemEntity) {
                statement.bindLong(1, (long) modelItemEntity.getId());
                // Nullable text fields are bound as SQL NULL explicitly, because bindText expects
                // a String value.
                if (modelItemEntity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, modelItemEntity.getName());
                }
                if (modelItemEntity.getCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, modelItemEntity.getCode());
                }
                if (modelItemEntity.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, modelItemEntity.getDescription());
                }
                if (modelItemEntity.getIcon() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, modelItemEntity.getIcon());
                }
                statement.bindLong(6, (long) modelItemEntity.isPublic());
                statement.bindLong(7, (long) modelItemEntity.getProType());
                // The boolean is stored as 1 or 0. Readers turn it back with != 0, and the
                // isSelect = 1 queries rely on true being written as exactly 1.
                statement.bindLong(8, modelItemEntity.isSelect() ? 1 : 0);
                // isDefault is already an int and is stored unchanged; resetSelection later copies
                // it into isSelect.
                statement.bindLong(9, (long) modelItemEntity.isDefault());
            }
        };
        this.deleteAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            protected String createQuery() {
                // Only the id identifies the row. An entity whose other fields differ from the
                // stored row still deletes it, and an id with no row deletes nothing.
                return "DELETE FROM `ModelItemEntity` WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object entity) {
                bindValues(statement, (ModelItemEntity) entity);
            }

            protected void bindValues(SQLiteStatement statement, ModelItemEntity modelItemEntity) {
                statement.bindLong(1, (long) modelItemEntity.getId());
            }
        };
        this.updateAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint conflict fail this statement and throw. The id is
                // both set and matched, and both positions get the same value, so this update
                // never changes the key itself.
                return "UPDATE OR ABORT `ModelItemEntity` SET `id` = ?,`name` = ?,`code` = ?,`description` = ?,`icon` = ?,`isPublic` = ?,`proType` = ?,`isSelect` = ?,`isDefault` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object entity) {
                bindValues(statement, (ModelItemEntity) entity);
            }

            // Positions 1 to 9 follow the SET list, in the same order as the insert adapter uses.
            protected void bindValues(SQLiteStatement statement, ModelItemEntity modelItemEntity) {
                statement.bindLong(1, (long) modelItemEntity.getId());
                if (modelItemEntity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, modelItemEntity.getName());
                }
                if (modelItemEntity.getCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, modelItemEntity.getCode());
                }
                if (modelItemEntity.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, modelItemEntity.getDescription());
                }
                if (modelItemEntity.getIcon() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, modelItemEntity.getIcon());
                }
                statement.bindLong(6, (long) modelItemEntity.isPublic());
                statement.bindLong(7, (long) modelItemEntity.getProType());
                statement.bindLong(8, modelItemEntity.isSelect() ? 1 : 0);
                statement.bindLong(9, (long) modelItemEntity.isDefault());
                // WHERE clause key
                statement.bindLong(10, (long) modelItemEntity.getId());
            }
        };
    }

    /**
     * Returns every row in a new list, which is empty when the table is empty. There is no ORDER
     * BY, so the order is whatever SQLite yields. Looking columns up by name keeps the mapping
     * right whatever order SELECT * returns them in, and a missing column throws.
     */
    private static List queryAll(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM ModelItemEntity");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int codeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
            int descriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
            int iconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon");
            int isPublicIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isPublic");
            int proTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "proType");
            int isSelectIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSelect");
            int isDefaultIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDefault");
            ArrayList arrayList2 = new ArrayList();
            while (statement.step()) {
                // The stored integer is narrowed to int, so a value outside int range would wrap;
                // the other integer columns are narrowed the same way.
                int id = (int) statement.getLong(idIndex);
                String icon = null;
                // isNull is checked first so that SQL NULL maps to Java null instead of being read
                // as text.
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                String code = statement.isNull(codeIndex) ? null : statement.getText(codeIndex);
                String description = statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex);
                if (!statement.isNull(iconIndex)) {
                    icon = statement.getText(iconIndex);
                }
                int isPublic = (int) statement.getLong(isPublicIndex);
                int proType = (int) statement.getLong(proTypeIndex);
                int isSelect = (int) statement.getLong(isSelectIndex);
                // isSelect != 0 turns the stored integer into the boolean field: 1 gives true, 0
                // gives false, and any other nonzero value also gives true.
                arrayList2.add(new ModelItemEntity(id, name, code, description, icon, isPublic, proType, isSelect != 0, (int) statement.getLong(isDefaultIndex)));
            }
            return arrayList2;
        } finally {
            // Closing in finally releases the prepared statement even when a column lookup or read
            // throws.
            statement.close();
        }
    }

    /**
     * Returns the row whose id equals the argument, or null when there is none. The parameter is
     * bound before the first step so the query sees it.
     */
    private static ModelItemEntity queryById(int id, SQLiteConnection connection) {
        ModelItemEntity modelItemEntity;
        SQLiteStatement statement = connection.prepare("SELECT * FROM ModelItemEntity WHERE id = ?");
        try {
            statement.bindLong(1, (long) id);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int codeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
            int descriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
            int iconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon");
            int isPublicIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isPublic");
            int proTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "proType");
            int isSelectIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSelect");
            int isDefaultIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDefault");
            // A single step reads at most one row; any further matches are left unread.
            if (statement.step()) {
                int itemId = (int) statement.getLong(idIndex);
                String icon = null;
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                String code = statement.isNull(codeIndex) ? null : statement.getText(codeIndex);
                String description = statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex);
                if (!statement.isNull(iconIndex)) {
                    icon = statement.getText(iconIndex);
                }
                modelItemEntity = new ModelItemEntity(itemId, name, code, description, icon, (int) statement.getLong(isPublicIndex), (int) statement.getLong(proTypeIndex), ((int) statement.getLong(isSelectIndex)) != 0, (int) statement.getLong(isDefaultIndex));
            } else {
                modelItemEntity = null;
            }
            return modelItemEntity;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns the first row with a matching code, or null. A null argument binds SQL NULL, and
     * code = NULL is never true in SQL, so null finds no row even where a code is stored as NULL.
     * When several rows share a code, which one is returned depends on SQLite's row order.
     */
    private static ModelItemEntity queryByCode(String code, SQLiteConnection connection) {
        ModelItemEntity modelItemEntity;
        SQLiteStatement statement = connection.prepare("SELECT * FROM ModelItemEntity WHERE code = ?");
        try {
            if (code == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, code);
            }
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int codeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
            int descriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
            int iconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon");
            int isPublicIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isPublic");
            int proTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "proType");
            int isSelectIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSelect");
            int isDefaultIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDefault");
            if (statement.step()) {
                int id = (int) statement.getLong(idIndex);
                String icon = null;
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                String itemCode = statement.isNull(codeIndex) ? null : statement.getText(codeIndex);
                String description = statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex);
                if (!statement.isNull(iconIndex)) {
                    icon = statement.getText(iconIndex);
                }
                modelItemEntity = new ModelItemEntity(id, name, itemCode, description, icon, (int) statement.getLong(isPublicIndex), (int) statement.getLong(proTypeIndex), ((int) statement.getLong(isSelectIndex)) != 0, (int) statement.getLong(isDefaultIndex));
            } else {
                modelItemEntity = null;
            }
            return modelItemEntity;
        } finally {
            statement.close();
        }
    }

    /**
     * Backs the observed Flow. It returns the first row whose isSelect is exactly 1, or null when
     * nothing is selected, for example right after selectItem was given an id that is not in the
     * table.
     */
    private static ModelItemEntity queryOptionalSelectedItem(SQLiteConnection connection) {
        ModelItemEntity modelItemEntity;
        SQLiteStatement statement = connection.prepare("SELECT * FROM ModelItemEntity WHERE isSelect = 1");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int codeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
            int descriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
            int iconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon");
            int isPublicIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isPublic");
            int proTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "proType");
            int isSelectIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSelect");
            int isDefaultIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDefault");
            if (statement.step()) {
                int id = (int) statement.getLong(idIndex);
                String icon = null;
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                String code = statement.isNull(codeIndex) ? null : statement.getText(codeIndex);
                String description = statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex);
                if (!statement.isNull(iconIndex)) {
                    icon = statement.getText(iconIndex);
                }
                modelItemEntity = new ModelItemEntity(id, name, code, description, icon, (int) statement.getLong(isPublicIndex), (int) statement.getLong(proTypeIndex), ((int) statement.getLong(isSelectIndex)) != 0, (int) statement.getLong(isDefaultIndex));
            } else {
                modelItemEntity = null;
            }
            return modelItemEntity;
        } finally {
            statement.close();
        }
    }

    /**
     * Same query and mapping as queryOptionalSelectedItem, but used by the blocking
     * getSelectedItem; if several rows have isSelect 1, only the first is returned.
     */
    private static ModelItemEntity querySelectedItem(SQLiteConnection connection) {
        ModelItemEntity modelItemEntity;
        SQLiteStatement statement = connection.prepare("SELECT * FROM ModelItemEntity WHERE isSelect = 1");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int codeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
            int descriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
            int iconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon");
            int isPublicIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isPublic");
            int proTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "proType");
            int isSelectIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSelect");
            int isDefaultIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDefault");
            if (statement.step()) {
                int id = (int) statement.getLong(idIndex);
                String icon = null;
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                String code = statement.isNull(codeIndex) ? null : statement.getText(codeIndex);
                String description = statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex);
                if (!statement.isNull(iconIndex)) {
                    icon = statement.getText(iconIndex);
                }
                modelItemEntity = new ModelItemEntity(id, name, code, description, icon, (int) statement.getLong(isPublicIndex), (int) statement.getLong(proTypeIndex), ((int) statement.getLong(isSelectIndex)) != 0, (int) statement.getLong(isDefaultIndex));
            } else {
                modelItemEntity = null;
            }
            return modelItemEntity;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns the row id that insertAndReturnId reports for the inserted or replacing row.
     */
    private Long insertItemInternal(ModelItemEntity modelItemEntity, SQLiteConnection connection) {
        return this.insertAdapter.insertAndReturnId(connection, modelItemEntity);
    }

    /**
     * Runs the same INSERT OR REPLACE for each element. The caller runs this inside a transaction,
     * so an exception part-way rolls back the rows already written from this list.
     */
    private Unit insertItemsInternal(List list, SQLiteConnection connection) {
        this.insertAdapter.insert(connection, list);
        return Unit.INSTANCE;
    }

    /**
     * Rewrites isSelect on every row in one statement. With ids 1, 2 and 3 and an argument of 2,
     * the rows become 0, 1 and 0; an id not in the table leaves every row at 0.
     */
    private static Unit selectItemInternal(int id, SQLiteConnection connection) {
        // Marks only the row with the given id as selected
        SQLiteStatement statement = connection.prepare("UPDATE ModelItemEntity SET isSelect = CASE WHEN id = ? THEN 1 ELSE 0 END");
        try {
            statement.bindLong(1, (long) id);
            // An UPDATE returns no rows, so one step runs it to completion.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    /**
     * Copies isDefault into isSelect on every row, so the default items become the selection
     * again. Only rows whose isDefault is exactly 1 then match the isSelect = 1 queries; a stored
     * 2 would read back as true but would not be found by them.
     */
    private static Unit resetSelectionInternal(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("UPDATE ModelItemEntity SET isSelect = isDefault");
        try {
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    private Unit updateItemInternal(ModelItemEntity modelItemEntity, SQLiteConnection connection) {
        // handle matches the row by the id bound last. If no row has that id, the update changes
        // nothing and raises no error.
        this.updateAdapter.handle(connection, modelItemEntity);
        return Unit.INSTANCE;
    }

    /**
     * Returns the shared immutable empty list from Collections, so a caller that tries to add to
     * it gets UnsupportedOperationException.
     */
    public static List emptyItems() {
        return Collections.emptyList();
    }

    private Unit deleteItemsInternal(List list, SQLiteConnection connection) {
        // handleMultiple runs the id-based delete once per element; ids with no row are skipped
        // without error.
        this.deleteAdapter.handleMultiple(connection, list);
        return Unit.INSTANCE;
    }

    @Override
    public Object insertItems(List list, Continuation continuation) {
        // Write path with read-only false and in-transaction true, so the whole list is inserted
        // as one unit. The returned Object is either the result or the coroutine suspension
        // marker.
        return DBUtil.performSuspending(this.database, false, true, connection -> insertItemsInternal(list, connection), continuation);
    }

    @Override
    public Object getById(int id, Continuation continuation) {
        // Read-only and outside a transaction; it completes with the entity, or with null when no
        // row has that id.
        return DBUtil.performSuspending(this.database, true, false, connection -> queryById(id, connection), continuation);
    }

    @Override
    public PagingSource observeAll() {
        // The CASE maps proType to a sort key: 0 stays 0, 1 becomes 2, and anything else becomes
        // 1. Rows with proTypes 1, 5 and 0 therefore come out as 0, 5, 1; rows with the same key
        // have no defined order.
        final RoomRawQuery query = new RoomRawQuery("SELECT * FROM ModelItemEntity ORDER BY CASE WHEN proType = 0 THEN 0 WHEN proType = 1 THEN 2 ELSE 1 END");
        // LimitOffsetPagingSource adds each page's limit and offset to this query and watches the
        // ModelItemEntity table, invalidating the source when that table changes.
        return new LimitOffsetPagingSource(query, this.database, "ModelItemEntity") {
            @Override
            protected Object convertRows(RoomRawQuery rawQuery, int itemCount, Continuation continuation) {
                return DBUtil.performSuspending(ModelItemDaoImpl.this.database, true, false, connection -> queryEntities(rawQuery, connection), continuation);
            }

            private static List queryEntities(RoomRawQuery rawQuery, SQLiteConnection connection) {
                SQLiteStatement statement = connection.prepare(rawQuery.getSql());
                // Applies the arguments that the paging source attached to the query before any
                // row is stepped.
                rawQuery.getBindingFunction().invoke(statement);
                try {
                    int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                    int codeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
                    int descriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
                    int iconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon");
                    int isPublicIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isPublic");
                    int proTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "proType");
                    int isSelectIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSelect");
                    int isDefaultIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDefault");
                    ArrayList arrayList2 = new ArrayList();
                    // Uses the same column mapping as queryAll, applied to one page of rows.
                    while (statement.step()) {
                        int id = (int) statement.getLong(idIndex);
                        String icon = null;
                        String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                        String code = statement.isNull(codeIndex) ? null : statement.getText(codeIndex);
                        String description = statement.isNull(descriptionIndex) ? null : statement.getText(descriptionIndex);
                        if (!statement.isNull(iconIndex)) {
                            icon = statement.getText(iconIndex);
                        }
                        int isPublic = (int) statement.getLong(isPublicIndex);
                        int proType = (int) statement.getLong(proTypeIndex);
                        int isSelect = (int) statement.getLong(isSelectIndex);
                        arrayList2.add(new ModelItemEntity(id, name, code, description, icon, isPublic, proType, isSelect != 0, (int) statement.getLong(isDefaultIndex)));
                    }
                    return arrayList2;
                } finally {
                    statement.close();
                }
            }
        };
    }

    @Override
    public Flow observeSelectedItem2() {
        // The false argument means each re-query runs outside a transaction. The Flow re-runs
        // queryOptionalSelectedItem whenever ModelItemEntity is invalidated, so it emits the new
        // selection, or null, after selectItem, resetSelection or any insert, update or delete.
        return FlowUtil.createFlow(this.database, false, new String[]{"ModelItemEntity"}, connection -> queryOptionalSelectedItem(connection));
    }

    @Override
    public Object updateItem(ModelItemEntity modelItemEntity, Continuation continuation) {
        // Write path in a transaction; it completes with Unit once the row matched by id has been
        // updated.
        return DBUtil.performSuspending(this.database, false, true, connection -> updateItemInternal(modelItemEntity, connection), continuation);
    }

    @Override
    public Object getByCode(String code, Continuation continuation) {
        // Read path; it completes with the matching entity or null, following the NULL rule of
        // queryByCode.
        return DBUtil.performSuspending(this.database, true, false, connection -> queryByCode(code, connection), continuation);
    }

    @Override
    public ModelItemEntity getSelectedItem() {
        // Runs on the calling thread and blocks it until the query finishes. It returns the
        // selected entity, or null, directly instead of through a continuation.
        return DBUtil.performBlocking(this.database, true, false, connection -> querySelectedItem(connection));
    }

    @Override
    public Object deleteItems(List list, Continuation continuation) {
        // Deletes every listed entity inside one transaction, so the batch is applied as a unit.
        return DBUtil.performSuspending(this.database, false, true, connection -> deleteItemsInternal(list, connection), continuation);
    }

    @Override
    public Object resetSelection(Continuation continuation) {
        // Restores the default selection; observers of observeSelectedItem2 see the change once
        // this write commits.
        return DBUtil.performSuspending(this.database, false, true, connection -> resetSelectionInternal(connection), continuation);
    }

    @Override
    public Object getAll2(Continuation continuation) {
        // Read path that returns the full list unordered; unlike observeAll, it is not paged and
        // does not apply the proType ordering.
        return DBUtil.performSuspending(this.database, true, false, connection -> queryAll(connection), continuation);
    }

    @Override
    public Object selectItem(int id, Continuation continuation) {
        // A single UPDATE inside a transaction, so readers never see a partly updated table.
        return DBUtil.performSuspending(this.database, false, true, connection -> selectItemInternal(id, connection), continuation);
    }

    @Override
    public Object insertItem(ModelItemEntity modelItemEntity, Continuation continuation) {
        // Completes with the row id from insertItemInternal; an existing row with a conflicting
        // key is replaced.
        return DBUtil.performSuspending(this.database, false, true, connection -> insertItemInternal(modelItemEntity, connection), continuation);
    }
}
