/*
 * Keeps two tables, image_category_style and sub_category_style. Each sub-category row carries the
 * categoryId of its parent. All six operations are suspending: reads run read-only outside a
 * transaction, while inserts and deletes run as writes inside one. Each operation passes a lambda
 * to DBUtil.performSuspending, which supplies the connection to a private helper that prepares,
 * steps and closes a statement. Each delete statement names only its own table, so clearing both
 * tables takes both delete calls.
 */
package app.chat.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import app.chat.model.ImageCategoryStyleEntity;
import app.chat.model.SubCategoryStyleEntity;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class CategoryStyleDaoImpl implements CategoryStyleDao {
   private final RoomDatabase database;
   /**
    * Writes seven columns with OR REPLACE, so inserting a row whose key already exists overwrites
    * that row.
    */
   private final EntityInsertAdapter<ImageCategoryStyleEntity> __insertionAdapterOfImageCategoryStyleEntity;
   /**
    * Writes eight columns, with categoryId in second place, right after id.
    */
   private final EntityInsertAdapter<SubCategoryStyleEntity> __insertionAdapterOfSubCategoryStyleEntity;

   public CategoryStyleDaoImpl(final RoomDatabase __db) {
      this.database = __db;
      this.__insertionAdapterOfImageCategoryStyleEntity = new EntityInsertAdapter<ImageCategoryStyleEntity>() {
         @Override
         protected String createQuery() {
            // `order` is quoted because ORDER is an SQL keyword.
            return "INSERT OR REPLACE INTO `image_category_style` (`id`,`name`,`icon`,`type`,`hidden`,`isPro`,`order`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(final SQLiteStatement statement, final ImageCategoryStyleEntity entity) {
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
      this.__insertionAdapterOfSubCategoryStyleEntity = new EntityInsertAdapter<SubCategoryStyleEntity>() {
         @Override
         protected String createQuery() {
            return "INSERT OR REPLACE INTO `sub_category_style` (`id`,`categoryId`,`name`,`icon`,`type`,`hidden`,`isPro`,`order`) VALUES (?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(final SQLiteStatement statement, final SubCategoryStyleEntity entity) {
            statement.bindLong(1, (long)entity.getId());
            // categoryId is bound as a plain integer. This DAO does not check that an image
            // category with that id exists.
            statement.bindLong(2, (long)entity.getCategoryId());
            if (entity.getName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getName());
            }

            if (entity.getIcon() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, entity.getIcon());
            }

            if (entity.getType() == null) {
               statement.bindNull(5);
            } else {
               statement.bindText(5, entity.getType());
            }

            statement.bindLong(6, entity.getHidden() ? 1L : 0L);
            statement.bindLong(7, entity.isPro() ? 1L : 0L);
            statement.bindLong(8, (long)entity.getOrder());
         }
      };
   }

   @Override
   public Object getImageCategories(final Continuation $completion) {
      // The flags mean read-only and no transaction, since a single SELECT needs none.
      return DBUtil.performSuspending(this.database, true, false, (connection) -> {
         return queryImageCategories(connection);
      }, $completion);
   }

   @Override
   public Object getSubCategories(final int categoryId, final Continuation $completion) {
      return DBUtil.performSuspending(this.database, true, false, (connection) -> {
         return querySubCategories(categoryId, connection);
      }, $completion);
   }

   @Override
   public Object deleteSubCategories(final Continuation $completion) {
      // Runs as a write inside a transaction.
      return DBUtil.performSuspending(this.database, false, true, (connection) -> {
         return deleteSubCategoryRows(connection);
      }, $completion);
   }

   @Override
   public Object insertImageCategories(final List categories, final Continuation $completion) {
      // The whole list goes in one transaction, so a failing row rolls back the rows inserted
      // before it in the same call.
      return DBUtil.performSuspending(this.database, false, true, (connection) -> {
         return this.insertImageCategoryRows(categories, connection);
      }, $completion);
   }

   @Override
   public Object deleteImageCategories(final Continuation $completion) {
      return DBUtil.performSuspending(this.database, false, true, (connection) -> {
         return deleteImageCategoryRows(connection);
      }, $completion);
   }

   @Override
   public Object insertSubCategories(final List subCategories, final Continuation $completion) {
      return DBUtil.performSuspending(this.database, false, true, (connection) -> {
         return this.insertSubCategoryRows(subCategories, connection);
      }, $completion);
   }

   private static final List queryImageCategories(final SQLiteConnection it) {
      // Rows are sorted by `order` ascending; for example, order values 3, 1, 2 come back as 1, 2,
      // 3.
      SQLiteStatement _stmt = it.prepare("SELECT * FROM image_category_style ORDER BY `order` ASC");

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
            ImageCategoryStyleEntity item = new ImageCategoryStyleEntity((int)_stmt.getLong(_columnIndexOfId), _stmt.isNull(_columnIndexOfName) ? null : _stmt.getText(_columnIndexOfName), _stmt.isNull(_columnIndexOfIcon) ? null : _stmt.getText(_columnIndexOfIcon), _stmt.isNull(_columnIndexOfType) ? null : _stmt.getText(_columnIndexOfType), (int)_stmt.getLong(_columnIndexOfHidden) != 0, (int)_stmt.getLong(_columnIndexOfIsPro) != 0, (int)_stmt.getLong(_columnIndexOfOrder));
            _result.add(item);
         }

         resultList = _result;
      } finally {
         _stmt.close();
      }

      return resultList;
   }

   /**
    * Returns an empty list, not null, when no sub-category has this categoryId.
    */
   private static final List querySubCategories(final int categoryId, final SQLiteConnection it) {
      SQLiteStatement _stmt = it.prepare("SELECT * FROM sub_category_style WHERE categoryId = ? ORDER BY `order` ASC");

      List resultList;
      try {
         // The int widens to long without change. It is bound before the column lookup and before
         // stepping.
         long boundCategoryId = (long)categoryId;
         _stmt.bindLong(1, boundCategoryId);
         int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryId");
         int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
         int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
         int _columnIndexOfHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hidden");
         int _columnIndexOfIsPro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPro");
         int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order");
         List _result = new ArrayList();

         while(_stmt.step()) {
            // Field order in the constructor call must match the entity's constructor. Both flags
            // are read as getLong != 0, and the text fields map NULL to null.
            SubCategoryStyleEntity item = new SubCategoryStyleEntity((int)_stmt.getLong(_columnIndexOfId), (int)_stmt.getLong(_columnIndexOfCategoryId), _stmt.isNull(_columnIndexOfName) ? null : _stmt.getText(_columnIndexOfName), _stmt.isNull(_columnIndexOfIcon) ? null : _stmt.getText(_columnIndexOfIcon), _stmt.isNull(_columnIndexOfType) ? null : _stmt.getText(_columnIndexOfType), (int)_stmt.getLong(_columnIndexOfHidden) != 0, (int)_stmt.getLong(_columnIndexOfIsPro) != 0, (int)_stmt.getLong(_columnIndexOfOrder));
            _result.add(item);
         }

         resultList = _result;
      } finally {
         _stmt.close();
      }

      return resultList;
   }

   private static final Unit deleteSubCategoryRows(final SQLiteConnection it) {
      // Removes the sub-categories of every parent, not just those of one category.
      SQLiteStatement _stmt = it.prepare("DELETE FROM sub_category_style");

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
    * Returns Unit so the lambda passed to performSuspending has a value to hand back.
    */
   private Unit insertImageCategoryRows(final List categories, final SQLiteConnection it) {
      this.__insertionAdapterOfImageCategoryStyleEntity.insert(it, categories);
      return Unit.INSTANCE;
   }

   private static final Unit deleteImageCategoryRows(final SQLiteConnection it) {
      // Empties image_category_style with a single step. The statement is closed in finally even
      // if step throws.
      SQLiteStatement _stmt = it.prepare("DELETE FROM image_category_style");

      Unit result;
      try {
         _stmt.step();
         result = Unit.INSTANCE;
      } finally {
         _stmt.close();
      }

      return result;
   }

   private Unit insertSubCategoryRows(final List subCategories, final SQLiteConnection it) {
      this.__insertionAdapterOfSubCategoryStyleEntity.insert(it, subCategories);
      return Unit.INSTANCE;
   }

   // This DAO needs no type converters.
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
