/*
 * Stores and reads AiImageModelEntity values in the ai_image_models table through one
 * RoomDatabase. insertAll and deleteAll are suspending writes that run inside a transaction.
 * getAll and getById block the calling thread on a read-only connection. observeAll returns a Flow
 * that re-runs the full-table query whenever Room reports a change to that table. Each public
 * method passes a lambda to DBUtil or FlowUtil, which supplies the SQLiteConnection, and a private
 * helper prepares, runs and closes one statement on it.
 */
package app.chat.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import app.chat.model.AiImageModelEntity;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import androidx.room.coroutines.FlowUtil;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public final class AiImageModelDaoImpl implements PromptDao {
   /**
    * Every public method borrows its connections from this database. The field is final, so it is
    * never replaced after construction.
    */
   private final RoomDatabase database;
   /**
    * Holds the insert statement text and the binder that maps one entity onto its seven
    * placeholders. Every insertAll call uses this same adapter.
    */
   private final EntityInsertAdapter<AiImageModelEntity> __insertionAdapterOfAiImageModelEntity;

   public AiImageModelDaoImpl(final RoomDatabase __db) {
      this.database = __db;
      this.__insertionAdapterOfAiImageModelEntity = new EntityInsertAdapter<AiImageModelEntity>() {
         @Override
         protected String createQuery() {
            // OR REPLACE makes SQLite delete any row that clashes on a unique or primary key
            // before inserting. Sending such a row again therefore overwrites the stored row
            // instead of failing.
            return "INSERT OR REPLACE INTO `ai_image_models` (`id`,`model`,`name`,`credit`,`sampleCredit`,`isPro`,`icon`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(final SQLiteStatement statement, final AiImageModelEntity entity) {
            // Placeholder numbers start at 1 and follow the column list in createQuery. Reordering
            // one side without the other would put values into the wrong columns.
            statement.bindLong(1, (long)entity.getId());
            // A nullable text field binds SQL NULL explicitly, and the read helpers turn NULL back
            // into null.
            if (entity.getModel() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getModel());
            }

            if (entity.getName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getName());
            }

            statement.bindLong(4, (long)entity.getCredit());
            statement.bindLong(5, (long)entity.getSampleCredit());
            // SQLite has no boolean type, so isPro is stored as 1 or 0. The read side treats any
            // non-zero value as true.
            statement.bindLong(6, entity.isPro() ? 1L : 0L);
            if (entity.getIcon() == null) {
               statement.bindNull(7);
            } else {
               statement.bindText(7, entity.getIcon());
            }

         }
      };
   }

   @Override
   public Object insertAll(final List payloads, final Continuation $completion) {
      // The arguments mean writable and in a transaction. If one row of the list throws, the rows
      // already inserted by the same call are rolled back.
      return DBUtil.performSuspending(this.database, false, true, (connection) -> {
         return this.insertRows(payloads, connection);
      }, $completion);
   }

   @Override
   public Object deleteAll(final Continuation $completion) {
      return DBUtil.performSuspending(this.database, false, true, (connection) -> {
         return deleteAllRows(connection);
      }, $completion);
   }

   @Override
   public Flow observeAll() {
      // The table-name array tells Room which invalidations re-run the query. After each change to
      // ai_image_models, the flow emits a fresh full list.
      return FlowUtil.createFlow(this.database, false, new String[]{"ai_image_models"}, (connection) -> {
         return queryAllForFlow(connection);
      });
   }

   @Override
   public List getAll() {
      // Blocks the calling thread until the whole list is built. It runs read-only and without a
      // transaction.
      return DBUtil.performBlocking(this.database, true, false, (connection) -> {
         return queryAll(connection);
      });
   }

   @Override
   public AiImageModelEntity getById(final int categoryId) {
      return DBUtil.performBlocking(this.database, true, false, (connection) -> {
         return queryByCategory(categoryId, connection);
      });
   }

   /**
    * Returns Unit.INSTANCE because the lambda passed to performSuspending must hand back a value,
    * even for a write.
    */
   private Unit insertRows(final List payloads, final SQLiteConnection _connection) {
      this.__insertionAdapterOfAiImageModelEntity.insert(_connection, payloads);
      return Unit.INSTANCE;
   }

   private static final Unit deleteAllRows(final SQLiteConnection _connection) {
      // With no WHERE clause, every row is removed and the table itself stays. The statement is
      // closed in finally even if step throws.
      SQLiteStatement _stmt = _connection.prepare("DELETE FROM ai_image_models");

      Unit result;
      try {
         _stmt.step();
         result = Unit.INSTANCE;
      } finally {
         _stmt.close();
      }

      return result;
   }

   /**
    * Backs observeAll and repeats the row mapping of queryAll. A column change must be made in
    * both helpers.
    */
   private static final List queryAllForFlow(final SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM ai_image_models");

      List resultList;
      try {
         // Column positions are looked up by name once, before stepping, so SELECT * works
         // whatever the stored column order. A missing column throws instead of yielding wrong
         // data.
         int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "model");
         int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _columnIndexOfCredit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit");
         int _columnIndexOfSampleCredit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sampleCredit");
         int _columnIndexOfIsPro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPro");
         int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
         List _result = new ArrayList();

         while(_stmt.step()) {
            // Integer columns are read as long and narrowed with an int cast. isPro is getLong !=
            // 0, so a stored 1 gives true and 0 gives false. Each text column checks isNull first,
            // so a NULL cell becomes null.
            AiImageModelEntity item = new AiImageModelEntity((int)_stmt.getLong(_columnIndexOfId), _stmt.isNull(_columnIndexOfModel) ? null : _stmt.getText(_columnIndexOfModel), _stmt.isNull(_columnIndexOfName) ? null : _stmt.getText(_columnIndexOfName), (int)_stmt.getLong(_columnIndexOfCredit), (int)_stmt.getLong(_columnIndexOfSampleCredit), (int)_stmt.getLong(_columnIndexOfIsPro) != 0, _stmt.isNull(_columnIndexOfIcon) ? null : _stmt.getText(_columnIndexOfIcon));
            _result.add(item);
         }

         resultList = _result;
      } finally {
         _stmt.close();
      }

      return resultList;
   }

   /**
    * The query has no ORDER BY, so rows come back in whatever order SQLite returns them. An empty
    * table yields an empty list.
    */
   private static final List queryAll(final SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM ai_image_models");

      List resultList;
      try {
         int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "model");
         int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _columnIndexOfCredit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit");
         int _columnIndexOfSampleCredit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sampleCredit");
         int _columnIndexOfIsPro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPro");
         int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
         List _result = new ArrayList();

         while(_stmt.step()) {
            AiImageModelEntity item = new AiImageModelEntity((int)_stmt.getLong(_columnIndexOfId), _stmt.isNull(_columnIndexOfModel) ? null : _stmt.getText(_columnIndexOfModel), _stmt.isNull(_columnIndexOfName) ? null : _stmt.getText(_columnIndexOfName), (int)_stmt.getLong(_columnIndexOfCredit), (int)_stmt.getLong(_columnIndexOfSampleCredit), (int)_stmt.getLong(_columnIndexOfIsPro) != 0, _stmt.isNull(_columnIndexOfIcon) ? null : _stmt.getText(_columnIndexOfIcon));
            _result.add(item);
         }

         resultList = _result;
      } finally {
         _stmt.close();
      }

      return resultList;
   }

   private static final AiImageModelEntity queryByCategory(final int categoryId, final SQLiteConnection _connection) {
      // Only the first matching row is read.
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM ai_image_models WHERE id = ?");

      AiImageModelEntity entityResult;
      try {
         _stmt.bindLong(1, (long)categoryId);
         int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "model");
         int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _columnIndexOfCredit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit");
         int _columnIndexOfSampleCredit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sampleCredit");
         int _columnIndexOfIsPro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPro");
         int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
         AiImageModelEntity _result;
         // When nothing matches, step() returns false and the method returns null, so callers must
         // handle a missing id.
         if (_stmt.step()) {
            _result = new AiImageModelEntity((int)_stmt.getLong(_columnIndexOfId), _stmt.isNull(_columnIndexOfModel) ? null : _stmt.getText(_columnIndexOfModel), _stmt.isNull(_columnIndexOfName) ? null : _stmt.getText(_columnIndexOfName), (int)_stmt.getLong(_columnIndexOfCredit), (int)_stmt.getLong(_columnIndexOfSampleCredit), (int)_stmt.getLong(_columnIndexOfIsPro) != 0, _stmt.isNull(_columnIndexOfIcon) ? null : _stmt.getText(_columnIndexOfIcon));
         } else {
            _result = null;
         }

         entityResult = _result;
      } finally {
         _stmt.close();
      }

      return entityResult;
   }

   // This DAO needs no type converters.
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
