/*
 * Implements the ChatMessageDao contract on a Room database, mapping each ChatMessage to the
 * nineteen columns of the ChatMessage table and back. Writes go through one insertion adapter and
 * seven shared update or delete statements built in the constructor, and each suspending write
 * runs inside its own transaction through CoroutinesRoom.execute. Reads are suspending single-row
 * lookups, Flows that re-run when the watched tables change, and PagingSources that page with
 * LIMIT and OFFSET. The WithModel reads walk the cursor twice inside one transaction: the first
 * pass collects model ids and batch-loads them through the private relationship fetcher, and the
 * second builds results from the filled map.
 */
package com.elsanor.common.ai_lib.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elsanor.common.ai_lib.data.local.converter.FileItemEntityConverter;
import com.elsanor.common.ai_lib.data.local.converter.StringListConverter;
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage;
import com.elsanor.common.ai_lib.data.local.entity.ChatMessageWithModel;
import com.elsanor.common.ai_lib.data.local.entity.FileItemEntity;
import com.elsanor.common.ai_lib.data.local.entity.ModelItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed implementation of ChatMessageDao. Every method either binds arguments to a compiled
 * statement and executes it, or runs a SELECT and turns each cursor row into a ChatMessage,
 * optionally paired with its ModelItemEntity. The converters and prepared statements held in
 * fields are shared by all calls on one instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMessageDao_Impl implements ChatMessageDao {
  // Database every statement, query, transaction and invalidation-tracked Flow or PagingSource in
  // this class runs against. It is set once in the constructor and never replaced.
  private final RoomDatabase __db;

  // Insertion adapter for the ChatMessage entity, used by insert and insertAll. Its SQL uses
  // INSERT OR REPLACE, so writing a message whose id already exists overwrites that row instead of
  // failing.
  private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;

  // Converter between List<FileItemEntity> and the single text value in the fileItemEntities
  // column. The insertion adapter uses it to serialize, and every read path uses it to
  // deserialize, so both directions must stay compatible with rows already stored.
  private final FileItemEntityConverter __fileItemEntityConverter = new FileItemEntityConverter();

  // Converter between List<String> and the text stored in listSuggest. It serializes in the
  // insertion adapter and in updateText, and deserializes in every row mapping, so a change to its
  // format affects both writes and existing rows.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Statement that sets the reported flag of one row by id. A SharedSQLiteStatement compiles its
  // SQL once and hands the same compiled statement back on later acquire calls, so callers must
  // bind every parameter again each time and release it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfUpdateReported;

  // Statement that deletes every message of one conversation. Both deleteByConversationId and
  // deleteConversationId acquire and release this same instance.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByConversationId;

  // Parameterless statement that empties the ChatMessage table, used only by deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Statement behind updateText, with eight parameters that rewrite the answer-related columns of
  // one row and clear its generating flag.
  private final SharedSQLiteStatement __preparedStmtOfUpdateText;

  // Statement behind delete, which removes a single row chosen by its primary key.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Statement behind updateTitleChat, with three parameters that rewrite text and isFullAnswer of
  // one row and clear generating.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTitleChat;

  // Statement behind getIdUpdateAssistantMessageId. Despite that method's name, its SQL writes the
  // messageId column of the row with the given id.
  private final SharedSQLiteStatement __preparedStmtOfGetIdUpdateAssistantMessageId;

  // Builds the insertion adapter and all seven shared statements against the given database.
  // Nothing is compiled here: each createQuery only supplies SQL that the adapter or statement
  // compiles on first use.
  public ChatMessageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here fixes the bind positions 1 to 19 used in bind below. nullif(?, 0)
        // turns an id of 0 into NULL, so SQLite assigns a new rowid; for example id 0 inserts a
        // fresh row, while id 7 replaces the existing row 7 because of OR REPLACE.
        return "INSERT OR REPLACE INTO `ChatMessage` (`id`,`status`,`text`,`isFullAnswer`,`conversationId`,`createdTime`,`isAnswer`,`imageBase64`,`pdfName`,`pdfContent`,`prompt`,`reported`,`questionId`,`generating`,`modelItemEntityId`,`fileItemEntities`,`listSuggest`,`messageId`,`assistantMessageId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity's fields to positions 1 to 19 in the same order as the column list above.
      // Reordering a column there without reordering the binds here would store values in the
      // wrong columns without any error.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChatMessage entity) {
        // The id goes in raw at position 1; the nullif in the SQL, not this code, decides whether
        // it becomes NULL.
        statement.bindLong(1, entity.getId());
        // SQLite has no boolean type, so the status flag is stored as 1 or 0; the read paths turn
        // any non-zero value back into true.
        final int _tmp = entity.getStatus() ? 1 : 0;
        statement.bindLong(2, _tmp);
        // Nullable strings bind SQL NULL explicitly, because bindString does not accept a null
        // value.
        if (entity.getText() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getText());
        }
        // isFullAnswer follows the same 1 or 0 encoding as status.
        final int _tmp_1 = entity.isFullAnswer() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        // conversationId and createdTime are non-null primitives and are always bound as integers;
        // the reads below filter on conversationId and sort by createdTime.
        statement.bindLong(5, entity.getConversationId());
        statement.bindLong(6, entity.getCreatedTime());
        // isAnswer is stored as 1 or 0 like the other flags.
        final int _tmp_2 = entity.isAnswer() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        // imageBase64, pdfName, pdfContent and prompt are optional text columns, each bound as
        // NULL when the entity holds no value.
        if (entity.getImageBase64() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getImageBase64());
        }
        if (entity.getPdfName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPdfName());
        }
        if (entity.getPdfContent() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPdfContent());
        }
        if (entity.getPrompt() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPrompt());
        }
        // reported is stored as 1 or 0 and can later be changed alone through updateReported.
        final int _tmp_3 = entity.getReported() ? 1 : 0;
        statement.bindLong(12, _tmp_3);
        // questionId is a nullable number: a missing value binds NULL, otherwise it is written as
        // an integer.
        if (entity.getQuestionId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getQuestionId());
        }
        // generating is stored as 1 or 0; updateText and updateTitleChat later force it back to 0.
        final int _tmp_4 = entity.getGenerating() ? 1 : 0;
        statement.bindLong(14, _tmp_4);
        // modelItemEntityId may be NULL; the WithModel reads use this column to find the matching
        // ModelItemEntity, and a NULL here leaves the message without a model.
        if (entity.getModelItemEntityId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getModelItemEntityId());
        }
        // The file list is serialized by the converter first; if the converter yields null the
        // column is set to NULL rather than to some text.
        final String _tmp_5 = __fileItemEntityConverter.fromFileItemEntityList(entity.getFileItemEntities());
        if (_tmp_5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_5);
        }
        // The suggestion list is serialized the same way, with a null result stored as NULL.
        final String _tmp_6 = __stringListConverter.fromStringList(entity.getListSuggest());
        if (_tmp_6 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_6);
        }
        // messageId and assistantMessageId are optional text keys that getChatByConversation and
        // getByConversationToHistoryShare filter on.
        if (entity.getMessageId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getMessageId());
        }
        if (entity.getAssistantMessageId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getAssistantMessageId());
        }
      }
    };
    // Two parameters: position 1 is the new reported flag as 1 or 0, position 2 the row id.
    this.__preparedStmtOfUpdateReported = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE ChatMessage SET reported = ? WHERE id = ?";
        return _query;
      }
    };
    // One parameter, the conversation id; every row carrying that conversationId is removed.
    this.__preparedStmtOfDeleteByConversationId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ChatMessage WHERE conversationId = ?";
        return _query;
      }
    };
    // No WHERE clause, so every row of the ChatMessage table is deleted.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ChatMessage";
        return _query;
      }
    };
    // Eight parameters in this order: text, prompt, isFullAnswer, listSuggest, reported,
    // messageId, assistantMessageId, then id. generating is set to the literal 0, so this update
    // always marks the row as no longer generating.
    this.__preparedStmtOfUpdateText = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE ChatMessage SET text = ?, generating = 0, prompt =?, isFullAnswer = ?, listSuggest = ?, reported = ?, messageId =?, assistantMessageId =?  WHERE id = ?";
        return _query;
      }
    };
    // One parameter, the primary key of the row to delete.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ChatMessage WHERE id = ?";
        return _query;
      }
    };
    // Three parameters: text, isFullAnswer, then id; generating is again forced to 0 while the
    // other columns are left untouched.
    this.__preparedStmtOfUpdateTitleChat = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE ChatMessage SET text = ?, generating = 0,isFullAnswer = ? WHERE id = ?";
        return _query;
      }
    };
    // Two parameters: the new messageId text, then the row id.
    this.__preparedStmtOfGetIdUpdateAssistantMessageId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE ChatMessage SET messageId = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Fills a map whose keys are ModelItemEntity ids and whose values start as null, replacing each
  // value with the entity loaded from the ModelItemEntity table. Keys without a matching row keep
  // their null value, and the callers read those nulls as a message with no model.
  private void __fetchRelationshipModelItemEntityAscomElsanorCommonAiLibDataLocalEntityModelItemEntity(
      @NonNull final LongSparseArray<ModelItemEntity> _map) {
    // No keys means nothing to look up, so no query is issued at all.
    if (_map.isEmpty()) {
      return;
    }
    // A single IN list cannot carry more bound values than the limit Room defines in
    // MAX_BIND_PARAMETER_CNT, so larger maps are split by RelationUtil into smaller maps, each
    // passed back into this method and merged into the original.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipModelItemEntityAscomElsanorCommonAiLibDataLocalEntityModelItemEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds the batch query: the fixed column list, then one placeholder per key. With three keys
    // the text ends in IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name`,`code`,`description`,`icon`,`isPublic`,`proType`,`isSelect`,`isDefault` FROM `ModelItemEntity` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The only bound values are the keys themselves, so the argument count equals the map size.
    final int _argCount = 0 + _inputSize;
    // RoomSQLiteQuery.acquire takes a pooled query object sized for the argument count. It is
    // never released here, unlike the queries in the public methods.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's own order starting at index 1. For keys 2, 5 and 9 the bindings
    // are ?1 = 2, ?2 = 5 and ?3 = 9.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Runs the query with maybeCopy false and no cancellation signal; the callers already hold a
    // transaction, so this read sees the same database state as their cursor.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The id column is looked up by name to get the key of each result row.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // If the result has no id column, no key can be matched, so the method returns and leaves
      // every value in the map null.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Column positions are fixed at 0 to 8 because the SELECT above lists the columns
      // explicitly; they must be kept in step with that list.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfCode = 2;
      final int _cursorIndexOfDescription = 3;
      final int _cursorIndexOfIcon = 4;
      final int _cursorIndexOfIsPublic = 5;
      final int _cursorIndexOfProType = 6;
      final int _cursorIndexOfIsSelect = 7;
      final int _cursorIndexOfIsDefault = 8;
      // Each returned row is one ModelItemEntity; rows come back in whatever order SQLite chooses,
      // which does not matter because results are stored by key.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only keys that were requested are filled, which guards against writing entries the
        // caller did not ask for.
        if (_map.containsKey(_tmpKey)) {
          final ModelItemEntity _item_1;
          final int _tmpId;
          // The entity id is read as an int although the map key is a long, so ids beyond the int
          // range would not round-trip into the entity.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpName;
          // name, code, description and icon are nullable text, mapped to null when the column
          // holds NULL.
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpIcon;
          if (_cursor.isNull(_cursorIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
          }
          final int _tmpIsPublic;
          // isPublic and proType are plain integers passed through unchanged.
          _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
          final int _tmpProType;
          _tmpProType = _cursor.getInt(_cursorIndexOfProType);
          final boolean _tmpIsSelect;
          final int _tmp;
          // isSelect is the only boolean among these columns and is decoded as any non-zero value
          // meaning true.
          _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
          _tmpIsSelect = _tmp != 0;
          final int _tmpIsDefault;
          // isDefault stays an int and is not turned into a boolean, unlike isSelect.
          _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
          _item_1 = new ModelItemEntity(_tmpId,_tmpName,_tmpCode,_tmpDescription,_tmpIcon,_tmpIsPublic,_tmpProType,_tmpIsSelect,_tmpIsDefault);
          // Replaces the null placeholder the caller put under this key with the loaded entity.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed in finally so it is released even if building an entity throws.
      _cursor.close();
    }
  }

  // Inserts or replaces one message and returns the SQLite rowid of the written row as the
  // coroutine result. The boolean true passed to execute asks Room to run the callable on its
  // transaction dispatcher.
  @Override
  public Object insert(final ChatMessage message, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // An explicit transaction wraps the single insert so that, on an exception, endTransaction
        // rolls back instead of committing.
        __db.beginTransaction();
        try {
          // insertAndReturnId yields the rowid, which for an entity id of 0 is the newly assigned
          // id and otherwise equals the id that was passed in.
          final Long _result = __insertionAdapterOfChatMessage.insertAndReturnId(message);
          // Marking success before endTransaction is what makes endTransaction commit; skipping it
          // would roll the insert back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts or replaces every message of the list inside one transaction, so either all rows are
  // written or, on failure, none are. An empty list runs an empty transaction and changes nothing.
  @Override
  public Object insertAll(final List<ChatMessage> messages,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element goes through the same bind as insert, with OR REPLACE overwriting any row
          // whose id already exists.
          __insertionAdapterOfChatMessage.insert(messages);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sets only the reported column of the row with the given id. An id that matches no row makes
  // the update change nothing, and no error is raised.
  @Override
  public Object updateReported(final int id, final boolean reported,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire returns the shared compiled statement; if another call is still using it, a
        // separate statement is created for this call instead.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReported.acquire();
        int _argIndex = 1;
        // The boolean is encoded as 1 or 0 to match how reported is written on insert.
        final int _tmp = reported ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        // The outer finally releases the statement whether the transaction commits or throws;
        // without it the shared statement would stay marked as in use and every later call would
        // compile a new one.
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of affected rows, which this method ignores.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateReported.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes the one row whose primary key equals id; a missing id changes nothing.
  @Override
  public Object delete(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // The id is the only parameter and goes to position 1.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes every ChatMessage row in one transaction; other tables are not touched.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement has no parameters, so there is nothing to bind between acquire and
        // execute.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes all messages whose conversationId matches, in a single statement and transaction.
  @Override
  public Object deleteByConversationId(final int conversationId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConversationId.acquire();
        int _argIndex = 1;
        // The conversation id is bound to position 1 of the shared delete-by-conversation
        // statement.
        _stmt.bindLong(_argIndex, conversationId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByConversationId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Runs exactly the same delete as deleteByConversationId, on the same shared statement, so both
  // names remove every message of the given conversation.
  @Override
  public Object deleteConversationId(final int conversationId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Sharing one statement between two methods is supported because acquire falls back to a
        // fresh statement whenever the cached one is still held.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConversationId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, conversationId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByConversationId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Pages through one conversation's messages, newest first by createdTime. The query is bound
  // once here, and the returned source adds LIMIT and OFFSET for each page it loads.
  @Override
  public PagingSource<Integer, ChatMessage> getByConversation(final int conversationId) {
    final String _sql = "SELECT * FROM ChatMessage WHERE conversationId = ? ORDER BY createdTime DESC";
    // A pooled query with room for one argument, the conversation id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    // LimitOffsetPagingSource watches the ChatMessage table and invalidates itself when that table
    // changes, so the pager reloads instead of showing stale rows.
    return new LimitOffsetPagingSource<ChatMessage>(_statement, __db,"ChatMessage") {
      @Override
      @NonNull
      protected List<ChatMessage> convertRows(@NonNull final Cursor cursor) {
        // Columns are looked up by name because the query uses SELECT *; getColumnIndexOrThrow
        // fails loudly if the table lacks one of the expected columns.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
        final int _cursorIndexOfIsFullAnswer = CursorUtil.getColumnIndexOrThrow(cursor, "isFullAnswer");
        final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
        final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
        final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(cursor, "isAnswer");
        final int _cursorIndexOfImageBase64 = CursorUtil.getColumnIndexOrThrow(cursor, "imageBase64");
        final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(cursor, "pdfName");
        final int _cursorIndexOfPdfContent = CursorUtil.getColumnIndexOrThrow(cursor, "pdfContent");
        final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(cursor, "prompt");
        final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(cursor, "reported");
        final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(cursor, "questionId");
        final int _cursorIndexOfGenerating = CursorUtil.getColumnIndexOrThrow(cursor, "generating");
        final int _cursorIndexOfModelItemEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "modelItemEntityId");
        final int _cursorIndexOfFileItemEntities = CursorUtil.getColumnIndexOrThrow(cursor, "fileItemEntities");
        final int _cursorIndexOfListSuggest = CursorUtil.getColumnIndexOrThrow(cursor, "listSuggest");
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
        final int _cursorIndexOfAssistantMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "assistantMessageId");
        // The list is sized to the page's row count, so it does not need to grow while rows are
        // added.
        final List<ChatMessage> _result = new ArrayList<ChatMessage>(cursor.getCount());
        while (cursor.moveToNext()) {
          final ChatMessage _item;
          final int _tmpId;
          // The id is read as an int, matching the entity's id type even though SQLite stores it
          // as a 64-bit integer.
          _tmpId = cursor.getInt(_cursorIndexOfId);
          final boolean _tmpStatus;
          final int _tmp;
          // status, like every flag below, is decoded as any non-zero value meaning true.
          _tmp = cursor.getInt(_cursorIndexOfStatus);
          _tmpStatus = _tmp != 0;
          final String _tmpText;
          if (cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = cursor.getString(_cursorIndexOfText);
          }
          final boolean _tmpIsFullAnswer;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsFullAnswer);
          _tmpIsFullAnswer = _tmp_1 != 0;
          final int _tmpConversationId;
          _tmpConversationId = cursor.getInt(_cursorIndexOfConversationId);
          final long _tmpCreatedTime;
          // createdTime is read as a long, the same width it was bound with on insert.
          _tmpCreatedTime = cursor.getLong(_cursorIndexOfCreatedTime);
          final boolean _tmpIsAnswer;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfIsAnswer);
          _tmpIsAnswer = _tmp_2 != 0;
          final String _tmpImageBase64;
          if (cursor.isNull(_cursorIndexOfImageBase64)) {
            _tmpImageBase64 = null;
          } else {
            _tmpImageBase64 = cursor.getString(_cursorIndexOfImageBase64);
          }
          final String _tmpPdfName;
          if (cursor.isNull(_cursorIndexOfPdfName)) {
            _tmpPdfName = null;
          } else {
            _tmpPdfName = cursor.getString(_cursorIndexOfPdfName);
          }
          final String _tmpPdfContent;
          if (cursor.isNull(_cursorIndexOfPdfContent)) {
            _tmpPdfContent = null;
          } else {
            _tmpPdfContent = cursor.getString(_cursorIndexOfPdfContent);
          }
          final String _tmpPrompt;
          if (cursor.isNull(_cursorIndexOfPrompt)) {
            _tmpPrompt = null;
          } else {
            _tmpPrompt = cursor.getString(_cursorIndexOfPrompt);
          }
          final boolean _tmpReported;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfReported);
          _tmpReported = _tmp_3 != 0;
          final Integer _tmpQuestionId;
          // questionId becomes a null Integer when the column is NULL and a boxed int otherwise.
          if (cursor.isNull(_cursorIndexOfQuestionId)) {
            _tmpQuestionId = null;
          } else {
            _tmpQuestionId = cursor.getInt(_cursorIndexOfQuestionId);
          }
          final boolean _tmpGenerating;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfGenerating);
          _tmpGenerating = _tmp_4 != 0;
          final Integer _tmpModelItemEntityId;
          if (cursor.isNull(_cursorIndexOfModelItemEntityId)) {
            _tmpModelItemEntityId = null;
          } else {
            _tmpModelItemEntityId = cursor.getInt(_cursorIndexOfModelItemEntityId);
          }
          final List<FileItemEntity> _tmpFileItemEntities;
          final String _tmp_5;
          // A NULL column hands null to the file converter, which decides what list, if any, that
          // yields.
          if (cursor.isNull(_cursorIndexOfFileItemEntities)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = cursor.getString(_cursorIndexOfFileItemEntities);
          }
          _tmpFileItemEntities = __fileItemEntityConverter.toFileItemEntityList(_tmp_5);
          final List<String> _tmpListSuggest;
          final String _tmp_6;
          if (cursor.isNull(_cursorIndexOfListSuggest)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = cursor.getString(_cursorIndexOfListSuggest);
          }
          // listSuggest is deserialized by the string-list converter from the raw text or null.
          _tmpListSuggest = __stringListConverter.toStringList(_tmp_6);
          final String _tmpMessageId;
          if (cursor.isNull(_cursorIndexOfMessageId)) {
            _tmpMessageId = null;
          } else {
            _tmpMessageId = cursor.getString(_cursorIndexOfMessageId);
          }
          final String _tmpAssistantMessageId;
          if (cursor.isNull(_cursorIndexOfAssistantMessageId)) {
            _tmpAssistantMessageId = null;
          } else {
            _tmpAssistantMessageId = cursor.getString(_cursorIndexOfAssistantMessageId);
          }
          // Argument order must match the ChatMessage constructor; the nineteen values follow the
          // same order as the insert column list.
          _item = new ChatMessage(_tmpId,_tmpStatus,_tmpText,_tmpIsFullAnswer,_tmpConversationId,_tmpCreatedTime,_tmpIsAnswer,_tmpImageBase64,_tmpPdfName,_tmpPdfContent,_tmpPrompt,_tmpReported,_tmpQuestionId,_tmpGenerating,_tmpModelItemEntityId,_tmpFileItemEntities,_tmpListSuggest,_tmpMessageId,_tmpAssistantMessageId);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Pages through a conversation's messages whose messageId or assistantMessageId is in the given
  // list, newest first. The SQL is assembled at call time because the number of placeholders
  // depends on the list size.
  @Override
  public PagingSource<Integer, ChatMessage> getChatByConversation(final int conversationId,
      final List<String> messageIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The leading space is part of the SQL text and has no effect on how the statement is parsed.
    _stringBuilder.append(" SELECT * FROM ChatMessage WHERE conversationId = ");
    _stringBuilder.append("?");
    // The first IN list matches messageId against every element of the list.
    _stringBuilder.append(" AND ( messageId IN (");
    final int _inputSize = messageIds.size();
    // One placeholder per list element; with two ids the fragment becomes IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The second IN list repeats the same ids against assistantMessageId, and the outer
    // parentheses make the OR apply only inside the conversation filter.
    _stringBuilder.append(" OR assistantMessageId IN (");
    final int _inputSize_1 = messageIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    _stringBuilder.append(")");
    _stringBuilder.append(" ORDER BY createdTime DESC");
    final String _sql = _stringBuilder.toString();
    // One slot for the conversation id plus one per element in each IN list. With two ids the
    // count is 1 + 2 + 2 = 5.
    final int _argCount = 1 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Position 1 always holds the conversation id, before either IN list.
    _statement.bindLong(_argIndex, conversationId);
    _argIndex = 2;
    // The first pass binds the ids to positions 2 onward. For ids a and b that gives ?2 = a and ?3
    // = b.
    for (String _item : messageIds) {
      // A null element binds SQL NULL, and under SQL rules a NULL entry in an IN list never
      // matches a row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The second pass starts right after the first list: with two ids it begins at 2 + 2 = 4,
    // giving ?4 = a and ?5 = b.
    _argIndex = 2 + _inputSize;
    // Binding the same list again keeps both IN lists identical, so a row matches whether the id
    // sits in messageId or in assistantMessageId.
    for (String _item_1 : messageIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // The assembled statement is handed to the paging source, which pages it with LIMIT and OFFSET
    // and invalidates on ChatMessage changes.
    return new LimitOffsetPagingSource<ChatMessage>(_statement, __db,"ChatMessage") {
      @Override
      @NonNull
      protected List<ChatMessage> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
        final int _cursorIndexOfIsFullAnswer = CursorUtil.getColumnIndexOrThrow(cursor, "isFullAnswer");
        final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
        final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
        final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(cursor, "isAnswer");
        final int _cursorIndexOfImageBase64 = CursorUtil.getColumnIndexOrThrow(cursor, "imageBase64");
        final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(cursor, "pdfName");
        final int _cursorIndexOfPdfContent = CursorUtil.getColumnIndexOrThrow(cursor, "pdfContent");
        final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(cursor, "prompt");
        final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(cursor, "reported");
        final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(cursor, "questionId");
        final int _cursorIndexOfGenerating = CursorUtil.getColumnIndexOrThrow(cursor, "generating");
        final int _cursorIndexOfModelItemEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "modelItemEntityId");
        final int _cursorIndexOfFileItemEntities = CursorUtil.getColumnIndexOrThrow(cursor, "fileItemEntities");
        final int _cursorIndexOfListSuggest = CursorUtil.getColumnIndexOrThrow(cursor, "listSuggest");
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
        final int _cursorIndexOfAssistantMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "assistantMessageId");
        // Each page is mapped row by row exactly like getByConversation, through the same
        // converters.
        final List<ChatMessage> _result = new ArrayList<ChatMessage>(cursor.getCount());
        while (cursor.moveToNext()) {
          final ChatMessage _item_2;
          final int _tmpId;
          _tmpId = cursor.getInt(_cursorIndexOfId);
          final boolean _tmpStatus;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfStatus);
          _tmpStatus = _tmp != 0;
          final String _tmpText;
          if (cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = cursor.getString(_cursorIndexOfText);
          }
          final boolean _tmpIsFullAnswer;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsFullAnswer);
          _tmpIsFullAnswer = _tmp_1 != 0;
          final int _tmpConversationId;
          _tmpConversationId = cursor.getInt(_cursorIndexOfConversationId);
          final long _tmpCreatedTime;
          _tmpCreatedTime = cursor.getLong(_cursorIndexOfCreatedTime);
          final boolean _tmpIsAnswer;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfIsAnswer);
          _tmpIsAnswer = _tmp_2 != 0;
          final String _tmpImageBase64;
          if (cursor.isNull(_cursorIndexOfImageBase64)) {
            _tmpImageBase64 = null;
          } else {
            _tmpImageBase64 = cursor.getString(_cursorIndexOfImageBase64);
          }
          final String _tmpPdfName;
          if (cursor.isNull(_cursorIndexOfPdfName)) {
            _tmpPdfName = null;
          } else {
            _tmpPdfName = cursor.getString(_cursorIndexOfPdfName);
          }
          final String _tmpPdfContent;
          if (cursor.isNull(_cursorIndexOfPdfContent)) {
            _tmpPdfContent = null;
          } else {
            _tmpPdfContent = cursor.getString(_cursorIndexOfPdfContent);
          }
          final String _tmpPrompt;
          if (cursor.isNull(_cursorIndexOfPrompt)) {
            _tmpPrompt = null;
          } else {
            _tmpPrompt = cursor.getString(_cursorIndexOfPrompt);
          }
          final boolean _tmpReported;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfReported);
          _tmpReported = _tmp_3 != 0;
          final Integer _tmpQuestionId;
          if (cursor.isNull(_cursorIndexOfQuestionId)) {
            _tmpQuestionId = null;
          } else {
            _tmpQuestionId = cursor.getInt(_cursorIndexOfQuestionId);
          }
          final boolean _tmpGenerating;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfGenerating);
          _tmpGenerating = _tmp_4 != 0;
          final Integer _tmpModelItemEntityId;
          if (cursor.isNull(_cursorIndexOfModelItemEntityId)) {
            _tmpModelItemEntityId = null;
          } else {
            _tmpModelItemEntityId = cursor.getInt(_cursorIndexOfModelItemEntityId);
          }
          final List<FileItemEntity> _tmpFileItemEntities;
          final String _tmp_5;
          if (cursor.isNull(_cursorIndexOfFileItemEntities)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = cursor.getString(_cursorIndexOfFileItemEntities);
          }
          // Serialized files are restored through the shared file converter instance.
          _tmpFileItemEntities = __fileItemEntityConverter.toFileItemEntityList(_tmp_5);
          final List<String> _tmpListSuggest;
          final String _tmp_6;
          if (cursor.isNull(_cursorIndexOfListSuggest)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = cursor.getString(_cursorIndexOfListSuggest);
          }
          _tmpListSuggest = __stringListConverter.toStringList(_tmp_6);
          final String _tmpMessageId;
          if (cursor.isNull(_cursorIndexOfMessageId)) {
            _tmpMessageId = null;
          } else {
            _tmpMessageId = cursor.getString(_cursorIndexOfMessageId);
          }
          final String _tmpAssistantMessageId;
          if (cursor.isNull(_cursorIndexOfAssistantMessageId)) {
            _tmpAssistantMessageId = null;
          } else {
            _tmpAssistantMessageId = cursor.getString(_cursorIndexOfAssistantMessageId);
          }
          // Builds the entity in constructor order; any change to the ChatMessage constructor has
          // to be reflected here and in every other mapping.
          _item_2 = new ChatMessage(_tmpId,_tmpStatus,_tmpText,_tmpIsFullAnswer,_tmpConversationId,_tmpCreatedTime,_tmpIsAnswer,_tmpImageBase64,_tmpPdfName,_tmpPdfContent,_tmpPrompt,_tmpReported,_tmpQuestionId,_tmpGenerating,_tmpModelItemEntityId,_tmpFileItemEntities,_tmpListSuggest,_tmpMessageId,_tmpAssistantMessageId);
          _result.add(_item_2);
        }
        return _result;
      }
    };
  }

  // Pages through one conversation's messages, newest first, keeping only rows where at least one
  // of messageId or assistantMessageId is set.
  @Override
  public PagingSource<Integer, ChatMessage> getByConversationToHistoryShare(
      final int conversationId) {
    // The IS NOT NULL test drops rows where both ids are NULL; an empty string still counts as
    // set.
    final String _sql = "SELECT * FROM ChatMessage WHERE conversationId = ? AND (messageId IS NOT NULL OR assistantMessageId IS NOT NULL)  ORDER BY createdTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    // Invalidation again follows the ChatMessage table, so changes to either id column re-page the
    // result.
    return new LimitOffsetPagingSource<ChatMessage>(_statement, __db,"ChatMessage") {
      @Override
      @NonNull
      protected List<ChatMessage> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
        final int _cursorIndexOfIsFullAnswer = CursorUtil.getColumnIndexOrThrow(cursor, "isFullAnswer");
        final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
        final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
        final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(cursor, "isAnswer");
        final int _cursorIndexOfImageBase64 = CursorUtil.getColumnIndexOrThrow(cursor, "imageBase64");
        final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(cursor, "pdfName");
        final int _cursorIndexOfPdfContent = CursorUtil.getColumnIndexOrThrow(cursor, "pdfContent");
        final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(cursor, "prompt");
        final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(cursor, "reported");
        final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(cursor, "questionId");
        final int _cursorIndexOfGenerating = CursorUtil.getColumnIndexOrThrow(cursor, "generating");
        final int _cursorIndexOfModelItemEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "modelItemEntityId");
        final int _cursorIndexOfFileItemEntities = CursorUtil.getColumnIndexOrThrow(cursor, "fileItemEntities");
        final int _cursorIndexOfListSuggest = CursorUtil.getColumnIndexOrThrow(cursor, "listSuggest");
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
        final int _cursorIndexOfAssistantMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "assistantMessageId");
        // The result list is presized to the cursor's row count for this page.
        final List<ChatMessage> _result = new ArrayList<ChatMessage>(cursor.getCount());
        while (cursor.moveToNext()) {
          final ChatMessage _item;
          final int _tmpId;
          _tmpId = cursor.getInt(_cursorIndexOfId);
          final boolean _tmpStatus;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfStatus);
          _tmpStatus = _tmp != 0;
          final String _tmpText;
          if (cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = cursor.getString(_cursorIndexOfText);
          }
          final boolean _tmpIsFullAnswer;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsFullAnswer);
          _tmpIsFullAnswer = _tmp_1 != 0;
          final int _tmpConversationId;
          _tmpConversationId = cursor.getInt(_cursorIndexOfConversationId);
          final long _tmpCreatedTime;
          _tmpCreatedTime = cursor.getLong(_cursorIndexOfCreatedTime);
          final boolean _tmpIsAnswer;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfIsAnswer);
          _tmpIsAnswer = _tmp_2 != 0;
          final String _tmpImageBase64;
          if (cursor.isNull(_cursorIndexOfImageBase64)) {
            _tmpImageBase64 = null;
          } else {
            _tmpImageBase64 = cursor.getString(_cursorIndexOfImageBase64);
          }
          final String _tmpPdfName;
          if (cursor.isNull(_cursorIndexOfPdfName)) {
            _tmpPdfName = null;
          } else {
            _tmpPdfName = cursor.getString(_cursorIndexOfPdfName);
          }
          final String _tmpPdfContent;
          if (cursor.isNull(_cursorIndexOfPdfContent)) {
            _tmpPdfContent = null;
          } else {
            _tmpPdfContent = cursor.getString(_cursorIndexOfPdfContent);
          }
          final String _tmpPrompt;
          if (cursor.isNull(_cursorIndexOfPrompt)) {
            _tmpPrompt = null;
          } else {
            _tmpPrompt = cursor.getString(_cursorIndexOfPrompt);
          }
          final boolean _tmpReported;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfReported);
          _tmpReported = _tmp_3 != 0;
          final Integer _tmpQuestionId;
          if (cursor.isNull(_cursorIndexOfQuestionId)) {
            _tmpQuestionId = null;
          } else {
            _tmpQuestionId = cursor.getInt(_cursorIndexOfQuestionId);
          }
          final boolean _tmpGenerating;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfGenerating);
          _tmpGenerating = _tmp_4 != 0;
          final Integer _tmpModelItemEntityId;
          if (cursor.isNull(_cursorIndexOfModelItemEntityId)) {
            _tmpModelItemEntityId = null;
          } else {
            _tmpModelItemEntityId = cursor.getInt(_cursorIndexOfModelItemEntityId);
          }
          final List<FileItemEntity> _tmpFileItemEntities;
          final String _tmp_5;
          if (cursor.isNull(_cursorIndexOfFileItemEntities)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = cursor.getString(_cursorIndexOfFileItemEntities);
          }
          // The file list is rebuilt through the converter exactly as in the other mappings.
          _tmpFileItemEntities = __fileItemEntityConverter.toFileItemEntityList(_tmp_5);
          final List<String> _tmpListSuggest;
          final String _tmp_6;
          if (cursor.isNull(_cursorIndexOfListSuggest)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = cursor.getString(_cursorIndexOfListSuggest);
          }
          _tmpListSuggest = __stringListConverter.toStringList(_tmp_6);
          final String _tmpMessageId;
          if (cursor.isNull(_cursorIndexOfMessageId)) {
            _tmpMessageId = null;
          } else {
            _tmpMessageId = cursor.getString(_cursorIndexOfMessageId);
          }
          final String _tmpAssistantMessageId;
          if (cursor.isNull(_cursorIndexOfAssistantMessageId)) {
            _tmpAssistantMessageId = null;
          } else {
            _tmpAssistantMessageId = cursor.getString(_cursorIndexOfAssistantMessageId);
          }
          // The row becomes a ChatMessage with the same field order used everywhere else.
          _item = new ChatMessage(_tmpId,_tmpStatus,_tmpText,_tmpIsFullAnswer,_tmpConversationId,_tmpCreatedTime,_tmpIsAnswer,_tmpImageBase64,_tmpPdfName,_tmpPdfContent,_tmpPrompt,_tmpReported,_tmpQuestionId,_tmpGenerating,_tmpModelItemEntityId,_tmpFileItemEntities,_tmpListSuggest,_tmpMessageId,_tmpAssistantMessageId);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Loads one message by primary key, or null when no row has that id. The read runs off the main
  // thread without a transaction, because execute is given false.
  @Override
  public Object getById(final int id, final Continuation<? super ChatMessage> $completion) {
    // The lowercase table name still resolves to ChatMessage, since SQLite compares table names
    // without regard to case.
    final String _sql = "SELECT * FROM chatmessage WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The cancellation signal lets Room abort the running query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessage>() {
      @Override
      @Nullable
      public ChatMessage call() throws Exception {
        // maybeCopy is false because the cursor is read once and then closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfIsFullAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullAnswer");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
          final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnswer");
          final int _cursorIndexOfImageBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBase64");
          final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
          final int _cursorIndexOfPdfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfContent");
          final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
          final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfGenerating = CursorUtil.getColumnIndexOrThrow(_cursor, "generating");
          final int _cursorIndexOfModelItemEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelItemEntityId");
          final int _cursorIndexOfFileItemEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "fileItemEntities");
          final int _cursorIndexOfListSuggest = CursorUtil.getColumnIndexOrThrow(_cursor, "listSuggest");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfAssistantMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "assistantMessageId");
          final ChatMessage _result;
          // The id is the primary key, so at most one row exists; moveToFirst returning false
          // means no message has this id.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = _tmp != 0;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final boolean _tmpIsFullAnswer;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFullAnswer);
            _tmpIsFullAnswer = _tmp_1 != 0;
            final int _tmpConversationId;
            _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
            final long _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            final boolean _tmpIsAnswer;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAnswer);
            _tmpIsAnswer = _tmp_2 != 0;
            final String _tmpImageBase64;
            if (_cursor.isNull(_cursorIndexOfImageBase64)) {
              _tmpImageBase64 = null;
            } else {
              _tmpImageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
            }
            final String _tmpPdfName;
            if (_cursor.isNull(_cursorIndexOfPdfName)) {
              _tmpPdfName = null;
            } else {
              _tmpPdfName = _cursor.getString(_cursorIndexOfPdfName);
            }
            final String _tmpPdfContent;
            if (_cursor.isNull(_cursorIndexOfPdfContent)) {
              _tmpPdfContent = null;
            } else {
              _tmpPdfContent = _cursor.getString(_cursorIndexOfPdfContent);
            }
            final String _tmpPrompt;
            if (_cursor.isNull(_cursorIndexOfPrompt)) {
              _tmpPrompt = null;
            } else {
              _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
            }
            final boolean _tmpReported;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfReported);
            _tmpReported = _tmp_3 != 0;
            final Integer _tmpQuestionId;
            if (_cursor.isNull(_cursorIndexOfQuestionId)) {
              _tmpQuestionId = null;
            } else {
              _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
            }
            final boolean _tmpGenerating;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfGenerating);
            _tmpGenerating = _tmp_4 != 0;
            final Integer _tmpModelItemEntityId;
            if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
              _tmpModelItemEntityId = null;
            } else {
              _tmpModelItemEntityId = _cursor.getInt(_cursorIndexOfModelItemEntityId);
            }
            final List<FileItemEntity> _tmpFileItemEntities;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFileItemEntities)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFileItemEntities);
            }
            // The file list is decoded through the converter, which receives null when the column
            // is NULL.
            _tmpFileItemEntities = __fileItemEntityConverter.toFileItemEntityList(_tmp_5);
            final List<String> _tmpListSuggest;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfListSuggest)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfListSuggest);
            }
            _tmpListSuggest = __stringListConverter.toStringList(_tmp_6);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpAssistantMessageId;
            if (_cursor.isNull(_cursorIndexOfAssistantMessageId)) {
              _tmpAssistantMessageId = null;
            } else {
              _tmpAssistantMessageId = _cursor.getString(_cursorIndexOfAssistantMessageId);
            }
            // Only the first row is read; the cursor is not advanced further.
            _result = new ChatMessage(_tmpId,_tmpStatus,_tmpText,_tmpIsFullAnswer,_tmpConversationId,_tmpCreatedTime,_tmpIsAnswer,_tmpImageBase64,_tmpPdfName,_tmpPdfContent,_tmpPrompt,_tmpReported,_tmpQuestionId,_tmpGenerating,_tmpModelItemEntityId,_tmpFileItemEntities,_tmpListSuggest,_tmpMessageId,_tmpAssistantMessageId);
          } else {
            // No matching row yields a null result rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // Both the cursor and the pooled query are released in finally, because this query
          // object is used for a single call only.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the message with the greatest createdTime in the conversation, or null if the
  // conversation has no messages.
  @Override
  public Object getLastMessage(final int conversationId,
      final Continuation<? super ChatMessage> $completion) {
    // ORDER BY createdTime DESC with LIMIT 1 keeps only the newest row of the conversation.
    final String _sql = "SELECT * FROM ChatMessage WHERE conversationId = ? ORDER BY createdTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    // A cancellation signal lets a cancelled coroutine stop the query while it is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessage>() {
      @Override
      @Nullable
      public ChatMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfIsFullAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullAnswer");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
          final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnswer");
          final int _cursorIndexOfImageBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBase64");
          final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
          final int _cursorIndexOfPdfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfContent");
          final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
          final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfGenerating = CursorUtil.getColumnIndexOrThrow(_cursor, "generating");
          final int _cursorIndexOfModelItemEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelItemEntityId");
          final int _cursorIndexOfFileItemEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "fileItemEntities");
          final int _cursorIndexOfListSuggest = CursorUtil.getColumnIndexOrThrow(_cursor, "listSuggest");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfAssistantMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "assistantMessageId");
          final ChatMessage _result;
          // A conversation with no rows leaves moveToFirst false and makes the result null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = _tmp != 0;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final boolean _tmpIsFullAnswer;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFullAnswer);
            _tmpIsFullAnswer = _tmp_1 != 0;
            final int _tmpConversationId;
            _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
            final long _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            final boolean _tmpIsAnswer;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAnswer);
            _tmpIsAnswer = _tmp_2 != 0;
            final String _tmpImageBase64;
            if (_cursor.isNull(_cursorIndexOfImageBase64)) {
              _tmpImageBase64 = null;
            } else {
              _tmpImageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
            }
            final String _tmpPdfName;
            if (_cursor.isNull(_cursorIndexOfPdfName)) {
              _tmpPdfName = null;
            } else {
              _tmpPdfName = _cursor.getString(_cursorIndexOfPdfName);
            }
            final String _tmpPdfContent;
            if (_cursor.isNull(_cursorIndexOfPdfContent)) {
              _tmpPdfContent = null;
            } else {
              _tmpPdfContent = _cursor.getString(_cursorIndexOfPdfContent);
            }
            final String _tmpPrompt;
            if (_cursor.isNull(_cursorIndexOfPrompt)) {
              _tmpPrompt = null;
            } else {
              _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
            }
            final boolean _tmpReported;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfReported);
            _tmpReported = _tmp_3 != 0;
            final Integer _tmpQuestionId;
            if (_cursor.isNull(_cursorIndexOfQuestionId)) {
              _tmpQuestionId = null;
            } else {
              _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
            }
            final boolean _tmpGenerating;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfGenerating);
            _tmpGenerating = _tmp_4 != 0;
            final Integer _tmpModelItemEntityId;
            if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
              _tmpModelItemEntityId = null;
            } else {
              _tmpModelItemEntityId = _cursor.getInt(_cursorIndexOfModelItemEntityId);
            }
            final List<FileItemEntity> _tmpFileItemEntities;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFileItemEntities)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFileItemEntities);
            }
            _tmpFileItemEntities = __fileItemEntityConverter.toFileItemEntityList(_tmp_5);
            final List<String> _tmpListSuggest;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfListSuggest)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfListSuggest);
            }
            _tmpListSuggest = __stringListConverter.toStringList(_tmp_6);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpAssistantMessageId;
            if (_cursor.isNull(_cursorIndexOfAssistantMessageId)) {
              _tmpAssistantMessageId = null;
            } else {
              _tmpAssistantMessageId = _cursor.getString(_cursorIndexOfAssistantMessageId);
            }
            // The single newest row is mapped with the same constructor order as every other read.
            _result = new ChatMessage(_tmpId,_tmpStatus,_tmpText,_tmpIsFullAnswer,_tmpConversationId,_tmpCreatedTime,_tmpIsAnswer,_tmpImageBase64,_tmpPdfName,_tmpPdfContent,_tmpPrompt,_tmpReported,_tmpQuestionId,_tmpGenerating,_tmpModelItemEntityId,_tmpFileItemEntities,_tmpListSuggest,_tmpMessageId,_tmpAssistantMessageId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the query are both released here, since the statement belongs to this
          // one call.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the newest limit messages of a conversation as a list, and emits again whenever the
  // ChatMessage table changes.
  @Override
  public Flow<List<ChatMessage>> getByConversation(final int conversationId, final int limit) {
    // The limit is bound as a parameter; a limit of 0 gives an empty list, and under SQLite rules
    // a negative limit means no upper bound.
    final String _sql = "SELECT * FROM ChatMessage WHERE conversationId = ? ORDER BY createdTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    _argIndex = 2;
    // Position 2 carries the limit, after the conversation id at position 1.
    _statement.bindLong(_argIndex, limit);
    // createFlow re-runs the callable each time Room sees a change to the listed ChatMessage
    // table; false means no transaction wraps the read.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ChatMessage"}, new Callable<List<ChatMessage>>() {
      @Override
      @NonNull
      public List<ChatMessage> call() throws Exception {
        // Each emission opens a new cursor over the same bound query object.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfIsFullAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullAnswer");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
          final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnswer");
          final int _cursorIndexOfImageBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBase64");
          final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
          final int _cursorIndexOfPdfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfContent");
          final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
          final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfGenerating = CursorUtil.getColumnIndexOrThrow(_cursor, "generating");
          final int _cursorIndexOfModelItemEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelItemEntityId");
          final int _cursorIndexOfFileItemEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "fileItemEntities");
          final int _cursorIndexOfListSuggest = CursorUtil.getColumnIndexOrThrow(_cursor, "listSuggest");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfAssistantMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "assistantMessageId");
          // The list is sized to the row count, which is at most the bound limit.
          final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatMessage _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = _tmp != 0;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final boolean _tmpIsFullAnswer;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFullAnswer);
            _tmpIsFullAnswer = _tmp_1 != 0;
            final int _tmpConversationId;
            _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
            final long _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            final boolean _tmpIsAnswer;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAnswer);
            _tmpIsAnswer = _tmp_2 != 0;
            final String _tmpImageBase64;
            if (_cursor.isNull(_cursorIndexOfImageBase64)) {
              _tmpImageBase64 = null;
            } else {
              _tmpImageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
            }
            final String _tmpPdfName;
            if (_cursor.isNull(_cursorIndexOfPdfName)) {
              _tmpPdfName = null;
            } else {
              _tmpPdfName = _cursor.getString(_cursorIndexOfPdfName);
            }
            final String _tmpPdfContent;
            if (_cursor.isNull(_cursorIndexOfPdfContent)) {
              _tmpPdfContent = null;
            } else {
              _tmpPdfContent = _cursor.getString(_cursorIndexOfPdfContent);
            }
            final String _tmpPrompt;
            if (_cursor.isNull(_cursorIndexOfPrompt)) {
              _tmpPrompt = null;
            } else {
              _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
            }
            final boolean _tmpReported;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfReported);
            _tmpReported = _tmp_3 != 0;
            final Integer _tmpQuestionId;
            if (_cursor.isNull(_cursorIndexOfQuestionId)) {
              _tmpQuestionId = null;
            } else {
              _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
            }
            final boolean _tmpGenerating;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfGenerating);
            _tmpGenerating = _tmp_4 != 0;
            final Integer _tmpModelItemEntityId;
            if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
              _tmpModelItemEntityId = null;
            } else {
              _tmpModelItemEntityId = _cursor.getInt(_cursorIndexOfModelItemEntityId);
            }
            final List<FileItemEntity> _tmpFileItemEntities;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFileItemEntities)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFileItemEntities);
            }
            _tmpFileItemEntities = __fileItemEntityConverter.toFileItemEntityList(_tmp_5);
            final List<String> _tmpListSuggest;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfListSuggest)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfListSuggest);
            }
            // Suggestions come back through the string-list converter for every row of each
            // emission.
            _tmpListSuggest = __stringListConverter.toStringList(_tmp_6);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpAssistantMessageId;
            if (_cursor.isNull(_cursorIndexOfAssistantMessageId)) {
              _tmpAssistantMessageId = null;
            } else {
              _tmpAssistantMessageId = _cursor.getString(_cursorIndexOfAssistantMessageId);
            }
            // Rows are added in cursor order, so the list runs from newest to oldest.
            _item = new ChatMessage(_tmpId,_tmpStatus,_tmpText,_tmpIsFullAnswer,_tmpConversationId,_tmpCreatedTime,_tmpIsAnswer,_tmpImageBase64,_tmpPdfName,_tmpPdfContent,_tmpPrompt,_tmpReported,_tmpQuestionId,_tmpGenerating,_tmpModelItemEntityId,_tmpFileItemEntities,_tmpListSuggest,_tmpMessageId,_tmpAssistantMessageId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query object must survive for later emissions of
          // the Flow.
          _cursor.close();
        }
      }

      // The pooled query is released when the callable is garbage collected, because it is reused
      // for every emission and has no other point at which it stops being needed.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the oldest limit messages of a conversation, re-emitting whenever ChatMessage changes.
  @Override
  public Flow<List<ChatMessage>> getFirstMessagesOfConversation(final int conversationId,
      final int limit) {
    // ASC order with LIMIT keeps the earliest messages by createdTime, the opposite end from
    // getByConversation.
    final String _sql = "SELECT * FROM ChatMessage WHERE conversationId = ? ORDER BY createdTime ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // The Flow watches only the ChatMessage table and reads without a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ChatMessage"}, new Callable<List<ChatMessage>>() {
      @Override
      @NonNull
      public List<ChatMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfIsFullAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullAnswer");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
          final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnswer");
          final int _cursorIndexOfImageBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBase64");
          final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
          final int _cursorIndexOfPdfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfContent");
          final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
          final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfGenerating = CursorUtil.getColumnIndexOrThrow(_cursor, "generating");
          final int _cursorIndexOfModelItemEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelItemEntityId");
          final int _cursorIndexOfFileItemEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "fileItemEntities");
          final int _cursorIndexOfListSuggest = CursorUtil.getColumnIndexOrThrow(_cursor, "listSuggest");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfAssistantMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "assistantMessageId");
          // The result holds at most limit rows, ordered from oldest to newest.
          final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatMessage _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = _tmp != 0;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final boolean _tmpIsFullAnswer;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFullAnswer);
            _tmpIsFullAnswer = _tmp_1 != 0;
            final int _tmpConversationId;
            _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
            final long _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            final boolean _tmpIsAnswer;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAnswer);
            _tmpIsAnswer = _tmp_2 != 0;
            final String _tmpImageBase64;
            if (_cursor.isNull(_cursorIndexOfImageBase64)) {
              _tmpImageBase64 = null;
            } else {
              _tmpImageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
            }
            final String _tmpPdfName;
            if (_cursor.isNull(_cursorIndexOfPdfName)) {
              _tmpPdfName = null;
            } else {
              _tmpPdfName = _cursor.getString(_cursorIndexOfPdfName);
            }
            final String _tmpPdfContent;
            if (_cursor.isNull(_cursorIndexOfPdfContent)) {
              _tmpPdfContent = null;
            } else {
              _tmpPdfContent = _cursor.getString(_cursorIndexOfPdfContent);
            }
            final String _tmpPrompt;
            if (_cursor.isNull(_cursorIndexOfPrompt)) {
              _tmpPrompt = null;
            } else {
              _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
            }
            final boolean _tmpReported;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfReported);
            _tmpReported = _tmp_3 != 0;
            final Integer _tmpQuestionId;
            if (_cursor.isNull(_cursorIndexOfQuestionId)) {
              _tmpQuestionId = null;
            } else {
              _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
            }
            final boolean _tmpGenerating;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfGenerating);
            _tmpGenerating = _tmp_4 != 0;
            final Integer _tmpModelItemEntityId;
            if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
              _tmpModelItemEntityId = null;
            } else {
              _tmpModelItemEntityId = _cursor.getInt(_cursorIndexOfModelItemEntityId);
            }
            final List<FileItemEntity> _tmpFileItemEntities;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFileItemEntities)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFileItemEntities);
            }
            _tmpFileItemEntities = __fileItemEntityConverter.toFileItemEntityList(_tmp_5);
            final List<String> _tmpListSuggest;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfListSuggest)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfListSuggest);
            }
            // Suggestions are rebuilt from their stored text through the shared converter.
            _tmpListSuggest = __stringListConverter.toStringList(_tmp_6);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpAssistantMessageId;
            if (_cursor.isNull(_cursorIndexOfAssistantMessageId)) {
              _tmpAssistantMessageId = null;
            } else {
              _tmpAssistantMessageId = _cursor.getString(_cursorIndexOfAssistantMessageId);
            }
            // Each ChatMessage is built in the shared nineteen-argument order.
            _item = new ChatMessage(_tmpId,_tmpStatus,_tmpText,_tmpIsFullAnswer,_tmpConversationId,_tmpCreatedTime,_tmpIsAnswer,_tmpImageBase64,_tmpPdfName,_tmpPdfContent,_tmpPrompt,_tmpReported,_tmpQuestionId,_tmpGenerating,_tmpModelItemEntityId,_tmpFileItemEntities,_tmpListSuggest,_tmpMessageId,_tmpAssistantMessageId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every emission while the query object is kept for the next
          // one.
          _cursor.close();
        }
      }

      // The query is returned to the pool only once the Flow's callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Overwrites the answer-related columns of one message and clears its generating flag in a
  // single update. Passing null for text, prompt, messageId or assistantMessageId stores NULL
  // rather than keeping the current value.
  @Override
  public Object updateText(final int id, final String text, final String prompt,
      final boolean isFullAnswer, final List<String> listSuggest, final boolean reported,
      final String messageId, final String assistantMessageId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared compiled statement is reused, so each of the eight positions below must be
        // bound on every call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateText.acquire();
        int _argIndex = 1;
        // text goes to position 1; a null value writes NULL into the column.
        if (text == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, text);
        }
        _argIndex = 2;
        // prompt goes to position 2 with the same NULL handling.
        if (prompt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, prompt);
        }
        _argIndex = 3;
        // isFullAnswer is encoded as 1 or 0 at position 3.
        final int _tmp = isFullAnswer ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 4;
        // The suggestion list is serialized as in the insert path; if the converter returns null
        // the column becomes NULL.
        final String _tmp_1 = __stringListConverter.fromStringList(listSuggest);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_1);
        }
        _argIndex = 5;
        // reported is encoded as 1 or 0 at position 5.
        final int _tmp_2 = reported ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_2);
        _argIndex = 6;
        // messageId at position 6 and assistantMessageId at position 7 both accept null, which
        // clears the column.
        if (messageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageId);
        }
        _argIndex = 7;
        if (assistantMessageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, assistantMessageId);
        }
        _argIndex = 8;
        // The row id is the last parameter, position 8, matching WHERE id = ? at the end of the
        // SQL.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // An id matching no row updates nothing and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing in finally returns the shared statement even when the update throws.
          __preparedStmtOfUpdateText.release(_stmt);
        }
      }
    }, $completion);
  }

  // Rewrites text and isFullAnswer of one message and sets generating to 0, leaving every other
  // column as it was.
  @Override
  public Object updateTitleChat(final int id, final String text, final boolean isFullAnswer,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTitleChat.acquire();
        int _argIndex = 1;
        // text at position 1 may be null, which stores NULL.
        if (text == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, text);
        }
        _argIndex = 2;
        // isFullAnswer is bound as 1 or 0 at position 2.
        final int _tmp = isFullAnswer ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        // The id takes the last position, 3.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateTitleChat.release(_stmt);
        }
      }
    }, $completion);
  }

  // Writes the given messageId into the messageId column of the row with this id and returns
  // nothing; the assistantMessageId column is not touched.
  @Override
  public Object getIdUpdateAssistantMessageId(final String messageId, final int id,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfGetIdUpdateAssistantMessageId.acquire();
        int _argIndex = 1;
        // A null messageId stores NULL, which also removes the row from
        // getByConversationToHistoryShare unless its assistantMessageId is set.
        if (messageId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageId);
        }
        _argIndex = 2;
        // The row id is bound second, matching the WHERE clause.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfGetIdUpdateAssistantMessageId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the message with the greatest createdTime in the conversation together with its
  // ModelItemEntity, or null when the conversation has no messages; its SQL is the same as
  // getLastMessageWithModel's.
  @Override
  public Object getFirstMessageWithModel(final int conversationId,
      final Continuation<? super ChatMessageWithModel> $completion) {
    // DESC order with LIMIT 1 selects the newest row of the conversation.
    final String _sql = "SELECT * FROM ChatMessage WHERE conversationId = ? ORDER BY createdTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // true asks Room to run on its transaction dispatcher, because the callable opens a
    // transaction spanning two queries.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ChatMessageWithModel>() {
      @Override
      @Nullable
      public ChatMessageWithModel call() throws Exception {
        // The transaction makes the message query and the model lookup see one consistent database
        // state.
        __db.beginTransaction();
        try {
          // maybeCopy is true so Room may copy the cursor before it is walked twice, once for keys
          // and once for values.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfIsFullAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullAnswer");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnswer");
            final int _cursorIndexOfImageBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBase64");
            final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
            final int _cursorIndexOfPdfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfContent");
            final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
            final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
            final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
            final int _cursorIndexOfGenerating = CursorUtil.getColumnIndexOrThrow(_cursor, "generating");
            final int _cursorIndexOfModelItemEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelItemEntityId");
            final int _cursorIndexOfFileItemEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "fileItemEntities");
            final int _cursorIndexOfListSuggest = CursorUtil.getColumnIndexOrThrow(_cursor, "listSuggest");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfAssistantMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "assistantMessageId");
            // Keys are model ids, values start null; the sparse array keeps each key once, however
            // many rows share it.
            final LongSparseArray<ModelItemEntity> _collectionModelItemEntity = new LongSparseArray<ModelItemEntity>();
            // First pass: gather the model id of every returned row, which here is at most one.
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfModelItemEntityId);
              }
              // Rows without a model id add no key, so they never trigger a lookup.
              if (_tmpKey != null) {
                _collectionModelItemEntity.put(_tmpKey, null);
              }
            }
            // Rewinding to before the first row lets the second pass start from the beginning
            // after the first pass reached the end.
            _cursor.moveToPosition(-1);
            // One batch query fills every collected key with its ModelItemEntity, or leaves it
            // null when no such model exists.
            __fetchRelationshipModelItemEntityAscomElsanorCommonAiLibDataLocalEntityModelItemEntity(_collectionModelItemEntity);
            final ChatMessageWithModel _result;
            // No row at all means the conversation is empty and the result is null.
            if (_cursor.moveToFirst()) {
              final ChatMessage _tmpChatMessage;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final boolean _tmpStatus;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfStatus);
              _tmpStatus = _tmp != 0;
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfText);
              }
              final boolean _tmpIsFullAnswer;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFullAnswer);
              _tmpIsFullAnswer = _tmp_1 != 0;
              final int _tmpConversationId;
              _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
              final long _tmpCreatedTime;
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
              final boolean _tmpIsAnswer;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsAnswer);
              _tmpIsAnswer = _tmp_2 != 0;
              final String _tmpImageBase64;
              if (_cursor.isNull(_cursorIndexOfImageBase64)) {
                _tmpImageBase64 = null;
              } else {
                _tmpImageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
              }
              final String _tmpPdfName;
              if (_cursor.isNull(_cursorIndexOfPdfName)) {
                _tmpPdfName = null;
              } else {
                _tmpPdfName = _cursor.getString(_cursorIndexOfPdfName);
              }
              final String _tmpPdfContent;
              if (_cursor.isNull(_cursorIndexOfPdfContent)) {
                _tmpPdfContent = null;
              } else {
                _tmpPdfContent = _cursor.getString(_cursorIndexOfPdfContent);
              }
              final String _tmpPrompt;
              if (_cursor.isNull(_cursorIndexOfPrompt)) {
                _tmpPrompt = null;
              } else {
                _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
              }
              final boolean _tmpReported;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfReported);
              _tmpReported = _tmp_3 != 0;
              final Integer _tmpQuestionId;
              if (_cursor.isNull(_cursorIndexOfQuestionId)) {
                _tmpQuestionId = null;
              } else {
                _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
              }
              final boolean _tmpGenerating;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfGenerating);
              _tmpGenerating = _tmp_4 != 0;
              final Integer _tmpModelItemEntityId;
              if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
                _tmpModelItemEntityId = null;
              } else {
                _tmpModelItemEntityId = _cursor.getInt(_cursorIndexOfModelItemEntityId);
              }
              final List<FileItemEntity> _tmpFileItemEntities;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfFileItemEntities)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfFileItemEntities);
              }
              _tmpFileItemEntities = __fileItemEntityConverter.toFileItemEntityList(_tmp_5);
              final List<String> _tmpListSuggest;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfListSuggest)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfListSuggest);
              }
              _tmpListSuggest = __stringListConverter.toStringList(_tmp_6);
              final String _tmpMessageId;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpMessageId = null;
              } else {
                _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
              }
              final String _tmpAssistantMessageId;
              if (_cursor.isNull(_cursorIndexOfAssistantMessageId)) {
                _tmpAssistantMessageId = null;
              } else {
                _tmpAssistantMessageId = _cursor.getString(_cursorIndexOfAssistantMessageId);
              }
              _tmpChatMessage = new ChatMessage(_tmpId,_tmpStatus,_tmpText,_tmpIsFullAnswer,_tmpConversationId,_tmpCreatedTime,_tmpIsAnswer,_tmpImageBase64,_tmpPdfName,_tmpPdfContent,_tmpPrompt,_tmpReported,_tmpQuestionId,_tmpGenerating,_tmpModelItemEntityId,_tmpFileItemEntities,_tmpListSuggest,_tmpMessageId,_tmpAssistantMessageId);
              final ModelItemEntity _tmpModelItemEntity;
              final Long _tmpKey_1;
              // The model id is read again from the row to pick the matching entity from the
              // filled map.
              if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfModelItemEntityId);
              }
              if (_tmpKey_1 != null) {
                // A key whose model row does not exist still maps to null, giving a message paired
                // with no model.
                _tmpModelItemEntity = _collectionModelItemEntity.get(_tmpKey_1);
              } else {
                _tmpModelItemEntity = null;
              }
              // The message and its model, which may be null, are combined into one result.
              _result = new ChatMessageWithModel(_tmpChatMessage, _tmpModelItemEntity);
            } else {
              _result = null;
            }
            // The transaction is marked successful only after the result is fully built, so
            // endTransaction then commits.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // The cursor and pooled query are released before endTransaction runs in the outer
            // finally.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the newest message of the conversation paired with its model, or null for an empty
  // conversation.
  @Override
  public Object getLastMessageWithModel(final int conversationId,
      final Continuation<? super ChatMessageWithModel> $completion) {
    final String _sql = "SELECT * FROM ChatMessage WHERE conversationId = ? ORDER BY createdTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs on Room's transaction dispatcher because the callable holds a transaction across both
    // queries.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ChatMessageWithModel>() {
      @Override
      @Nullable
      public ChatMessageWithModel call() throws Exception {
        // The message read and the model read happen inside one transaction for a consistent view.
        __db.beginTransaction();
        try {
          // Copying is allowed because the cursor is walked twice.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfIsFullAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullAnswer");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnswer");
            final int _cursorIndexOfImageBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBase64");
            final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
            final int _cursorIndexOfPdfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfContent");
            final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
            final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
            final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
            final int _cursorIndexOfGenerating = CursorUtil.getColumnIndexOrThrow(_cursor, "generating");
            final int _cursorIndexOfModelItemEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelItemEntityId");
            final int _cursorIndexOfFileItemEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "fileItemEntities");
            final int _cursorIndexOfListSuggest = CursorUtil.getColumnIndexOrThrow(_cursor, "listSuggest");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfAssistantMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "assistantMessageId");
            // The key map collects model ids, at most one here because of LIMIT 1.
            final LongSparseArray<ModelItemEntity> _collectionModelItemEntity = new LongSparseArray<ModelItemEntity>();
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfModelItemEntityId);
              }
              if (_tmpKey != null) {
                // A null placeholder is stored so the fetcher knows which ids to load.
                _collectionModelItemEntity.put(_tmpKey, null);
              }
            }
            // The cursor is rewound so moveToFirst below reads the same row that the key pass
            // already visited.
            _cursor.moveToPosition(-1);
            // Fills the map through one batched lookup of ModelItemEntity rows.
            __fetchRelationshipModelItemEntityAscomElsanorCommonAiLibDataLocalEntityModelItemEntity(_collectionModelItemEntity);
            final ChatMessageWithModel _result;
            if (_cursor.moveToFirst()) {
              final ChatMessage _tmpChatMessage;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final boolean _tmpStatus;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfStatus);
              _tmpStatus = _tmp != 0;
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfText);
              }
              final boolean _tmpIsFullAnswer;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFullAnswer);
              _tmpIsFullAnswer = _tmp_1 != 0;
              final int _tmpConversationId;
              _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
              final long _tmpCreatedTime;
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
              final boolean _tmpIsAnswer;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsAnswer);
              _tmpIsAnswer = _tmp_2 != 0;
              final String _tmpImageBase64;
              if (_cursor.isNull(_cursorIndexOfImageBase64)) {
                _tmpImageBase64 = null;
              } else {
                _tmpImageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
              }
              final String _tmpPdfName;
              if (_cursor.isNull(_cursorIndexOfPdfName)) {
                _tmpPdfName = null;
              } else {
                _tmpPdfName = _cursor.getString(_cursorIndexOfPdfName);
              }
              final String _tmpPdfContent;
              if (_cursor.isNull(_cursorIndexOfPdfContent)) {
                _tmpPdfContent = null;
              } else {
                _tmpPdfContent = _cursor.getString(_cursorIndexOfPdfContent);
              }
              final String _tmpPrompt;
              if (_cursor.isNull(_cursorIndexOfPrompt)) {
                _tmpPrompt = null;
              } else {
                _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
              }
              final boolean _tmpReported;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfReported);
              _tmpReported = _tmp_3 != 0;
              final Integer _tmpQuestionId;
              if (_cursor.isNull(_cursorIndexOfQuestionId)) {
                _tmpQuestionId = null;
              } else {
                _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
              }
              final boolean _tmpGenerating;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfGenerating);
              _tmpGenerating = _tmp_4 != 0;
              final Integer _tmpModelItemEntityId;
              if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
                _tmpModelItemEntityId = null;
              } else {
                _tmpModelItemEntityId = _cursor.getInt(_cursorIndexOfModelItemEntityId);
              }
              final List<FileItemEntity> _tmpFileItemEntities;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfFileItemEntities)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfFileItemEntities);
              }
              _tmpFileItemEntities = __fileItemEntityConverter.toFileItemEntityList(_tmp_5);
              final List<String> _tmpListSuggest;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfListSuggest)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfListSuggest);
              }
              _tmpListSuggest = __stringListConverter.toStringList(_tmp_6);
              final String _tmpMessageId;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpMessageId = null;
              } else {
                _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
              }
              final String _tmpAssistantMessageId;
              if (_cursor.isNull(_cursorIndexOfAssistantMessageId)) {
                _tmpAssistantMessageId = null;
              } else {
                _tmpAssistantMessageId = _cursor.getString(_cursorIndexOfAssistantMessageId);
              }
              _tmpChatMessage = new ChatMessage(_tmpId,_tmpStatus,_tmpText,_tmpIsFullAnswer,_tmpConversationId,_tmpCreatedTime,_tmpIsAnswer,_tmpImageBase64,_tmpPdfName,_tmpPdfContent,_tmpPrompt,_tmpReported,_tmpQuestionId,_tmpGenerating,_tmpModelItemEntityId,_tmpFileItemEntities,_tmpListSuggest,_tmpMessageId,_tmpAssistantMessageId);
              final ModelItemEntity _tmpModelItemEntity;
              final Long _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfModelItemEntityId);
              }
              if (_tmpKey_1 != null) {
                // The model is taken from the filled map; a missing model row leaves it null.
                _tmpModelItemEntity = _collectionModelItemEntity.get(_tmpKey_1);
              } else {
                _tmpModelItemEntity = null;
              }
              // The pair is built even when the model is null.
              _result = new ChatMessageWithModel(_tmpChatMessage, _tmpModelItemEntity);
            } else {
              _result = null;
            }
            // Success is marked last, so a failure while mapping rolls back and rethrows instead
            // of returning a partial result.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Loads one message by primary key together with its ModelItemEntity, or returns null when no
  // row has that id.
  @Override
  public Object getByIdWithModel(final int id,
      final Continuation<? super ChatMessageWithModel> $completion) {
    // The table name is written in lowercase, which SQLite resolves to the same ChatMessage table.
    final String _sql = "SELECT * FROM chatmessage WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // true places the work on Room's transaction dispatcher, matching the explicit transaction
    // inside.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ChatMessageWithModel>() {
      @Override
      @Nullable
      public ChatMessageWithModel call() throws Exception {
        // Both the message query and the model lookup run inside this transaction.
        __db.beginTransaction();
        try {
          // The cursor may be copied, since it is iterated twice.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfIsFullAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullAnswer");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnswer");
            final int _cursorIndexOfImageBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBase64");
            final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
            final int _cursorIndexOfPdfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfContent");
            final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
            final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
            final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
            final int _cursorIndexOfGenerating = CursorUtil.getColumnIndexOrThrow(_cursor, "generating");
            final int _cursorIndexOfModelItemEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelItemEntityId");
            final int _cursorIndexOfFileItemEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "fileItemEntities");
            final int _cursorIndexOfListSuggest = CursorUtil.getColumnIndexOrThrow(_cursor, "listSuggest");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfAssistantMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "assistantMessageId");
            // Model ids from the single matching row are collected here before any model is
            // fetched.
            final LongSparseArray<ModelItemEntity> _collectionModelItemEntity = new LongSparseArray<ModelItemEntity>();
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfModelItemEntityId);
              }
              if (_tmpKey != null) {
                _collectionModelItemEntity.put(_tmpKey, null);
              }
            }
            // Rewinding is needed because the key pass left the cursor after the last row.
            _cursor.moveToPosition(-1);
            // The collected ids are resolved to entities in one batched query.
            __fetchRelationshipModelItemEntityAscomElsanorCommonAiLibDataLocalEntityModelItemEntity(_collectionModelItemEntity);
            final ChatMessageWithModel _result;
            if (_cursor.moveToFirst()) {
              final ChatMessage _tmpChatMessage;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final boolean _tmpStatus;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfStatus);
              _tmpStatus = _tmp != 0;
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfText);
              }
              final boolean _tmpIsFullAnswer;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFullAnswer);
              _tmpIsFullAnswer = _tmp_1 != 0;
              final int _tmpConversationId;
              _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
              final long _tmpCreatedTime;
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
              final boolean _tmpIsAnswer;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsAnswer);
              _tmpIsAnswer = _tmp_2 != 0;
              final String _tmpImageBase64;
              if (_cursor.isNull(_cursorIndexOfImageBase64)) {
                _tmpImageBase64 = null;
              } else {
                _tmpImageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
              }
              final String _tmpPdfName;
              if (_cursor.isNull(_cursorIndexOfPdfName)) {
                _tmpPdfName = null;
              } else {
                _tmpPdfName = _cursor.getString(_cursorIndexOfPdfName);
              }
              final String _tmpPdfContent;
              if (_cursor.isNull(_cursorIndexOfPdfContent)) {
                _tmpPdfContent = null;
              } else {
                _tmpPdfContent = _cursor.getString(_cursorIndexOfPdfContent);
              }
              final String _tmpPrompt;
              if (_cursor.isNull(_cursorIndexOfPrompt)) {
                _tmpPrompt = null;
              } else {
                _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
              }
              final boolean _tmpReported;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfReported);
              _tmpReported = _tmp_3 != 0;
              final Integer _tmpQuestionId;
              if (_cursor.isNull(_cursorIndexOfQuestionId)) {
                _tmpQuestionId = null;
              } else {
                _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
              }
              final boolean _tmpGenerating;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfGenerating);
              _tmpGenerating = _tmp_4 != 0;
              final Integer _tmpModelItemEntityId;
              if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
                _tmpModelItemEntityId = null;
              } else {
                _tmpModelItemEntityId = _cursor.getInt(_cursorIndexOfModelItemEntityId);
              }
              final List<FileItemEntity> _tmpFileItemEntities;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfFileItemEntities)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfFileItemEntities);
              }
              _tmpFileItemEntities = __fileItemEntityConverter.toFileItemEntityList(_tmp_5);
              final List<String> _tmpListSuggest;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfListSuggest)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfListSuggest);
              }
              _tmpListSuggest = __stringListConverter.toStringList(_tmp_6);
              final String _tmpMessageId;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpMessageId = null;
              } else {
                _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
              }
              final String _tmpAssistantMessageId;
              if (_cursor.isNull(_cursorIndexOfAssistantMessageId)) {
                _tmpAssistantMessageId = null;
              } else {
                _tmpAssistantMessageId = _cursor.getString(_cursorIndexOfAssistantMessageId);
              }
              _tmpChatMessage = new ChatMessage(_tmpId,_tmpStatus,_tmpText,_tmpIsFullAnswer,_tmpConversationId,_tmpCreatedTime,_tmpIsAnswer,_tmpImageBase64,_tmpPdfName,_tmpPdfContent,_tmpPrompt,_tmpReported,_tmpQuestionId,_tmpGenerating,_tmpModelItemEntityId,_tmpFileItemEntities,_tmpListSuggest,_tmpMessageId,_tmpAssistantMessageId);
              final ModelItemEntity _tmpModelItemEntity;
              final Long _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfModelItemEntityId);
              }
              if (_tmpKey_1 != null) {
                // The entity is looked up by the row's own model id and is null when that model is
                // missing.
                _tmpModelItemEntity = _collectionModelItemEntity.get(_tmpKey_1);
              } else {
                _tmpModelItemEntity = null;
              }
              // A row with a NULL modelItemEntityId yields a message with a null model.
              _result = new ChatMessageWithModel(_tmpChatMessage, _tmpModelItemEntity);
            } else {
              _result = null;
            }
            // The read-only transaction is marked successful before returning the result.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits the newest limit messages of a conversation, each paired with its model, and re-emits
  // whenever either the ChatMessage or the ModelItemEntity table changes.
  @Override
  public Flow<List<ChatMessageWithModel>> getByConversationWithModel(final int conversationId,
      final int limit) {
    final String _sql = "SELECT * FROM ChatMessage WHERE conversationId = ? ORDER BY createdTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // Listing both tables makes the Flow refresh when a model's details change, not only when
    // messages change; true runs each emission as a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"ModelItemEntity",
        "ChatMessage"}, new Callable<List<ChatMessageWithModel>>() {
      @Override
      @NonNull
      public List<ChatMessageWithModel> call() throws Exception {
        // Each emission opens its own transaction so the message rows and their models come from
        // one snapshot.
        __db.beginTransaction();
        try {
          // Copying is allowed because every emission walks the cursor twice.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfIsFullAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullAnswer");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnswer");
            final int _cursorIndexOfImageBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBase64");
            final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
            final int _cursorIndexOfPdfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfContent");
            final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
            final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
            final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
            final int _cursorIndexOfGenerating = CursorUtil.getColumnIndexOrThrow(_cursor, "generating");
            final int _cursorIndexOfModelItemEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelItemEntityId");
            final int _cursorIndexOfFileItemEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "fileItemEntities");
            final int _cursorIndexOfListSuggest = CursorUtil.getColumnIndexOrThrow(_cursor, "listSuggest");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfAssistantMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "assistantMessageId");
            // Distinct model ids from all returned rows are gathered, so a model shared by many
            // messages is fetched once.
            final LongSparseArray<ModelItemEntity> _collectionModelItemEntity = new LongSparseArray<ModelItemEntity>();
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfModelItemEntityId);
              }
              // Rows without a model id are skipped and add no lookup.
              if (_tmpKey != null) {
                _collectionModelItemEntity.put(_tmpKey, null);
              }
            }
            // Rewinding lets the second loop revisit every row from the start.
            _cursor.moveToPosition(-1);
            // One batch query, split only when the id count exceeds Room's bind limit, resolves
            // all gathered ids.
            __fetchRelationshipModelItemEntityAscomElsanorCommonAiLibDataLocalEntityModelItemEntity(_collectionModelItemEntity);
            // The result is sized to the row count, at most the bound limit.
            final List<ChatMessageWithModel> _result = new ArrayList<ChatMessageWithModel>(_cursor.getCount());
            // Second pass: build each message and attach its model from the filled map.
            while (_cursor.moveToNext()) {
              final ChatMessageWithModel _item;
              final ChatMessage _tmpChatMessage;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final boolean _tmpStatus;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfStatus);
              _tmpStatus = _tmp != 0;
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfText);
              }
              final boolean _tmpIsFullAnswer;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFullAnswer);
              _tmpIsFullAnswer = _tmp_1 != 0;
              final int _tmpConversationId;
              _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
              final long _tmpCreatedTime;
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
              final boolean _tmpIsAnswer;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsAnswer);
              _tmpIsAnswer = _tmp_2 != 0;
              final String _tmpImageBase64;
              if (_cursor.isNull(_cursorIndexOfImageBase64)) {
                _tmpImageBase64 = null;
              } else {
                _tmpImageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
              }
              final String _tmpPdfName;
              if (_cursor.isNull(_cursorIndexOfPdfName)) {
                _tmpPdfName = null;
              } else {
                _tmpPdfName = _cursor.getString(_cursorIndexOfPdfName);
              }
              final String _tmpPdfContent;
              if (_cursor.isNull(_cursorIndexOfPdfContent)) {
                _tmpPdfContent = null;
              } else {
                _tmpPdfContent = _cursor.getString(_cursorIndexOfPdfContent);
              }
              final String _tmpPrompt;
              if (_cursor.isNull(_cursorIndexOfPrompt)) {
                _tmpPrompt = null;
              } else {
                _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
              }
              final boolean _tmpReported;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfReported);
              _tmpReported = _tmp_3 != 0;
              final Integer _tmpQuestionId;
              if (_cursor.isNull(_cursorIndexOfQuestionId)) {
                _tmpQuestionId = null;
              } else {
                _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
              }
              final boolean _tmpGenerating;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfGenerating);
              _tmpGenerating = _tmp_4 != 0;
              final Integer _tmpModelItemEntityId;
              if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
                _tmpModelItemEntityId = null;
              } else {
                _tmpModelItemEntityId = _cursor.getInt(_cursorIndexOfModelItemEntityId);
              }
              final List<FileItemEntity> _tmpFileItemEntities;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfFileItemEntities)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfFileItemEntities);
              }
              _tmpFileItemEntities = __fileItemEntityConverter.toFileItemEntityList(_tmp_5);
              final List<String> _tmpListSuggest;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfListSuggest)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfListSuggest);
              }
              _tmpListSuggest = __stringListConverter.toStringList(_tmp_6);
              final String _tmpMessageId;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpMessageId = null;
              } else {
                _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
              }
              final String _tmpAssistantMessageId;
              if (_cursor.isNull(_cursorIndexOfAssistantMessageId)) {
                _tmpAssistantMessageId = null;
              } else {
                _tmpAssistantMessageId = _cursor.getString(_cursorIndexOfAssistantMessageId);
              }
              _tmpChatMessage = new ChatMessage(_tmpId,_tmpStatus,_tmpText,_tmpIsFullAnswer,_tmpConversationId,_tmpCreatedTime,_tmpIsAnswer,_tmpImageBase64,_tmpPdfName,_tmpPdfContent,_tmpPrompt,_tmpReported,_tmpQuestionId,_tmpGenerating,_tmpModelItemEntityId,_tmpFileItemEntities,_tmpListSuggest,_tmpMessageId,_tmpAssistantMessageId);
              final ModelItemEntity _tmpModelItemEntity;
              final Long _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfModelItemEntityId);
              }
              if (_tmpKey_1 != null) {
                // Messages sharing a model id receive the same ModelItemEntity instance from the
                // map.
                _tmpModelItemEntity = _collectionModelItemEntity.get(_tmpKey_1);
              } else {
                _tmpModelItemEntity = null;
              }
              // Pairs are added in cursor order, newest first.
              _item = new ChatMessageWithModel(_tmpChatMessage, _tmpModelItemEntity);
              _result.add(_item);
            }
            // Success is set after all rows are mapped, so endTransaction commits the read.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed; the query object stays alive for the next emission.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is released when the Flow's callable is garbage collected, after which no
      // emission can use it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the oldest limit messages of a conversation, each with its model, refreshing on changes
  // to either table.
  @Override
  public Flow<List<ChatMessageWithModel>> getFirstMessagesOfConversationWithModel(
      final int conversationId, final int limit) {
    // ASC order with LIMIT returns the earliest messages by createdTime.
    final String _sql = "SELECT * FROM ChatMessage WHERE conversationId = ? ORDER BY createdTime ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // Both ModelItemEntity and ChatMessage are watched, and each emission runs in a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"ModelItemEntity",
        "ChatMessage"}, new Callable<List<ChatMessageWithModel>>() {
      @Override
      @NonNull
      public List<ChatMessageWithModel> call() throws Exception {
        // A transaction per emission keeps the two queries consistent with each other.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfIsFullAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullAnswer");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnswer");
            final int _cursorIndexOfImageBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBase64");
            final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
            final int _cursorIndexOfPdfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfContent");
            final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
            final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
            final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
            final int _cursorIndexOfGenerating = CursorUtil.getColumnIndexOrThrow(_cursor, "generating");
            final int _cursorIndexOfModelItemEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelItemEntityId");
            final int _cursorIndexOfFileItemEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "fileItemEntities");
            final int _cursorIndexOfListSuggest = CursorUtil.getColumnIndexOrThrow(_cursor, "listSuggest");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfAssistantMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "assistantMessageId");
            // The map starts empty and receives one key per distinct model id across the returned
            // rows.
            final LongSparseArray<ModelItemEntity> _collectionModelItemEntity = new LongSparseArray<ModelItemEntity>();
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfModelItemEntityId);
              }
              if (_tmpKey != null) {
                _collectionModelItemEntity.put(_tmpKey, null);
              }
            }
            // Rewinding resets the cursor so the mapping loop sees every row again.
            _cursor.moveToPosition(-1);
            // The map is filled with models before any ChatMessageWithModel is created.
            __fetchRelationshipModelItemEntityAscomElsanorCommonAiLibDataLocalEntityModelItemEntity(_collectionModelItemEntity);
            // The list holds at most limit pairs, ordered from oldest to newest.
            final List<ChatMessageWithModel> _result = new ArrayList<ChatMessageWithModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ChatMessageWithModel _item;
              final ChatMessage _tmpChatMessage;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final boolean _tmpStatus;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfStatus);
              _tmpStatus = _tmp != 0;
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfText);
              }
              final boolean _tmpIsFullAnswer;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFullAnswer);
              _tmpIsFullAnswer = _tmp_1 != 0;
              final int _tmpConversationId;
              _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
              final long _tmpCreatedTime;
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
              final boolean _tmpIsAnswer;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsAnswer);
              _tmpIsAnswer = _tmp_2 != 0;
              final String _tmpImageBase64;
              if (_cursor.isNull(_cursorIndexOfImageBase64)) {
                _tmpImageBase64 = null;
              } else {
                _tmpImageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
              }
              final String _tmpPdfName;
              if (_cursor.isNull(_cursorIndexOfPdfName)) {
                _tmpPdfName = null;
              } else {
                _tmpPdfName = _cursor.getString(_cursorIndexOfPdfName);
              }
              final String _tmpPdfContent;
              if (_cursor.isNull(_cursorIndexOfPdfContent)) {
                _tmpPdfContent = null;
              } else {
                _tmpPdfContent = _cursor.getString(_cursorIndexOfPdfContent);
              }
              final String _tmpPrompt;
              if (_cursor.isNull(_cursorIndexOfPrompt)) {
                _tmpPrompt = null;
              } else {
                _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
              }
              final boolean _tmpReported;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfReported);
              _tmpReported = _tmp_3 != 0;
              final Integer _tmpQuestionId;
              if (_cursor.isNull(_cursorIndexOfQuestionId)) {
                _tmpQuestionId = null;
              } else {
                _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
              }
              final boolean _tmpGenerating;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfGenerating);
              _tmpGenerating = _tmp_4 != 0;
              final Integer _tmpModelItemEntityId;
              if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
                _tmpModelItemEntityId = null;
              } else {
                _tmpModelItemEntityId = _cursor.getInt(_cursorIndexOfModelItemEntityId);
              }
              final List<FileItemEntity> _tmpFileItemEntities;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfFileItemEntities)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfFileItemEntities);
              }
              _tmpFileItemEntities = __fileItemEntityConverter.toFileItemEntityList(_tmp_5);
              final List<String> _tmpListSuggest;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfListSuggest)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfListSuggest);
              }
              _tmpListSuggest = __stringListConverter.toStringList(_tmp_6);
              final String _tmpMessageId;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpMessageId = null;
              } else {
                _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
              }
              final String _tmpAssistantMessageId;
              if (_cursor.isNull(_cursorIndexOfAssistantMessageId)) {
                _tmpAssistantMessageId = null;
              } else {
                _tmpAssistantMessageId = _cursor.getString(_cursorIndexOfAssistantMessageId);
              }
              _tmpChatMessage = new ChatMessage(_tmpId,_tmpStatus,_tmpText,_tmpIsFullAnswer,_tmpConversationId,_tmpCreatedTime,_tmpIsAnswer,_tmpImageBase64,_tmpPdfName,_tmpPdfContent,_tmpPrompt,_tmpReported,_tmpQuestionId,_tmpGenerating,_tmpModelItemEntityId,_tmpFileItemEntities,_tmpListSuggest,_tmpMessageId,_tmpAssistantMessageId);
              final ModelItemEntity _tmpModelItemEntity;
              final Long _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfModelItemEntityId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfModelItemEntityId);
              }
              if (_tmpKey_1 != null) {
                // Each row's model comes from the shared map and is null if the model row does not
                // exist.
                _tmpModelItemEntity = _collectionModelItemEntity.get(_tmpKey_1);
              } else {
                _tmpModelItemEntity = null;
              }
              // The message is paired with its model, which may be null.
              _item = new ChatMessageWithModel(_tmpChatMessage, _tmpModelItemEntity);
              _result.add(_item);
            }
            // The transaction is committed only once every pair has been built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query stays pooled until the callable is collected, because each emission reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts the messages of a conversation whose id is greater than afterId. For ids 3, 5 and 8 in
  // the conversation and afterId 4, the result is 2.
  @Override
  public Object getPositionToIdChat(final int conversationId, final int afterId,
      final Continuation<? super Integer> $completion) {
    // COUNT(*) yields exactly one row, and 0 when nothing matches.
    final String _sql = "SELECT COUNT(*) FROM ChatMessage WHERE conversationId = ? AND id > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, afterId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the count runs without a transaction on Room's query dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The single count row is read from column 0; a missing row would give null.
          if (_cursor.moveToFirst()) {
            // The null check maps a NULL count to null, although COUNT(*) itself yields a number.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and pooled query are released after this one-shot read.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Both converters are created directly in the field initializers, so no converter instance has
  // to be supplied from outside and the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
