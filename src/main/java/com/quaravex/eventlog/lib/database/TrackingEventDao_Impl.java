/*
 * Stores, deletes and reads TrackingEvent rows in the tracking_events table of a Room database,
 * implementing TrackingEventDao. The constructor prepares an insert adapter, a delete-by-eid
 * adapter and a shared delete-everything statement, all tied to one RoomDatabase. Each of the five
 * write methods wraps its single helper call in a begin, mark-successful, end transaction, so a
 * failure undoes the whole call. The three readers run SELECT * and copy each cursor row into a
 * new TrackingEvent by column name. getAll and loadAllByIds query once on the calling thread,
 * while loadAll returns LiveData that re-runs its query whenever tracking_events is invalidated.
 */
package com.quaravex.eventlog.lib.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaravex.eventlog.lib.models.TrackingEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Keeps no state besides the final fields set in the constructor, and every method reaches the
 * database only through __db and the helpers built from it.
 */
@SuppressWarnings("unchecked")
public final class TrackingEventDao_Impl implements TrackingEventDao {
  /**
   * The database that every transaction, query and invalidation-tracker subscription in this class
   * goes through; all three statement helpers are bound to it as well.
   */
  private final RoomDatabase __db;

  /**
   * Turns one TrackingEvent or a list of them into executions of the INSERT OR REPLACE statement
   * below, binding fields through bind().
   */
  private final EntityInsertionAdapter<TrackingEvent> __insertionAdapterOfTrackingEvent;

  /**
   * Deletes rows by matching eid alone; the other fields of the passed event play no part in
   * choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter<TrackingEvent> __deletionAdapterOfTrackingEvent;

  /**
   * Holds the DELETE-all statement so deleteAll can reuse it through acquire and release instead
   * of rebuilding it on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only wires up the helpers; each one supplies its SQL through createQuery and is executed later
   * by the write methods.
   */
  public TrackingEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackingEvent = new EntityInsertionAdapter<TrackingEvent>(__db) {
      @Override
      public String createQuery() {
        // The column list and the ? placeholders share one order, which bind() follows by
        // position, 1 to 31. The first slot is wrapped in nullif(?, 0): an eid of 0 reaches SQLite
        // as NULL, while eid 7 is stored as 7. When eid is an INTEGER PRIMARY KEY, that NULL makes
        // SQLite pick a new key. OR REPLACE means an incoming row that clashes with a stored one
        // on a unique or primary key deletes the old row and takes its place rather than failing.
        return "INSERT OR REPLACE INTO `tracking_events` (`eid`,`bundleId`,`platform`,`eventTime`,`eventName`,`advertisingId`,`userId`,`experimentId`,`variant`,`screen`,`screenName`,`actionScreen`,`actionType`,`actionName`,`activeDay`,`adPlace`,`adType`,`adEvent`,`adUnitId`,`eventParams`,`note`,`deviceId`,`deviceType`,`deviceBrand`,`deviceModel`,`deviceName`,`osVersion`,`locale`,`appVersion`,`appVersionCode`,`hash`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackingEvent value) {
        // Position 1 feeds nullif(?, 0), so 0 here becomes NULL in the table.
        stmt.bindLong(1, value.eid);
        // A null string is bound as SQL NULL explicitly, because bindString does not accept null.
        // Every String field below follows this same two-branch form.
        if (value.bundleId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bundleId);
        }
        if (value.platform == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.platform);
        }
        // eventTime is bound as a long with no null branch, since the field is read back with
        // getLong and never as null.
        stmt.bindLong(4, value.eventTime);
        if (value.eventName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.eventName);
        }
        if (value.advertisingId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.advertisingId);
        }
        if (value.userId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.userId);
        }
        // experimentId and variant are bound through bindLong, so the int values are widened to
        // long. On the read side they come back through getInt.
        stmt.bindLong(8, value.experimentId);
        stmt.bindLong(9, value.variant);
        if (value.screen == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.screen);
        }
        if (value.screenName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.screenName);
        }
        if (value.actionScreen == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.actionScreen);
        }
        if (value.actionType == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.actionType);
        }
        if (value.actionName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.actionName);
        }
        // activeDay sits at position 15, between actionName and adPlace, matching its place in the
        // column list.
        stmt.bindLong(15, value.activeDay);
        if (value.adPlace == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.adPlace);
        }
        if (value.adType == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.adType);
        }
        if (value.adEvent == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.adEvent);
        }
        if (value.adUnitId == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.adUnitId);
        }
        if (value.eventParams == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.eventParams);
        }
        if (value.note == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.note);
        }
        if (value.deviceId == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.deviceId);
        }
        if (value.deviceType == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.deviceType);
        }
        if (value.deviceBrand == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.deviceBrand);
        }
        if (value.deviceModel == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.deviceModel);
        }
        if (value.deviceName == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.deviceName);
        }
        if (value.osVersion == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.osVersion);
        }
        if (value.locale == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.locale);
        }
        if (value.appVersion == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.appVersion);
        }
        // appVersionCode is the only primitive among the trailing device and app columns. It is
        // bound at 30, just before hash.
        stmt.bindLong(30, value.appVersionCode);
        // hash is the last placeholder, 31. The highest index bound here must equal the number of
        // ? marks in createQuery.
        if (value.hash == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.hash);
        }
      }
    };
    this.__deletionAdapterOfTrackingEvent = new EntityDeletionOrUpdateAdapter<TrackingEvent>(__db) {
      @Override
      public String createQuery() {
        // The row to remove is chosen by eid only, the same key the insert adapter writes first.
        return "DELETE FROM `tracking_events` WHERE `eid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackingEvent value) {
        // Only eid is bound, so two events that differ in every other field but share an eid
        // delete the same row.
        stmt.bindLong(1, value.eid);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this empties tracking_events in one statement, instead of issuing
        // one delete per row.
        final String _query = "DELETE FROM tracking_events";
        return _query;
      }
    };
  }

  /**
   * Inserts one event inside its own transaction. If the adapter throws, setTransactionSuccessful
   * is skipped and endTransaction rolls the insert back.
   */
  @Override
  public void insert(TrackingEvent event) {
    // Fails fast when this blocking call is made while a suspending Room transaction is open; each
    // public method here repeats this check before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter compiles or reuses the INSERT statement, runs bind() for this event and
      // executes it. A key clash replaces the old row rather than throwing.
      __insertionAdapterOfTrackingEvent.insert(event);
      // Must be the last step in the try block. Anything that throws after this line would still
      // let the transaction commit.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path. Without the success mark it discards the work; with the mark it
      // commits.
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so a failure on the third of five events also
   * undoes the first two. An empty list commits a transaction with no change.
   */
  @Override
  public void insertAll(List<TrackingEvent> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list overload runs bind() and executes the statement once per element, in list order.
      // When two elements share a non-zero eid, the later one is the one left in the table.
      __insertionAdapterOfTrackingEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the single row whose eid matches the given event. An event with no matching row is not
   * an error, and the count of deleted rows is not returned.
   */
  @Override
  public void delete(TrackingEvent events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds eid and runs the DELETE once, returning a row count that is dropped here.
      __deletionAdapterOfTrackingEvent.handle(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed event by eid in a single transaction, so either all the deletes take
   * effect or, if one throws, none do.
   */
  @Override
  public void deleteList(List<TrackingEvent> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the bound DELETE once per element. Duplicates and events already gone
      // simply delete nothing.
      __deletionAdapterOfTrackingEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table atomically through the shared DELETE-all statement.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. The finally block releases it only
    // after endTransaction, so it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows were removed, but the method returns nothing, so
      // callers cannot tell an empty table from a full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Must follow acquire exactly once. Skipping it would leave the shared statement marked as
      // in use, so later calls could not reuse it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Reads every row once, on the calling thread, and returns them as a fresh list. It does not
   * observe later changes; loadAll does that.
   */
  @Override
  public List<TrackingEvent> getAll() {
    final String _sql = "SELECT * FROM tracking_events";
    // Takes a query object from Room's pool, declared with 0 bind arguments because the SQL has no
    // placeholders. It must go back through release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked only now, before the query runs, so the pooled statement acquired above is released
    // in finally only if the query itself gets under way.
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor as returned rather than a copied one, and the null
    // means the query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is found by name once, before the loop, so the mapping does not depend
      // on the order SELECT * returns. A column missing from the table throws instead of quietly
      // reading the wrong slot.
      final int _cursorIndexOfEid = CursorUtil.getColumnIndexOrThrow(_cursor, "eid");
      final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleId");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfAdvertisingId = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisingId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfExperimentId = CursorUtil.getColumnIndexOrThrow(_cursor, "experimentId");
      final int _cursorIndexOfVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "variant");
      final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "screen");
      final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screenName");
      final int _cursorIndexOfActionScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "actionScreen");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfActionName = CursorUtil.getColumnIndexOrThrow(_cursor, "actionName");
      final int _cursorIndexOfActiveDay = CursorUtil.getColumnIndexOrThrow(_cursor, "activeDay");
      final int _cursorIndexOfAdPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "adPlace");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfAdEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "adEvent");
      final int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "adUnitId");
      final int _cursorIndexOfEventParams = CursorUtil.getColumnIndexOrThrow(_cursor, "eventParams");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfDeviceBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceBrand");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionCode");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      // The list is sized to the cursor's row count up front, so adding rows in the loop does not
      // need to grow it.
      final List<TrackingEvent> _result = new ArrayList<TrackingEvent>(_cursor.getCount());
      // moveToNext starts before the first row and returns false after the last. An empty table
      // therefore skips the loop and yields an empty list, never null.
      while(_cursor.moveToNext()) {
        final TrackingEvent _item;
        _item = new TrackingEvent();
        // eid is read with getInt, although the insert side binds it with bindLong.
        _item.eid = _cursor.getInt(_cursorIndexOfEid);
        // isNull is checked first so a NULL text column becomes a Java null. Every String field
        // below is read with this same check.
        if (_cursor.isNull(_cursorIndexOfBundleId)) {
          _item.bundleId = null;
        } else {
          _item.bundleId = _cursor.getString(_cursorIndexOfBundleId);
        }
        if (_cursor.isNull(_cursorIndexOfPlatform)) {
          _item.platform = null;
        } else {
          _item.platform = _cursor.getString(_cursorIndexOfPlatform);
        }
        // eventTime is read as a long, matching the bindLong used when inserting. Primitive
        // columns get no isNull check.
        _item.eventTime = _cursor.getLong(_cursorIndexOfEventTime);
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfAdvertisingId)) {
          _item.advertisingId = null;
        } else {
          _item.advertisingId = _cursor.getString(_cursorIndexOfAdvertisingId);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.experimentId = _cursor.getInt(_cursorIndexOfExperimentId);
        _item.variant = _cursor.getInt(_cursorIndexOfVariant);
        if (_cursor.isNull(_cursorIndexOfScreen)) {
          _item.screen = null;
        } else {
          _item.screen = _cursor.getString(_cursorIndexOfScreen);
        }
        if (_cursor.isNull(_cursorIndexOfScreenName)) {
          _item.screenName = null;
        } else {
          _item.screenName = _cursor.getString(_cursorIndexOfScreenName);
        }
        if (_cursor.isNull(_cursorIndexOfActionScreen)) {
          _item.actionScreen = null;
        } else {
          _item.actionScreen = _cursor.getString(_cursorIndexOfActionScreen);
        }
        if (_cursor.isNull(_cursorIndexOfActionType)) {
          _item.actionType = null;
        } else {
          _item.actionType = _cursor.getString(_cursorIndexOfActionType);
        }
        if (_cursor.isNull(_cursorIndexOfActionName)) {
          _item.actionName = null;
        } else {
          _item.actionName = _cursor.getString(_cursorIndexOfActionName);
        }
        _item.activeDay = _cursor.getInt(_cursorIndexOfActiveDay);
        if (_cursor.isNull(_cursorIndexOfAdPlace)) {
          _item.adPlace = null;
        } else {
          _item.adPlace = _cursor.getString(_cursorIndexOfAdPlace);
        }
        if (_cursor.isNull(_cursorIndexOfAdType)) {
          _item.adType = null;
        } else {
          _item.adType = _cursor.getString(_cursorIndexOfAdType);
        }
        if (_cursor.isNull(_cursorIndexOfAdEvent)) {
          _item.adEvent = null;
        } else {
          _item.adEvent = _cursor.getString(_cursorIndexOfAdEvent);
        }
        if (_cursor.isNull(_cursorIndexOfAdUnitId)) {
          _item.adUnitId = null;
        } else {
          _item.adUnitId = _cursor.getString(_cursorIndexOfAdUnitId);
        }
        if (_cursor.isNull(_cursorIndexOfEventParams)) {
          _item.eventParams = null;
        } else {
          _item.eventParams = _cursor.getString(_cursorIndexOfEventParams);
        }
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _item.note = null;
        } else {
          _item.note = _cursor.getString(_cursorIndexOfNote);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item.deviceId = null;
        } else {
          _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _item.deviceType = null;
        } else {
          _item.deviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceBrand)) {
          _item.deviceBrand = null;
        } else {
          _item.deviceBrand = _cursor.getString(_cursorIndexOfDeviceBrand);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _item.deviceModel = null;
        } else {
          _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _item.deviceName = null;
        } else {
          _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        if (_cursor.isNull(_cursorIndexOfOsVersion)) {
          _item.osVersion = null;
        } else {
          _item.osVersion = _cursor.getString(_cursorIndexOfOsVersion);
        }
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _item.locale = null;
        } else {
          _item.locale = _cursor.getString(_cursorIndexOfLocale);
        }
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _item.appVersion = null;
        } else {
          _item.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        // appVersionCode is read as an int with no null branch, like the other primitive columns.
        _item.appVersionCode = _cursor.getInt(_cursorIndexOfAppVersionCode);
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _item.hash = null;
        } else {
          _item.hash = _cursor.getString(_cursorIndexOfHash);
        }
        // Each row gets its own new TrackingEvent, so changing one item in the result does not
        // touch another or the table.
        _result.add(_item);
      }
      // Rows come back in whatever order SQLite produces, since the query has no ORDER BY.
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both happen even if
      // reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the stored events whose eid appears in ids. A null array throws at ids.length before
   * any SQL is built.
   */
  @Override
  public List<TrackingEvent> loadAllByIds(int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Builds the IN list at call time because its length depends on the array. For ids {3, 5, 9},
    // the result is SELECT * FROM tracking_events WHERE eid IN (?,?,?).
    _stringBuilder.append("SELECT * FROM tracking_events WHERE eid IN (");
    final int _inputSize = ids.length;
    // Appends one ? per id, comma-separated. An empty array appends nothing, leaving IN (), which
    // SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has no fixed arguments, so the count is just the number of ids, here 3 for {3, 5,
    // 9}.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind positions in SQLite start at 1, not 0.
    int _argIndex = 1;
    // Binds ids in array order to positions 1, 2, 3 and so on, matching the placeholders one for
    // one. For {3, 5, 9}, position 1 gets 3 and position 3 gets 9.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread, like getAll, and its result is a single snapshot.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEid = CursorUtil.getColumnIndexOrThrow(_cursor, "eid");
      final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleId");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfAdvertisingId = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisingId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfExperimentId = CursorUtil.getColumnIndexOrThrow(_cursor, "experimentId");
      final int _cursorIndexOfVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "variant");
      final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "screen");
      final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screenName");
      final int _cursorIndexOfActionScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "actionScreen");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfActionName = CursorUtil.getColumnIndexOrThrow(_cursor, "actionName");
      final int _cursorIndexOfActiveDay = CursorUtil.getColumnIndexOrThrow(_cursor, "activeDay");
      final int _cursorIndexOfAdPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "adPlace");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfAdEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "adEvent");
      final int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "adUnitId");
      final int _cursorIndexOfEventParams = CursorUtil.getColumnIndexOrThrow(_cursor, "eventParams");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfDeviceBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceBrand");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionCode");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      // From here on the mapping is the same as in getAll: indexes by name, NULL text becomes
      // null, primitives are read directly.
      final List<TrackingEvent> _result = new ArrayList<TrackingEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Named _item_1 because _item is already taken by the loop variable of the bind loop
        // above.
        final TrackingEvent _item_1;
        _item_1 = new TrackingEvent();
        // eid is read with getInt here as well, in step with getAll and loadAll.
        _item_1.eid = _cursor.getInt(_cursorIndexOfEid);
        if (_cursor.isNull(_cursorIndexOfBundleId)) {
          _item_1.bundleId = null;
        } else {
          _item_1.bundleId = _cursor.getString(_cursorIndexOfBundleId);
        }
        if (_cursor.isNull(_cursorIndexOfPlatform)) {
          _item_1.platform = null;
        } else {
          _item_1.platform = _cursor.getString(_cursorIndexOfPlatform);
        }
        _item_1.eventTime = _cursor.getLong(_cursorIndexOfEventTime);
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item_1.eventName = null;
        } else {
          _item_1.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfAdvertisingId)) {
          _item_1.advertisingId = null;
        } else {
          _item_1.advertisingId = _cursor.getString(_cursorIndexOfAdvertisingId);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item_1.userId = null;
        } else {
          _item_1.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item_1.experimentId = _cursor.getInt(_cursorIndexOfExperimentId);
        _item_1.variant = _cursor.getInt(_cursorIndexOfVariant);
        if (_cursor.isNull(_cursorIndexOfScreen)) {
          _item_1.screen = null;
        } else {
          _item_1.screen = _cursor.getString(_cursorIndexOfScreen);
        }
        if (_cursor.isNull(_cursorIndexOfScreenName)) {
          _item_1.screenName = null;
        } else {
          _item_1.screenName = _cursor.getString(_cursorIndexOfScreenName);
        }
        if (_cursor.isNull(_cursorIndexOfActionScreen)) {
          _item_1.actionScreen = null;
        } else {
          _item_1.actionScreen = _cursor.getString(_cursorIndexOfActionScreen);
        }
        if (_cursor.isNull(_cursorIndexOfActionType)) {
          _item_1.actionType = null;
        } else {
          _item_1.actionType = _cursor.getString(_cursorIndexOfActionType);
        }
        if (_cursor.isNull(_cursorIndexOfActionName)) {
          _item_1.actionName = null;
        } else {
          _item_1.actionName = _cursor.getString(_cursorIndexOfActionName);
        }
        _item_1.activeDay = _cursor.getInt(_cursorIndexOfActiveDay);
        if (_cursor.isNull(_cursorIndexOfAdPlace)) {
          _item_1.adPlace = null;
        } else {
          _item_1.adPlace = _cursor.getString(_cursorIndexOfAdPlace);
        }
        if (_cursor.isNull(_cursorIndexOfAdType)) {
          _item_1.adType = null;
        } else {
          _item_1.adType = _cursor.getString(_cursorIndexOfAdType);
        }
        if (_cursor.isNull(_cursorIndexOfAdEvent)) {
          _item_1.adEvent = null;
        } else {
          _item_1.adEvent = _cursor.getString(_cursorIndexOfAdEvent);
        }
        if (_cursor.isNull(_cursorIndexOfAdUnitId)) {
          _item_1.adUnitId = null;
        } else {
          _item_1.adUnitId = _cursor.getString(_cursorIndexOfAdUnitId);
        }
        if (_cursor.isNull(_cursorIndexOfEventParams)) {
          _item_1.eventParams = null;
        } else {
          _item_1.eventParams = _cursor.getString(_cursorIndexOfEventParams);
        }
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _item_1.note = null;
        } else {
          _item_1.note = _cursor.getString(_cursorIndexOfNote);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item_1.deviceId = null;
        } else {
          _item_1.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _item_1.deviceType = null;
        } else {
          _item_1.deviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceBrand)) {
          _item_1.deviceBrand = null;
        } else {
          _item_1.deviceBrand = _cursor.getString(_cursorIndexOfDeviceBrand);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _item_1.deviceModel = null;
        } else {
          _item_1.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _item_1.deviceName = null;
        } else {
          _item_1.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        if (_cursor.isNull(_cursorIndexOfOsVersion)) {
          _item_1.osVersion = null;
        } else {
          _item_1.osVersion = _cursor.getString(_cursorIndexOfOsVersion);
        }
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _item_1.locale = null;
        } else {
          _item_1.locale = _cursor.getString(_cursorIndexOfLocale);
        }
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _item_1.appVersion = null;
        } else {
          _item_1.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _item_1.appVersionCode = _cursor.getInt(_cursorIndexOfAppVersionCode);
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _item_1.hash = null;
        } else {
          _item_1.hash = _cursor.getString(_cursorIndexOfHash);
        }
        // A row is added once even if its eid appears several times in ids, since IN only tests
        // membership.
        _result.add(_item_1);
      }
      // The order follows SQLite, not the order of ids, and ids with no stored row just produce
      // nothing.
      return _result;
    } finally {
      // Closes the cursor and returns the pooled statement on both the normal and the exception
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData rather than a list. Room runs the query off the calling thread, and runs it
   * again after writes to tracking_events, so observers see the table as it changes.
   */
  @Override
  public LiveData<List<TrackingEvent>> loadAll() {
    final String _sql = "SELECT * FROM tracking_events";
    // The statement is acquired once and shared by every later run of call(), which is why it is
    // not released in call's finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Subscribes to invalidations of tracking_events only; changes to other tables do not trigger
    // a re-query. The false flag says the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tracking_events"}, false, new Callable<List<TrackingEvent>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<TrackingEvent> call() throws Exception {
        // This query skips assertNotSuspendingTransaction, unlike getAll, because Room invokes
        // call() itself rather than the caller.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEid = CursorUtil.getColumnIndexOrThrow(_cursor, "eid");
          final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleId");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
          final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
          final int _cursorIndexOfAdvertisingId = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisingId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfExperimentId = CursorUtil.getColumnIndexOrThrow(_cursor, "experimentId");
          final int _cursorIndexOfVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "variant");
          final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "screen");
          final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screenName");
          final int _cursorIndexOfActionScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "actionScreen");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final int _cursorIndexOfActionName = CursorUtil.getColumnIndexOrThrow(_cursor, "actionName");
          final int _cursorIndexOfActiveDay = CursorUtil.getColumnIndexOrThrow(_cursor, "activeDay");
          final int _cursorIndexOfAdPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "adPlace");
          final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
          final int _cursorIndexOfAdEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "adEvent");
          final int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "adUnitId");
          final int _cursorIndexOfEventParams = CursorUtil.getColumnIndexOrThrow(_cursor, "eventParams");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfDeviceBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceBrand");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
          final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionCode");
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          // Sized from the row count as in getAll, and a new list is made on every refresh.
          final List<TrackingEvent> _result = new ArrayList<TrackingEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrackingEvent _item;
            _item = new TrackingEvent();
            // The row-to-object mapping is the same as in getAll, field for field.
            _item.eid = _cursor.getInt(_cursorIndexOfEid);
            if (_cursor.isNull(_cursorIndexOfBundleId)) {
              _item.bundleId = null;
            } else {
              _item.bundleId = _cursor.getString(_cursorIndexOfBundleId);
            }
            if (_cursor.isNull(_cursorIndexOfPlatform)) {
              _item.platform = null;
            } else {
              _item.platform = _cursor.getString(_cursorIndexOfPlatform);
            }
            _item.eventTime = _cursor.getLong(_cursorIndexOfEventTime);
            if (_cursor.isNull(_cursorIndexOfEventName)) {
              _item.eventName = null;
            } else {
              _item.eventName = _cursor.getString(_cursorIndexOfEventName);
            }
            if (_cursor.isNull(_cursorIndexOfAdvertisingId)) {
              _item.advertisingId = null;
            } else {
              _item.advertisingId = _cursor.getString(_cursorIndexOfAdvertisingId);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.experimentId = _cursor.getInt(_cursorIndexOfExperimentId);
            _item.variant = _cursor.getInt(_cursorIndexOfVariant);
            if (_cursor.isNull(_cursorIndexOfScreen)) {
              _item.screen = null;
            } else {
              _item.screen = _cursor.getString(_cursorIndexOfScreen);
            }
            if (_cursor.isNull(_cursorIndexOfScreenName)) {
              _item.screenName = null;
            } else {
              _item.screenName = _cursor.getString(_cursorIndexOfScreenName);
            }
            if (_cursor.isNull(_cursorIndexOfActionScreen)) {
              _item.actionScreen = null;
            } else {
              _item.actionScreen = _cursor.getString(_cursorIndexOfActionScreen);
            }
            if (_cursor.isNull(_cursorIndexOfActionType)) {
              _item.actionType = null;
            } else {
              _item.actionType = _cursor.getString(_cursorIndexOfActionType);
            }
            if (_cursor.isNull(_cursorIndexOfActionName)) {
              _item.actionName = null;
            } else {
              _item.actionName = _cursor.getString(_cursorIndexOfActionName);
            }
            _item.activeDay = _cursor.getInt(_cursorIndexOfActiveDay);
            if (_cursor.isNull(_cursorIndexOfAdPlace)) {
              _item.adPlace = null;
            } else {
              _item.adPlace = _cursor.getString(_cursorIndexOfAdPlace);
            }
            if (_cursor.isNull(_cursorIndexOfAdType)) {
              _item.adType = null;
            } else {
              _item.adType = _cursor.getString(_cursorIndexOfAdType);
            }
            if (_cursor.isNull(_cursorIndexOfAdEvent)) {
              _item.adEvent = null;
            } else {
              _item.adEvent = _cursor.getString(_cursorIndexOfAdEvent);
            }
            if (_cursor.isNull(_cursorIndexOfAdUnitId)) {
              _item.adUnitId = null;
            } else {
              _item.adUnitId = _cursor.getString(_cursorIndexOfAdUnitId);
            }
            if (_cursor.isNull(_cursorIndexOfEventParams)) {
              _item.eventParams = null;
            } else {
              _item.eventParams = _cursor.getString(_cursorIndexOfEventParams);
            }
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _item.deviceId = null;
            } else {
              _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _item.deviceType = null;
            } else {
              _item.deviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceBrand)) {
              _item.deviceBrand = null;
            } else {
              _item.deviceBrand = _cursor.getString(_cursorIndexOfDeviceBrand);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _item.deviceModel = null;
            } else {
              _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _item.deviceName = null;
            } else {
              _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            if (_cursor.isNull(_cursorIndexOfOsVersion)) {
              _item.osVersion = null;
            } else {
              _item.osVersion = _cursor.getString(_cursorIndexOfOsVersion);
            }
            if (_cursor.isNull(_cursorIndexOfLocale)) {
              _item.locale = null;
            } else {
              _item.locale = _cursor.getString(_cursorIndexOfLocale);
            }
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _item.appVersion = null;
            } else {
              _item.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            _item.appVersionCode = _cursor.getInt(_cursorIndexOfAppVersionCode);
            if (_cursor.isNull(_cursorIndexOfHash)) {
              _item.hash = null;
            } else {
              _item.hash = _cursor.getString(_cursorIndexOfHash);
            }
            _result.add(_item);
          }
          // An empty table yields an empty list, which observers receive as a value and not as
          // null.
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays open for the next refresh and
          // is released in finalize.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Reports the type converter classes this DAO needs from the database. None are needed, because
   * every column maps directly to a String, int or long field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
