/*
 * Implements LockScreenDao on one RoomDatabase by binding LockScreenItem fields to SQL parameters
 * and rebuilding items from cursor rows. The constructor creates the insert, delete, update and
 * partial-update writers once, and they are reused on every call. Each write runs in its own
 * database transaction, which commits only if the statement finishes without throwing. The
 * suspending methods wrap their work in a Callable passed to CoroutinesRoom.execute, while
 * getLockByIdBlocking runs directly on the caller's thread. The widgets and emojis lists pass
 * through Converters as JSON text in both directions, and booleans are stored as 1 or 0.
 */
package com.android.launcher3.settings.wallpaper.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.launcher3.settings.wallpaper.model.LockScreenItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every writer and read in this class uses the RoomDatabase given to the constructor. The column
 * order in the insert and update SQL matches the order used when items are rebuilt from cursors.
 */
public final class LockScreenDao_Impl implements LockScreenDao {
    /**
     * A single instance serves every call. Both list fields, widgets and emojis, go through it
     * when bound and when read back.
     */
    private final Converters __converters = new Converters();
    private final RoomDatabase __db;
    /**
     * Delete writer. It binds only the item's lockId, so the item's other fields have no effect on
     * which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLockScreenItem;
    /**
     * Insert writer that uses the OR REPLACE conflict rule: a row with a conflicting key is
     * removed and the new row is written in its place.
     */
    private final EntityInsertionAdapter __insertionAdapterOfLockScreenItem;
    /**
     * Compiled statement shared across updatePathHome calls. Each call must acquire it and return
     * it with release.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdatePathHome;
    /**
     * Full-row update writer. It rewrites all 19 columns of the row whose lockId equals the item's
     * own lockId.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfLockScreenItem;

    /**
     * Only creates the writer objects. Their SQL is compiled when a writer is first acquired, so
     * constructing this class runs no statement.
     */
    public LockScreenDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLockScreenItem = new EntityInsertionAdapter<LockScreenItem>(__db) {
            public String createQuery() {
                // The 19 placeholders follow the column list in order, so bind index n fills the
                // n-th listed column. nullif(?, 0) stores a lockId of 0 as NULL: lockId 0 goes in
                // as NULL, while lockId 7 goes in as 7.
                return "INSERT OR REPLACE INTO `LockScreenItem` (`lockId`,`color`,`font`,`widgets`,`pathwallpapernormal`,`pathwallpaperblur`,`path_wallpaper_home`,`path_wallpaper_home_blur`,`wallpaper_home_type`,`wallpaper_home_color`,`wallpaper_home_blur`,`wallpaper_home_original_path`,`formatdate`,`wallpaper_emojis`,`wallpaper_color`,`wallpaper_alpha`,`wallpaper_type`,`wallpaper_position`,`is_fold_out`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills all 19 placeholders from one item. Nullable strings become NULL when absent,
            // ints and the long id are bound as longs, booleans as 1 or 0, and the two lists as
            // JSON text.
            public void bind(SupportSQLiteStatement stmt, LockScreenItem value) {
                stmt.bindLong(1, value.getLockId());
                if (value.getColor() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getColor());
                }
                stmt.bindLong(3, (long) value.getFont());
                // widgetsToString throws rather than returning null. An empty list is stored as []
                // and a list holding a and b as ["a","b"].
                String _tmp2 = LockScreenDao_Impl.this.__converters.widgetsToString(value.getWidgets());
                if (_tmp2 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp2);
                }
                if (value.getPathWallpaperNormal() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPathWallpaperNormal());
                }
                if (value.getPathWallpaperBlur() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPathWallpaperBlur());
                }
                if (value.getPathWallpaperHome() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPathWallpaperHome());
                }
                if (value.getPathWallpaperHomeBlur() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPathWallpaperHomeBlur());
                }
                // Home type, font, format date, alpha, type and position are plain ints widened to
                // long. Only the string columns have a NULL case.
                stmt.bindLong(9, (long) value.getHomeType());
                if (value.getHomeColor() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getHomeColor());
                }
                // homeBlur true is stored as 1 and false as 0. The readers below treat any
                // non-zero value as true.
                int _tmp3 = value.getHomeBlur() ? 1 : 0;
                stmt.bindLong(11, (long) _tmp3);
                if (value.getWallpaperHomeOriginalPath() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getWallpaperHomeOriginalPath());
                }
                stmt.bindLong(13, (long) value.getFormatDate());
                // Emojis use the same converter as widgets, so both columns hold the same JSON
                // list format.
                String _tmp4 = LockScreenDao_Impl.this.__converters.widgetsToString(value.getEmojis());
                if (_tmp4 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp4);
                }
                if (value.getWallpaperColor() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getWallpaperColor());
                }
                stmt.bindLong(16, (long) value.getAlpha());
                stmt.bindLong(17, (long) value.getType());
                stmt.bindLong(18, (long) value.getPosition());
                // Last placeholder, is_fold_out, which is the column getAll filters on.
                stmt.bindLong(19, value.isFoldOut() ? 1 : 0);
            }
        };
        this.__deletionAdapterOfLockScreenItem = new EntityDeletionOrUpdateAdapter<LockScreenItem>(__db) {
            public String createQuery() {
                // The key is the only parameter. If no row has that lockId, the statement deletes
                // nothing and raises no error.
                return "DELETE FROM `LockScreenItem` WHERE `lockId` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, LockScreenItem value) {
                stmt.bindLong(1, value.getLockId());
            }
        };
        this.__updateAdapterOfLockScreenItem = new EntityDeletionOrUpdateAdapter<LockScreenItem>(__db) {
            public String createQuery() {
                // OR ABORT makes a constraint violation throw instead of being ignored. The 20th
                // placeholder selects the row, and because it and the first placeholder both take
                // the item's lockId, the key is set to its current value. An item whose lockId
                // matches no row changes nothing.
                return "UPDATE OR ABORT `LockScreenItem` SET `lockId` = ?,`color` = ?,`font` = ?,`widgets` = ?,`pathwallpapernormal` = ?,`pathwallpaperblur` = ?,`path_wallpaper_home` = ?,`path_wallpaper_home_blur` = ?,`wallpaper_home_type` = ?,`wallpaper_home_color` = ?,`wallpaper_home_blur` = ?,`wallpaper_home_original_path` = ?,`formatdate` = ?,`wallpaper_emojis` = ?,`wallpaper_color` = ?,`wallpaper_alpha` = ?,`wallpaper_type` = ?,`wallpaper_position` = ?,`is_fold_out` = ? WHERE `lockId` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, LockScreenItem value) {
                // Indices 1 to 19 are bound exactly as in the insert writer, so an insert and an
                // update of the same item store identical values.
                stmt.bindLong(1, value.getLockId());
                if (value.getColor() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getColor());
                }
                stmt.bindLong(3, (long) value.getFont());
                String _tmp = LockScreenDao_Impl.this.__converters.widgetsToString(value.getWidgets());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                if (value.getPathWallpaperNormal() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPathWallpaperNormal());
                }
                if (value.getPathWallpaperBlur() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPathWallpaperBlur());
                }
                if (value.getPathWallpaperHome() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPathWallpaperHome());
                }
                if (value.getPathWallpaperHomeBlur() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPathWallpaperHomeBlur());
                }
                stmt.bindLong(9, (long) value.getHomeType());
                if (value.getHomeColor() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getHomeColor());
                }
                int _tmp2 = value.getHomeBlur() ? 1 : 0;
                stmt.bindLong(11, (long) _tmp2);
                if (value.getWallpaperHomeOriginalPath() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getWallpaperHomeOriginalPath());
                }
                stmt.bindLong(13, (long) value.getFormatDate());
                String _tmp3 = LockScreenDao_Impl.this.__converters.widgetsToString(value.getEmojis());
                if (_tmp3 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp3);
                }
                if (value.getWallpaperColor() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getWallpaperColor());
                }
                stmt.bindLong(16, (long) value.getAlpha());
                stmt.bindLong(17, (long) value.getType());
                stmt.bindLong(18, (long) value.getPosition());
                stmt.bindLong(19, value.isFoldOut() ? 1 : 0);
                // The WHERE key comes from the same item, so this writer can only reach the row
                // the item already names; it cannot move a row to a new id.
                stmt.bindLong(20, value.getLockId());
            }
        };
        // Shared statement for updatePathHome. Parameters 1 to 6 fill the SET list and 7 is the
        // WHERE id; they are bound on each call, not here.
        this.__preparedStmtOfUpdatePathHome = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // The SQL text must stay in step with the @Query on LockScreenDao.updatePathHome
                // and with the bind positions used in updatePathHome below.
                return "UPDATE lockscreenitem SET path_wallpaper_home = ?, path_wallpaper_home_blur = ?, wallpaper_home_type = ?, wallpaper_home_color = ?, wallpaper_home_blur = ?, wallpaper_home_original_path = ? WHERE lockId = ?";
            }
        };
    }

    /**
     * Returns an empty list. The only Converters instance this class uses is created by its own
     * field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Deletes the item's row and suspends until done. The returned Object follows the Kotlin
     * suspend convention: it is either the result or a suspension marker.
     */
    public Object deleteLockItem(LockScreenItem items, Continuation<? super Unit> $completion) {
        final LockScreenItem lockScreenItem = items;
        // The true flag asks CoroutinesRoom to run the Callable as a transactional write rather
        // than a plain read.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // beginTransaction must always be paired with the endTransaction in finally. If
                // handle throws before setTransactionSuccessful, endTransaction rolls the delete
                // back and the exception reaches the caller.
                LockScreenDao_Impl.this.__db.beginTransaction();
                try {
                    LockScreenDao_Impl.this.__deletionAdapterOfLockScreenItem.handle(lockScreenItem);
                    LockScreenDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LockScreenDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns every row whose is_fold_out matches the flag, each turned into a LockScreenItem. No
     * matching row gives an empty list, not null.
     */
    public Object getAll(boolean isFolderOut, Continuation<? super List<LockScreenItem>> $completion) {
        // Takes a pooled query object with one argument slot. The finally block inside the
        // Callable gives it back with release once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lockscreenitem WHERE is_fold_out = ?", 1);
        // The flag is compared as stored: true as 1, false as 0. For example, getAll(true) returns
        // only rows holding 1.
        _statement.bindLong(1, (long) (isFolderOut ? 1 : 0));
        // A read, so the transaction flag is false. The query runs inside the Callable on Room's
        // executor, not on the calling thread.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<LockScreenItem>>() {
            public List<LockScreenItem> call() throws Exception {
                // The cursor is opened inside the Callable and must be closed there; the finally
                // below does this on every path.
                Cursor _cursor = DBUtil.query(LockScreenDao_Impl.this.__db, _statement, false, null);
                try {
                    // Each column index is resolved once, before the loop. getColumnIndexOrThrow
                    // throws if a column is missing, so a schema mismatch fails before any item is
                    // built.
                    int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
                    int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
                    int _cursorIndexOfWidgets = CursorUtil.getColumnIndexOrThrow(_cursor, "widgets");
                    int _cursorIndexOfPathWallpaperNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpapernormal");
                    int _cursorIndexOfPathWallpaperBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpaperblur");
                    int _cursorIndexOfPathWallpaperHome = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home");
                    int _cursorIndexOfPathWallpaperHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home_blur");
                    int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_type");
                    int _cursorIndexOfHomeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_color");
                    int _cursorIndexOfHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_blur");
                    int _cursorIndexOfWallpaperHomeOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_original_path");
                    int _cursorIndexOfFormatDate = CursorUtil.getColumnIndexOrThrow(_cursor, "formatdate");
                    int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_emojis");
                    int _cursorIndexOfWallpaperColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_color");
                    int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_alpha");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_type");
                    int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_position");
                    int _cursorIndexOfIsFoldOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fold_out");
                    // Sized to the row count up front so the list does not grow while it fills.
                    List<LockScreenItem> _result = new ArrayList<>(_cursor.getCount());
                    // moveToNext is false at once for an empty cursor, which leaves the list
                    // empty.
                    while (_cursor.moveToNext()) {
                        // lockId is read as a long with no NULL check.
                        long _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
                        String _tmpColor;
                        // Nullable text columns are tested with isNull first, so a NULL column
                        // becomes a null field in the item.
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        }
                        int _tmpFont = _cursor.getInt(_cursorIndexOfFont);
                        String _tmpWidgetsJson;
                        if (_cursor.isNull(_cursorIndexOfWidgets)) {
                            _tmpWidgetsJson = null;
                        } else {
                            _tmpWidgetsJson = _cursor.getString(_cursorIndexOfWidgets);
                        }
                        // A NULL or empty widgets column becomes a new empty list through
                        // stringToWidgets; otherwise the JSON text is parsed back into strings.
                        List<String> _tmpWidgets = LockScreenDao_Impl.this.__converters.stringToWidgets(_tmpWidgetsJson);
                        String _tmpPathWallpaperNormal;
                        if (_cursor.isNull(_cursorIndexOfPathWallpaperNormal)) {
                            _tmpPathWallpaperNormal = null;
                        } else {
                            _tmpPathWallpaperNormal = _cursor.getString(_cursorIndexOfPathWallpaperNormal);
                        }
                        String _tmpPathWallpaperBlur;
                        if (_cursor.isNull(_cursorIndexOfPathWallpaperBlur)) {
                            _tmpPathWallpaperBlur = null;
                        } else {
                            _tmpPathWallpaperBlur = _cursor.getString(_cursorIndexOfPathWallpaperBlur);
                        }
                        String _tmpPathWallpaperHome;
                        if (_cursor.isNull(_cursorIndexOfPathWallpaperHome)) {
                            _tmpPathWallpaperHome = null;
                        } else {
                            _tmpPathWallpaperHome = _cursor.getString(_cursorIndexOfPathWallpaperHome);
                        }
                        String _tmpPathWallpaperHomeBlur;
                        if (_cursor.isNull(_cursorIndexOfPathWallpaperHomeBlur)) {
                            _tmpPathWallpaperHomeBlur = null;
                        } else {
                            _tmpPathWallpaperHomeBlur = _cursor.getString(_cursorIndexOfPathWallpaperHomeBlur);
                        }
                        int _tmpHomeType = _cursor.getInt(_cursorIndexOfHomeType);
                        String _tmpHomeColor;
                        if (_cursor.isNull(_cursorIndexOfHomeColor)) {
                            _tmpHomeColor = null;
                        } else {
                            _tmpHomeColor = _cursor.getString(_cursorIndexOfHomeColor);
                        }
                        // Any non-zero stored value reads as true: 1 gives true and 0 gives false.
                        boolean _tmpHomeBlur = _cursor.getInt(_cursorIndexOfHomeBlur) != 0;
                        String _tmpWallpaperHomeOriginalPath;
                        if (_cursor.isNull(_cursorIndexOfWallpaperHomeOriginalPath)) {
                            _tmpWallpaperHomeOriginalPath = null;
                        } else {
                            _tmpWallpaperHomeOriginalPath = _cursor.getString(_cursorIndexOfWallpaperHomeOriginalPath);
                        }
                        int _tmpFormatDate = _cursor.getInt(_cursorIndexOfFormatDate);
                        String _tmpEmojisJson;
                        if (_cursor.isNull(_cursorIndexOfEmojis)) {
                            _tmpEmojisJson = null;
                        } else {
                            _tmpEmojisJson = _cursor.getString(_cursorIndexOfEmojis);
                        }
                        // Emojis are decoded with the same converter as widgets, so a NULL or
                        // empty column also yields an empty list.
                        List<String> _tmpEmojis = LockScreenDao_Impl.this.__converters.stringToWidgets(_tmpEmojisJson);
                        String _tmpWallpaperColor;
                        if (_cursor.isNull(_cursorIndexOfWallpaperColor)) {
                            _tmpWallpaperColor = null;
                        } else {
                            _tmpWallpaperColor = _cursor.getString(_cursorIndexOfWallpaperColor);
                        }
                        int _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
                        int _tmpType = _cursor.getInt(_cursorIndexOfType);
                        int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        boolean _tmpIsFoldOut = _cursor.getInt(_cursorIndexOfIsFoldOut) != 0;
                        // Arguments follow the constructor's parameter order, which matches the
                        // column order used by the insert and update bindings.
                        _result.add(new LockScreenItem(_tmpLockId, _tmpColor, _tmpFont, _tmpWidgets, _tmpPathWallpaperNormal, _tmpPathWallpaperBlur, _tmpPathWallpaperHome, _tmpPathWallpaperHomeBlur, _tmpHomeType, _tmpHomeColor, _tmpHomeBlur, _tmpWallpaperHomeOriginalPath, _tmpFormatDate, _tmpEmojis, _tmpWallpaperColor, _tmpAlpha, _tmpType, _tmpPosition, _tmpIsFoldOut));
                    }
                    return _result;
                } finally {
                    // Runs even if mapping a row throws: the cursor is closed and the pooled query
                    // object is returned so a later acquire can reuse it.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Suspending lookup of one item by lockId. It returns null when no row matches; if several
     * rows match, only the first row the cursor yields is used.
     */
    public Object getLockById(long id, Continuation<? super LockScreenItem> $completion) {
        // Same pooled-query pattern as getAll. This statement is released in the Callable's
        // finally after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lockscreenitem WHERE lockId LIKE ?", 1);
        _statement.bindLong(1, id);

        // Same read path as getAll, except the Callable produces a single item instead of a list.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<LockScreenItem>() {
            public LockScreenItem call() throws Exception {
                LockScreenItem _result;
                Cursor _cursor = DBUtil.query(LockScreenDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
                    int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
                    int _cursorIndexOfWidgets = CursorUtil.getColumnIndexOrThrow(_cursor, "widgets");
                    int _cursorIndexOfPathWallpaperNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpapernormal");
                    int _cursorIndexOfPathWallpaperBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpaperblur");
                    int _cursorIndexOfPathWallpaperHome = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home");
                    int _cursorIndexOfPathWallpaperHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home_blur");
                    int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_type");
                    int _cursorIndexOfHomeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_color");
                    int _cursorIndexOfHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_blur");
                    int _cursorIndexOfWallpaperHomeOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_original_path");
                    int _cursorIndexOfFormatDate = CursorUtil.getColumnIndexOrThrow(_cursor, "formatdate");
                    int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_emojis");
                    int _cursorIndexOfWallpaperColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_color");
                    int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_alpha");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_type");
                    int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_position");
                    int _cursorIndexOfIsFoldOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fold_out");
                    // moveToFirst is false when the result is empty, which leads to the null
                    // branch.
                    if (_cursor.moveToFirst()) {
                        long _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
                        String _tmpColor = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
                        int _tmpFont = _cursor.getInt(_cursorIndexOfFont);
                        String _tmpWidgetsJson = _cursor.isNull(_cursorIndexOfWidgets) ? null : _cursor.getString(_cursorIndexOfWidgets);
                        List<String> _tmpWidgets = LockScreenDao_Impl.this.__converters.stringToWidgets(_tmpWidgetsJson);
                        String _tmpPathWallpaperNormal = _cursor.isNull(_cursorIndexOfPathWallpaperNormal) ? null : _cursor.getString(_cursorIndexOfPathWallpaperNormal);
                        String _tmpPathWallpaperBlur = _cursor.isNull(_cursorIndexOfPathWallpaperBlur) ? null : _cursor.getString(_cursorIndexOfPathWallpaperBlur);
                        String _tmpPathWallpaperHome = _cursor.isNull(_cursorIndexOfPathWallpaperHome) ? null : _cursor.getString(_cursorIndexOfPathWallpaperHome);
                        String _tmpPathWallpaperHomeBlur = _cursor.isNull(_cursorIndexOfPathWallpaperHomeBlur) ? null : _cursor.getString(_cursorIndexOfPathWallpaperHomeBlur);
                        int _tmpHomeType = _cursor.getInt(_cursorIndexOfHomeType);
                        String _tmpHomeColor = _cursor.isNull(_cursorIndexOfHomeColor) ? null : _cursor.getString(_cursorIndexOfHomeColor);
                        boolean _tmpHomeBlur = _cursor.getInt(_cursorIndexOfHomeBlur) != 0;
                        String _tmpWallpaperHomeOriginalPath = _cursor.isNull(_cursorIndexOfWallpaperHomeOriginalPath) ? null : _cursor.getString(_cursorIndexOfWallpaperHomeOriginalPath);
                        int _tmpFormatDate = _cursor.getInt(_cursorIndexOfFormatDate);
                        String _tmpEmojisJson = _cursor.isNull(_cursorIndexOfEmojis) ? null : _cursor.getString(_cursorIndexOfEmojis);
                        List<String> _tmpEmojis = LockScreenDao_Impl.this.__converters.stringToWidgets(_tmpEmojisJson);
                        String _tmpWallpaperColor = _cursor.isNull(_cursorIndexOfWallpaperColor) ? null : _cursor.getString(_cursorIndexOfWallpaperColor);
                        int _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
                        int _tmpType = _cursor.getInt(_cursorIndexOfType);
                        int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        // The fold-out flag is decoded inline with the same non-zero-is-true rule
                        // as the other booleans.
                        _result = new LockScreenItem(_tmpLockId, _tmpColor, _tmpFont, _tmpWidgets, _tmpPathWallpaperNormal, _tmpPathWallpaperBlur, _tmpPathWallpaperHome, _tmpPathWallpaperHomeBlur, _tmpHomeType, _tmpHomeColor, _tmpHomeBlur, _tmpWallpaperHomeOriginalPath, _tmpFormatDate, _tmpEmojis, _tmpWallpaperColor, _tmpAlpha, _tmpType, _tmpPosition, _cursor.getInt(_cursorIndexOfIsFoldOut) != 0);
                    } else {
                        // A missing row is reported as null, not as an exception.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Same query and mapping as getLockById, but it runs on the calling thread and returns the
     * item directly, or null when no row matches.
     */
    public LockScreenItem getLockByIdBlocking(long lockId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lockscreenitem WHERE lockId LIKE ?", 1);
        _statement.bindLong(1, lockId);
        // Throws if a suspending Room transaction is in progress. Code inside such a transaction
        // should call getLockById instead.
        this.__db.assertNotSuspendingTransaction();
        // The cursor is opened before the try, so the finally below closes it and releases the
        // statement even if mapping throws.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
            int _cursorIndexOfWidgets = CursorUtil.getColumnIndexOrThrow(_cursor, "widgets");
            int _cursorIndexOfPathWallpaperNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpapernormal");
            int _cursorIndexOfPathWallpaperBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "pathwallpaperblur");
            int _cursorIndexOfPathWallpaperHome = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home");
            int _cursorIndexOfPathWallpaperHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "path_wallpaper_home_blur");
            int _cursorIndexOfHomeType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_type");
            int _cursorIndexOfHomeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_color");
            int _cursorIndexOfHomeBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_blur");
            int _cursorIndexOfWallpaperHomeOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_home_original_path");
            int _cursorIndexOfFormatDate = CursorUtil.getColumnIndexOrThrow(_cursor, "formatdate");
            int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_emojis");
            int _cursorIndexOfWallpaperColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_color");
            int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_alpha");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_type");
            int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_position");
            int _cursorIndexOfIsFoldOut = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fold_out");
            // Starts as null, so an empty cursor falls through to return null with no further
            // checks.
            LockScreenItem _result = null;
            if (_cursor.moveToFirst()) {
                long _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
                String _tmpColor = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
                int _tmpFont = _cursor.getInt(_cursorIndexOfFont);
                String _tmpWidgetsJson = _cursor.isNull(_cursorIndexOfWidgets) ? null : _cursor.getString(_cursorIndexOfWidgets);
                List<String> _tmpWidgets = this.__converters.stringToWidgets(_tmpWidgetsJson);
                String _tmpPathWallpaperNormal = _cursor.isNull(_cursorIndexOfPathWallpaperNormal) ? null : _cursor.getString(_cursorIndexOfPathWallpaperNormal);
                String _tmpPathWallpaperBlur = _cursor.isNull(_cursorIndexOfPathWallpaperBlur) ? null : _cursor.getString(_cursorIndexOfPathWallpaperBlur);
                String _tmpPathWallpaperHome = _cursor.isNull(_cursorIndexOfPathWallpaperHome) ? null : _cursor.getString(_cursorIndexOfPathWallpaperHome);
                String _tmpPathWallpaperHomeBlur = _cursor.isNull(_cursorIndexOfPathWallpaperHomeBlur) ? null : _cursor.getString(_cursorIndexOfPathWallpaperHomeBlur);
                int _tmpHomeType = _cursor.getInt(_cursorIndexOfHomeType);
                String _tmpHomeColor = _cursor.isNull(_cursorIndexOfHomeColor) ? null : _cursor.getString(_cursorIndexOfHomeColor);
                boolean _tmpHomeBlur = _cursor.getInt(_cursorIndexOfHomeBlur) != 0;
                String _tmpWallpaperHomeOriginalPath = _cursor.isNull(_cursorIndexOfWallpaperHomeOriginalPath) ? null : _cursor.getString(_cursorIndexOfWallpaperHomeOriginalPath);
                int _tmpFormatDate = _cursor.getInt(_cursorIndexOfFormatDate);
                String _tmpEmojisJson = _cursor.isNull(_cursorIndexOfEmojis) ? null : _cursor.getString(_cursorIndexOfEmojis);
                List<String> _tmpEmojis = this.__converters.stringToWidgets(_tmpEmojisJson);
                String _tmpWallpaperColor = _cursor.isNull(_cursorIndexOfWallpaperColor) ? null : _cursor.getString(_cursorIndexOfWallpaperColor);
                int _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
                int _tmpType = _cursor.getInt(_cursorIndexOfType);
                int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                boolean _tmpIsFoldOut = _cursor.getInt(_cursorIndexOfIsFoldOut) != 0;
                _result = new LockScreenItem(_tmpLockId, _tmpColor, _tmpFont, _tmpWidgets, _tmpPathWallpaperNormal, _tmpPathWallpaperBlur, _tmpPathWallpaperHome, _tmpPathWallpaperHomeBlur, _tmpHomeType, _tmpHomeColor, _tmpHomeBlur, _tmpWallpaperHomeOriginalPath, _tmpFormatDate, _tmpEmojis, _tmpWallpaperColor, _tmpAlpha, _tmpType, _tmpPosition, _tmpIsFoldOut);
            }
            // Holds either the single mapped item or null; extra matching rows are never read.
            return _result;
        } finally {
            // The cursor is closed before the pooled query object is released, as in the
            // suspending reads.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts the whole row, or replaces a conflicting one, and suspends until done. The result is
     * the row ID SQLite reports for the written row, or -1 if the insert reports failure.
     */
    public Object insertLockItem(LockScreenItem items, Continuation<? super Long> $completion) {
        final LockScreenItem lockScreenItem = items;
        // Runs as a transactional write, like the other mutating calls.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            public Long call() throws Exception {
                LockScreenDao_Impl.this.__db.beginTransaction();
                try {
                    // Binds the item through the insert writer and executes it. Under OR REPLACE,
                    // an existing row with the same key is removed and the new row is written in
                    // its place, all within this transaction.
                    long _result = LockScreenDao_Impl.this.__insertionAdapterOfLockScreenItem.insertAndReturnId(lockScreenItem);
                    // Reached only if the insert did not throw. Otherwise endTransaction rolls
                    // back and the exception propagates.
                    LockScreenDao_Impl.this.__db.setTransactionSuccessful();
                    return _result;
                } finally {
                    LockScreenDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Rewrites the full row for the item's lockId inside a transaction and suspends until done.
     * The affected-row count from handle is dropped, so the caller cannot tell whether a row
     * matched.
     */
    public Object updateLockItem(LockScreenItem items, Continuation<? super Unit> $completion) {
        final LockScreenItem lockScreenItem = items;
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                LockScreenDao_Impl.this.__db.beginTransaction();
                try {
                    // With OR ABORT, a constraint violation throws here and the finally block
                    // rolls the transaction back.
                    LockScreenDao_Impl.this.__updateAdapterOfLockScreenItem.handle(lockScreenItem);
                    LockScreenDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LockScreenDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Writes only the six home-wallpaper columns of one row and leaves color, font, widgets and
     * the other columns untouched. An id that matches no row changes nothing.
     */
    public Object updatePathHome(String pathHome, String pathBlur, int typeWallpaper, String colorEffect, boolean isBlur, String originalPath, long id, Continuation<? super Unit> $completion) {
        // Parameters are captured by the Callable and bound only when it runs on Room's executor.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // Acquires the shared compiled statement. It must go back through release, which
                // the finally below does even when execution throws.
                SupportSQLiteStatement _stmt = LockScreenDao_Impl.this.__preparedStmtOfUpdatePathHome.acquire();
                // Nullable strings bind NULL when null. Positions 1 to 6 follow the SET list and 7
                // is the WHERE id.
                if (pathHome == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, pathHome);
                }
                if (pathBlur == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, pathBlur);
                }
                _stmt.bindLong(3, (long) typeWallpaper);
                if (colorEffect == null) {
                    _stmt.bindNull(4);
                } else {
                    _stmt.bindString(4, colorEffect);
                }
                // isBlur is stored as 1 or 0, the same encoding the insert and update writers use
                // for this column.
                _stmt.bindLong(5, (long) (isBlur ? 1 : 0));
                if (originalPath == null) {
                    _stmt.bindNull(6);
                } else {
                    _stmt.bindString(6, originalPath);
                }
                // The id is matched with =, so exactly the row with this lockId is targeted.
                _stmt.bindLong(7, id);
                // Binding happens before the transaction starts; only executing the statement runs
                // inside it.
                LockScreenDao_Impl.this.__db.beginTransaction();
                try {
                    // The returned count of changed rows is discarded. A count of 0 means no row
                    // had that lockId.
                    _stmt.executeUpdateDelete();
                    LockScreenDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LockScreenDao_Impl.this.__db.endTransaction();
                    // Released after endTransaction, so the statement goes back to the shared slot
                    // whether the update committed or rolled back.
                    LockScreenDao_Impl.this.__preparedStmtOfUpdatePathHome.release(_stmt);
                }
            }
        }, $completion);
    }
}
