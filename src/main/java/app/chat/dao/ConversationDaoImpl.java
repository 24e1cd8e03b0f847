/*
 * Stores Conversation rows in a Room database and reads them back. Writes and one-shot reads are
 * suspending calls through DBUtil. Each runs a private helper that prepares a statement on the
 * connection Room supplies and closes it in finally. Observed reads are Flows from FlowUtil that
 * re-query whenever the Conversation table changes, and getAll pages the same table newest first.
 * The four methods that also take a ChatDao run SyncStore's default bodies inside one database
 * transaction through the private InTransaction helpers. A row becomes a Conversation built from
 * id, title and lastTimeUpdated, then given its chatId and the full-conversation flag stored as 1
 * or 0.
 */
package app.chat.dao;

import androidx.paging.PagingSource;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.coroutines.FlowUtil;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.chat.model.ChatMessage;
import app.chat.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ConversationDaoImpl implements SyncStore {
    /**
     * Room database that every query, transaction and Flow here runs against; the Flow and paging
     * methods also use it to watch the Conversation table for changes.
     */
    private final RoomDatabase database;
    /**
     * Holds the upsert SQL and its binding; insertRow uses it to write one Conversation and get
     * back a row id.
     */
    private final EntityInsertAdapter insertAdapter;

    public ConversationDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Anonymous adapter: createQuery supplies the SQL, and bind fills its five placeholders
        // from one entity each time a row is written.
        this.insertAdapter = new EntityInsertAdapter() {
            @Override
            protected void bind(final SQLiteStatement sqliteStatement, final Object entity) {
                // Any entity that is not a Conversation fails here with ClassCastException.
                bindEntity(sqliteStatement, (Conversation) entity);
            }

            // INSERT OR REPLACE: when a row with the same id already exists, SQLite deletes it and
            // writes the new one, so inserting a Conversation with id 7 over an existing row 7
            // overwrites every column of that row.
            @Override
            protected String createQuery() {
                // nullif(?, 0) lets SQLite assign a new id when the entity id is 0
                return "INSERT OR REPLACE INTO `Conversation` (`id`,`title`,`lastTimeUpdated`,`chatId`,`isFullConversation`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            // Placeholder indexes follow the column list in createQuery: 1 id, 2 title, 3
            // lastTimeUpdated, 4 chatId, 5 isFullConversation. Reordering the columns in the SQL
            // means renumbering these binds to match.
            protected void bindEntity(final SQLiteStatement sqliteStatement, final Conversation conversation) {
                sqliteStatement.bindLong(1, conversation.getId());
                // A null title is stored as SQL NULL, and the row mappers turn NULL back into
                // null, so null survives a round trip.
                if (conversation.getTitle() == null) {
                    sqliteStatement.bindNull(2);
                }
                else {
                    sqliteStatement.bindText(2, conversation.getTitle());
                }
                sqliteStatement.bindLong(3, conversation.getLastTimeUpdated());
                if (conversation.getChatId() == null) {
                    sqliteStatement.bindNull(4);
                }
                else {
                    sqliteStatement.bindText(4, conversation.getChatId());
                }
                // The flag is stored as an integer, 1 for true and 0 for false; the mappers read
                // any nonzero value as true.
                sqliteStatement.bindLong(5, conversation.isFullConversation() ? 1 : 0);
            }
        };
    }

    /**
     * Room asks the DAO which type converters it needs; every column here is bound as integer or
     * text directly, so the list is empty.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Deletes the row with the given id; an id with no row deletes nothing and raises no error.
     * Returns Unit so the lambda handed to DBUtil has a value to pass back.
     */
    private static Unit deleteRowById(final int id, final SQLiteConnection sqliteConnection) {
        final SQLiteStatement statement = sqliteConnection.prepare("DELETE FROM Conversation WHERE id = ?");
        try {
            statement.bindLong(1, (long)id);
            statement.step();
            return Unit.INSTANCE;
        }
        finally {
            // Closing in finally releases the prepared statement even when binding or step throws;
            // every statement helper in this class follows the same pattern.
            statement.close();
        }
    }

    /**
     * Runs SyncStore's default clearAll body with this DAO as the receiver. clearAll calls it from
     * inside a transaction, so the continuation passed here is the transaction's own, not the
     * original caller's.
     */
    private Object clearAllInTransaction(final ChatDao messageDao, final Continuation continuation) {
        return SyncStore.DefaultImpls.clearAll(this, messageDao, continuation);
    }

    /**
     * Removes every Conversation row in one statement; on an empty table it changes nothing.
     */
    private static Unit deleteAllRows(final SQLiteConnection sqliteConnection) {
        final SQLiteStatement statement = sqliteConnection.prepare("DELETE FROM Conversation");
        try {
            statement.step();
            return Unit.INSTANCE;
        }
        finally {
            statement.close();
        }
    }

    /**
     * Same pattern as clearAllInTransaction, for SyncStore's default deleteConversation body, with
     * the conversation id passed straight through.
     */
    private Object deleteConversationInTransaction(final ChatDao messageDao, final int conversationId, final Continuation continuation) {
        return SyncStore.DefaultImpls.deleteConversation(this, messageDao, conversationId, continuation);
    }

    /**
     * Mapper for getByIdWithFlow. It returns null when no row has the id, so after that row is
     * deleted the Flow's next emission is null.
     */
    private static Conversation queryByIdForFlow(final int id, final SQLiteConnection sqliteConnection) {
        final SQLiteStatement statement = sqliteConnection.prepare("SELECT * FROM Conversation WHERE id = ?");
        try {
            statement.bindLong(1, (long)id);
            // Column positions are looked up by name once, before stepping. getColumnIndexOrThrow
            // throws if SELECT * no longer returns a column of that name, rather than mapping the
            // wrong values.
            final int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            final int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            final int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastTimeUpdated");
            final int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "chatId");
            final int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isFullConversation");
            Conversation conversation;
            // Only one step is taken, so at most one row is read even though the result is not
            // limited in the SQL.
            if (statement.step()) {
                // The id column is read as a 64-bit value and narrowed to int to fit the entity.
                final int rowId = (int)statement.getLong(columnIndexOrThrow);
                String title;
                if (statement.isNull(columnIndexOrThrow2)) {
                    title = null;
                }
                else {
                    title = statement.getText(columnIndexOrThrow2);
                }
                // The constructor takes only id, title and lastTimeUpdated; chatId and the flag
                // are set afterwards, and both must be set before the object is returned.
                conversation = new Conversation(rowId, title, statement.getLong(columnIndexOrThrow3));
                String chatId;
                if (statement.isNull(columnIndexOrThrow4)) {
                    chatId = null;
                }
                else {
                    chatId = statement.getText(columnIndexOrThrow4);
                }
                conversation.setChatId(chatId);
                // Any nonzero stored value reads as true, matching the 1/0 written by bindEntity.
                conversation.setFullConversation((int)statement.getLong(columnIndexOrThrow5) != 0);
            }
            else {
                conversation = null;
            }
            return conversation;
        }
        finally {
            statement.close();
        }
    }

    /**
     * Same mapping as queryByIdForFlow, used by the one-shot getById; it returns null when no row
     * matches.
     */
    private static Conversation queryById(final int id, final SQLiteConnection sqliteConnection) {
        final SQLiteStatement statement = sqliteConnection.prepare("SELECT * FROM Conversation WHERE id = ?");
        try {
            statement.bindLong(1, (long)id);
            final int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            final int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            final int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastTimeUpdated");
            final int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "chatId");
            final int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isFullConversation");
            Conversation conversation;
            if (statement.step()) {
                final int rowId = (int)statement.getLong(columnIndexOrThrow);
                String title;
                if (statement.isNull(columnIndexOrThrow2)) {
                    title = null;
                }
                else {
                    title = statement.getText(columnIndexOrThrow2);
                }
                conversation = new Conversation(rowId, title, statement.getLong(columnIndexOrThrow3));
                String chatId;
                if (statement.isNull(columnIndexOrThrow4)) {
                    chatId = null;
                }
                else {
                    chatId = statement.getText(columnIndexOrThrow4);
                }
                conversation.setChatId(chatId);
                conversation.setFullConversation((int)statement.getLong(columnIndexOrThrow5) != 0);
            }
            else {
                conversation = null;
            }
            return conversation;
        }
        finally {
            statement.close();
        }
    }

    /**
     * Sets chatId on one row. A null chatId binds SQL NULL, which clears the column; an id with no
     * row updates nothing.
     */
    private static Unit updateChatIdRow(final String chatId, final int id, final SQLiteConnection sqliteConnection) {
        final SQLiteStatement statement = sqliteConnection.prepare("UPDATE Conversation SET chatId = ? WHERE id = ?");
        try {
            if (chatId == null) {
                statement.bindNull(1);
            }
            else {
                statement.bindText(1, chatId);
            }
            statement.bindLong(2, (long)id);
            statement.step();
            return Unit.INSTANCE;
        }
        finally {
            statement.close();
        }
    }

    /**
     * Newest first by lastTimeUpdated, at most limit rows. For example, limit = 5 returns the five most
     * recently updated conversations. SQLite treats a negative LIMIT as no limit. Rows with equal
     * timestamps come back in no fixed order.
     */
    private static List queryRecent(final int limit, final SQLiteConnection sqliteConnection) {
        final SQLiteStatement statement = sqliteConnection.prepare("SELECT * FROM Conversation ORDER BY lastTimeUpdated DESC LIMIT ?");
        try {
            // The int limit is widened to long for binding; with limit = 0 the query matches
            // nothing and an empty list is returned.
            statement.bindLong(1, (long)limit);
            final int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            final int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            final int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastTimeUpdated");
            final int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "chatId");
            final int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isFullConversation");
            // A new list is built on each run, so every Flow emission carries its own list.
            final ArrayList list = new ArrayList<Conversation>();
            // step returns false after the last row, ending the loop; an empty table gives an
            // empty list, never null.
            while (statement.step()) {
                final int rowId = (int)statement.getLong(columnIndexOrThrow);
                String title;
                if (statement.isNull(columnIndexOrThrow2)) {
                    title = null;
                }
                else {
                    title = statement.getText(columnIndexOrThrow2);
                }
                final Conversation conversation = new Conversation(rowId, title, statement.getLong(columnIndexOrThrow3));
                String chatId;
                if (statement.isNull(columnIndexOrThrow4)) {
                    chatId = null;
                }
                else {
                    chatId = statement.getText(columnIndexOrThrow4);
                }
                conversation.setChatId(chatId);
                conversation.setFullConversation((int)statement.getLong(columnIndexOrThrow5) != 0);
                list.add(conversation);
            }
            return list;
        }
        finally {
            statement.close();
        }
    }

    /**
     * Delegates to the insert adapter, which binds the entity, runs the upsert and returns the row
     * id of the written row as a Long.
     */
    private Long insertRow(final Conversation conversation, final SQLiteConnection sqliteConnection) {
        return this.insertAdapter.insertAndReturnId(sqliteConnection, conversation);
    }

    /**
     * Runs SyncStore's default addMessage body with this DAO as the receiver; addMessage calls it
     * from inside a transaction.
     */
    private Object addMessageInTransaction(final ChatDao messageDao, final ChatMessage chatMessage, final Continuation continuation) {
        return SyncStore.DefaultImpls.addMessage(this, messageDao, chatMessage, continuation);
    }

    /**
     * Runs SyncStore's default saveMessage body with this DAO as the receiver; saveMessage calls
     * it from inside a transaction.
     */
    private Object saveMessageInTransaction(final ChatDao messageDao, final ChatMessage chatMessage, final Continuation continuation) {
        return SyncStore.DefaultImpls.saveMessage(this, messageDao, chatMessage, continuation);
    }

    /**
     * Overwrites lastTimeUpdated on one row. The recent list and getAll both sort on this column
     * descending, so a larger time moves the conversation toward the front.
     */
    private static Unit updateLastTimeUpdatedRow(final long time, final int id, final SQLiteConnection sqliteConnection) {
        final SQLiteStatement statement = sqliteConnection.prepare("UPDATE Conversation SET lastTimeUpdated = ? WHERE id = ?");
        try {
            statement.bindLong(1, time);
            statement.bindLong(2, (long)id);
            statement.step();
            return Unit.INSTANCE;
        }
        finally {
            statement.close();
        }
    }

    /**
     * Sets the title of one row, or clears it when title is null; an id with no row changes
     * nothing.
     */
    private static Unit updateTitleRow(final String title, final int id, final SQLiteConnection sqliteConnection) {
        final SQLiteStatement statement = sqliteConnection.prepare("UPDATE Conversation SET title = ? WHERE id = ?");
        try {
            if (title == null) {
                statement.bindNull(1);
            }
            else {
                statement.bindText(1, title);
            }
            statement.bindLong(2, (long)id);
            statement.step();
            return Unit.INSTANCE;
        }
        finally {
            statement.close();
        }
    }

    /**
     * The flags passed to performSuspending mean not read-only and inside a transaction; every
     * single-statement write method below uses the same pair.
     */
    @Override
    public Object updateChatId(final int id, final String chatId, final Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, connection -> updateChatIdRow(chatId, id, connection), continuation);
    }

    @Override
    public Object deleteAll(final Continuation continuation) {
        // Observers of Conversation, such as getRecentConversations and getAll, re-query after the
        // table is emptied.
        return DBUtil.performSuspending(this.database, false, true, connection -> deleteAllRows(connection), continuation);
    }

    @Override
    public Object deleteById(final int id, final Continuation continuation) {
        // One row is removed through deleteRowById in its own write transaction.
        return DBUtil.performSuspending(this.database, false, true, connection -> deleteRowById(id, connection), continuation);
    }

    @Override
    public Object updateConversationTitle(final int id, final String title, final Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, connection -> updateTitleRow(title, id, connection), continuation);
    }

    /**
     * performInTransactionSuspending opens one transaction and runs the suspending block in it;
     * the block gets the transaction's continuation, which the helper passes on to SyncStore's
     * default body.
     */
    @Override
    public Object saveMessage(final ChatDao messageDao, final ChatMessage chatMessage, final Continuation continuation) {
        return DBUtil.performInTransactionSuspending(this.database, innerContinuation -> saveMessageInTransaction(messageDao, chatMessage, innerContinuation), continuation);
    }

    /**
     * Pages every Conversation, newest first. The paging source is registered on the Conversation
     * table, so any change to it invalidates the source and the pager loads a fresh one.
     */
    @Override
    public PagingSource getAll() {
        final RoomRawQuery query = new RoomRawQuery("SELECT * FROM Conversation ORDER BY lastTimeUpdated DESC");
        return new LimitOffsetPagingSource(query, this.database, "Conversation") {
            // Maps one page of rows. roomRawQuery is the paged query the source derives from the
            // base SELECT, and its binding function fills that query's arguments before stepping.
            private List readRows(final RoomRawQuery roomRawQuery, final SQLiteConnection sqliteConnection) {
                final SQLiteStatement statement = sqliteConnection.prepare(roomRawQuery.getSql());
                roomRawQuery.getBindingFunction().invoke(statement);
                try {
                    final int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    final int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
                    final int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastTimeUpdated");
                    final int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "chatId");
                    final int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isFullConversation");
                    final ArrayList list = new ArrayList<Conversation>();
                    while (statement.step()) {
                        final int rowId = (int)statement.getLong(columnIndexOrThrow);
                        String title;
                        if (statement.isNull(columnIndexOrThrow2)) {
                            title = null;
                        }
                        else {
                            title = statement.getText(columnIndexOrThrow2);
                        }
                        final Conversation conversation = new Conversation(rowId, title, statement.getLong(columnIndexOrThrow3));
                        String chatId;
                        if (statement.isNull(columnIndexOrThrow4)) {
                            chatId = null;
                        }
                        else {
                            chatId = statement.getText(columnIndexOrThrow4);
                        }
                        conversation.setChatId(chatId);
                        conversation.setFullConversation((int)statement.getLong(columnIndexOrThrow5) != 0);
                        list.add(conversation);
                    }
                    return list;
                }
                finally {
                    statement.close();
                }
            }

            @Override
            protected Object convertRows(final RoomRawQuery roomRawQuery, final int n, final Continuation continuation) {
                // Page reads are read-only and run outside a transaction (true, false); the item
                // count n is not needed by the mapping.
                return DBUtil.performSuspending(ConversationDaoImpl.this.database, true, false, connection -> readRows(roomRawQuery, connection), continuation);
            }
        };
    }

    /**
     * Emits the row for id now and again after every change to the Conversation table, including
     * changes to other rows. The false argument to createFlow runs each query outside a
     * transaction.
     */
    @Override
    public Flow getByIdWithFlow(final int id) {
        return FlowUtil.createFlow(this.database, false, new String[] { "Conversation" }, connection -> queryByIdForFlow(id, connection));
    }

    /**
     * Runs SyncStore's default clearAll body in one transaction through clearAllInTransaction.
     */
    @Override
    public Object clearAll(final ChatDao messageDao, final Continuation continuation) {
        return DBUtil.performInTransactionSuspending(this.database, innerContinuation -> clearAllInTransaction(messageDao, innerContinuation), continuation);
    }

    /**
     * The limit is fixed for the life of this flow. Each change to Conversation re-runs the query
     * with the same limit.
     */
    @Override
    public Flow getRecentConversations(final int limit) {
        return FlowUtil.createFlow(this.database, false, new String[] { "Conversation" }, connection -> queryRecent(limit, connection));
    }

    @Override
    public Object addMessage(final ChatDao messageDao, final ChatMessage chatMessage, final Continuation continuation) {
        // Runs SyncStore's default addMessage body in one transaction through
        // addMessageInTransaction.
        return DBUtil.performInTransactionSuspending(this.database, innerContinuation -> addMessageInTransaction(messageDao, chatMessage, innerContinuation), continuation);
    }

    @Override
    public Object updateLastTimeUpdated(final int id, final long time, final Continuation continuation) {
        // Only lastTimeUpdated changes; the other columns of the row keep their values.
        return DBUtil.performSuspending(this.database, false, true, connection -> updateLastTimeUpdatedRow(time, id, connection), continuation);
    }

    @Override
    public Object getById(final int id, final Continuation continuation) {
        // One-shot read, read-only and outside a transaction; the continuation resumes with null
        // when no row has the id.
        return DBUtil.performSuspending(this.database, true, false, connection -> queryById(id, connection), continuation);
    }

    @Override
    public Object insert(final Conversation conversation, final Continuation continuation) {
        // Upserts one Conversation in a write transaction; the continuation resumes with the Long
        // row id returned by insertRow.
        return DBUtil.performSuspending(this.database, false, true, connection -> insertRow(conversation, connection), continuation);
    }

    @Override
    public Object deleteConversation(final ChatDao messageDao, final int conversationId, final Continuation continuation) {
        // Runs the default deleteConversation body in one transaction, so its work on this
        // database is committed or rolled back as a unit.
        return DBUtil.performInTransactionSuspending(this.database, innerContinuation -> deleteConversationInTransaction(messageDao, conversationId, innerContinuation), continuation);
    }
}
