/*
 * Room-style data access for the HistoryImageAiEntity table, working through the RoomDatabase
 * given to the constructor. Each public method wraps a private helper in DBUtil.performSuspending,
 * which lends the helper an SQLiteConnection and resumes the caller's Continuation with the
 * helper's result. Writes ask for a writable connection inside a transaction and reads ask for a
 * read-only one. Inserts go through a prebuilt insert adapter, while report-flag changes and
 * deletes use hand-prepared statements that are closed in finally blocks. getAll builds a paging
 * source whose pages are read and mapped row by row into entities.
 */
package app.chat.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import app.chat.model.HistoryImageAiEntity;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.paging.PagingSource;
import androidx.room.paging.LimitOffsetPagingSource;

public final class HistoryImageDaoImpl implements HistoryImageDao {
    /**
     * Every public method and the paging source get their connections from this database.
     */
    private final RoomDatabase database;
    
    /**
     * Writes whole entities with INSERT OR REPLACE; insertAll and insertImage both go through it.
     */
    private final EntityInsertAdapter<HistoryImageAiEntity> insertionAdapter;
    
    /**
     * Deletes the row whose id column equals the entity's id.
     */
    private final EntityDeleteOrUpdateAdapter<HistoryImageAiEntity> deletionAdapter;
    
    /**
     * Rewrites every column of the row whose id matches the entity's id.
     */
    private final EntityDeleteOrUpdateAdapter<HistoryImageAiEntity> updateAdapter;
    
    public HistoryImageDaoImpl(RoomDatabase __db) {
        super();
        database = __db;
        insertionAdapter = new EntityInsertAdapter<HistoryImageAiEntity>() {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite pick the key when id
                // is an integer primary key. Any other id is kept, and OR REPLACE then overwrites
                // the row it conflicts with. Example: an entity with id 0 gives a fresh row, and
                // one with id 42 replaces row 42.
                return "INSERT OR REPLACE INTO `HistoryImageAiEntity` (`id`,`idServer`,`imageId`,`prompt`,`imageUrl`,`creditsUsed`,`created`,`ratio`,`isReport`,`createdAt`,`updatedAt`,`idCategoryStyle`,`idStyle`,`idModel`,`isReported`,`suggestionId`,`imageEditAi`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, HistoryImageAiEntity entity) {
                // Placeholder numbers follow the column list in createQuery, 1 to 17, so moving a
                // column there means renumbering every bind here.
                statement.bindLong(1, entity.getId());
                // A null field is written as SQL NULL in its column rather than left unbound.
                if (entity.getIdServer() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getIdServer());
                }
                if (entity.getImageId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getImageId());
                }
                if (entity.getPrompt() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getPrompt());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getImageUrl());
                }
                if (entity.getCreditsUsed() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getCreditsUsed());
                }
                if (entity.getCreated() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getCreated());
                }
                if (entity.getRatio() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getRatio());
                }
                // SQLite has no boolean type, so true goes in as 1 and false as 0; readRows turns
                // any nonzero value back into true.
                statement.bindLong(9, entity.isReport() ? 1 : 0);
                statement.bindLong(10, entity.getCreatedAt());
                statement.bindLong(11, entity.getUpdatedAt());
                if (entity.getIdCategoryStyle() == null) {
                    statement.bindNull(12);
                } else {
                    // The Integer is unboxed only after the null check, then widened to long for
                    // binding.
                    statement.bindLong(12, entity.getIdCategoryStyle().intValue());
                }
                if (entity.getIdStyle() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getIdStyle().intValue());
                }
                if (entity.getIdModel() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getIdModel().intValue());
                }
                // isReported is a column of its own, separate from isReport at placeholder 9; both
                // are written from the entity.
                statement.bindLong(15, entity.isReported() ? 1 : 0);
                if (entity.getSuggestionId() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.getSuggestionId().intValue());
                }
                if (entity.getImageEditAi() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindText(17, entity.getImageEditAi());
                }
            }
        };
        deletionAdapter = new EntityDeleteOrUpdateAdapter<HistoryImageAiEntity>() {
            @Override
            protected String createQuery() {
                return "DELETE FROM `HistoryImageAiEntity` WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, HistoryImageAiEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        updateAdapter = new EntityDeleteOrUpdateAdapter<HistoryImageAiEntity>() {
            @Override
            protected String createQuery() {
                // With OR ABORT, a constraint conflict fails this statement and backs out its
                // changes instead of replacing the other row.
                return "UPDATE OR ABORT `HistoryImageAiEntity` SET `id` = ?,`idServer` = ?,`imageId` = ?,`prompt` = ?,`imageUrl` = ?,`creditsUsed` = ?,`created` = ?,`ratio` = ?,`isReport` = ?,`createdAt` = ?,`updatedAt` = ?,`idCategoryStyle` = ?,`idStyle` = ?,`idModel` = ?,`isReported` = ?,`suggestionId` = ?,`imageEditAi` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, HistoryImageAiEntity entity) {
                // Placeholders 1 to 17 set the columns in the same order as the insert adapter.
                // Placeholder 18 is the WHERE id and is bound from the same getId, so the key is
                // rewritten with its own value.
                statement.bindLong(1, entity.getId());
                if (entity.getIdServer() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getIdServer());
                }
                if (entity.getImageId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getImageId());
                }
                if (entity.getPrompt() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getPrompt());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getImageUrl());
                }
                if (entity.getCreditsUsed() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getCreditsUsed());
                }
                if (entity.getCreated() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getCreated());
                }
                if (entity.getRatio() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getRatio());
                }
                statement.bindLong(9, entity.isReport() ? 1 : 0);
                statement.bindLong(10, entity.getCreatedAt());
                statement.bindLong(11, entity.getUpdatedAt());
                if (entity.getIdCategoryStyle() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getIdCategoryStyle().intValue());
                }
                if (entity.getIdStyle() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getIdStyle().intValue());
                }
                if (entity.getIdModel() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getIdModel().intValue());
                }
                statement.bindLong(15, entity.isReported() ? 1 : 0);
                if (entity.getSuggestionId() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.getSuggestionId().intValue());
                }
                if (entity.getImageEditAi() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindText(17, entity.getImageEditAi());
                }
                statement.bindLong(18, entity.getId());
            }
        };
    }
    
    /**
     * Returns Collections.emptyList(), a shared immutable list that callers cannot add to.
     */
    public static List emptyImages() {
        return Collections.emptyList();
    }
    
    /**
     * Inserts each entity of the list on the given connection. insertAll runs this inside one
     * transaction, so a failing row rolls back the whole batch. Unit.INSTANCE is the value the
     * Kotlin block type expects from a block with no result.
     */
    private Unit insertImages(List<HistoryImageAiEntity> list, SQLiteConnection _connection) {
        insertionAdapter.insert(_connection, list);
        return Unit.INSTANCE;
    }
    
    /**
     * Single-entity form of insertImages. An entity whose id is 0 is written as a new row with a
     * key chosen by SQLite.
     */
    private Unit writeImage(HistoryImageAiEntity image, SQLiteConnection _connection) {
        insertionAdapter.insert(_connection, image);
        return Unit.INSTANCE;
    }
    
    /**
     * Sets only isReport for the row with this id and leaves isReported as it is. An id that
     * matches no row changes nothing and raises no error.
     */
    private static Unit updateReportById(boolean reported, long id, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare("UPDATE HistoryImageAiEntity SET isReport = ? WHERE id = ?");
        long reportedValue = reported ? 1 : 0;
        try {
            statement.bindLong(1, reportedValue);
            statement.bindLong(2, id);
            // One step runs the UPDATE. The statement returns no rows, so the step's result is
            // ignored.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            // Closing in finally frees the prepared statement even when binding or stepping
            // throws.
            statement.close();
        }
    }
    
    /**
     * Returns true or false from the first row whose imageUrl equals url, or null when no row
     * matches or that row's isReport is NULL. Example: a stored 1 gives true and a stored 0 gives
     * false. A null url is bound as NULL, and imageUrl = NULL is never true in SQL, so it always
     * yields null. With no ORDER BY, the row LIMIT 1 picks among repeated URLs is not defined.
     */
    private static Boolean findIsReportByUrl(String url, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare("SELECT isReport FROM HistoryImageAiEntity WHERE imageUrl = ? LIMIT 1");
        Boolean result;
        try {
            if (url == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, url);
            }
            boolean hasRow = statement.step();
            // Stays null unless a row with a non-NULL value is found.
            result = null;
            if (hasRow) {
                Integer value;
                if (statement.isNull(0)) {
                    value = null;
                } else {
                    value = (int) statement.getLong(0);
                }
                if (value != null) {
                    // Any nonzero stored value counts as reported.
                    result = value.intValue() != 0;
                }
            }
        } finally {
            statement.close();
        }
        return result;
    }
    
    /**
     * Changes isReport on every row that shares this URL, not just one. A null URL matches no row,
     * for the same SQL reason as in findIsReportByUrl.
     */
    private static Unit updateReportByUrl(boolean reported, String url, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare("UPDATE HistoryImageAiEntity SET isReport = ? WHERE imageUrl = ?");
        long reportedValue = reported ? 1 : 0;
        try {
            statement.bindLong(1, reportedValue);
            if (url == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, url);
            }
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
    
    /**
     * Empties the table with one statement; the table and its schema remain.
     */
    private static Unit deleteAllImages(SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare("DELETE FROM HistoryImageAiEntity");
        try {
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
    
    /**
     * Deletes the rows whose id equals the argument; an id with no row is not an error.
     */
    private static Unit deleteImageById(long id, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare("DELETE FROM HistoryImageAiEntity WHERE id = ?");
        try {
            statement.bindLong(1, id);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    @Override
    public Object insertAll(List list, Continuation continuation) {
        // The flags false and true ask for a writable connection inside a transaction, and the
        // Continuation receives the helper's Unit. The raw list must hold only
        // HistoryImageAiEntity objects, because the adapter's bind reads each element as that
        // type.
        return DBUtil.performSuspending(database, false, true, _connection -> insertImages(list, _connection), continuation);
    }

    @Override
    public Object deleteAll(Continuation continuation) {
        return DBUtil.performSuspending(database, false, true, _connection -> deleteAllImages(_connection), continuation);
    }

    @Override
    public PagingSource getAll() {
        // Newest update first. The table name passed to LimitOffsetPagingSource is the one table this query
        // reads.
        RoomRawQuery query = new RoomRawQuery("SELECT * FROM HistoryImageAiEntity ORDER BY updatedAt DESC");
        // The paging source runs the query one page at a time with a limit and an offset. It
        // becomes invalid when this table changes, which makes the pager load again.
        return new LimitOffsetPagingSource(query, database, "HistoryImageAiEntity") {
            // Runs one page query and maps each row into an entity, keeping the query's updatedAt
            // DESC order.
            private static List<HistoryImageAiEntity> readRows(RoomRawQuery rowsQuery, SQLiteConnection _connection) {
                SQLiteStatement statement = _connection.prepare(rowsQuery.getSql());
                // The binding function fills any arguments of the page query before it is stepped.
                rowsQuery.getBindingFunction().invoke(statement);
                List<HistoryImageAiEntity> result;
                try {
                    // Column positions are looked up by name, so the mapping does not depend on
                    // the order in which SELECT * returns the columns.
                    int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
                    int idServerIndex = SQLiteStatementUtil.getColumnIndex(statement, "idServer");
                    int imageIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "imageId");
                    int promptIndex = SQLiteStatementUtil.getColumnIndex(statement, "prompt");
                    int imageUrlIndex = SQLiteStatementUtil.getColumnIndex(statement, "imageUrl");
                    int creditsUsedIndex = SQLiteStatementUtil.getColumnIndex(statement, "creditsUsed");
                    int createdIndex = SQLiteStatementUtil.getColumnIndex(statement, "created");
                    int ratioIndex = SQLiteStatementUtil.getColumnIndex(statement, "ratio");
                    int isReportIndex = SQLiteStatementUtil.getColumnIndex(statement, "isReport");
                    int createdAtIndex = SQLiteStatementUtil.getColumnIndex(statement, "createdAt");
                    int updatedAtIndex = SQLiteStatementUtil.getColumnIndex(statement, "updatedAt");
                    int idCategoryStyleIndex = SQLiteStatementUtil.getColumnIndex(statement, "idCategoryStyle");
                    int idStyleIndex = SQLiteStatementUtil.getColumnIndex(statement, "idStyle");
                    int idModelIndex = SQLiteStatementUtil.getColumnIndex(statement, "idModel");
                    int isReportedIndex = SQLiteStatementUtil.getColumnIndex(statement, "isReported");
                    int suggestionIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "suggestionId");
                    int imageEditAiIndex = SQLiteStatementUtil.getColumnIndex(statement, "imageEditAi");
                    result = new ArrayList<>();
                    // Each step moves to the next row; false ends the loop after the page's last
                    // row.
                    while (statement.step()) {
                        // id, isReport, createdAt, updatedAt and isReported are read without a
                        // null check, and SQLite reports a NULL in them as 0.
                        long id = statement.getLong(idIndex);
                        String idServer = statement.isNull(idServerIndex) ? null : statement.getText(idServerIndex);
                        String imageId = statement.isNull(imageIdIndex) ? null : statement.getText(imageIdIndex);
                        String prompt = statement.isNull(promptIndex) ? null : statement.getText(promptIndex);
                        String imageUrl = statement.isNull(imageUrlIndex) ? null : statement.getText(imageUrlIndex);
                        String creditsUsed = statement.isNull(creditsUsedIndex) ? null : statement.getText(creditsUsedIndex);
                        String created = statement.isNull(createdIndex) ? null : statement.getText(createdIndex);
                        String ratio;
                        if (statement.isNull(ratioIndex)) {
                            ratio = null;
                        } else {
                            ratio = statement.getText(ratioIndex);
                        }
                        // Nonzero means true, matching the 1 or 0 the adapters write.
                        boolean isReport = (int) statement.getLong(isReportIndex) != 0;
                        long createdAt = statement.getLong(createdAtIndex);
                        long updatedAt = statement.getLong(updatedAtIndex);
                        Integer idCategoryStyle;
                        if (statement.isNull(idCategoryStyleIndex)) {
                            idCategoryStyle = null;
                        } else {
                            // The long is narrowed to int for the Integer field; the adapters
                            // write these columns from int values.
                            idCategoryStyle = (int) statement.getLong(idCategoryStyleIndex);
                        }
                        Integer idStyle;
                        if (statement.isNull(idStyleIndex)) {
                            idStyle = null;
                        } else {
                            idStyle = (int) statement.getLong(idStyleIndex);
                        }
                        Integer idModel;
                        if (statement.isNull(idModelIndex)) {
                            idModel = null;
                        } else {
                            idModel = (int) statement.getLong(idModelIndex);
                        }
                        boolean isReported;
                        if ((int) statement.getLong(isReportedIndex) != 0) {
                            isReported = true;
                        } else {
                            isReported = false;
                        }
                        Integer suggestionId;
                        if (statement.isNull(suggestionIdIndex)) {
                            suggestionId = null;
                        } else {
                            suggestionId = (int) statement.getLong(suggestionIdIndex);
                        }
                        String imageEditAi = statement.isNull(imageEditAiIndex) ? null : statement.getText(imageEditAiIndex);
                        // Arguments follow the table's column order. Swapping two arguments of the
                        // same type would still compile and put data in the wrong field.
                        result.add(new HistoryImageAiEntity(id, idServer, imageId, prompt, imageUrl, creditsUsed, created, ratio,
                                isReport, createdAt, updatedAt, idCategoryStyle, idStyle, idModel, isReported,
                                suggestionId, imageEditAi));
                    }
                } finally {
                    // Closed in finally, so a step that throws still frees the statement.
                    statement.close();
                }
                return result;
            }

            @Override
            protected Object convertRows(RoomRawQuery limitOffsetQuery, int itemCount, Continuation continuation) {
                // Read-only connection with no transaction. HistoryImageDaoImpl.this reaches the
                // outer instance's database from inside the anonymous paging source.
                return DBUtil.performSuspending(HistoryImageDaoImpl.this.database, true, false, _connection -> readRows(limitOffsetQuery, _connection), continuation);
            }
        };
    }

    @Override
    public Object getIsReportByUrl(String url, Continuation continuation) {
        // Read-only and not in a transaction. The Continuation receives a Boolean that can be
        // null, as described at findIsReportByUrl.
        return DBUtil.performSuspending(database, true, false, _connection -> findIsReportByUrl(url, _connection), continuation);
    }

    @Override
    public Object setReportById(long id, boolean reported, Continuation continuation) {
        // The helper takes reported before id, the reverse of this method's order. Swapping them
        // back would not compile, since the types differ.
        return DBUtil.performSuspending(database, false, true, _connection -> updateReportById(reported, id, _connection), continuation);
    }

    @Override
    public Object insertImage(HistoryImageAiEntity image, Continuation continuation) {
        // Writes the single entity in its own write transaction.
        return DBUtil.performSuspending(database, false, true, _connection -> writeImage(image, _connection), continuation);
    }

    @Override
    public Object setReportByUrl(String url, boolean reported, Continuation continuation) {
        // Runs the URL-wide update in its own write transaction.
        return DBUtil.performSuspending(database, false, true, _connection -> updateReportByUrl(reported, url, _connection), continuation);
    }

    @Override
    public Object deleteById(long id, Continuation continuation) {
        // Deletes in its own transaction; deleting an id with no row completes normally.
        return DBUtil.performSuspending(database, false, true, _connection -> deleteImageById(id, _connection), continuation);
    }
}
