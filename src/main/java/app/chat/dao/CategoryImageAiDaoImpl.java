/*
 * Persists CategoryImageAiEntity rows in the category_image_ai table. insertAll writes a list in
 * one suspending transaction. getAll returns a Flow that re-queries the table, sorted by the order
 * column, each time Room sees the table change. The constructor builds three adapters around one
 * RoomDatabase: insert, delete by id and update by id. All three bind booleans as 1 or 0 and
 * nullable text as NULL.
 */
package app.chat.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import app.chat.model.CategoryImageAiEntity;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import androidx.room.coroutines.FlowUtil;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public final class CategoryImageAiDaoImpl implements CategoryImageAiDao {
   private final RoomDatabase database;
   /**
    * Bound values follow the seven-column list in createQuery. OR REPLACE overwrites any row that
    * clashes on a unique or primary key.
    */
   private final EntityInsertAdapter<CategoryImageAiEntity> __insertionAdapterOfCategoryImageAiEntity;
   private final EntityDeleteOrUpdateAdapter<CategoryImageAiEntity> __deleteAdapterOfCategoryImageAiEntity;
   private final EntityDeleteOrUpdateAdapter<CategoryImageAiEntity> __updateAdapterOfCategoryImageAiEntity;

   public CategoryImageAiDaoImpl(final RoomDatabase __db) {
      this.database = __db;
      this.__insertionAdapterOfCategoryImageAiEntity = new EntityInsertAdapter<CategoryImageAiEntity>() {
         @Override
         protected String createQuery() {
            // `order` is back-quoted because ORDER is an SQL keyword; without the quotes the
            // statement would not parse.
            return "INSERT OR REPLACE INTO `category_image_ai` (`id`,`name`,`icon`,`type`,`hidden`,`isPro`,`order`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(final SQLiteStatement statement, final CategoryImageAiEntity entity) {
            statement.bindLong(1, (long)entity.getId());
            if (entity.getName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getName());
            }

            if (entity.getIcon() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getIcon());
            }

            if (entity.getType() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, entity.getType());
            }

            statement.bindLong(5, entity.getHidden() ? 1L : 0L);
            statement.bindLong(6, entity.isPro() ? 1L : 0L);
            statement.bindLong(7, (long)entity.getOrder());
         }
      };
      this.__deleteAdapterOfCategoryImageAiEntity = new EntityDeleteOrUpdateAdapter<CategoryImageAiEntity>() {
         @Override
         protected String createQuery() {
            // Rows are matched on id alone, so the other fields of the passed entity play no part.
            return "DELETE FROM `category_image_ai` WHERE `id` = ?";
         }

         @Override
         protected void bind(final SQLiteStatement statement, final CategoryImageAiEntity entity) {
            statement.bindLong(1, (long)entity.getId());
         }
      };
      this.__updateAdapterOfCategoryImageAiEntity = new EntityDeleteOrUpdateAdapter<CategoryImageAiEntity>() {
         @Override
         protected String createQuery() {
            // OR ABORT stops the statement and undoes its change if the update would break a
            // constraint, for example by setting id to a value another row already holds.
            return "UPDATE OR ABORT `category_image_ai` SET `id` = ?,`name` = ?,`icon` = ?,`type` = ?,`hidden` = ?,`isPro` = ?,`order` = ? WHERE `id` = ?";
         }

         @Override
         protected void bind(final SQLiteStatement statement, final CategoryImageAiEntity entity) {
            statement.bindLong(1, (long)entity.getId());
            if (entity.getName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getName());
            }

            if (entity.getIcon() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getIcon());
            }

            if (entity.getType() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, entity.getType());
            }

            statement.bindLong(5, entity.getHidden() ? 1L : 0L);
            statement.bindLong(6, entity.isPro() ? 1L : 0L);
            statement.bindLong(7, (long)entity.getOrder());
            // id is bound twice. Placeholder 1 writes the value and placeholder 8 selects the row
            // in WHERE, so an entity updates the row that carries its own id.
            statement.bindLong(8, (long)entity.getId());
         }
      };
   }

   @Override
   public Object insertAll(final List categories, final Continuation $completion) {
      // Runs as a write inside a transaction. Either every category in the list is stored, or, if
      // one insert throws, none of this call's rows remain.
      return DBUtil.performSuspending(this.database, false, true, (connection) -> {
         return this.insertRows(categories, connection);
      }, $completion);
   }

   @Override
   public Flow getAll() {
      // Emits the sorted list when collected, and again after each write to category_image_ai
      // through this database.
      return FlowUtil.createFlow(this.database, false, new String[]{"category_image_ai"}, (connection) -> {
         return queryAll(connection);
      });
   }

   private Unit insertRows(final List categories, final SQLiteConnection _connection) {
      this.__insertionAdapterOfCategoryImageAiEntity.insert(_connection, categories);
      return Unit.INSTANCE;
   }

   private static final List queryAll(final SQLiteConnection _connection) {
      // Rows that share the same order value come back in no defined order relative to each other.
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM category_image_ai ORDER BY `order` ASC");

      List resultList;
      try {
         int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
         int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
         int _columnIndexOfHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hidden");
         int _columnIndexOfIsPro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPro");
         int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order");
         List _result = new ArrayList();

         while(_stmt.step()) {
            // hidden and isPro are read as getLong != 0, the inverse of the 1/0 binding. order is
            // narrowed from long to int.
            CategoryImageAiEntity item = new CategoryImageAiEntity((int)_stmt.getLong(_columnIndexOfId), _stmt.isNull(_columnIndexOfName) ? null : _stmt.getText(_columnIndexOfName), _stmt.isNull(_columnIndexOfIcon) ? null : _stmt.getText(_columnIndexOfIcon), _stmt.isNull(_columnIndexOfType) ? null : _stmt.getText(_columnIndexOfType), (int)_stmt.getLong(_columnIndexOfHidden) != 0, (int)_stmt.getLong(_columnIndexOfIsPro) != 0, (int)_stmt.getLong(_columnIndexOfOrder));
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
