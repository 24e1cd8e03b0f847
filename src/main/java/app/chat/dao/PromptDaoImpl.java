/*
 * Room-style data access for the PromptEntity table, backing the PromptCategoryDataSource methods.
 * Bulk writes go through an INSERT OR REPLACE adapter, and reads build PromptEntity objects from
 * rows whose column positions are looked up by name. Suspending methods run through
 * DBUtil.performSuspending. observeByCategory returns a Flow that runs its query again when the
 * table changes, while setReported and setUnlocked run on the calling thread through
 * DBUtil.performBlocking. Each hand-prepared statement is closed in a finally block.
 */
package app.chat.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.room.coroutines.FlowUtil;

import app.chat.model.PromptEntity;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

public final class PromptDaoImpl implements PromptCategoryDataSource {
    private final RoomDatabase database;
    
    /**
     * Writes whole PromptEntity rows with INSERT OR REPLACE; replaceAll goes through it.
     */
    private final EntityInsertAdapter<PromptEntity> insertionAdapter;
    
    private final EntityDeleteOrUpdateAdapter<PromptEntity> deletionAdapter;
    
    private final EntityDeleteOrUpdateAdapter<PromptEntity> updateAdapter;
    
    public PromptDaoImpl(RoomDatabase __db) {
        super();
        database = __db;
        insertionAdapter = new EntityInsertAdapter<PromptEntity>() {
            @Override
            protected String createQuery() {
                // The id is bound as given, without nullif, so an id of 0 is stored as 0 rather
                // than getting a new key. A row that conflicts with an existing one overwrites it.
                return "INSERT OR REPLACE INTO `PromptEntity` (`id`,`isPro`,`suggestedPrompt`,`isUnlock`,`isReport`,`categoryId`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, PromptEntity entity) {
                statement.bindLong(1, entity.getId());
                // Booleans go in as 1 or 0, and the readers below treat any nonzero value as true.
                statement.bindLong(2, entity.isPro() ? 1 : 0);
                if (entity.getSuggestedPrompt() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getSuggestedPrompt());
                }
                statement.bindLong(4, entity.isUnlock() ? 1 : 0);
                statement.bindLong(5, entity.isReport() ? 1 : 0);
                statement.bindLong(6, entity.getCategoryId());
            }
        };
        deletionAdapter = new EntityDeleteOrUpdateAdapter<PromptEntity>() {
            @Override
            protected String createQuery() {
                return "DELETE FROM `PromptEntity` WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, PromptEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        updateAdapter = new EntityDeleteOrUpdateAdapter<PromptEntity>() {
            @Override
            protected String createQuery() {
                // Placeholder 7 is the WHERE id and takes the same value as placeholder 1, so the
                // key is rewritten with its own value. With OR ABORT, a constraint conflict fails
                // the statement.
                return "UPDATE OR ABORT `PromptEntity` SET `id` = ?,`isPro` = ?,`suggestedPrompt` = ?,`isUnlock` = ?,`isReport` = ?,`categoryId` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, PromptEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.isPro() ? 1 : 0);
                if (entity.getSuggestedPrompt() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getSuggestedPrompt());
                }
                statement.bindLong(4, entity.isUnlock() ? 1 : 0);
                statement.bindLong(5, entity.isReport() ? 1 : 0);
                statement.bindLong(6, entity.getCategoryId());
                statement.bindLong(7, entity.getId());
            }
        };
    }
    
    /**
     * Returns every prompt of one category ordered by id ascending. An unknown category gives an
     * empty list, never null.
     */
    private static List<PromptEntity> queryPromptsByCategory(int categoryId, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare("SELECT * FROM PromptEntity WHERE categoryId = ? ORDER BY id ASC");
        List<PromptEntity> result;
        try {
            statement.bindLong(1, categoryId);
            int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
            int isProIndex = SQLiteStatementUtil.getColumnIndex(statement, "isPro");
            int suggestedPromptIndex = SQLiteStatementUtil.getColumnIndex(statement, "suggestedPrompt");
            int isUnlockIndex = SQLiteStatementUtil.getColumnIndex(statement, "isUnlock");
            int isReportIndex = SQLiteStatementUtil.getColumnIndex(statement, "isReport");
            int categoryIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "categoryId");
            result = new ArrayList<>();
            while (statement.step()) {
                // Stored ids are narrowed from long to int.
                int id = (int) statement.getLong(idIndex);
                boolean isPro = (int) statement.getLong(isProIndex) != 0;
                String suggestedPrompt = statement.isNull(suggestedPromptIndex) ? null : statement.getText(suggestedPromptIndex);
                boolean isUnlock = (int) statement.getLong(isUnlockIndex) != 0;
                boolean isReport = (int) statement.getLong(isReportIndex) != 0;
                // This always equals categoryId because of the WHERE clause, but it is still read
                // from the row.
                int rowCategoryId = (int) statement.getLong(categoryIdIndex);
                result.add(new PromptEntity(id, isPro, suggestedPrompt, isUnlock, isReport, rowCategoryId));
            }
        } finally {
            statement.close();
        }
        return result;
    }
    
    /**
     * Returns a shared immutable empty list.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
    
    /**
     * Upserts the given rows, so prompts missing from the list stay in the table. The raw list
     * must hold only PromptEntity objects, since bind reads them as that type.
     */
    private Unit insertPrompts(List<PromptEntity> list, SQLiteConnection _connection) {
        insertionAdapter.insert(_connection, list);
        return Unit.INSTANCE;
    }
    
    private static Unit deleteAllPrompts(SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare("DELETE FROM PromptEntity");
        try {
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
    
    /**
     * query must hold exactly one placeholder per element of ids, in the same order, and getByIds
     * builds it that way. Example: ids [3, 7] give IN (?,?), with 3 bound at placeholder 1 and 7
     * at placeholder 2.
     */
    private static List<PromptEntity> queryPromptsByIds(String query, List<Integer> ids, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare(query);
        List<PromptEntity> result;
        try {
            Iterator<Integer> iterator = ids.iterator();
            int index = 1;
            while (iterator.hasNext()) {
                Integer id = iterator.next();
                // A null element binds NULL, which never matches inside an IN list, so it finds no
                // row.
                if (id == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindLong(index, id.intValue());
                }
                index++;
            }
            int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
            int isProIndex = SQLiteStatementUtil.getColumnIndex(statement, "isPro");
            int suggestedPromptIndex = SQLiteStatementUtil.getColumnIndex(statement, "suggestedPrompt");
            int isUnlockIndex = SQLiteStatementUtil.getColumnIndex(statement, "isUnlock");
            int isReportIndex = SQLiteStatementUtil.getColumnIndex(statement, "isReport");
            int categoryIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "categoryId");
            // Rows come back in whatever order SQLite returns them, not in the order of ids. An id
            // repeated in the list still yields its row only once.
            result = new ArrayList<>();
            while (statement.step()) {
                int id = (int) statement.getLong(idIndex);
                boolean isPro = (int) statement.getLong(isProIndex) != 0;
                String suggestedPrompt = statement.isNull(suggestedPromptIndex) ? null : statement.getText(suggestedPromptIndex);
                boolean isUnlock = (int) statement.getLong(isUnlockIndex) != 0;
                boolean isReport = (int) statement.getLong(isReportIndex) != 0;
                int categoryId = (int) statement.getLong(categoryIdIndex);
                result.add(new PromptEntity(id, isPro, suggestedPrompt, isUnlock, isReport, categoryId));
            }
        } finally {
            statement.close();
        }
        return result;
    }
    
    /**
     * Sets isUnlock to 1, and nothing in this class sets it back to 0. An unknown id updates no
     * row and is not an error. It returns null because the block must return a value, and
     * setUnlocked ignores it.
     */
    private static Object markUnlocked(int id, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare("UPDATE PromptEntity SET isUnlock = 1 WHERE id = ?");
        try {
            statement.bindLong(1, id);
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }
    
    /**
     * Works like markUnlocked, but for the isReport flag of the given prompt.
     */
    private static Object markReported(int promptId, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare("UPDATE PromptEntity SET isReport = 1 WHERE id = ?");
        try {
            statement.bindLong(1, promptId);
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }

    @Override
    public Object replaceAll(List list, Continuation continuation) {
        // Writable connection inside a transaction, so the whole list is written or, on failure,
        // none of it.
        return DBUtil.performSuspending(database, false, true, _connection -> insertPrompts(list, _connection), continuation);
    }

    @Override
    public Object deleteAll(Continuation continuation) {
        // Clears the table in its own write transaction.
        return DBUtil.performSuspending(database, false, true, _connection -> deleteAllPrompts(_connection), continuation);
    }

    @Override
    public Flow observeByCategory(int categoryId) {
        // The Flow runs the query when collected and again each time a write invalidates
        // PromptEntity, emitting a fresh list each time. The false flag means the read is not
        // wrapped in a transaction.
        return FlowUtil.createFlow(database, false, new String[]{"PromptEntity"}, _connection -> queryPromptsByCategory(categoryId, _connection));
    }

    @Override
    public Object getByIds(List ids, Continuation continuation) {
        // The IN list gets one placeholder per id, so the SQL text depends on the list size and is
        // rebuilt on every call.
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM PromptEntity WHERE id IN (");
        // appendPlaceholders writes comma-separated question marks; for example, 3 ids give ?,?,?.
        StringUtil.appendPlaceholders(builder, ids.size());
        String query = builder.append(")").toString();
        // The lambda captures query and ids. ids must not change before it runs, or the number of
        // placeholders and bindings will disagree.
        return DBUtil.performSuspending(database, true, false, _connection -> queryPromptsByIds(query, ids, _connection), continuation);
    }

    @Override
    public void setReported(int promptId) {
        // Runs on the calling thread inside its own write transaction and returns once the update
        // is done.
        DBUtil.performBlocking(database, false, true, _connection -> markReported(promptId, _connection));
    }

    @Override
    public void setUnlocked(int id) {
        // Blocks the caller the same way as setReported while isUnlock is set.
        DBUtil.performBlocking(database, false, true, _connection -> markUnlocked(id, _connection));
    }
}
