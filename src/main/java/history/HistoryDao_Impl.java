/*
 * Room data access for the History table. The constructor compiles one insert adapter and two
 * shared delete statements, and every later call reuses them. Each write runs through
 * CoroutinesRoom.execute inside a transaction that commits only if the statement returns normally.
 * observeAll returns a Flow that re-runs its query whenever History changes.
 */
package history;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.history.model.HistoryEntity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter insert;
   private final SharedSQLiteStatement delete;
   private final SharedSQLiteStatement deleteById;

   public HistoryDao_Impl(RoomDatabase db) {
      this.__db = db;
      this.insert = (EntityInsertionAdapter)(new EntityInsertionAdapter(db) {
         @Override
         protected void bind(SupportSQLiteStatement statement, Object entity) {
            this.bindEntity(statement, (HistoryEntity)entity);
         }

         @Override
         protected String createQuery() {
            // nullif stores an id of 0 as NULL instead of 0. With OR ABORT, a conflicting row
            // makes the insert fail and throw rather than replace the existing row.
            return "INSERT OR ABORT INTO `History` (`id`,`epoch_day`,`expression`,`result`,`is_conversion`,`from_unit_symbol`,`to_unit_symbol`,`category_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
         }

         protected void bindEntity(SupportSQLiteStatement statement, HistoryEntity entity) {
            // Placeholders 1 to 8 follow the column order in createQuery, so reordering either
            // side shifts values into the wrong columns.
            statement.bindLong(1, (long)entity.getId());
            statement.bindString(2, entity.getDate());
            statement.bindString(3, entity.getExpression());
            statement.bindString(4, entity.getResult());
            // The flag is stored as 1 or 0, and observeAll reads any nonzero value back as true.
            statement.bindLong(5, (long)(entity.isConversion() ? 1 : 0));
            // The last three columns may hold NULL, so a null value is bound with bindNull.
            if(entity.getFromUnitSymbol() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getFromUnitSymbol());
            }

            if(entity.getToUnitSymbol() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getToUnitSymbol());
            }

            if(entity.getCategoryId() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getCategoryId());
            }

         }
      });
      // Shared statements are compiled once and lent out by acquire, so each caller must call
      // release when done.
      this.delete = (SharedSQLiteStatement)(new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            return "DELETE FROM History";
         }
      });
      this.deleteById = (SharedSQLiteStatement)(new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            return "DELETE FROM History WHERE id = ?";
         }
      });
   }

   public static List emptyList() {
      return Collections.emptyList();
   }

   @Override
   public Flow observeAll() {
      // epoch_day is read as a string, so it is cast to INTEGER before sorting. As text, "9" sorts
      // above "10" in descending order; after the cast, 10 comes first.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM History ORDER BY CAST(epoch_day AS INTEGER) DESC", 0);
      // Room watches the listed table and re-runs call after each change to History, emitting a
      // fresh list. The false argument means the read is not wrapped in a transaction.
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"History"}, new Callable() {
         @Override
         public List call() {
            Cursor cursor = DBUtil.query(HistoryDao_Impl.this.__db, query, false, null);
            List entities;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int epochDayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epoch_day");
               int expressionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expression");
               int resultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "result");
               int isConversionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_conversion");
               int fromUnitSymbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from_unit_symbol");
               int toUnitSymbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "to_unit_symbol");
               int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
               // The list is sized to the row count, so an empty table yields an empty list, never
               // null.
               entities = new ArrayList(cursor.getCount());
               while (cursor.moveToNext()) {
                  int id = cursor.getInt(idIndex);
                  String epochDay = cursor.getString(epochDayIndex);
                  String expression = cursor.getString(expressionIndex);
                  String resultValue = cursor.getString(resultIndex);
                  boolean isConversion = cursor.getInt(isConversionIndex) != 0;
                  String fromUnitSymbol = cursor.isNull(fromUnitSymbolIndex) ? null : cursor.getString(fromUnitSymbolIndex);
                  String toUnitSymbol = cursor.isNull(toUnitSymbolIndex) ? null : cursor.getString(toUnitSymbolIndex);
                  String categoryId = cursor.isNull(categoryIdIndex) ? null : cursor.getString(categoryIdIndex);
                  entities.add(new HistoryEntity(id, epochDay, expression, resultValue, isConversion, fromUnitSymbol, toUnitSymbol, categoryId));
               }
            } finally {
               // Closing in finally releases the cursor even when a read throws partway through.
               cursor.close();
            }
            return entities;
         }

         // The query is returned to Room's pool only when this callable is finalized, because the
         // Flow may re-run it many times.
         @Override
         protected void finalize() {
            query.release();
         }
      });
   }

   @Override
   public Object insert(final HistoryEntity entity, Continuation $completion) {
      return CoroutinesRoom.execute(this.__db, true, (Callable)(new Callable() {
         @Override
         public Unit call() {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // insert back.
            HistoryDao_Impl.this.__db.beginTransaction();

            Unit result;
            try {
               HistoryDao_Impl.this.insert.insert(entity);
               HistoryDao_Impl.this.__db.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               HistoryDao_Impl.this.__db.endTransaction();
            }

            return result;
         }
      }), $completion);
   }

   @Override
   public Object deleteById(final int id, Continuation $completion) {
      return CoroutinesRoom.execute(this.__db, true, (Callable)(new Callable() {
         @Override
         public Unit call() {
            // The outer finally releases the shared statement even when the delete throws, so the
            // next caller can acquire it again.
            SupportSQLiteStatement _stmt = HistoryDao_Impl.this.deleteById.acquire();
            _stmt.bindLong(1, (long)id);

            Unit result;
            try {
               HistoryDao_Impl.this.__db.beginTransaction();

               try {
                  _stmt.executeUpdateDelete();
                  HistoryDao_Impl.this.__db.setTransactionSuccessful();
                  result = Unit.INSTANCE;
               } finally {
                  HistoryDao_Impl.this.__db.endTransaction();
               }
            } finally {
               HistoryDao_Impl.this.deleteById.release(_stmt);
            }

            return result;
         }
      }), $completion);
   }

   @Override
   public Object deleteAll(Continuation $completion) {
      return CoroutinesRoom.execute(this.__db, true, (Callable)(new Callable() {
         @Override
         public Unit call() {
            // Follows the same acquire, transaction and release order as deleteById, but binds no
            // parameter and removes every row.
            SupportSQLiteStatement _stmt = HistoryDao_Impl.this.delete.acquire();

            Unit result;
            try {
               HistoryDao_Impl.this.__db.beginTransaction();

               try {
                  _stmt.executeUpdateDelete();
                  HistoryDao_Impl.this.__db.setTransactionSuccessful();
                  result = Unit.INSTANCE;
               } finally {
                  HistoryDao_Impl.this.__db.endTransaction();
               }
            } finally {
               HistoryDao_Impl.this.delete.release(_stmt);
            }

            return result;
         }
      }), $completion);
   }
}
