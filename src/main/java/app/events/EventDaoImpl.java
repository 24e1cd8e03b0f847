/*
 * Stores, lists and removes tracking events in the Room table tracking_events, mapping an event's
 * fields to 31 columns by position on write and by column name on read. The constructor builds
 * three reusable statements against the given database, and insert and deleteEvents each run their
 * statement inside a transaction that commits only if the statement finished. getAllEvents returns
 * a LiveData whose query reruns whenever Room reports a change to the table, rebuilding the full
 * list each time. The database and these prepared adapters, created once and reused on every call,
 * are the only state the methods share.
 */
package app.events;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaravex.eventlog.lib.models.TrackingEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each DAO method goes through the one RoomDatabase passed in, so the instance must be built with
 * the database that owns tracking_events.
 */
public final class EventDaoImpl implements EventDao {
  /**
   * Kept so writes can open transactions on it and so the read Callable can reach it through
   * getDatabase.
   */
  private final RoomDatabase database;

  /**
   * Builds and caches the compiled INSERT statement; each insert call binds a fresh event into it
   * and runs it.
   */
  private final EntityInsertionAdapter<TrackingEvent> __insertionAdapterOfTrackingEvent;

  /**
   * Deletes the row matching an entity's eid; handleMultiple runs it once for each element of a
   * list.
   */
  private final EntityDeletionOrUpdateAdapter<TrackingEvent> __deletionAdapterOfTrackingEvent;

  /**
   * Statement that removes every row of the table in one step, compiled once and reused while no
   * other caller holds it.
   */
  private final SharedSQLiteStatement clearAdapter;

  /**
   * The adapters are only defined here; no SQL runs until a DAO method uses them.
   */
  public EventDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfTrackingEvent = new EntityInsertionAdapter<TrackingEvent>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an event whose eid matches an existing row overwrite that row instead
        // of failing. nullif(?, 0) turns an eid of 0 into NULL, so such an event is not stored
        // under key 0 and the table's key rule picks its id.
        return "INSERT OR REPLACE INTO `tracking_events` (`eid`,`bundleId`,`platform`,`eventTime`,`eventName`,`advertisingId`,`userId`,`experimentId`,`variant`,`screen`,`screenName`,`actionScreen`,`actionType`,`actionName`,`activeDay`,`adPlace`,`adType`,`adEvent`,`adUnitId`,`eventParams`,`note`,`deviceId`,`deviceType`,`deviceBrand`,`deviceModel`,`deviceName`,`osVersion`,`locale`,`appVersion`,`appVersionCode`,`hash`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackingEvent value) {
        bindEvent(stmt, value);
      }

      // Binds the 31 placeholders in the same order as the column list, counting from 1: eid is 1,
      // bundleId 2, and so on up to hash at 31. A null text field goes through bindNull, because
      // bindString rejects null. Numeric fields are bound with bindLong, so int values are
      // widened.
      public void bindEvent(SupportSQLiteStatement stmt, TrackingEvent value) {
        stmt.bindLong(1, value.eid);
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
        // experimentId and variant have no null branch; whatever value the event holds, including
        // 0, is written as is.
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
        // appVersionCode sits at position 30, just before hash; adding a column means shifting
        // every later index and the query's column list together.
        stmt.bindLong(30, value.appVersionCode);
        if (value.hash == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.hash);
        }
      }
    };
    // Only eid is bound, so rows are matched by key alone: the other fields of the passed event
    // may differ from the stored row and are ignored, and an eid with no matching row deletes
    // nothing.
    this.__deletionAdapterOfTrackingEvent = new EntityDeletionOrUpdateAdapter<TrackingEvent>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tracking_events` WHERE `eid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackingEvent value) {
        bindEvent(stmt, value);
      }

      public void bindEvent(SupportSQLiteStatement stmt, TrackingEvent value) {
        stmt.bindLong(1, value.eid);
      }
    };
    // Takes no parameters, so nothing is bound before it runs, and it deletes every row whatever
    // its eid.
    this.clearAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tracking_events";
        return _query;
      }
    };
  }

  /**
   * Static accessor that the anonymous Callable in getAllEvents uses to reach the outer instance's
   * database field.
   */
  static RoomDatabase getDatabase(EventDaoImpl dao) {
    return dao.database;
  }

  @Override
  public void insert(final TrackingEvent event) {
    // Room check that throws when this blocking call is made inside a suspending transaction,
    // which this transaction cannot take part in.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      __insertionAdapterOfTrackingEvent.insert(event);
      // Reached only if the insert did not throw; without this mark, endTransaction rolls the
      // insert back.
      database.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is never left open. If the caller
      // already holds an outer transaction, this one commits only when that one does.
      database.endTransaction();
    }
  }

  @Override
  public void deleteEvents(final List<TrackingEvent> events) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All the deletions share this transaction, so if one throws, none of the list's rows are
      // removed. An empty list runs no statement and commits an empty transaction.
      __deletionAdapterOfTrackingEvent.handleMultiple(events);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Room reruns the query below each time its invalidation tracker sees a write to
   * tracking_events, and it pushes the new list to active observers. The false flag means the
   * query does not run inside a transaction.
   */
  @Override
  public LiveData getAllEvents() {
    final String _sql = "SELECT * FROM tracking_events";
    // The statement has 0 bind arguments and lives as long as the LiveData, reused by every rerun
    // of the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"tracking_events"},false,new Callable<List<TrackingEvent>>() {
      @Override
      public List<TrackingEvent> call() {
        // Queried with no cursor copy and no cancellation signal; the returned cursor must be
        // closed, which the finally block does.
        final Cursor _cursor = DBUtil.query(EventDaoImpl.getDatabase(EventDaoImpl.this), _statement, false, null);
        try {
          // Indices are looked up by column name once per run, so the column order of SELECT *
          // does not matter. A renamed or missing column throws here, before any row is read.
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
          // Sized to the row count so the list does not have to grow; an empty table yields an
          // empty list, not null.
          final List<TrackingEvent> _result = new ArrayList<TrackingEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrackingEvent _item;
            _item = new TrackingEvent();
            _item.eid = _cursor.getInt(_cursorIndexOfEid);
            // Each text column is checked with isNull first, so a stored NULL comes back as a Java
            // null.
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
            // eventTime is the one numeric column read with getLong; eid, experimentId, variant,
            // activeDay and appVersionCode use getInt.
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
            // Numeric columns are read without a null check, matching the insert, which never
            // binds NULL for them.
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
          // Each run returns a new ArrayList, so an observer holding an earlier list does not see
          // it change.
          return _result;
        } finally {
          // Closing here releases the cursor even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the acquired statement to Room's query pool once the Callable is garbage
        // collected, which happens after the LiveData is no longer referenced.
        _statement.release();
      }
    });
  }

  /**
   * Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
   */
  public static List getEmptyList() {
    return Collections.emptyList();
  }
}
