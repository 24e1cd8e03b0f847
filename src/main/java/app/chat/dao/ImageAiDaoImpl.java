/*
 * Stores ImageAiEntity rows in the image_ai table and reads them back newest first by createdAt.
 * insert, deleteAll and getAll are suspending calls that hand a lambda to
 * DBUtil.performSuspending. insert and deleteAll run as writes inside a transaction, and getAll
 * runs as a read-only query. The insert and update adapters built in the constructor bind the same
 * ten fields in the same order. The update also adds the id once more for its WHERE clause.
 */
package app.chat.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import app.chat.model.ImageAiEntity;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class ImageAiDaoImpl implements PromptWriteDao {
   private final RoomDatabase database;
   /**
    * Uses ten placeholders and OR REPLACE, so a row that clashes on a unique or primary key is
    * overwritten.
    */
   private final EntityInsertAdapter<ImageAiEntity> insertionAdapter;
   private final EntityDeleteOrUpdateAdapter<ImageAiEntity> updateAdapter;

   public ImageAiDaoImpl(final RoomDatabase __db) {
      this.database = __db;
      this.insertionAdapter = new EntityInsertAdapter<ImageAiEntity>() {
         @Override
         protected String createQuery() {
            // `order` is back-quoted because ORDER is an SQL keyword.
            return "INSERT OR REPLACE INTO `image_ai` (`id`,`categoryId`,`prompt`,`image`,`credit`,`order`,`viewCount`,`applyCount`,`createdAt`,`thumb`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(final SQLiteStatement statement, final ImageAiEntity entity) {
            statement.bindLong(1, (long)entity.getId());
            statement.bindLong(2, (long)entity.getCategoryId());
            if (entity.getPrompt() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getPrompt());
            }

            if (entity.getImage() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, entity.getImage());
            }

            statement.bindLong(5, (long)entity.getCredit());
            statement.bindLong(6, (long)entity.getOrder());
            statement.bindLong(7, (long)entity.getViewCount());
            statement.bindLong(8, (long)entity.getApplyCount());
            // createdAt is the one numeric field kept as a long on both write and read, so it is
            // never narrowed to int.
            statement.bindLong(9, entity.getCreatedAt());
            if (entity.getThumb() == null) {
               statement.bindNull(10);
            } else {
               statement.bindText(10, entity.getThumb());
            }

         }
      };
      this.updateAdapter = new EntityDeleteOrUpdateAdapter<ImageAiEntity>() {
         @Override
         protected String createQuery() {
            // OR ABORT stops the statement and undoes its change if the update would break a
            // constraint, such as giving id a value another row already has.
            return "UPDATE OR ABORT `image_ai` SET `id` = ?,`categoryId` = ?,`prompt` = ?,`image` = ?,`credit` = ?,`order` = ?,`viewCount` = ?,`applyCount` = ?,`createdAt` = ?,`thumb` = ? WHERE `id` = ?";
         }

         @Override
         protected void bind(final SQLiteStatement statement, final ImageAiEntity entity) {
            statement.bindLong(1, (long)entity.getId());
            statement.bindLong(2, (long)entity.getCategoryId());
            if (entity.getPrompt() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getPrompt());
            }

            if (entity.getImage() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, entity.getImage());
            }

            statement.bindLong(5, (long)entity.getCredit());
            statement.bindLong(6, (long)entity.getOrder());
            statement.bindLong(7, (long)entity.getViewCount());
            statement.bindLong(8, (long)entity.getApplyCount());
            statement.bindLong(9, entity.getCreatedAt());
            if (entity.getThumb() == null) {
               statement.bindNull(10);
            } else {
               statement.bindText(10, entity.getThumb());
            }

            // Placeholder 11 feeds WHERE `id` = ?, so the updated row is the one whose id equals
            // the entity's own id. Placeholder 1 rewrites that same value.
            statement.bindLong(11, (long)entity.getId());
         }
      };
   }

   @Override
   public Object insert(final List payloads, final Continuation $completion) {
      // Inserts the list in one transaction, so if one row throws, the rows inserted before it in
      // this call are rolled back.
      return DBUtil.performSuspending(this.database, false, true, (connection) -> {
         return this.insertRows(payloads, connection);
      }, $completion);
   }

   @Override
   public Object deleteAll(final Continuation $completion) {
      return DBUtil.performSuspending(this.database, false, true, (connection) -> {
         // Empties the whole table with one DELETE inside a transaction.
         return deleteAllRows(connection);
      }, $completion);
   }

   @Override
   public Object getAll(final Continuation $completion) {
      // The flags mean read-only and no transaction.
      return DBUtil.performSuspending(this.database, true, false, (connection) -> {
         return queryAll(connection);
      }, $completion);
   }

   private Unit insertRows(final List payloads, final SQLiteConnection _connection) {
      this.insertionAdapter.insert(_connection, payloads);
      return Unit.INSTANCE;
   }

   private static final Unit deleteAllRows(final SQLiteConnection _connection) {
      // Has no WHERE clause, so every row goes. The statement is closed in finally even if step
      // throws.
      SQLiteStatement _stmt = _connection.prepare("DELETE FROM image_ai");

      Unit result;
      try {
         _stmt.step();
         result = Unit.INSTANCE;
      } finally {
         _stmt.close();
      }

      return result;
   }

   private static final List queryAll(final SQLiteConnection _connection) {
      // DESC puts the largest createdAt first; for example, rows with createdAt 100, 300, 200 come
      // back as 300, 200, 100.
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM image_ai ORDER BY createdAt DESC");

      List resultList;
      try {
         // Column positions are looked up by name before stepping, so a missing column throws
         // rather than mapping wrong data.
         int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryId");
         int _columnIndexOfPrompt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prompt");
         int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image");
         int _columnIndexOfCredit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit");
         int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order");
         int _columnIndexOfViewCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viewCount");
         int _columnIndexOfApplyCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "applyCount");
         int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
         int _columnIndexOfThumb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb");
         // An empty table yields an empty list, not null.
         List _result = new ArrayList();

         while(_stmt.step()) {
            // The int fields are narrowed from long, createdAt stays a long, and prompt, image and
            // thumb map NULL to null. The argument order must match the entity's constructor.
            ImageAiEntity item = new ImageAiEntity((int)_stmt.getLong(_columnIndexOfId), (int)_stmt.getLong(_columnIndexOfCategoryId), _stmt.isNull(_columnIndexOfPrompt) ? null : _stmt.getText(_columnIndexOfPrompt), _stmt.isNull(_columnIndexOfImage) ? null : _stmt.getText(_columnIndexOfImage), (int)_stmt.getLong(_columnIndexOfCredit), (int)_stmt.getLong(_columnIndexOfOrder), (int)_stmt.getLong(_columnIndexOfViewCount), (int)_stmt.getLong(_columnIndexOfApplyCount), _stmt.getLong(_columnIndexOfCreatedAt), _stmt.isNull(_columnIndexOfThumb) ? null : _stmt.getText(_columnIndexOfThumb));
            _result.add(item);
         }

         resultList = _result;
      } finally {
         _stmt.close();
      }

      return resultList;
   }

   // This DAO needs no type converters.
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
