/*
 * Stores, updates, deletes and reads chat message rows in a Room database and turns each row into
 * a ChatMessage and back. Writes go through an insert adapter or a prepared UPDATE or DELETE
 * statement. Reads either rebuild ChatMessage objects column by column or pair the newest message
 * with its ModelItemEntity row through a keyed lookup map. Every public method only wraps a
 * private worker in a Room suspending call, a Flow that re-queries when the ChatMessage table
 * changes, or a paging source. The two JSON converters are shared by the insert path, the answer
 * update and every reader, so list columns round-trip through the same encoding.
 */
package app.chat.dao;

import app.chat.model.ChatMessage;
import app.chat.model.ChatMessageWithModel;
import app.chat.model.ModelItemEntity;
import kotlin.coroutines.Continuation;
import androidx.room.coroutines.FlowUtil;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.paging.PagingSource;
import kotlinx.coroutines.flow.Flow;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.EntityInsertAdapter;

import com.elsanor.common.ai_lib.data.local.converter.FileItemsConverter;
import com.elsanor.common.ai_lib.data.local.converter.SuggestionsConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Data access for the ChatMessage table. Each operation hands a lambda over a SQLiteConnection to
 * DBUtil.performSuspending, FlowUtil.createFlow or a LimitOffsetPagingSource. Every reader builds a
 * ChatMessage from all 19 columns, looking each one up by name, so the readers don't depend on the
 * column order that SELECT * returns.
 */
public final class ChatMessageDaoImpl implements ChatDao {
   /**
    * Every suspending call, Flow and paging source runs against this database; the paging sources
    * also use it to learn when the ChatMessage table has changed so that pages can be reloaded.
    */
   private final RoomDatabase database;
   /**
    * Supplies the INSERT OR REPLACE statement and the binding of all 19 ChatMessage fields;
    * insert() uses it to write a row and get back its row id.
    */
   private final EntityInsertAdapter insertionAdapter;
   /**
    * Encodes a message's file item list as text for the fileItemEntities column on insert and
    * decodes that text in every reader; a null encoding is stored as SQL NULL.
    */
   private final FileItemsConverter fileItemsConverter;
   /**
    * Encodes the suggestion list for the listSuggest column, both on insert and in writeAnswer,
    * and decodes it again in every reader.
    */
   private final SuggestionsConverter suggestionsConverter;

   /**
    * The adapter is built before the converters are assigned, which works because its bind method
    * reads the converters through the outer instance only when an insert actually runs, after
    * construction has finished.
    */
   public ChatMessageDaoImpl(RoomDatabase __db) {
      this.database = __db;
      // The anonymous adapter keeps the SQL text and the binding order together: placeholder n in
      // createQuery must be the column that the typed bind writes at index n.
      this.insertionAdapter = new EntityInsertAdapter() {
         @Override
         protected void bind(SQLiteStatement statement, Object entity) {
            // The generic entry point from the adapter casts the entity and forwards to the typed
            // overload; anything that is not a ChatMessage fails here with a ClassCastException.
            bind(statement, (ChatMessage) entity);
         }

         // An id of 0 is bound as NULL so that SQLite assigns a new row id.
         @Override
         protected String createQuery() {
            // OR REPLACE means a non-zero id that already exists overwrites that row instead of
            // failing: inserting a message with id 7 when row 7 exists replaces all its columns,
            // while id 0 gets a fresh id.
            return "INSERT OR REPLACE INTO `ChatMessage` (`id`,`status`,`text`,`isFullAnswer`,`conversationId`,`createdTime`,`isAnswer`,`imageBase64`,`pdfName`,`pdfContent`,`prompt`,`reported`,`questionId`,`generating`,`modelItemEntityId`,`fileItemEntities`,`listSuggest`,`messageId`,`assistantMessageId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         // Binds the fields in the exact column order of the INSERT; nullable text and Integer
         // fields become SQL NULL, and booleans become 1 or 0 so that readers can test them with
         // != 0.
         protected void bind(SQLiteStatement statement, ChatMessage entity) {
            // This value lands in nullif(?, 0), so a message built with id 0 inserts as a new row
            // and any other id is kept as given.
            statement.bindLong(1, entity.getId());
            // status is stored as an integer flag; true is written as 1 and false as 0, and
            // readers treat any non-zero value as true.
            int _tmp = entity.getStatus() ? 1 : 0;
            statement.bindLong(2, (long)_tmp);
            // Text is bound as NULL rather than as an empty string when the message has none, and
            // the readers give back null for it in that case.
            if (entity.getText() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getText());
            }

            statement.bindLong(4, (long)(entity.isFullAnswer() ? 1 : 0));
            // conversationId is what every reader, the per-conversation delete and the count
            // filter on, so it must be set before the message is inserted.
            statement.bindLong(5, (long)entity.getConversationId());
            // createdTime is stored as a raw long; all readers sort on it, so two messages with
            // the same value come back in an order that SQLite alone chooses.
            statement.bindLong(6, entity.getCreatedTime());
            statement.bindLong(7, (long)(entity.isAnswer() ? 1 : 0));
            if (entity.getImageBase64() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, entity.getImageBase64());
            }

            if (entity.getPdfName() == null) {
               statement.bindNull(9);
            } else {
               statement.bindText(9, entity.getPdfName());
            }

            if (entity.getPdfContent() == null) {
               statement.bindNull(10);
            } else {
               statement.bindText(10, entity.getPdfContent());
            }

            if (entity.getPrompt() == null) {
               statement.bindNull(11);
            } else {
               statement.bindText(11, entity.getPrompt());
            }

            statement.bindLong(12, (long)(entity.isReported() ? 1 : 0));
            // A null questionId is stored as NULL and read back as a null Integer, so absence
            // stays distinct from 0.
            if (entity.getQuestionId() == null) {
               statement.bindNull(13);
            } else {
               statement.bindLong(13, (long)entity.getQuestionId());
            }

            statement.bindLong(14, (long)(entity.isGenerating() ? 1 : 0));
            // modelItemEntityId is the key selectLastMessageWithModel uses to find the matching
            // ModelItemEntity row; NULL here means the message is returned with no model attached.
            if (entity.getModelItemEntityId() == null) {
               statement.bindNull(15);
            } else {
               statement.bindLong(15, (long)entity.getModelItemEntityId());
            }

            // The converter may return null, which is then stored as NULL; the readers pass a NULL
            // column to fromJson as null.
            String _tmp_0 = ChatMessageDaoImpl.this.fileItemsConverter.toJson(entity.getFileItemEntities());
            if (_tmp_0 == null) {
               statement.bindNull(16);
            } else {
               statement.bindText(16, _tmp_0);
            }

            // Suggestions go through their own converter, the same one writeAnswer uses when it
            // updates listSuggest.
            String _tmp_1 = ChatMessageDaoImpl.this.suggestionsConverter.toJson(entity.getListSuggest());
            if (_tmp_1 == null) {
               statement.bindNull(17);
            } else {
               statement.bindText(17, _tmp_1);
            }

            // messageId and assistantMessageId are the two columns observeChatById filters on: a
            // row is listed there only if at least one of them is non-null.
            if (entity.getMessageId() == null) {
               statement.bindNull(18);
            } else {
               statement.bindText(18, entity.getMessageId());
            }

            if (entity.getAssistantMessageId() == null) {
               statement.bindNull(19);
            } else {
               statement.bindText(19, entity.getAssistantMessageId());
            }

         }
      };
      // Both converters are plain instances owned by this DAO and used from the adapter,
      // writeAnswer and all readers.
      this.fileItemsConverter = new FileItemsConverter();
      this.suggestionsConverter = new SuggestionsConverter();
   }

   // Fills the map with the ModelItemEntity rows for its keys; more than 999 keys are fetched in batches.
   private void fetchModelItemEntities(SQLiteConnection _connection, LongSparseArray<ModelItemEntity> _map) {
      // An empty map needs no query, and its values are left as they were.
      if (!_map.isEmpty()) {
         // Maps larger than 999 keys are split by the library into smaller maps, each passed back
         // through fetchModelItemEntitiesBatch, which calls this method again with a map at or
         // below that size.
         if (_map.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> fetchModelItemEntitiesBatch(_connection, map));
         } else {
            StringBuilder _stringBuilder = new StringBuilder();
            // The columns are named explicitly so that their positions are fixed, which is what
            // lets the row reading below use the indexes 0 to 8 directly.
            _stringBuilder.append("SELECT `id`,`name`,`code`,`description`,`icon`,`isPublic`,`proType`,`isSelect`,`isDefault` FROM `ModelItemEntity` WHERE `id` IN (");
            // One placeholder per key: for a map with keys 3 and 5 the SQL ends in "IN (?,?)" and
            // the loop below binds 3 and then 5.
            StringUtil.appendPlaceholders(_stringBuilder, _map.size());
            _stringBuilder.append(")");
            SQLiteStatement _stmt = _connection.prepare(_stringBuilder.toString());
            int _argIndex = 1;

            // Keys are bound in the map's own index order, and argument indexes start at 1 as
            // SQLite requires.
            for(int _index = 0; _index < _map.size(); ++_index) {
               long _item = _map.keyAt(_index);
               _stmt.bindLong(_argIndex, _item);
               ++_argIndex;
            }

            try {
               // This lookup returns -1 instead of throwing when the column is missing; the method
               // then returns and leaves every value in the map as it was.
               int _cursorIndexOfKey = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
               if (_cursorIndexOfKey == -1) {
                  return;
               }

               // Each row is matched back to its key through the id column, so the order of the
               // result rows does not matter.
               while(_stmt.step()) {
                  long _key = _stmt.getLong(_cursorIndexOfKey);
                  // Rows whose id is not a key are skipped; keys that match no row stay mapped to
                  // null, which the caller then sees as "no model".
                  if (_map.containsKey(_key)) {
                     // The id is read as a long and narrowed to int for the entity, while the same
                     // value kept as a long is the map key.
                     int id = (int)_stmt.getLong(0);
                     String name;
                     if (_stmt.isNull(1)) {
                        name = null;
                     } else {
                        name = _stmt.getText(1);
                     }

                     String code;
                     if (_stmt.isNull(2)) {
                        code = null;
                     } else {
                        code = _stmt.getText(2);
                     }

                     String description;
                     if (_stmt.isNull(3)) {
                        description = null;
                     } else {
                        description = _stmt.getText(3);
                     }

                     String icon;
                     if (_stmt.isNull(4)) {
                        icon = null;
                     } else {
                        icon = _stmt.getText(4);
                     }

                     // isPublic, proType and isDefault are passed on as ints exactly as stored,
                     // while isSelect alone is turned into a boolean.
                     int isPublic = (int)_stmt.getLong(5);
                     int proType = (int)_stmt.getLong(6);
                     boolean isSelect;
                     // Any non-zero stored value gives true.
                     if ((int)_stmt.getLong(7) != 0) {
                        isSelect = true;
                     } else {
                        isSelect = false;
                     }

                     int isDefault = (int)_stmt.getLong(8);
                     ModelItemEntity _entity = new ModelItemEntity(id, name, code, description, icon, isPublic, proType, isSelect, isDefault);
                     // Overwrites the null placeholder the caller put in for this key, so after
                     // the loop every found model sits under its own id.
                     _map.put(_key, _entity);
                  }
               }
            } finally {
               // The statement is closed in finally, so an exception while reading rows does not
               // leave it open; the early return above also passes through here.
               _stmt.close();
            }
         }
      }

   }

   /**
    * Reports an empty list; the converters this class uses are constructed in its constructor.
    */
   public static List getRequiredConverters() {
      return Collections.emptyList();
   }

   /**
    * The Kotlin batch callback needs a Unit result, so this adapter runs the fetch on one sub-map
    * and returns Unit.INSTANCE.
    */
   private Unit fetchModelItemEntitiesBatch(SQLiteConnection _connection, LongSparseArray<ModelItemEntity> map) {
      fetchModelItemEntities(_connection, map);
      return Unit.INSTANCE;
   }

   /**
    * Removes at most one message, the one with this id; an id with no row deletes nothing and
    * raises no error.
    */
   private static Unit deleteById(int id, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("DELETE FROM ChatMessage WHERE id = ?");
      long _argId = id;
      try {
         _stmt.bindLong(1, _argId);
         // Stepping once runs the DELETE; the number of affected rows is not read, so callers
         // cannot tell whether a row existed.
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Deletes every message of every conversation in a single statement.
    */
   private static Unit deleteAll(SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("DELETE FROM ChatMessage");
      try {
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Deletes all messages of one conversation; other conversations are left untouched.
    */
   private static Unit deleteByConversation(int conversationId, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("DELETE FROM ChatMessage WHERE conversationId = ?");
      long _argConversationId = conversationId;
      try {
         _stmt.bindLong(1, _argConversationId);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Returns at most limit messages of the conversation, newest first: with createdTime values 10,
    * 20 and 30 and a limit of 2 the list holds the rows at 30 and then 20.
    */
   private List selectLatestMessages(int conversationId, int limit, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM ChatMessage WHERE conversationId = ? ORDER BY createdTime DESC LIMIT ?");
      long _argConversationId = conversationId;
      List _result;
      try {
         _stmt.bindLong(1, _argConversationId);
         // SQLite treats a negative LIMIT as no upper bound, so a limit of -1 returns every
         // message of the conversation, while 0 returns an empty list.
         _stmt.bindLong(2, limit);
         // Column positions are looked up by name once, before the loop; a missing column throws
         // here, before any row is read.
         int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
         int _cursorIndexOfText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text");
         int _cursorIndexOfIsFullAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFullAnswer");
         int _cursorIndexOfConversationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conversationId");
         int _cursorIndexOfCreatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdTime");
         int _cursorIndexOfIsAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAnswer");
         int _cursorIndexOfImageBase64 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageBase64");
         int _cursorIndexOfPdfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfName");
         int _cursorIndexOfPdfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfContent");
         int _cursorIndexOfPrompt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prompt");
         int _cursorIndexOfReported = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reported");
         int _cursorIndexOfQuestionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "questionId");
         int _cursorIndexOfGenerating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "generating");
         int _cursorIndexOfModelItemEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelItemEntityId");
         int _cursorIndexOfFileItemEntities = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileItemEntities");
         int _cursorIndexOfListSuggest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "listSuggest");
         int _cursorIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "messageId");
         int _cursorIndexOfAssistantMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assistantMessageId");
         // The list is empty rather than null when the conversation has no messages.
         _result = new ArrayList<>();
         while (_stmt.step()) {
            // Stored ids are read as longs and narrowed to int, which matches the int id used
            // throughout this DAO.
            int _tmpId = (int)_stmt.getLong(_cursorIndexOfId);
            // Flags written as 1 or 0 by the insert adapter read back as true or false through the
            // != 0 test.
            boolean _tmpStatus = (int)_stmt.getLong(_cursorIndexOfStatus) != 0;
            String _tmpText = _stmt.isNull(_cursorIndexOfText) ? null : _stmt.getText(_cursorIndexOfText);
            boolean _tmpIsFullAnswer = (int)_stmt.getLong(_cursorIndexOfIsFullAnswer) != 0;
            int _tmpConversationId = (int)_stmt.getLong(_cursorIndexOfConversationId);
            // createdTime is kept as a long, with no narrowing.
            long _tmpCreatedTime = _stmt.getLong(_cursorIndexOfCreatedTime);
            boolean _tmpIsAnswer = (int)_stmt.getLong(_cursorIndexOfIsAnswer) != 0;
            String _tmpImageBase64 = _stmt.isNull(_cursorIndexOfImageBase64) ? null : _stmt.getText(_cursorIndexOfImageBase64);
            String _tmpPdfName = _stmt.isNull(_cursorIndexOfPdfName) ? null : _stmt.getText(_cursorIndexOfPdfName);
            String _tmpPdfContent = _stmt.isNull(_cursorIndexOfPdfContent) ? null : _stmt.getText(_cursorIndexOfPdfContent);
            String _tmpPrompt = _stmt.isNull(_cursorIndexOfPrompt) ? null : _stmt.getText(_cursorIndexOfPrompt);
            boolean _tmpReported = (int)_stmt.getLong(_cursorIndexOfReported) != 0;
            Integer _tmpQuestionId;
            if (_stmt.isNull(_cursorIndexOfQuestionId)) {
               _tmpQuestionId = null;
            } else {
               _tmpQuestionId = (int)_stmt.getLong(_cursorIndexOfQuestionId);
            }
            boolean _tmpGenerating;
            if ((int)_stmt.getLong(_cursorIndexOfGenerating) != 0) {
               _tmpGenerating = true;
            } else {
               _tmpGenerating = false;
            }
            Integer _tmpModelItemEntityId;
            if (_stmt.isNull(_cursorIndexOfModelItemEntityId)) {
               _tmpModelItemEntityId = null;
            } else {
               _tmpModelItemEntityId = (int)_stmt.getLong(_cursorIndexOfModelItemEntityId);
            }
            String _tmp;
            if (_stmt.isNull(_cursorIndexOfFileItemEntities)) {
               _tmp = null;
            } else {
               _tmp = _stmt.getText(_cursorIndexOfFileItemEntities);
            }
            // A NULL column reaches the converter as null, so what a message gets for a missing
            // file list is whatever fromJson returns for null.
            List _tmpFileItemEntities = this.fileItemsConverter.fromJson(_tmp);
            String _tmp_0;
            if (_stmt.isNull(_cursorIndexOfListSuggest)) {
               _tmp_0 = null;
            } else {
               _tmp_0 = _stmt.getText(_cursorIndexOfListSuggest);
            }
            List _tmpListSuggest = this.suggestionsConverter.fromJson(_tmp_0);
            String _tmpMessageId;
            if (_stmt.isNull(_cursorIndexOfMessageId)) {
               _tmpMessageId = null;
            } else {
               _tmpMessageId = _stmt.getText(_cursorIndexOfMessageId);
            }
            String _tmpAssistantMessageId = _stmt.isNull(_cursorIndexOfAssistantMessageId) ? null : _stmt.getText(_cursorIndexOfAssistantMessageId);
            // The constructor arguments must follow the same field order the insert adapter binds;
            // swapping two fields of the same type would compile but silently exchange their
            // values.
            _result.add(new ChatMessage(_tmpId, _tmpStatus, _tmpText, _tmpIsFullAnswer, _tmpConversationId, _tmpCreatedTime, _tmpIsAnswer, _tmpImageBase64, _tmpPdfName, _tmpPdfContent, _tmpPrompt, _tmpReported, _tmpQuestionId, _tmpGenerating, _tmpModelItemEntityId, _tmpFileItemEntities, _tmpListSuggest,
                    _tmpMessageId, _tmpAssistantMessageId));
         }
      } finally {
         // Closing in finally releases the statement even if a converter or a column lookup throws
         // partway through the rows.
         _stmt.close();
      }
      return _result;
   }

   /**
    * SQLite matches table names without regard to case, so "chatmessage" here reaches the same
    * table as "ChatMessage" elsewhere.
    */
   private ChatMessage selectMessageById(int id, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM chatmessage WHERE id = ?");
      long _argId = id;
      ChatMessage _result;
      try {
         _stmt.bindLong(1, _argId);
         int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
         int _cursorIndexOfText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text");
         int _cursorIndexOfIsFullAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFullAnswer");
         int _cursorIndexOfConversationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conversationId");
         int _cursorIndexOfCreatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdTime");
         int _cursorIndexOfIsAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAnswer");
         int _cursorIndexOfImageBase64 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageBase64");
         int _cursorIndexOfPdfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfName");
         int _cursorIndexOfPdfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfContent");
         int _cursorIndexOfPrompt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prompt");
         int _cursorIndexOfReported = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reported");
         int _cursorIndexOfQuestionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "questionId");
         int _cursorIndexOfGenerating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "generating");
         int _cursorIndexOfModelItemEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelItemEntityId");
         int _cursorIndexOfFileItemEntities = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileItemEntities");
         int _cursorIndexOfListSuggest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "listSuggest");
         int _cursorIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "messageId");
         int _cursorIndexOfAssistantMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assistantMessageId");
         // Because id is the row key, there is at most one row, so only one step is taken.
         boolean _hasRow = _stmt.step();
         // Serves as the value of a NULL assistantMessageId below; it is simply null.
         String _nullText = null;
         _result = null;
         // When no row has this id the method returns null instead of throwing.
         if (_hasRow) {
            int _tmpId = (int)_stmt.getLong(_cursorIndexOfId);
            boolean _tmpStatus = (int)_stmt.getLong(_cursorIndexOfStatus) != 0;
            String _tmpText = _stmt.isNull(_cursorIndexOfText) ? null : _stmt.getText(_cursorIndexOfText);
            boolean _tmpIsFullAnswer = (int)_stmt.getLong(_cursorIndexOfIsFullAnswer) != 0;
            int _tmpConversationId = (int)_stmt.getLong(_cursorIndexOfConversationId);
            long _tmpCreatedTime = _stmt.getLong(_cursorIndexOfCreatedTime);
            boolean _tmpIsAnswer = (int)_stmt.getLong(_cursorIndexOfIsAnswer) != 0;
            String _tmpImageBase64 = _stmt.isNull(_cursorIndexOfImageBase64) ? null : _stmt.getText(_cursorIndexOfImageBase64);
            String _tmpPdfName = _stmt.isNull(_cursorIndexOfPdfName) ? null : _stmt.getText(_cursorIndexOfPdfName);
            String _tmpPdfContent = _stmt.isNull(_cursorIndexOfPdfContent) ? null : _stmt.getText(_cursorIndexOfPdfContent);
            String _tmpPrompt = _stmt.isNull(_cursorIndexOfPrompt) ? null : _stmt.getText(_cursorIndexOfPrompt);
            boolean _tmpReported = (int)_stmt.getLong(_cursorIndexOfReported) != 0;
            Integer _tmpQuestionId;
            if (_stmt.isNull(_cursorIndexOfQuestionId)) {
               _tmpQuestionId = null;
            } else {
               _tmpQuestionId = (int)_stmt.getLong(_cursorIndexOfQuestionId);
            }
            boolean _tmpGenerating;
            if ((int)_stmt.getLong(_cursorIndexOfGenerating) != 0) {
               _tmpGenerating = true;
            } else {
               _tmpGenerating = false;
            }
            Integer _tmpModelItemEntityId;
            if (_stmt.isNull(_cursorIndexOfModelItemEntityId)) {
               _tmpModelItemEntityId = null;
            } else {
               _tmpModelItemEntityId = (int)_stmt.getLong(_cursorIndexOfModelItemEntityId);
            }
            String _tmp = _stmt.isNull(_cursorIndexOfFileItemEntities) ? null : _stmt.getText(_cursorIndexOfFileItemEntities);
            List _tmpFileItemEntities = this.fileItemsConverter.fromJson(_tmp);
            String _tmp_0 = _stmt.isNull(_cursorIndexOfListSuggest) ? null : _stmt.getText(_cursorIndexOfListSuggest);
            List _tmpListSuggest = this.suggestionsConverter.fromJson(_tmp_0);
            String _tmpMessageId = _stmt.isNull(_cursorIndexOfMessageId) ? null : _stmt.getText(_cursorIndexOfMessageId);
            String _tmpAssistantMessageId = !_stmt.isNull(_cursorIndexOfAssistantMessageId) ? _stmt.getText(_cursorIndexOfAssistantMessageId) : _nullText;
            _result = new ChatMessage(_tmpId, _tmpStatus, _tmpText, _tmpIsFullAnswer, _tmpConversationId, _tmpCreatedTime, _tmpIsAnswer, _tmpImageBase64, _tmpPdfName, _tmpPdfContent, _tmpPrompt, _tmpReported, _tmpQuestionId, _tmpGenerating, _tmpModelItemEntityId, _tmpFileItemEntities, _tmpListSuggest, _tmpMessageId,
                    _tmpAssistantMessageId);
         }
      } finally {
         _stmt.close();
      }
      return _result;
   }

   /**
    * Returns the newest message of the conversation together with its ModelItemEntity, or null
    * when the conversation has no messages.
    */
   private ChatMessageWithModel selectLastMessageWithModel(int conversationId, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM ChatMessage WHERE conversationId = ? ORDER BY createdTime DESC LIMIT 1");
      long _argConversationId = conversationId;
      try {
         _stmt.bindLong(1, _argConversationId);
         int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
         int _cursorIndexOfText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text");
         int _cursorIndexOfIsFullAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFullAnswer");
         int _cursorIndexOfConversationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conversationId");
         int _cursorIndexOfCreatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdTime");
         int _cursorIndexOfIsAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAnswer");
         int _cursorIndexOfImageBase64 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageBase64");
         int _cursorIndexOfPdfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfName");
         int _cursorIndexOfPdfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfContent");
         int _cursorIndexOfPrompt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prompt");
         int _cursorIndexOfReported = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reported");
         int _cursorIndexOfQuestionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "questionId");
         int _cursorIndexOfGenerating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "generating");
         int _cursorIndexOfModelItemEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelItemEntityId");
         int _cursorIndexOfFileItemEntities = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileItemEntities");
         int _cursorIndexOfListSuggest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "listSuggest");
         int _cursorIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "messageId");
         int _cursorIndexOfAssistantMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assistantMessageId");
         // Maps each referenced model id to a placeholder null until fetchModelItemEntities fills
         // in the entity.
         LongSparseArray<ModelItemEntity> _collectionModelItemEntity = new LongSparseArray<>();
         ModelItemEntity _noEntity;
         ChatMessageWithModel _result;
         // First pass collects the referenced model ids, second pass builds the result.
         while (true) {
            // The loop steps until the rows run out; with LIMIT 1 it sees at most one row, and
            // when there are none both _result and _noEntity stay null.
            boolean _hasRow = _stmt.step();
            _noEntity = null;
            _result = null;
            if (!_hasRow) {
               break;
            }
            Long _tmpKey;
            if (_stmt.isNull(_cursorIndexOfModelItemEntityId)) {
               _tmpKey = null;
            } else {
               _tmpKey = _stmt.getLong(_cursorIndexOfModelItemEntityId);
            }
            // A message without a model id adds no key, so no model query is run for it.
            if (_tmpKey != null) {
               _collectionModelItemEntity.put(_tmpKey, null);
            }
         }
         // Resetting rewinds the statement so that the same row can be stepped again; the earlier
         // bindings stay in place, so the conversation id need not be bound again.
         _stmt.reset();
         // The model rows are fetched while this statement is still open on the same connection,
         // inside the transaction that getLastMessageWithModel asks for.
         fetchModelItemEntities(_connection, _collectionModelItemEntity);
         // This step reads the same newest row again, now that the model lookup map is filled.
         if (_stmt.step()) {
            int _tmpId = (int)_stmt.getLong(_cursorIndexOfId);
            boolean _tmpStatus = (int)_stmt.getLong(_cursorIndexOfStatus) != 0;
            String _tmpText = _stmt.isNull(_cursorIndexOfText) ? null : _stmt.getText(_cursorIndexOfText);
            boolean _tmpIsFullAnswer = (int)_stmt.getLong(_cursorIndexOfIsFullAnswer) != 0;
            int _tmpConversationId = (int)_stmt.getLong(_cursorIndexOfConversationId);
            long _tmpCreatedTime = _stmt.getLong(_cursorIndexOfCreatedTime);
            boolean _tmpIsAnswer = (int)_stmt.getLong(_cursorIndexOfIsAnswer) != 0;
            String _tmpImageBase64 = _stmt.isNull(_cursorIndexOfImageBase64) ? null : _stmt.getText(_cursorIndexOfImageBase64);
            String _tmpPdfName = _stmt.isNull(_cursorIndexOfPdfName) ? null : _stmt.getText(_cursorIndexOfPdfName);
            String _tmpPdfContent = _stmt.isNull(_cursorIndexOfPdfContent) ? null : _stmt.getText(_cursorIndexOfPdfContent);
            String _tmpPrompt = _stmt.isNull(_cursorIndexOfPrompt) ? null : _stmt.getText(_cursorIndexOfPrompt);
            boolean _tmpReported;
            if ((int)_stmt.getLong(_cursorIndexOfReported) != 0) {
               _tmpReported = true;
            } else {
               _tmpReported = false;
            }
            Integer _tmpQuestionId = _stmt.isNull(_cursorIndexOfQuestionId) ? null : Integer.valueOf((int)_stmt.getLong(_cursorIndexOfQuestionId));
            boolean _tmpGenerating = (int)_stmt.getLong(_cursorIndexOfGenerating) != 0;
            Integer _tmpModelItemEntityId = _stmt.isNull(_cursorIndexOfModelItemEntityId) ? null : Integer.valueOf((int)_stmt.getLong(_cursorIndexOfModelItemEntityId));
            String _tmp = _stmt.isNull(_cursorIndexOfFileItemEntities) ? null : _stmt.getText(_cursorIndexOfFileItemEntities);
            List _tmpFileItemEntities = this.fileItemsConverter.fromJson(_tmp);
            String _tmp_0 = _stmt.isNull(_cursorIndexOfListSuggest) ? null : _stmt.getText(_cursorIndexOfListSuggest);
            List _tmpListSuggest = this.suggestionsConverter.fromJson(_tmp_0);
            String _tmpMessageId = _stmt.isNull(_cursorIndexOfMessageId) ? null : _stmt.getText(_cursorIndexOfMessageId);
            String _tmpAssistantMessageId = _stmt.isNull(_cursorIndexOfAssistantMessageId) ? null : _stmt.getText(_cursorIndexOfAssistantMessageId);
            ChatMessage _tmpChatMessage = new ChatMessage(_tmpId, _tmpStatus, _tmpText, _tmpIsFullAnswer, _tmpConversationId, _tmpCreatedTime, _tmpIsAnswer, _tmpImageBase64, _tmpPdfName, _tmpPdfContent, _tmpPrompt, _tmpReported, _tmpQuestionId, _tmpGenerating, _tmpModelItemEntityId, _tmpFileItemEntities, _tmpListSuggest,
                    _tmpMessageId, _tmpAssistantMessageId);
            Long _tmpKey_0;
            if (_stmt.isNull(_cursorIndexOfModelItemEntityId)) {
               _tmpKey_0 = null;
            } else {
               _tmpKey_0 = _stmt.getLong(_cursorIndexOfModelItemEntityId);
            }
            // Example: a row with modelItemEntityId 3 put key 3 into the map, the fetch replaced
            // its null with the entity of id 3, and that entity is paired here; if no model row
            // has id 3 the pair holds null.
            ModelItemEntity _tmpModelItemEntity = _tmpKey_0 != null ? _collectionModelItemEntity.get(_tmpKey_0.longValue()) : _noEntity;
            _result = new ChatMessageWithModel(_tmpChatMessage, _tmpModelItemEntity);
         }
         // Returns null when the conversation has no messages, because the step above then found
         // no row.
         return _result;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Same mapping as selectLatestMessages but in ascending createdTime order, so it returns the
    * first limit messages written to the conversation, oldest first.
    */
   private List selectOldestMessages(int conversationId, int limit, SQLiteConnection _connection) {
      // With createdTime values 10, 20 and 30 and a limit of 2 the list holds the rows at 10 and
      // then 20.
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM ChatMessage WHERE conversationId = ? ORDER BY createdTime ASC LIMIT ?");
      long _argConversationId = conversationId;
      List _result;
      try {
         _stmt.bindLong(1, _argConversationId);
         _stmt.bindLong(2, limit);
         int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
         int _cursorIndexOfText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text");
         int _cursorIndexOfIsFullAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFullAnswer");
         int _cursorIndexOfConversationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conversationId");
         int _cursorIndexOfCreatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdTime");
         int _cursorIndexOfIsAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAnswer");
         int _cursorIndexOfImageBase64 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageBase64");
         int _cursorIndexOfPdfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfName");
         int _cursorIndexOfPdfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfContent");
         int _cursorIndexOfPrompt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prompt");
         int _cursorIndexOfReported = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reported");
         int _cursorIndexOfQuestionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "questionId");
         int _cursorIndexOfGenerating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "generating");
         int _cursorIndexOfModelItemEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelItemEntityId");
         int _cursorIndexOfFileItemEntities = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileItemEntities");
         int _cursorIndexOfListSuggest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "listSuggest");
         int _cursorIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "messageId");
         int _cursorIndexOfAssistantMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assistantMessageId");
         _result = new ArrayList<>();
         while (_stmt.step()) {
            int _tmpId = (int)_stmt.getLong(_cursorIndexOfId);
            boolean _tmpStatus = (int)_stmt.getLong(_cursorIndexOfStatus) != 0;
            String _tmpText = _stmt.isNull(_cursorIndexOfText) ? null : _stmt.getText(_cursorIndexOfText);
            boolean _tmpIsFullAnswer = (int)_stmt.getLong(_cursorIndexOfIsFullAnswer) != 0;
            int _tmpConversationId = (int)_stmt.getLong(_cursorIndexOfConversationId);
            long _tmpCreatedTime = _stmt.getLong(_cursorIndexOfCreatedTime);
            boolean _tmpIsAnswer = (int)_stmt.getLong(_cursorIndexOfIsAnswer) != 0;
            String _tmpImageBase64 = _stmt.isNull(_cursorIndexOfImageBase64) ? null : _stmt.getText(_cursorIndexOfImageBase64);
            String _tmpPdfName = _stmt.isNull(_cursorIndexOfPdfName) ? null : _stmt.getText(_cursorIndexOfPdfName);
            String _tmpPdfContent = _stmt.isNull(_cursorIndexOfPdfContent) ? null : _stmt.getText(_cursorIndexOfPdfContent);
            String _tmpPrompt = _stmt.isNull(_cursorIndexOfPrompt) ? null : _stmt.getText(_cursorIndexOfPrompt);
            boolean _tmpReported = (int)_stmt.getLong(_cursorIndexOfReported) != 0;
            Integer _tmpQuestionId;
            if (_stmt.isNull(_cursorIndexOfQuestionId)) {
               _tmpQuestionId = null;
            } else {
               _tmpQuestionId = (int)_stmt.getLong(_cursorIndexOfQuestionId);
            }
            boolean _tmpGenerating;
            if ((int)_stmt.getLong(_cursorIndexOfGenerating) != 0) {
               _tmpGenerating = true;
            } else {
               _tmpGenerating = false;
            }
            Integer _tmpModelItemEntityId;
            if (_stmt.isNull(_cursorIndexOfModelItemEntityId)) {
               _tmpModelItemEntityId = null;
            } else {
               _tmpModelItemEntityId = (int)_stmt.getLong(_cursorIndexOfModelItemEntityId);
            }
            String _tmp;
            if (_stmt.isNull(_cursorIndexOfFileItemEntities)) {
               _tmp = null;
            } else {
               _tmp = _stmt.getText(_cursorIndexOfFileItemEntities);
            }
            List _tmpFileItemEntities = this.fileItemsConverter.fromJson(_tmp);
            String _tmp_0;
            if (_stmt.isNull(_cursorIndexOfListSuggest)) {
               _tmp_0 = null;
            } else {
               _tmp_0 = _stmt.getText(_cursorIndexOfListSuggest);
            }
            List _tmpListSuggest = this.suggestionsConverter.fromJson(_tmp_0);
            String _tmpMessageId;
            if (_stmt.isNull(_cursorIndexOfMessageId)) {
               _tmpMessageId = null;
            } else {
               _tmpMessageId = _stmt.getText(_cursorIndexOfMessageId);
            }
            String _tmpAssistantMessageId = _stmt.isNull(_cursorIndexOfAssistantMessageId) ? null : _stmt.getText(_cursorIndexOfAssistantMessageId);
            _result.add(new ChatMessage(_tmpId, _tmpStatus, _tmpText, _tmpIsFullAnswer, _tmpConversationId, _tmpCreatedTime, _tmpIsAnswer, _tmpImageBase64, _tmpPdfName, _tmpPdfContent, _tmpPrompt, _tmpReported, _tmpQuestionId, _tmpGenerating, _tmpModelItemEntityId, _tmpFileItemEntities, _tmpListSuggest,
                    _tmpMessageId, _tmpAssistantMessageId));
         }
      } finally {
         _stmt.close();
      }
      return _result;
   }

   /**
    * Sets only messageId on one row; passing null stores NULL, which can drop the row out of
    * observeChatById when assistantMessageId is also NULL.
    */
   private static Unit writeMessageId(String messageId, int id, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("UPDATE ChatMessage SET messageId = ? WHERE id = ?");
      try {
         if (messageId == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindText(1, messageId);
         }
         _stmt.bindLong(2, id);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Runs the same newest-row query as selectLastMessageWithModel but returns only the
    * ChatMessage, without the model lookup.
    */
   private ChatMessage selectLastMessage(int conversationId, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM ChatMessage WHERE conversationId = ? ORDER BY createdTime DESC LIMIT 1");
      long _argConversationId = conversationId;
      ChatMessage _result;
      try {
         _stmt.bindLong(1, _argConversationId);
         int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
         int _cursorIndexOfText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text");
         int _cursorIndexOfIsFullAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFullAnswer");
         int _cursorIndexOfConversationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conversationId");
         int _cursorIndexOfCreatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdTime");
         int _cursorIndexOfIsAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAnswer");
         int _cursorIndexOfImageBase64 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageBase64");
         int _cursorIndexOfPdfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfName");
         int _cursorIndexOfPdfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfContent");
         int _cursorIndexOfPrompt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prompt");
         int _cursorIndexOfReported = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reported");
         int _cursorIndexOfQuestionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "questionId");
         int _cursorIndexOfGenerating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "generating");
         int _cursorIndexOfModelItemEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelItemEntityId");
         int _cursorIndexOfFileItemEntities = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileItemEntities");
         int _cursorIndexOfListSuggest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "listSuggest");
         int _cursorIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "messageId");
         int _cursorIndexOfAssistantMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assistantMessageId");
         boolean _hasRow = _stmt.step();
         String _nullText = null;
         _result = null;
         if (_hasRow) {
            int _tmpId = (int)_stmt.getLong(_cursorIndexOfId);
            boolean _tmpStatus = (int)_stmt.getLong(_cursorIndexOfStatus) != 0;
            String _tmpText = _stmt.isNull(_cursorIndexOfText) ? null : _stmt.getText(_cursorIndexOfText);
            boolean _tmpIsFullAnswer = (int)_stmt.getLong(_cursorIndexOfIsFullAnswer) != 0;
            int _tmpConversationId = (int)_stmt.getLong(_cursorIndexOfConversationId);
            long _tmpCreatedTime = _stmt.getLong(_cursorIndexOfCreatedTime);
            boolean _tmpIsAnswer = (int)_stmt.getLong(_cursorIndexOfIsAnswer) != 0;
            String _tmpImageBase64 = _stmt.isNull(_cursorIndexOfImageBase64) ? null : _stmt.getText(_cursorIndexOfImageBase64);
            String _tmpPdfName = _stmt.isNull(_cursorIndexOfPdfName) ? null : _stmt.getText(_cursorIndexOfPdfName);
            String _tmpPdfContent = _stmt.isNull(_cursorIndexOfPdfContent) ? null : _stmt.getText(_cursorIndexOfPdfContent);
            String _tmpPrompt = _stmt.isNull(_cursorIndexOfPrompt) ? null : _stmt.getText(_cursorIndexOfPrompt);
            boolean _tmpReported = (int)_stmt.getLong(_cursorIndexOfReported) != 0;
            Integer _tmpQuestionId;
            if (_stmt.isNull(_cursorIndexOfQuestionId)) {
               _tmpQuestionId = null;
            } else {
               _tmpQuestionId = (int)_stmt.getLong(_cursorIndexOfQuestionId);
            }
            boolean _tmpGenerating;
            if ((int)_stmt.getLong(_cursorIndexOfGenerating) != 0) {
               _tmpGenerating = true;
            } else {
               _tmpGenerating = false;
            }
            Integer _tmpModelItemEntityId;
            if (_stmt.isNull(_cursorIndexOfModelItemEntityId)) {
               _tmpModelItemEntityId = null;
            } else {
               _tmpModelItemEntityId = (int)_stmt.getLong(_cursorIndexOfModelItemEntityId);
            }
            String _tmp = _stmt.isNull(_cursorIndexOfFileItemEntities) ? null : _stmt.getText(_cursorIndexOfFileItemEntities);
            List _tmpFileItemEntities = this.fileItemsConverter.fromJson(_tmp);
            String _tmp_0 = _stmt.isNull(_cursorIndexOfListSuggest) ? null : _stmt.getText(_cursorIndexOfListSuggest);
            List _tmpListSuggest = this.suggestionsConverter.fromJson(_tmp_0);
            String _tmpMessageId = _stmt.isNull(_cursorIndexOfMessageId) ? null : _stmt.getText(_cursorIndexOfMessageId);
            String _tmpAssistantMessageId = !_stmt.isNull(_cursorIndexOfAssistantMessageId) ? _stmt.getText(_cursorIndexOfAssistantMessageId) : _nullText;
            _result = new ChatMessage(_tmpId, _tmpStatus, _tmpText, _tmpIsFullAnswer, _tmpConversationId, _tmpCreatedTime, _tmpIsAnswer, _tmpImageBase64, _tmpPdfName, _tmpPdfContent, _tmpPrompt, _tmpReported, _tmpQuestionId, _tmpGenerating, _tmpModelItemEntityId, _tmpFileItemEntities, _tmpListSuggest, _tmpMessageId,
                    _tmpAssistantMessageId);
         }
      } finally {
         _stmt.close();
      }
      return _result;
   }

   /**
    * Counts the conversation's rows whose id is greater than the given id; it compares row ids,
    * not createdTime: with ids 4, 5 and 9 and a given id of 5 the result is 1.
    */
   private static Integer countMessagesAfterId(int conversationId, int messageId, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM ChatMessage WHERE conversationId = ? AND id > ?");
      long _argConversationId = conversationId;
      try {
         _stmt.bindLong(1, _argConversationId);
         _stmt.bindLong(2, messageId);
         // COUNT(*) yields one row, so the count is normally returned; null comes back only when
         // no row or a NULL value is read.
         return _stmt.step() && !_stmt.isNull(0) ? Integer.valueOf((int)_stmt.getLong(0)) : null;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Writes the message through the adapter and returns the row id SQLite reports, which for an id
    * of 0 is the newly assigned one.
    */
   private Long insert(ChatMessage chat, SQLiteConnection _connection) {
      return this.insertionAdapter.insertAndReturnId(_connection, chat);
   }

   /**
    * Changes only the reported flag of one row, stored as 1 or 0.
    */
   private static Unit writeReported(boolean reported, int id, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("UPDATE ChatMessage SET reported = ? WHERE id = ?");
      long _argReported = (long)(reported ? 1 : 0);
      try {
         _stmt.bindLong(1, _argReported);
         _stmt.bindLong(2, id);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Writes the final state of an answer in a single UPDATE: it always clears generating, replaces
    * text, prompt, the full-answer flag, suggestions, the reported flag and both message ids, and
    * leaves every other column as it was.
    */
   private Unit writeAnswer(String text, String prompt, boolean isFullAnswer, List suggestions, boolean isReport, String messageId, String assistantMessageId, int id, SQLiteConnection _connection) {
      // generating = 0 is literal in the SQL, so any call marks the message as no longer
      // generating, whatever the other values are.
      SQLiteStatement _stmt = _connection.prepare("UPDATE ChatMessage SET text = ?, generating = 0, prompt =?, isFullAnswer = ?, listSuggest = ?, reported = ?, messageId =?, assistantMessageId =?  WHERE id = ?");
      try {
         if (text == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindText(1, text);
         }
         if (prompt == null) {
            _stmt.bindNull(2);
         } else {
            _stmt.bindText(2, prompt);
         }
         _stmt.bindLong(3, (long)(isFullAnswer ? 1 : 0));
         // Suggestions are encoded with the same converter the insert adapter uses, so readers
         // decode them the same way; a null encoding becomes NULL.
         String _tmp = this.suggestionsConverter.toJson(suggestions);
         if (_tmp == null) {
            _stmt.bindNull(4);
         } else {
            _stmt.bindText(4, _tmp);
         }
         _stmt.bindLong(5, (long)(isReport ? 1 : 0));
         if (messageId == null) {
            _stmt.bindNull(6);
         } else {
            _stmt.bindText(6, messageId);
         }
         if (assistantMessageId == null) {
            _stmt.bindNull(7);
         } else {
            _stmt.bindText(7, assistantMessageId);
         }
         // The row id goes to the eighth placeholder because generating takes no parameter; the
         // public method passes its chatId here.
         _stmt.bindLong(8, id);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Replaces only the text and the full-answer flag and clears generating; prompt, suggestions
    * and both message ids keep their stored values.
    */
   private static Unit writeMessageText(String text, boolean isFullAnswer, int id, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("UPDATE ChatMessage SET text = ?, generating = 0,isFullAnswer = ? WHERE id = ?");
      try {
         if (text == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindText(1, text);
         }
         _stmt.bindLong(2, (long)(isFullAnswer ? 1 : 0));
         _stmt.bindLong(3, id);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   @Override
   public Object deleteAllChats(Continuation $completion) {
      // Every write method passes isReadOnly false and inTransaction true, so each statement runs
      // in its own write transaction; as a Kotlin suspend function seen from Java, the returned
      // Object is either the result or the coroutine suspension marker.
      return DBUtil.performSuspending(this.database, false, true, (connection) -> deleteAll(connection), $completion);
   }

   @Override
   public Object deleteChatById(int id, Continuation $completion) {
      return DBUtil.performSuspending(this.database, false, true, (connection) -> deleteById(id, connection), $completion);
   }

   @Override
   public Object countMessagesAfter(int conversationId, int messageId, Continuation $completion) {
      // Read-only and without a transaction, since a single SELECT needs neither.
      return DBUtil.performSuspending(this.database, true, false, (connection) -> countMessagesAfterId(conversationId, messageId, connection), $completion);
   }

   @Override
   public Flow observeChatMessages(int conversationId, int limit) {
      // The Flow re-runs selectOldestMessages whenever the ChatMessage table changes, so
      // collectors get a fresh list of the first limit messages after each insert, update or
      // delete.
      return FlowUtil.createFlow(this.database, false, new String[]{"ChatMessage"}, (connection) -> selectOldestMessages(conversationId, limit, connection));
   }

   @Override
   public PagingSource observeChatById(int conversationId) {
      // Only messages that carry a messageId or an assistantMessageId are paged, newest first; a
      // row with both ids NULL never appears in this source, though observeChat still lists it.
      RoomRawQuery _statement = new RoomRawQuery("SELECT * FROM ChatMessage WHERE conversationId = ? AND (messageId IS NOT NULL OR assistantMessageId IS NOT NULL)  ORDER BY createdTime DESC",
              new Function1() {
         // Binds the conversation id to the single placeholder of the base query.
         public Unit bind(SQLiteStatement stmt) {
            stmt.bindLong(1, conversationId);
            return Unit.INSTANCE;
         }

         // The Kotlin Function1 entry point casts its argument and forwards to bind.
         @Override
         public Object invoke(Object o) {
            return bind((SQLiteStatement) o);
         }
      });
      // The library builds each page query from the base SQL with LIMIT and OFFSET added and calls
      // convertRows with it, and it invalidates the source when the ChatMessage table changes.
      return new LimitOffsetPagingSource(_statement, this.database, "ChatMessage") {
         // Prepares the page query handed in by the paging source and lets its own binding
         // function fill the parameters before rows are read.
         private List readRows(RoomRawQuery query, SQLiteConnection _connection) {
            SQLiteStatement _stmt = _connection.prepare(query.getSql());
            // The binding function must run before the first step; without it the conversation id
            // would be unbound and no rows would match.
            query.getBindingFunction().invoke(_stmt);
            List _result;
            try {
               int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
               int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
               int _cursorIndexOfText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text");
               int _cursorIndexOfIsFullAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFullAnswer");
               int _cursorIndexOfConversationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conversationId");
               int _cursorIndexOfCreatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdTime");
               int _cursorIndexOfIsAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAnswer");
               int _cursorIndexOfImageBase64 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageBase64");
               int _cursorIndexOfPdfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfName");
               int _cursorIndexOfPdfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfContent");
               int _cursorIndexOfPrompt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prompt");
               int _cursorIndexOfReported = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reported");
               int _cursorIndexOfQuestionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "questionId");
               int _cursorIndexOfGenerating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "generating");
               int _cursorIndexOfModelItemEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelItemEntityId");
               int _cursorIndexOfFileItemEntities = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileItemEntities");
               int _cursorIndexOfListSuggest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "listSuggest");
               int _cursorIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "messageId");
               int _cursorIndexOfAssistantMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assistantMessageId");
               _result = new ArrayList<>();
               while (_stmt.step()) {
                  int _tmpId = (int)_stmt.getLong(_cursorIndexOfId);
                  boolean _tmpStatus = (int)_stmt.getLong(_cursorIndexOfStatus) != 0;
                  String _tmpText = _stmt.isNull(_cursorIndexOfText) ? null : _stmt.getText(_cursorIndexOfText);
                  boolean _tmpIsFullAnswer = (int)_stmt.getLong(_cursorIndexOfIsFullAnswer) != 0;
                  int _tmpConversationId = (int)_stmt.getLong(_cursorIndexOfConversationId);
                  long _tmpCreatedTime = _stmt.getLong(_cursorIndexOfCreatedTime);
                  boolean _tmpIsAnswer = (int)_stmt.getLong(_cursorIndexOfIsAnswer) != 0;
                  String _tmpImageBase64 = _stmt.isNull(_cursorIndexOfImageBase64) ? null : _stmt.getText(_cursorIndexOfImageBase64);
                  String _tmpPdfName = _stmt.isNull(_cursorIndexOfPdfName) ? null : _stmt.getText(_cursorIndexOfPdfName);
                  String _tmpPdfContent = _stmt.isNull(_cursorIndexOfPdfContent) ? null : _stmt.getText(_cursorIndexOfPdfContent);
                  String _tmpPrompt = _stmt.isNull(_cursorIndexOfPrompt) ? null : _stmt.getText(_cursorIndexOfPrompt);
                  boolean _tmpReported;
                  if ((int)_stmt.getLong(_cursorIndexOfReported) != 0) {
                     _tmpReported = true;
                  } else {
                     _tmpReported = false;
                  }
                  Integer _tmpQuestionId;
                  if (_stmt.isNull(_cursorIndexOfQuestionId)) {
                     _tmpQuestionId = null;
                  } else {
                     _tmpQuestionId = (int)_stmt.getLong(_cursorIndexOfQuestionId);
                  }
                  boolean _tmpGenerating;
                  if ((int)_stmt.getLong(_cursorIndexOfGenerating) != 0) {
                     _tmpGenerating = true;
                  } else {
                     _tmpGenerating = false;
                  }
                  Integer _tmpModelItemEntityId;
                  if (_stmt.isNull(_cursorIndexOfModelItemEntityId)) {
                     _tmpModelItemEntityId = null;
                  } else {
                     _tmpModelItemEntityId = (int)_stmt.getLong(_cursorIndexOfModelItemEntityId);
                  }
                  String _tmp;
                  if (_stmt.isNull(_cursorIndexOfFileItemEntities)) {
                     _tmp = null;
                  } else {
                     _tmp = _stmt.getText(_cursorIndexOfFileItemEntities);
                  }
                  List _tmpFileItemEntities = ChatMessageDaoImpl.this.fileItemsConverter.fromJson(_tmp);
                  String _tmp_0;
                  if (_stmt.isNull(_cursorIndexOfListSuggest)) {
                     _tmp_0 = null;
                  } else {
                     _tmp_0 = _stmt.getText(_cursorIndexOfListSuggest);
                  }
                  List _tmpListSuggest = ChatMessageDaoImpl.this.suggestionsConverter.fromJson(_tmp_0);
                  String _tmpMessageId;
                  if (_stmt.isNull(_cursorIndexOfMessageId)) {
                     _tmpMessageId = null;
                  } else {
                     _tmpMessageId = _stmt.getText(_cursorIndexOfMessageId);
                  }
                  String _tmpAssistantMessageId = _stmt.isNull(_cursorIndexOfAssistantMessageId) ? null : _stmt.getText(_cursorIndexOfAssistantMessageId);
                  _result.add(new ChatMessage(_tmpId, _tmpStatus, _tmpText, _tmpIsFullAnswer, _tmpConversationId, _tmpCreatedTime, _tmpIsAnswer, _tmpImageBase64, _tmpPdfName, _tmpPdfContent, _tmpPrompt, _tmpReported, _tmpQuestionId, _tmpGenerating, _tmpModelItemEntityId, _tmpFileItemEntities,
                          _tmpListSuggest, _tmpMessageId, _tmpAssistantMessageId));
               }
            } finally {
               _stmt.close();
            }
            return _result;
         }

         @Override
         protected Object convertRows(RoomRawQuery limitOffsetQuery, int itemCount, Continuation $completion) {
            // Each page is read in a read-only, non-transactional call that maps rows through
            // readRows.
            return DBUtil.performSuspending(ChatMessageDaoImpl.this.database, true, false, (connection) -> readRows(limitOffsetQuery, connection), $completion);
         }
      };
   }

   @Override
   public Object getLastMessage(int conversationId, Continuation $completion) {
      // Resolves to null when the conversation has no messages.
      return DBUtil.performSuspending(this.database, true, false, (connection) -> selectLastMessage(conversationId, connection), $completion);
   }

   @Override
   public Object updateMessageId(String messageId, int id, Continuation $completion) {
      // Write transaction around the single messageId UPDATE.
      return DBUtil.performSuspending(this.database, false, true, (connection) -> writeMessageId(messageId, id, connection), $completion);
   }

   @Override
   public Object getChatById(int id, Continuation $completion) {
      // Resolves to null when no row has the id.
      return DBUtil.performSuspending(this.database, true, false, (connection) -> selectMessageById(id, connection), $completion);
   }

   @Override
   public Object updateMessageText(int id, String text, boolean isFullAnswer, Continuation $completion) {
      // The public argument order (id, text, flag) differs from the worker's (text, flag, id); the
      // lambda maps them by name.
      return DBUtil.performSuspending(this.database, false, true, (connection) -> writeMessageText(text, isFullAnswer, id, connection), $completion);
   }

   @Override
   public PagingSource observeChat(int conversationId) {
      // Pages every message of the conversation, newest first, with no filter on the message ids.
      RoomRawQuery _statement = new RoomRawQuery("SELECT * FROM ChatMessage WHERE conversationId = ? ORDER BY createdTime DESC",
              new Function1() {
         public Unit bind(SQLiteStatement stmt) {
            stmt.bindLong(1, conversationId);
            return Unit.INSTANCE;
         }

         @Override
         public Object invoke(Object o) {
            return bind((SQLiteStatement) o);
         }
      });
      // Same row mapping as observeChatById; only the base SQL differs.
      return new LimitOffsetPagingSource(_statement, this.database, "ChatMessage") {
         private List readRows(RoomRawQuery query, SQLiteConnection _connection) {
            SQLiteStatement _stmt = _connection.prepare(query.getSql());
            query.getBindingFunction().invoke(_stmt);
            List _result;
            try {
               int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
               int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
               int _cursorIndexOfText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "text");
               int _cursorIndexOfIsFullAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFullAnswer");
               int _cursorIndexOfConversationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conversationId");
               int _cursorIndexOfCreatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdTime");
               int _cursorIndexOfIsAnswer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAnswer");
               int _cursorIndexOfImageBase64 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageBase64");
               int _cursorIndexOfPdfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfName");
               int _cursorIndexOfPdfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfContent");
               int _cursorIndexOfPrompt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prompt");
               int _cursorIndexOfReported = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reported");
               int _cursorIndexOfQuestionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "questionId");
               int _cursorIndexOfGenerating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "generating");
               int _cursorIndexOfModelItemEntityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelItemEntityId");
               int _cursorIndexOfFileItemEntities = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileItemEntities");
               int _cursorIndexOfListSuggest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "listSuggest");
               int _cursorIndexOfMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "messageId");
               int _cursorIndexOfAssistantMessageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assistantMessageId");
               _result = new ArrayList<>();
               while (_stmt.step()) {
                  int _tmpId = (int)_stmt.getLong(_cursorIndexOfId);
                  boolean _tmpStatus = (int)_stmt.getLong(_cursorIndexOfStatus) != 0;
                  String _tmpText = _stmt.isNull(_cursorIndexOfText) ? null : _stmt.getText(_cursorIndexOfText);
                  boolean _tmpIsFullAnswer = (int)_stmt.getLong(_cursorIndexOfIsFullAnswer) != 0;
                  int _tmpConversationId = (int)_stmt.getLong(_cursorIndexOfConversationId);
                  long _tmpCreatedTime = _stmt.getLong(_cursorIndexOfCreatedTime);
                  boolean _tmpIsAnswer = (int)_stmt.getLong(_cursorIndexOfIsAnswer) != 0;
                  String _tmpImageBase64 = _stmt.isNull(_cursorIndexOfImageBase64) ? null : _stmt.getText(_cursorIndexOfImageBase64);
                  String _tmpPdfName = _stmt.isNull(_cursorIndexOfPdfName) ? null : _stmt.getText(_cursorIndexOfPdfName);
                  String _tmpPdfContent = _stmt.isNull(_cursorIndexOfPdfContent) ? null : _stmt.getText(_cursorIndexOfPdfContent);
                  String _tmpPrompt = _stmt.isNull(_cursorIndexOfPrompt) ? null : _stmt.getText(_cursorIndexOfPrompt);
                  boolean _tmpReported;
                  if ((int)_stmt.getLong(_cursorIndexOfReported) != 0) {
                     _tmpReported = true;
                  } else {
                     _tmpReported = false;
                  }
                  Integer _tmpQuestionId;
                  if (_stmt.isNull(_cursorIndexOfQuestionId)) {
                     _tmpQuestionId = null;
                  } else {
                     _tmpQuestionId = (int)_stmt.getLong(_cursorIndexOfQuestionId);
                  }
                  boolean _tmpGenerating;
                  if ((int)_stmt.getLong(_cursorIndexOfGenerating) != 0) {
                     _tmpGenerating = true;
                  } else {
                     _tmpGenerating = false;
                  }
                  Integer _tmpModelItemEntityId;
                  if (_stmt.isNull(_cursorIndexOfModelItemEntityId)) {
                     _tmpModelItemEntityId = null;
                  } else {
                     _tmpModelItemEntityId = (int)_stmt.getLong(_cursorIndexOfModelItemEntityId);
                  }
                  String _tmp;
                  if (_stmt.isNull(_cursorIndexOfFileItemEntities)) {
                     _tmp = null;
                  } else {
                     _tmp = _stmt.getText(_cursorIndexOfFileItemEntities);
                  }
                  List _tmpFileItemEntities = ChatMessageDaoImpl.this.fileItemsConverter.fromJson(_tmp);
                  String _tmp_0;
                  if (_stmt.isNull(_cursorIndexOfListSuggest)) {
                     _tmp_0 = null;
                  } else {
                     _tmp_0 = _stmt.getText(_cursorIndexOfListSuggest);
                  }
                  List _tmpListSuggest = ChatMessageDaoImpl.this.suggestionsConverter.fromJson(_tmp_0);
                  String _tmpMessageId;
                  if (_stmt.isNull(_cursorIndexOfMessageId)) {
                     _tmpMessageId = null;
                  } else {
                     _tmpMessageId = _stmt.getText(_cursorIndexOfMessageId);
                  }
                  String _tmpAssistantMessageId = _stmt.isNull(_cursorIndexOfAssistantMessageId) ? null : _stmt.getText(_cursorIndexOfAssistantMessageId);
                  _result.add(new ChatMessage(_tmpId, _tmpStatus, _tmpText, _tmpIsFullAnswer, _tmpConversationId, _tmpCreatedTime, _tmpIsAnswer, _tmpImageBase64, _tmpPdfName, _tmpPdfContent, _tmpPrompt, _tmpReported, _tmpQuestionId, _tmpGenerating, _tmpModelItemEntityId, _tmpFileItemEntities,
                          _tmpListSuggest, _tmpMessageId, _tmpAssistantMessageId));
               }
            } finally {
               _stmt.close();
            }
            return _result;
         }

         @Override
         protected Object convertRows(RoomRawQuery limitOffsetQuery, int itemCount, Continuation $completion) {
            return DBUtil.performSuspending(ChatMessageDaoImpl.this.database, true, false, (connection) -> readRows(limitOffsetQuery, connection), $completion);
         }
      };
   }

   @Override
   public Object setReported(int id, boolean reported, Continuation $completion) {
      // The worker takes the flag before the id, the reverse of this method's parameters.
      return DBUtil.performSuspending(this.database, false, true, (connection) -> writeReported(reported, id, connection), $completion);
   }

   @Override
   public Object clearChatMessages(int conversationId, Continuation $completion) {
      // Removes one conversation's messages inside a write transaction.
      return DBUtil.performSuspending(this.database, false, true, (connection) -> deleteByConversation(conversationId, connection), $completion);
   }

   @Override
   public Flow observeChatsPage(int conversationId, int limit) {
      // Emits the newest limit messages, newest first, and re-queries whenever ChatMessage
      // changes.
      return FlowUtil.createFlow(this.database, false, new String[]{"ChatMessage"}, (connection) -> selectLatestMessages(conversationId, limit, connection));
   }

   @Override
   public Object updateChatSettings(int chatId, String text, String prompt, boolean isFullAnswer, List suggestions, boolean isReport, String messageId, String assistantMessageId, Continuation $completion) {
      // chatId becomes the row id in writeAnswer, and every other argument maps to the column of
      // the same name.
      return DBUtil.performSuspending(this.database, false, true, (connection) -> writeAnswer(text, prompt, isFullAnswer, suggestions, isReport, messageId, assistantMessageId, chatId, connection), $completion);
   }

   @Override
   public Object getLastMessageWithModel(int conversationId, Continuation $completion) {
      // Read-only but in a transaction, so the message query and the ModelItemEntity lookup both
      // see the same state of the database.
      return DBUtil.performSuspending(this.database, true, true, (connection) -> selectLastMessageWithModel(conversationId, connection), $completion);
   }

   @Override
   public Object insertChat(ChatMessage chat, Continuation $completion) {
      // Resolves to the row id of the inserted or replaced row.
      return DBUtil.performSuspending(this.database, false, true, (connection) -> insert(chat, connection), $completion);
   }
}
