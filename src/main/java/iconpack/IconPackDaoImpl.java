/*
 * Stores and reads downloaded icon pack records in the download_icon_pack table through Room. Each
 * public method passes a lambda to DBUtil.performSuspending, which supplies a SQLiteConnection,
 * runs the lambda and resumes the caller's continuation with its value. The lambdas hand the work
 * to private helpers that prepare SQL, bind parameters and map rows. The insert and update
 * adapters bind the same eleven columns in one fixed order, and queryById reads those columns back
 * by name. The shared converter turns the listIconUnlock list into one text column on write and
 * back into a list on read, so both directions must agree.
 */
package iconpack;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import com.norravo.common.settings.changed_app_icon.local.entity.DownloadIconPack;
import com.norravo.common.settings.changed_app_icon.local.entity.DownloadIconPackConverter;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class IconPackDaoImpl implements IconPackDao {
   private final RoomDatabase database;
   /**
    * One instance serves both adapters and queryById, so listToString and stringToList must
    * round-trip or a stored unlock list comes back changed.
    */
   private final DownloadIconPackConverter converter = new DownloadIconPackConverter();
   /**
    * Writes all eleven columns of the row whose id equals the entity's id; nothing is written when
    * no row has that id.
    */
   private final EntityDeleteOrUpdateAdapter updateAdapter;
   /**
    * Backs insertEntity. Because the statement is INSERT OR REPLACE, a conflicting row is replaced
    * instead of the insert failing with a constraint error.
    */
   private final EntityInsertAdapter insertAdapter;

   public IconPackDaoImpl( RoomDatabase __db) {
      this.database = __db;
      this.insertAdapter = (EntityInsertAdapter)(new EntityInsertAdapter() {
         @Override
         protected String createQuery() {
            // Placeholder positions 1 to 11 follow this column list and must stay in step with the
            // bind indexes in bindEntity.
            return "INSERT OR REPLACE INTO `download_icon_pack` (`id`,`name`,`thumbPath`,`iconPath`,`preview`,`urlDownload`,`unlock`,`apply`,`downloadedAt`,`listIconUnlock`,`config`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
         }

         // Nullable text fields are bound as SQL NULL rather than empty strings, so queryById
         // gives null back for them. The id and downloadedAt are primitives and are always bound
         // as numbers.
         protected void bindEntity(SQLiteStatement statement, DownloadIconPack entity) {
            statement.bindLong(1, entity.getId());
            if (entity.getName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getName());
            }

            if (entity.getThumbPath() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getThumbPath());
            }

            if (entity.getIconPath() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, entity.getIconPath());
            }

            if (entity.getPreview() == null) {
               statement.bindNull(5);
            } else {
               statement.bindText(5, entity.getPreview());
            }

            if (entity.getUrlDownload() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, entity.getUrlDownload());
            }

            // SQLite has no boolean type, so each flag is stored as 1 or 0, and queryById maps any
            // nonzero value back to true.
            long _tmp = entity.isUnlock() ? 1L : 0L;
            statement.bindLong(7, _tmp);
            _tmp = entity.isApply() ? 1L : 0L;
            statement.bindLong(8, _tmp);
            statement.bindLong(9, entity.getDownloadedAt());
            // The list goes through the converter first; if the converter yields null, column 10
            // is stored as NULL.
            String _tmp_2 = IconPackDaoImpl.this.converter.listToString(entity.getListIconUnlock());
            if (_tmp_2 == null) {
               statement.bindNull(10);
            } else {
               statement.bindText(10, _tmp_2);
            }

            if (entity.getConfig() == null) {
               statement.bindNull(11);
            } else {
               statement.bindText(11, entity.getConfig());
            }
         }

         @Override
         protected void bind(SQLiteStatement statement, Object value) {
            // This is the entry point the adapter calls, and the cast expects each value to be a
            // DownloadIconPack.
            this.bindEntity(statement, (DownloadIconPack)value);
         }
      });
      this.updateAdapter = (EntityDeleteOrUpdateAdapter)(new EntityDeleteOrUpdateAdapter() {
         @Override
         protected String createQuery() {
            // Twelve placeholders: eleven new column values followed by the id for the WHERE
            // clause. OR ABORT makes a constraint conflict undo this statement and raise an error.
            return "UPDATE OR ABORT `download_icon_pack` SET `id` = ?,`name` = ?,`thumbPath` = ?,`iconPath` = ?,`preview` = ?,`urlDownload` = ?,`unlock` = ?,`apply` = ?,`downloadedAt` = ?,`listIconUnlock` = ?,`config` = ? WHERE `id` = ?";
         }

         protected void bindEntity(SQLiteStatement statement, DownloadIconPack entity) {
            statement.bindLong(1, entity.getId());
            if (entity.getName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getName());
            }

            if (entity.getThumbPath() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getThumbPath());
            }

            if (entity.getIconPath() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, entity.getIconPath());
            }

            if (entity.getPreview() == null) {
               statement.bindNull(5);
            } else {
               statement.bindText(5, entity.getPreview());
            }

            if (entity.getUrlDownload() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, entity.getUrlDownload());
            }

            long _tmp = entity.isUnlock() ? 1L : 0L;
            statement.bindLong(7, _tmp);
            _tmp = entity.isApply() ? 1L : 0L;
            statement.bindLong(8, _tmp);
            statement.bindLong(9, entity.getDownloadedAt());
            String _tmp_2 = IconPackDaoImpl.this.converter.listToString(entity.getListIconUnlock());
            if (_tmp_2 == null) {
               statement.bindNull(10);
            } else {
               statement.bindText(10, _tmp_2);
            }

            if (entity.getConfig() == null) {
               statement.bindNull(11);
            } else {
               statement.bindText(11, entity.getConfig());
            }

            // The WHERE id is the same value bound at position 1, so the matched row keeps its id
            // and only the other ten columns change.
            statement.bindLong(12, entity.getId());
         }

         @Override
         protected void bind(SQLiteStatement statement, Object value) {
            this.bindEntity(statement, (DownloadIconPack)value);
         }
      });
   }

   /**
    * No converter has to be supplied from outside, because the list converter is created directly
    * as a field.
    */
   public static List getRequiredConverters() {
      return Collections.emptyList();
   }

   /**
    * Runs on the connection that getById supplies. It prepares the SELECT, binds the id and maps
    * the first result row to a DownloadIconPack, or returns null when no row has that id.
    */
   private DownloadIconPack queryById(long id, SQLiteConnection _connection) {
      String _sql = "SELECT * FROM download_icon_pack WHERE id = ? ";
      SQLiteStatement _stmt = _connection.prepare(_sql);

      DownloadIconPack _result;
      try {
         int _argIndex = 1;
         _stmt.bindLong(_argIndex, id);
         // Indexes are found by column name, so the SELECT * column order does not matter, and a
         // table that lacks any named column makes the lookup throw.
         int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
         int _cursorIndexOfThumbPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbPath");
         int _cursorIndexOfIconPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconPath");
         int _cursorIndexOfPreview = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preview");
         int _cursorIndexOfUrlDownload = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "urlDownload");
         int _cursorIndexOfUnlock = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unlock");
         int _cursorIndexOfApply = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apply");
         int _cursorIndexOfDownloadedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloadedAt");
         int _cursorIndexOfListIconUnlock = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "listIconUnlock");
         int _cursorIndexOfConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "config");
         String _tmpName;
         // Only one step is taken: the first matching row is mapped and any further rows are left
         // unread.
         if (_stmt.step()) {
            long _tmpId = _stmt.getLong(_cursorIndexOfId);
            String _tmpThumbPath;
            if (_stmt.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _stmt.getText(_cursorIndexOfName);
            }
            if (_stmt.isNull(_cursorIndexOfThumbPath)) {
               _tmpThumbPath = null;
            } else {
               _tmpThumbPath = _stmt.getText(_cursorIndexOfThumbPath);
            }
            String _tmpIconPath;
            if (_stmt.isNull(_cursorIndexOfIconPath)) {
               _tmpIconPath = null;
            } else {
               _tmpIconPath = _stmt.getText(_cursorIndexOfIconPath);
            }
            String _tmpPreview;
            if (_stmt.isNull(_cursorIndexOfPreview)) {
               _tmpPreview = null;
            } else {
               _tmpPreview = _stmt.getText(_cursorIndexOfPreview);
            }
            String _tmpUrlDownload;
            if (_stmt.isNull(_cursorIndexOfUrlDownload)) {
               _tmpUrlDownload = null;
            } else {
               _tmpUrlDownload = _stmt.getText(_cursorIndexOfUrlDownload);
            }
            long _tmpUnlock = _stmt.getLong(_cursorIndexOfUnlock);
            // A stored 1 becomes true and a 0 becomes false, matching what the adapters wrote for
            // unlock and apply.
            boolean _tmpUnlock_1 = (int)_tmpUnlock != 0;
            long _tmpApply = _stmt.getLong(_cursorIndexOfApply);
            boolean _tmpApply_1 = (int)_tmpApply != 0;
            long _tmpDownloadedAt = _stmt.getLong(_cursorIndexOfDownloadedAt);
            String _tmpListIconUnlock;
            if (_stmt.isNull(_cursorIndexOfListIconUnlock)) {
               _tmpListIconUnlock = null;
            } else {
               _tmpListIconUnlock = _stmt.getText(_cursorIndexOfListIconUnlock);
            }

            List<String> _tmpListIconUnlock_1;
            // Both branches call the converter, so a NULL column still yields whatever
            // stringToList returns for null, which need not itself be null.
            if (_tmpListIconUnlock == null) {
               _tmpListIconUnlock_1 = this.converter.stringToList((String)null);
            } else {
               _tmpListIconUnlock_1 = this.converter.stringToList(_tmpListIconUnlock);
            }

            String _tmpConfig;
            if (_stmt.isNull(_cursorIndexOfConfig)) {
               _tmpConfig = null;
            } else {
               _tmpConfig = _stmt.getText(_cursorIndexOfConfig);
            }

            // The constructor arguments follow the same column order as the insert statement.
            _result = new DownloadIconPack(_tmpId, _tmpName, _tmpThumbPath, _tmpIconPath, _tmpPreview, _tmpUrlDownload, _tmpUnlock_1, _tmpApply_1, _tmpDownloadedAt, _tmpListIconUnlock_1, _tmpConfig);
         } else {
            _result = null;
         }
      } finally {
         // Closed in finally so the prepared statement is released even when binding, a column
         // lookup or a read throws.
         _stmt.close();
      }

      return _result;
   }

   /**
    * Returns the row id that the adapter reports for the inserted or replacing row.
    */
   private Long insertEntity(DownloadIconPack entry, SQLiteConnection _connection) {
      return this.insertAdapter.insertAndReturnId(_connection, entry);
   }

   /**
    * Static because it needs no converter. COUNT(*) returns exactly one row, so an id with no rows
    * gives 0, not null; the null branches only cover a missing or NULL result.
    */
   private static Integer countByIdQuery(long id, SQLiteConnection _connection) {
      String _sql = "SELECT COUNT(*) FROM download_icon_pack WHERE id = ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);

      Integer _result;
      try {
         int _argIndex = 1;
         _stmt.bindLong(_argIndex, id);
         if (_stmt.step()) {
            Integer _tmpCount;
            if (_stmt.isNull(0)) {
               _tmpCount = null;
            } else {
               _tmpCount = (int)_stmt.getLong(0);
            }

            _result = _tmpCount;
         } else {
            _result = null;
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }

   @Override
   public Object insert(DownloadIconPack entry, Continuation<? super Long> cont) {
      // The flags mark a write that runs inside a transaction. Seen from Java, the returned value
      // is either the new row id or the coroutine suspension marker until the insert finishes.
      return DBUtil.performSuspending(this.database, false, true, (_connection) -> {
         return IconPackDaoImpl.this.insertEntity(entry, _connection);
      }, cont);
   }

   @Override
   public Object getById(long id, Continuation<? super DownloadIconPack> cont) {
      // Read-only and without a transaction; the continuation receives null when no row has the
      // id.
      return DBUtil.performSuspending(this.database, true, false, (_connection) -> {
         return IconPackDaoImpl.this.queryById(id, _connection);
      }, cont);
   }

   @Override
   public Object countById(long id, Continuation<? super Integer> dao) {
      // Same read-only setup as getById; the continuation receives the count from countByIdQuery.
      return DBUtil.performSuspending(this.database, true, false, (_connection) -> {
         return countByIdQuery(id, _connection);
      }, dao);
   }
}
