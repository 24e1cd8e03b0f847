/*
 * Stores, reads and edits LockScreenItem rows in a Room database on behalf of the LockScreenDao
 * interface. The constructor builds one insert adapter, one delete adapter, one full-row update
 * adapter and two shared partial-update statements, all tied to the same RoomDatabase, and the
 * public methods reuse them instead of preparing SQL on each call. Suspending methods hand a
 * Callable to CoroutinesRoom.execute, which runs the SQL off the caller's coroutine and resumes it
 * through the Continuation; getLockByIdBlocking does the same read directly on the calling thread.
 * Every write is wrapped in beginTransaction, setTransactionSuccessful and endTransaction, and the
 * widget and emoji lists pass through one Converters pair in both directions.
 */
package com.norravo.common.viewlib.wallpaper.database;

import kotlin.coroutines.Continuation;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.norravo.common.viewlib.wallpaper.model.LockScreenItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * The suspending interface methods appear here as methods that take a Continuation and return
 * Object, with the real result delivered through that continuation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LockScreenDao_Impl implements LockScreenDao {
  // The one database that every adapter, shared statement and query in this class runs against; a
  // transaction begun on it covers whichever of them runs inside it.
  private final RoomDatabase __db;

  // Writes a whole LockScreenItem with INSERT OR REPLACE, so inserting an item whose lockId
  // already has a row replaces that row instead of failing.
  private final EntityInsertionAdapter<LockScreenItem> __insertionAdapterOfLockScreenItem;

  // Deletes by lockId alone; every other field of the item passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<LockScreenItem> __deletionAdapterOfLockScreenItem;

  // Rewrites every column of the row whose lockId matches the item; if no row has that id, nothing
  // is written and nothing is inserted.
  private final EntityDeletionOrUpdateAdapter<LockScreenItem> __updateAdapterOfLockScreenItem;

  // Reusable statement behind updatePathHome that changes only the six home-wallpaper columns of
  // one row.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePathHome;

  // Reusable statement behind updatePathHomeAlpha; it has one more placeholder than the statement
  // above, so every argument after the fifth shifts by one position.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePathHomeAlpha;

  // One Converters instance turns the List<String> fields widgets and emojis into a single text
  // column and back; the same widgetsToString and stringToWidgets pair serves both fields.
  private final Converters __converters = new Converters();

  // Builds all adapters and shared statements once, each supplying only its SQL text and binding
  // code; the public methods below depend on these fields being set before any call.
  public LockScreenDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockScreenItem = new EntityInsertionAdapter<LockScreenItem>(__db) {
      @Override
      protected String createQuery() {
        // The first placeholder is wrapped in nullif(?, 0), so an item whose lockId is 0 is
        // written with a NULL key and the database supplies one, while any other id is written as
        // given and, under OR REPLACE, overwrites an existing row with that id. For example, an
        // item with lockId 7 replaces row 7 if it exists; an item with lockId 0 becomes a new row.
        return "INSERT OR REPLACE INTO `LockScreenItem` (`lockId`,`color`,`font`,`widgets`,`pathwallpapernormal`,`pathwallpaperblur`,`path_wallpaper_home`,`path_wallpaper_home_blur`,`wallpaper_home_type`,`wallpaper_home_color`,`wallpaper_home_blur`,`wallpaper_home_original_path`,`formatdate`,`wallpaper_emojis`,`wallpaper_color`,`wallpaper_alpha`,`wallpaper_home_alpha`,`wallpaper_type`,`wallpaper_position`,`is_fold_out`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final LockScreenItem entity) {
        // Binding positions must match the column list in createQuery exactly, twenty values from
        // lockId at 1 to is_fold_out at 20; adding a column means changing both places and the
        // update adapter too.
        statement.bindLong(1, entity.getLockId());
        // Nullable strings are bound as SQL NULL rather than an empty string, so a null color
        // reads back as null in the queries below.
        if (entity.getColor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getColor());
        }
        statement.bindLong(3, entity.getFont());
        // The widgets list is flattened to one text value by the converter; if the converter
        // yields null, the column is set to NULL.
        final String _tmp = __converters.widgetsToString(entity.getWidgets());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getPathWallpaperNormal() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPathWallpaperNormal());
        }
        if (entity.getPathWallpaperBlur() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPathWallpaperBlur());
        }
        if (entity.getPathWallpaperHome() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPathWallpaperHome());
        }
        if (entity.getPathWallpaperHomeBlur() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPathWallpaperHomeBlur());
        }
        // Integer fields such as homeType, formatDate and the alphas are bound as long with no
        // range check.
        statement.bindLong(9, entity.getHomeType());
        if (entity.getHomeColor() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getHomeColor());
        }
        // SQLite has no boolean column type, so homeBlur is stored as 1 for true and 0 for false;
        // the readers below turn any non-zero value back into true.
        final int _tmp_1 = entity.getHomeBlur() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        if (entity.getWallpaperHomeOriginalPath() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getWallpaperHomeOriginalPath());
        }
        statement.bindLong(13, entity.getFormatDate());
        // Emojis reuse the widgets converter, so both list columns share one text format and one
        // parser.
        final String _tmp_2 = __converters.widgetsToString(entity.getEmojis());
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_2);
        }
        if (entity.getWallpaperColor() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getWallpaperColor());
        }
        statement.bindLong(16, entity.getAlpha());
        statement.bindLong(17, entity.getAlphaHomeWallpaper());
        statement.bindLong(18, entity.getType());
        statement.bindLong(19, entity.getPosition());
        // is_fold_out is stored as 1 or 0, the same encoding that getAll binds when it filters on
        // this column.
        final int _tmp_3 = entity.isFoldOut() ? 1 : 0;
        statement.bindLong(20, _tmp_3);
      }
    };
    this.__deletionAdapterOfLockScreenItem = new EntityDeletionOrUpdateAdapter<LockScreenItem>(__db) {
      @Override
      protected String createQuery() {
        // Removes at most the rows whose lockId equals the bound key; an id with no row deletes
        // nothing and raises no error.
        return "DELETE FROM `LockScreenItem` WHERE `lockId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final LockScreenItem entity) {
        // Only the key is bound, which is why the delete adapter needs the item's lockId and
        // nothing else.
        statement.bindLong(1, entity.getLockId());
      }
    };
    this.__updateAdapterOfLockScreenItem = new EntityDeletionOrUpdateAdapter<LockScreenItem>(__db) {
      @Override
      protected String createQuery() {
        // The SET clause writes lockId back to the item's own id and the WHERE clause matches that
        // same id, so the key itself never changes. OR ABORT makes a constraint failure abort this
        // statement with an exception, which then skips setTransactionSuccessful in
        // updateLockItem.
        return "UPDATE OR ABORT `LockScreenItem` SET `lockId` = ?,`color` = ?,`font` = ?,`widgets` = ?,`pathwallpapernormal` = ?,`pathwallpaperblur` = ?,`path_wallpaper_home` = ?,`path_wallpaper_home_blur` = ?,`wallpaper_home_type` = ?,`wallpaper_home_color` = ?,`wallpaper_home_blur` = ?,`wallpaper_home_original_path` = ?,`formatdate` = ?,`wallpaper_emojis` = ?,`wallpaper_color` = ?,`wallpaper_alpha` = ?,`wallpaper_home_alpha` = ?,`wallpaper_type` = ?,`wallpaper_position` = ?,`is_fold_out` = ? WHERE `lockId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final LockScreenItem entity) {
        // Positions 1 to 20 bind exactly as in the insert adapter, and position 21 repeats lockId
        // for the WHERE clause, so the item's id appears twice in every update.
        statement.bindLong(1, entity.getLockId());
        if (entity.getColor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getColor());
        }
        statement.bindLong(3, entity.getFont());
        final String _tmp = __converters.widgetsToString(entity.getWidgets());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getPathWallpaperNormal() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPathWallpaperNormal());
        }
        if (entity.getPathWallpaperBlur() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPathWallpaperBlur());
        }
        if (entity.getPathWallpaperHome() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPathWallpaperHome());
        }
        if (entity.getPathWallpaperHomeBlur() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPathWallpaperHomeBlur());
        }
        statement.bindLong(9, entity.getHomeType());
        if (entity.getHomeColor() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getHomeColor());
        }
        final int _tmp_1 = entity.getHomeBlur() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        if (entity.getWallpaperHomeOriginalPath() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getWallpaperHomeOriginalPath());
        }
        statement.bindLong(13, entity.getFormatDate());
        final String _tmp_2 = __converters.widgetsToString(entity.getEmojis());
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_2);
        }
        if (entity.getWallpaperColor() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getWallpaperColor());
        }
        statement.bindLong(16, entity.getAlpha());
        statement.bindLong(17, entity.getAlphaHomeWallpaper());
        statement.bindLong(18, entity.getType());
        statement.bindLong(19, entity.getPosition());
        final int _tmp_3 = entity.isFoldOut() ? 1 : 0;
        statement.bindLong(20, _tmp_3);
        // Key for the WHERE clause
        statement.bindLong(21, entity.getLockId());
      }
    };
    // Partial update that leaves widgets, emojis, lock-screen wallpaper paths, both alphas and the
    // other non-home columns of the row unchanged.
    this.__preparedStmtOfUpdatePathHome = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders, bound by updatePathHome in this order: path, blur path, type, color,
        // blur flag, original path, id.
        final String _query = "UPDATE lockscreenitem SET path_wallpaper_home = ?, path_wallpaper_home_blur = ?, wallpaper_home_type = ?, wallpaper_home_color = ?, wallpaper_home_blur = ?, wallpaper_home_original_path = ? WHERE lockId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePathHomeAlpha = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Eight placeholders: the same as above with the home alpha inserted at position 6, so the
        // original path moves to 7 and the id to 8.
        final String _query = "UPDATE lockscreenitem SET path_wallpaper_home = ?, path_wallpaper_home_blur = ?, wallpaper_home_type = ?, wallpaper_home_color = ?, wallpaper_home_blur = ?, wallpaper_home_alpha = ?, wallpaper_home_original_path = ? WHERE lockId = ?";
        return _query;
      }
    };
  }

  // Deletes the row matching the item's lockId; the true passed to CoroutinesRoom.execute marks
  // the block as a transaction, and the continuation is resumed with Unit.
  @Override
  public Object deleteLockItem(final LockScreenItem items,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction begins before handle so the delete and its commit form one unit; if
        // handle throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // rolls the change back.
        __db.beginTransaction();
        try {
          __deletionAdapterOfLockScreenItem.handle(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns every item whose is_fold_out column matches the flag, in whatever order the database
  // yields, since the query has no ORDER BY; no matching rows give an empty list, never null.
  @Override
  public Object getAll(final boolean isFoldOut,
      final Continuation<? super List<LockScreenItem>> continuation) {
    final String _sql = "SELECT * FROM lockscreenitem WHERE is_fold_out = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The boolean is bound as 1 or 0 to match how the adapters store is_fold_out; for example,
    // false binds 0 and selects only rows written with isFoldOut false.
    final int _tmp = isFoldOut ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Passed to CoroutinesRoom.execute, which cancels it when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened around this read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LockScreenItem>>() {
      @Override
      public List<LockScreenItem> call() throws Exception {
        // The bound statement must stay alive until the finally below has closed the cursor and
        // released it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once before the loop; a column missing from the
          // result throws here instead of reading the wrong field.
          final int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
          final int _cursorIndexOfWidgets = CursorUtil.getColumnIndexOrThrow(_cursor, "widgets");
          final int _cursorIndexOfPathWallpaperNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpapernormal");
          final int _cursorIndexOfPathWallpaperBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpaperblur");
          final int _cursorIndexOfPathWallpaperHome = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home");
          final int _cursorIndexOfPathWallpaperHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home_blur");
          final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_type");
          final int _cursorIndexOfHomeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_color");
          final int _cursorIndexOfHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_blur");
          final int _cursorIndexOfWallpaperHomeOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_original_path");
          final int _cursorIndexOfFormatDate = CursorUtil.getColumnIndexOrThrow(_cursor, "formatdate");
          final int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_emojis");
          final int _cursorIndexOfWallpaperColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_color");
          final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_alpha");
          final int _cursorIndexOfAlphaHomeWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_alpha");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_type");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_position");
          final int _cursorIndexOfIsFoldOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fold_out");
          // The list is sized from the cursor's row count so adding rows does not need to grow it.
          final List<LockScreenItem> _result = new ArrayList<LockScreenItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LockScreenItem _item;
            final long _tmpLockId;
            _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
            final String _tmpColor;
            // Each nullable text column is checked with isNull first so a NULL cell stays null in
            // the item.
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final int _tmpFont;
            // Integer columns are read directly with no null check.
            _tmpFont = _cursor.getInt(_cursorIndexOfFont);
            final List<String> _tmpWidgets;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfWidgets)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfWidgets);
            }
            // stringToWidgets receives null when the column is NULL; what it returns for null is
            // up to the converter.
            _tmpWidgets = __converters.stringToWidgets(_tmp);
            final String _tmpPathWallpaperNormal;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperNormal)) {
              _tmpPathWallpaperNormal = null;
            } else {
              _tmpPathWallpaperNormal = _cursor.getString(_cursorIndexOfPathWallpaperNormal);
            }
            final String _tmpPathWallpaperBlur;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperBlur)) {
              _tmpPathWallpaperBlur = null;
            } else {
              _tmpPathWallpaperBlur = _cursor.getString(_cursorIndexOfPathWallpaperBlur);
            }
            final String _tmpPathWallpaperHome;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperHome)) {
              _tmpPathWallpaperHome = null;
            } else {
              _tmpPathWallpaperHome = _cursor.getString(_cursorIndexOfPathWallpaperHome);
            }
            final String _tmpPathWallpaperHomeBlur;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperHomeBlur)) {
              _tmpPathWallpaperHomeBlur = null;
            } else {
              _tmpPathWallpaperHomeBlur = _cursor.getString(_cursorIndexOfPathWallpaperHomeBlur);
            }
            final int _tmpHomeType;
            _tmpHomeType = _cursor.getInt(_cursorIndexOfHomeType);
            final String _tmpHomeColor;
            if (_cursor.isNull(_cursorIndexOfHomeColor)) {
              _tmpHomeColor = null;
            } else {
              _tmpHomeColor = _cursor.getString(_cursorIndexOfHomeColor);
            }
            final boolean _tmpHomeBlur;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHomeBlur);
            // Any non-zero value reads as true, so a stored 1 or 2 both give true and only 0 gives
            // false.
            _tmpHomeBlur = _tmp_1 != 0;
            final String _tmpWallpaperHomeOriginalPath;
            if (_cursor.isNull(_cursorIndexOfWallpaperHomeOriginalPath)) {
              _tmpWallpaperHomeOriginalPath = null;
            } else {
              _tmpWallpaperHomeOriginalPath = _cursor.getString(_cursorIndexOfWallpaperHomeOriginalPath);
            }
            final int _tmpFormatDate;
            _tmpFormatDate = _cursor.getInt(_cursorIndexOfFormatDate);
            final List<String> _tmpEmojis;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEmojis)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEmojis);
            }
            // The emoji column is parsed with the same converter used for widgets, matching how it
            // was written.
            _tmpEmojis = __converters.stringToWidgets(_tmp_2);
            final String _tmpWallpaperColor;
            if (_cursor.isNull(_cursorIndexOfWallpaperColor)) {
              _tmpWallpaperColor = null;
            } else {
              _tmpWallpaperColor = _cursor.getString(_cursorIndexOfWallpaperColor);
            }
            final int _tmpAlpha;
            _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
            final int _tmpAlphaHomeWallpaper;
            _tmpAlphaHomeWallpaper = _cursor.getInt(_cursorIndexOfAlphaHomeWallpaper);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final boolean _tmpIsFoldOut;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFoldOut);
            _tmpIsFoldOut = _tmp_3 != 0;
            // Constructor arguments follow the same twenty-field order as the insert bindings,
            // from lockId to isFoldOut.
            _item = new LockScreenItem(_tmpLockId,_tmpColor,_tmpFont,_tmpWidgets,_tmpPathWallpaperNormal,_tmpPathWallpaperBlur,_tmpPathWallpaperHome,_tmpPathWallpaperHomeBlur,_tmpHomeType,_tmpHomeColor,_tmpHomeBlur,_tmpWallpaperHomeOriginalPath,_tmpFormatDate,_tmpEmojis,_tmpWallpaperColor,_tmpAlpha,_tmpAlphaHomeWallpaper,_tmpType,_tmpPosition,_tmpIsFoldOut);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even if mapping throws; after release the
          // RoomSQLiteQuery goes back to Room's pool and must not be touched again.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks up one item by id through CoroutinesRoom.execute without a transaction and resumes with
  // null when no row matches.
  @Override
  public Object getLockById(final long id, final Continuation<? super LockScreenItem> continuation) {
    // The id is bound as a LIKE pattern; a whole number contains no % or _ wildcard, so a row
    // matches when its lockId text equals the id's digits.
    final String _sql = "SELECT * FROM lockscreenitem WHERE lockId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LockScreenItem>() {
      @Override
      public LockScreenItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
          final int _cursorIndexOfWidgets = CursorUtil.getColumnIndexOrThrow(_cursor, "widgets");
          final int _cursorIndexOfPathWallpaperNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpapernormal");
          final int _cursorIndexOfPathWallpaperBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpaperblur");
          final int _cursorIndexOfPathWallpaperHome = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home");
          final int _cursorIndexOfPathWallpaperHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home_blur");
          final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_type");
          final int _cursorIndexOfHomeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_color");
          final int _cursorIndexOfHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_blur");
          final int _cursorIndexOfWallpaperHomeOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_original_path");
          final int _cursorIndexOfFormatDate = CursorUtil.getColumnIndexOrThrow(_cursor, "formatdate");
          final int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_emojis");
          final int _cursorIndexOfWallpaperColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_color");
          final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_alpha");
          final int _cursorIndexOfAlphaHomeWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_alpha");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_type");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_position");
          final int _cursorIndexOfIsFoldOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fold_out");
          final LockScreenItem _result;
          // Only the first row is mapped; any further rows are ignored, and an empty result leaves
          // the method returning null.
          if (_cursor.moveToFirst()) {
            final long _tmpLockId;
            _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final int _tmpFont;
            _tmpFont = _cursor.getInt(_cursorIndexOfFont);
            final List<String> _tmpWidgets;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfWidgets)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfWidgets);
            }
            _tmpWidgets = __converters.stringToWidgets(_tmp);
            final String _tmpPathWallpaperNormal;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperNormal)) {
              _tmpPathWallpaperNormal = null;
            } else {
              _tmpPathWallpaperNormal = _cursor.getString(_cursorIndexOfPathWallpaperNormal);
            }
            final String _tmpPathWallpaperBlur;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperBlur)) {
              _tmpPathWallpaperBlur = null;
            } else {
              _tmpPathWallpaperBlur = _cursor.getString(_cursorIndexOfPathWallpaperBlur);
            }
            final String _tmpPathWallpaperHome;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperHome)) {
              _tmpPathWallpaperHome = null;
            } else {
              _tmpPathWallpaperHome = _cursor.getString(_cursorIndexOfPathWallpaperHome);
            }
            final String _tmpPathWallpaperHomeBlur;
            if (_cursor.isNull(_cursorIndexOfPathWallpaperHomeBlur)) {
              _tmpPathWallpaperHomeBlur = null;
            } else {
              _tmpPathWallpaperHomeBlur = _cursor.getString(_cursorIndexOfPathWallpaperHomeBlur);
            }
            final int _tmpHomeType;
            _tmpHomeType = _cursor.getInt(_cursorIndexOfHomeType);
            final String _tmpHomeColor;
            if (_cursor.isNull(_cursorIndexOfHomeColor)) {
              _tmpHomeColor = null;
            } else {
              _tmpHomeColor = _cursor.getString(_cursorIndexOfHomeColor);
            }
            final boolean _tmpHomeBlur;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHomeBlur);
            _tmpHomeBlur = _tmp_1 != 0;
            final String _tmpWallpaperHomeOriginalPath;
            if (_cursor.isNull(_cursorIndexOfWallpaperHomeOriginalPath)) {
              _tmpWallpaperHomeOriginalPath = null;
            } else {
              _tmpWallpaperHomeOriginalPath = _cursor.getString(_cursorIndexOfWallpaperHomeOriginalPath);
            }
            final int _tmpFormatDate;
            _tmpFormatDate = _cursor.getInt(_cursorIndexOfFormatDate);
            final List<String> _tmpEmojis;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEmojis)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEmojis);
            }
            _tmpEmojis = __converters.stringToWidgets(_tmp_2);
            final String _tmpWallpaperColor;
            if (_cursor.isNull(_cursorIndexOfWallpaperColor)) {
              _tmpWallpaperColor = null;
            } else {
              _tmpWallpaperColor = _cursor.getString(_cursorIndexOfWallpaperColor);
            }
            final int _tmpAlpha;
            _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
            final int _tmpAlphaHomeWallpaper;
            _tmpAlphaHomeWallpaper = _cursor.getInt(_cursorIndexOfAlphaHomeWallpaper);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final boolean _tmpIsFoldOut;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFoldOut);
            _tmpIsFoldOut = _tmp_3 != 0;
            // The row is built with the same twenty-argument order used in getAll.
            _result = new LockScreenItem(_tmpLockId,_tmpColor,_tmpFont,_tmpWidgets,_tmpPathWallpaperNormal,_tmpPathWallpaperBlur,_tmpPathWallpaperHome,_tmpPathWallpaperHomeBlur,_tmpHomeType,_tmpHomeColor,_tmpHomeBlur,_tmpWallpaperHomeOriginalPath,_tmpFormatDate,_tmpEmojis,_tmpWallpaperColor,_tmpAlpha,_tmpAlphaHomeWallpaper,_tmpType,_tmpPosition,_tmpIsFoldOut);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Same lookup as getLockById, but it runs on the calling thread and returns the item or null
  // directly instead of through a continuation.
  @Override
  public LockScreenItem getLockByIdBlocking(final long id) {
    final String _sql = "SELECT * FROM lockscreenitem WHERE lockId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Throws if called while a suspending transaction is open on this thread, so this blocking
    // read must be made outside one.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfWidgets = CursorUtil.getColumnIndexOrThrow(_cursor, "widgets");
      final int _cursorIndexOfPathWallpaperNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpapernormal");
      final int _cursorIndexOfPathWallpaperBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpaperblur");
      final int _cursorIndexOfPathWallpaperHome = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home");
      final int _cursorIndexOfPathWallpaperHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home_blur");
      final int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_type");
      final int _cursorIndexOfHomeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_color");
      final int _cursorIndexOfHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_blur");
      final int _cursorIndexOfWallpaperHomeOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_original_path");
      final int _cursorIndexOfFormatDate = CursorUtil.getColumnIndexOrThrow(_cursor, "formatdate");
      final int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_emojis");
      final int _cursorIndexOfWallpaperColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_color");
      final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_alpha");
      final int _cursorIndexOfAlphaHomeWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_alpha");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_type");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_position");
      final int _cursorIndexOfIsFoldOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fold_out");
      final LockScreenItem _result;
      // As in getLockById, only the first row is read and no row gives null.
      if (_cursor.moveToFirst()) {
        final long _tmpLockId;
        _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final int _tmpFont;
        _tmpFont = _cursor.getInt(_cursorIndexOfFont);
        final List<String> _tmpWidgets;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfWidgets)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfWidgets);
        }
        _tmpWidgets = __converters.stringToWidgets(_tmp);
        final String _tmpPathWallpaperNormal;
        if (_cursor.isNull(_cursorIndexOfPathWallpaperNormal)) {
          _tmpPathWallpaperNormal = null;
        } else {
          _tmpPathWallpaperNormal = _cursor.getString(_cursorIndexOfPathWallpaperNormal);
        }
        final String _tmpPathWallpaperBlur;
        if (_cursor.isNull(_cursorIndexOfPathWallpaperBlur)) {
          _tmpPathWallpaperBlur = null;
        } else {
          _tmpPathWallpaperBlur = _cursor.getString(_cursorIndexOfPathWallpaperBlur);
        }
        final String _tmpPathWallpaperHome;
        if (_cursor.isNull(_cursorIndexOfPathWallpaperHome)) {
          _tmpPathWallpaperHome = null;
        } else {
          _tmpPathWallpaperHome = _cursor.getString(_cursorIndexOfPathWallpaperHome);
        }
        final String _tmpPathWallpaperHomeBlur;
        if (_cursor.isNull(_cursorIndexOfPathWallpaperHomeBlur)) {
          _tmpPathWallpaperHomeBlur = null;
        } else {
          _tmpPathWallpaperHomeBlur = _cursor.getString(_cursorIndexOfPathWallpaperHomeBlur);
        }
        final int _tmpHomeType;
        _tmpHomeType = _cursor.getInt(_cursorIndexOfHomeType);
        final String _tmpHomeColor;
        if (_cursor.isNull(_cursorIndexOfHomeColor)) {
          _tmpHomeColor = null;
        } else {
          _tmpHomeColor = _cursor.getString(_cursorIndexOfHomeColor);
        }
        final boolean _tmpHomeBlur;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHomeBlur);
        _tmpHomeBlur = _tmp_1 != 0;
        final String _tmpWallpaperHomeOriginalPath;
        if (_cursor.isNull(_cursorIndexOfWallpaperHomeOriginalPath)) {
          _tmpWallpaperHomeOriginalPath = null;
        } else {
          _tmpWallpaperHomeOriginalPath = _cursor.getString(_cursorIndexOfWallpaperHomeOriginalPath);
        }
        final int _tmpFormatDate;
        _tmpFormatDate = _cursor.getInt(_cursorIndexOfFormatDate);
        final List<String> _tmpEmojis;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEmojis)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEmojis);
        }
        _tmpEmojis = __converters.stringToWidgets(_tmp_2);
        final String _tmpWallpaperColor;
        if (_cursor.isNull(_cursorIndexOfWallpaperColor)) {
          _tmpWallpaperColor = null;
        } else {
          _tmpWallpaperColor = _cursor.getString(_cursorIndexOfWallpaperColor);
        }
        final int _tmpAlpha;
        _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
        final int _tmpAlphaHomeWallpaper;
        _tmpAlphaHomeWallpaper = _cursor.getInt(_cursorIndexOfAlphaHomeWallpaper);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final boolean _tmpIsFoldOut;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFoldOut);
        _tmpIsFoldOut = _tmp_3 != 0;
        _result = new LockScreenItem(_tmpLockId,_tmpColor,_tmpFont,_tmpWidgets,_tmpPathWallpaperNormal,_tmpPathWallpaperBlur,_tmpPathWallpaperHome,_tmpPathWallpaperHomeBlur,_tmpHomeType,_tmpHomeColor,_tmpHomeBlur,_tmpWallpaperHomeOriginalPath,_tmpFormatDate,_tmpEmojis,_tmpWallpaperColor,_tmpAlpha,_tmpAlphaHomeWallpaper,_tmpType,_tmpPosition,_tmpIsFoldOut);
      } else {
        _result = null;
      }
      // The result is computed before the finally block runs, so the cursor is already closed when
      // the caller receives the item.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts or replaces the item inside a transaction and resumes with the row id of the written
  // row.
  @Override
  public Object insertLockItem(final LockScreenItem items,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId yields the row id of the written row; for an item with lockId 0 this
          // is the key the database supplied, for any other id it is that id.
          final Long _result = __insertionAdapterOfLockScreenItem.insertAndReturnId(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Overwrites all columns of the row matching the item's lockId inside a transaction; the count
  // that handle reports is dropped, so an id with no row produces no change and no error.
  @Override
  public Object updateLockItem(final LockScreenItem items,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfLockScreenItem.handle(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Changes only the home-wallpaper fields of the row with the given id, leaving its home alpha
  // and lock-screen fields as they were, inside a transaction.
  @Override
  public Object updatePathHome(final String path, final String blurPath, final int type,
      final String color, final boolean isBlur, final String originalPath, final long id,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared statement, or a separate one if another call is already
        // using it; it has to be released after use, which the outer finally does.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePathHome.acquire();
        int _argIndex = 1;
        // Each nullable string argument is bound as NULL rather than an empty string.
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, path);
        }
        // Indexes are set explicitly and must follow the SQL's placeholder order; for example, id
        // goes to 7 because WHERE lockId = ? is the seventh placeholder.
        _argIndex = 2;
        if (blurPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, blurPath);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, type);
        _argIndex = 4;
        if (color == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, color);
        }
        _argIndex = 5;
        // isBlur is stored as 1 or 0, the same encoding the readers decode with != 0.
        final int _tmp = isBlur ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 6;
        if (originalPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, originalPath);
        }
        _argIndex = 7;
        _stmt.bindLong(_argIndex, id);
        // The transaction sits inside the try that releases the statement, so the statement is
        // returned whether the update commits, throws, or endTransaction itself fails.
        try {
          __db.beginTransaction();
          try {
            // The number of changed rows is ignored; an id with no row changes nothing and raises
            // no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdatePathHome.release(_stmt);
        }
      }
    }, continuation);
  }

  // Like updatePathHome but also sets wallpaper_home_alpha, using the eight-placeholder statement.
  @Override
  public Object updatePathHomeAlpha(final String path, final String blurPath, final int type,
      final String color, final boolean isBlur, final int alpha,
      final String originalPath, final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePathHomeAlpha.acquire();
        int _argIndex = 1;
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, path);
        }
        _argIndex = 2;
        if (blurPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, blurPath);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, type);
        _argIndex = 4;
        if (color == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, color);
        }
        _argIndex = 5;
        final int _tmp = isBlur ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 6;
        // Alpha goes to 6 because the SQL lists wallpaper_home_alpha before
        // wallpaper_home_original_path; binding originalPath at 6 as updatePathHome does would put
        // it in the alpha column.
        _stmt.bindLong(_argIndex, alpha);
        _argIndex = 7;
        if (originalPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, originalPath);
        }
        _argIndex = 8;
        // id is the eighth placeholder here, one later than in updatePathHome.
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
          // Returns the statement for reuse on every path out of the transaction block.
          __preparedStmtOfUpdatePathHomeAlpha.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns an empty list, so no converter objects have to be supplied from outside; the
  // Converters this class uses comes from its own field initializer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
