/*
 * Implements the alarm storage interface on Room's connection API: each public method hands a
 * lambda to DBUtil.performSuspending, and the value that lambda's helper returns becomes the
 * coroutine's result. Helpers prepare a statement, bind parameters, step it and close it in a
 * finally block, so a statement is released even when binding or reading throws. Select helpers
 * look up columns by name and map rows to Alarm, reading 0/1 integers as booleans and NULL text as
 * null. Inserts and deletes go through three adapters built once in the constructor and reused by
 * every call.
 */
package app.alarm.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.alarm.Alarm;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the alarm table. Each public method runs its SQL through DBUtil.performSuspending on the
 * database and delivers the result through the continuation.
 */
public final class AlarmDaoImpl implements AlarmDao {
    /**
     * Passed to every performSuspending call; the helpers never hold a connection beyond the
     * lambda that received it.
     */
    private final RoomDatabase database;
    /**
     * Used only by insert, for single rows, so the returned row id can be handed back.
     */
    private final EntityInsertAdapter<Alarm> insertAdapter;
    /**
     * Used only by insertAll, which binds each list element into this adapter's statement.
     */
    private final EntityInsertAdapter<Alarm> insertAbortAdapter;
    /**
     * Used only by delete; the statement matches on id alone.
     */
    private final EntityDeleteOrUpdateAdapter<Alarm> deleteAdapter;

    public AlarmDaoImpl(RoomDatabase database) {
        this.database = database;
        // Replaces an existing row with the same id; an id of 0 lets SQLite assign a new one.
        this.insertAdapter = new EntityInsertAdapter<Alarm>() {
            @Override
            protected void bind(SQLiteStatement statement, Alarm entity) {
                bindValues(statement, entity);
            }

            @Override
            protected String createQuery() {
                // Placeholders 1 to 10 follow the column list left to right, so bindValues below
                // must bind in exactly this order, and a new column needs a matching change in
                // both the list and the binder.
                return "INSERT OR REPLACE INTO `alarm` (`id`,`timeInMinutes`,`days`,`isEnabled`,`vibrate`,`soundTitle`,`soundUri`,`label`,`oneShot`,`snooze`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            // Booleans are stored as 1 or 0 and null strings as SQL NULL; the id is bound as is so
            // that nullif can act on 0. Example: an alarm with vibrate true and no label binds 1
            // at position 5 and NULL at position 8.
            protected void bindValues(SQLiteStatement statement, Alarm entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getTimeInMinutes());
                statement.bindLong(3, entity.getDays());
                statement.bindLong(4, entity.isEnabled() ? 1L : 0L);
                statement.bindLong(5, entity.getVibrate() ? 1L : 0L);
                if (entity.getSoundTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getSoundTitle());
                }
                if (entity.getSoundUri() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getSoundUri());
                }
                if (entity.getLabel() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getLabel());
                }
                statement.bindLong(9, entity.getOneShot() ? 1L : 0L);
                statement.bindLong(10, entity.getSnooze() ? 1L : 0L);
            }
        };
        // Fails on a row with an existing id.
        this.insertAbortAdapter = new EntityInsertAdapter<Alarm>() {
            @Override
            protected void bind(SQLiteStatement statement, Alarm entity) {
                bindValues(statement, entity);
            }

            @Override
            protected String createQuery() {
                // Same column and placeholder layout as the replacing adapter, and its bindValues
                // is a copy of that one, so a schema change must be made in both queries and both
                // binders.
                return "INSERT OR ABORT INTO `alarm` (`id`,`timeInMinutes`,`days`,`isEnabled`,`vibrate`,`soundTitle`,`soundUri`,`label`,`oneShot`,`snooze`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            protected void bindValues(SQLiteStatement statement, Alarm entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getTimeInMinutes());
                statement.bindLong(3, entity.getDays());
                statement.bindLong(4, entity.isEnabled() ? 1L : 0L);
                statement.bindLong(5, entity.getVibrate() ? 1L : 0L);
                if (entity.getSoundTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getSoundTitle());
                }
                if (entity.getSoundUri() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getSoundUri());
                }
                if (entity.getLabel() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getLabel());
                }
                statement.bindLong(9, entity.getOneShot() ? 1L : 0L);
                statement.bindLong(10, entity.getSnooze() ? 1L : 0L);
            }
        };
        this.deleteAdapter = new EntityDeleteOrUpdateAdapter<Alarm>() {
            @Override
            protected void bind(SQLiteStatement statement, Alarm entity) {
                bindValues(statement, entity);
            }

            @Override
            protected String createQuery() {
                // Only the id is bound, so every other field of the passed Alarm is ignored; an id
                // with no row deletes nothing.
                return "DELETE FROM `alarm` WHERE `id` = ?";
            }

            protected void bindValues(SQLiteStatement statement, Alarm entity) {
                statement.bindLong(1, entity.getId());
            }
        };
    }

    /**
     * Steps the update once, then reads the changed-row count on the same connection right away,
     * so the count belongs to this statement: 1 when an alarm with that id exists, 0 when none
     * does. Parameters are ordered (enabled, id), the reverse of updateEnabled.
     */
    private static Integer setEnabledQuery(boolean enabled, int id, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("UPDATE alarm SET isEnabled = ? WHERE id = ?");
        try {
            statement.bindLong(1, enabled ? 1L : 0L);
            statement.bindLong(2, id);
            statement.step();
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            statement.close();
        }
    }

    /**
     * Stores days exactly as given with no range check; the result is the changed-row count read
     * right after the step, 0 when no alarm has that id.
     */
    private static Integer setDaysQuery(int days, int id, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("UPDATE alarm SET days = ? WHERE id = ?");
        try {
            statement.bindLong(1, days);
            statement.bindLong(2, id);
            statement.step();
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            statement.close();
        }
    }

    /**
     * Returns the shared immutable empty list; trying to add to it throws
     * UnsupportedOperationException.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    private Integer deleteAlarm(Alarm alarm, SQLiteConnection connection) {
        // handle's int result is boxed so the lambda can return it as the coroutine value.
        return Integer.valueOf(this.deleteAdapter.handle(connection, alarm));
    }

    /**
     * Column indexes are looked up by name once, before any row is read, so the column order of
     * SELECT * does not matter, and a missing column throws before the loop starts. An empty table
     * yields an empty list, not null.
     */
    private static List<Alarm> selectAll(SQLiteConnection connection) {
        // Rows come back in ascending order of timeInMinutes; the query sets no order among alarms
        // with equal times.
        SQLiteStatement statement = connection.prepare("SELECT * FROM alarm ORDER BY timeInMinutes");
        try {
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int timeInMinutesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timeInMinutes");
            int daysColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "days");
            int isEnabledColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isEnabled");
            int vibrateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrate");
            int soundTitleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "soundTitle");
            int soundUriColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "soundUri");
            int labelColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int oneShotColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "oneShot");
            int snoozeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snooze");
            List<Alarm> alarms = new ArrayList<>();
            while (statement.step()) {
                // Arguments must stay in the order of Alarm's constructor; any non-zero integer
                // reads as true, and each long is narrowed to int.
                alarms.add(new Alarm((int) statement.getLong(idColumn), (int) statement.getLong(timeInMinutesColumn), (int) statement.getLong(daysColumn), ((int) statement.getLong(isEnabledColumn)) != 0, ((int) statement.getLong(vibrateColumn)) != 0, statement.isNull(soundTitleColumn) ? null : statement.getText(soundTitleColumn), statement.isNull(soundUriColumn) ? null : statement.getText(soundUriColumn), statement.isNull(labelColumn) ? null : statement.getText(labelColumn), ((int) statement.getLong(oneShotColumn)) != 0, ((int) statement.getLong(snoozeColumn)) != 0));
            }
            return alarms;
        } finally {
            statement.close();
        }
    }

    private static List<Alarm> selectEnabled(SQLiteConnection connection) {
        // Matches exactly 1, the value every write in this class stores for true; the query has no
        // ORDER BY, so callers should not rely on row order.
        SQLiteStatement statement = connection.prepare("SELECT * FROM alarm WHERE isEnabled = 1");
        try {
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int timeInMinutesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timeInMinutes");
            int daysColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "days");
            int isEnabledColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isEnabled");
            int vibrateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrate");
            int soundTitleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "soundTitle");
            int soundUriColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "soundUri");
            int labelColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int oneShotColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "oneShot");
            int snoozeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snooze");
            List<Alarm> alarms = new ArrayList<>();
            while (statement.step()) {
                alarms.add(new Alarm((int) statement.getLong(idColumn), (int) statement.getLong(timeInMinutesColumn), (int) statement.getLong(daysColumn), ((int) statement.getLong(isEnabledColumn)) != 0, ((int) statement.getLong(vibrateColumn)) != 0, statement.isNull(soundTitleColumn) ? null : statement.getText(soundTitleColumn), statement.isNull(soundUriColumn) ? null : statement.getText(soundUriColumn), statement.isNull(labelColumn) ? null : statement.getText(labelColumn), ((int) statement.getLong(oneShotColumn)) != 0, ((int) statement.getLong(snoozeColumn)) != 0));
            }
            return alarms;
        } finally {
            statement.close();
        }
    }

    private static Integer selectEnabledCount(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT COUNT(id) FROM alarm WHERE isEnabled = 1");
        try {
            // COUNT returns one row even when nothing matches, so with no enabled alarms this
            // yields 0 rather than null.
            return statement.step() && !statement.isNull(0) ? Integer.valueOf((int) statement.getLong(0)) : null;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns the first matching row as an Alarm, or null when no row has that id.
     */
    private static Alarm selectById(int id, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM alarm WHERE id = ?");
        Alarm alarm = null;
        try {
            // The id is bound before the first step, because stepping runs the query with whatever
            // is bound at that moment.
            statement.bindLong(1, id);
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int timeInMinutesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timeInMinutes");
            int daysColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "days");
            int isEnabledColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isEnabled");
            int vibrateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrate");
            int soundTitleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "soundTitle");
            int soundUriColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "soundUri");
            int labelColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int oneShotColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "oneShot");
            int snoozeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snooze");
            // Only one row is read; if the query yields none, alarm keeps its initial null.
            if (statement.step()) {
                int alarmId = (int) statement.getLong(idColumn);
                int timeInMinutes = (int) statement.getLong(timeInMinutesColumn);
                int days = (int) statement.getLong(daysColumn);
                boolean isEnabled = ((int) statement.getLong(isEnabledColumn)) != 0;
                boolean vibrate = ((int) statement.getLong(vibrateColumn)) != 0;
                String soundTitle = statement.isNull(soundTitleColumn) ? null : statement.getText(soundTitleColumn);
                String soundUri = statement.isNull(soundUriColumn) ? null : statement.getText(soundUriColumn);
                String label = statement.isNull(labelColumn) ? null : statement.getText(labelColumn);
                boolean oneShot = ((int) statement.getLong(oneShotColumn)) != 0;
                boolean snooze = ((int) statement.getLong(snoozeColumn)) != 0;
                alarm = new Alarm(alarmId, timeInMinutes, days, isEnabled, vibrate, soundTitle, soundUri, label, oneShot, snooze);
            }
            return alarm;
        } finally {
            statement.close();
        }
    }

    private Long insertAlarm(Alarm alarm, SQLiteConnection connection) {
        // insertAndReturnId gives the row id that was written, which for an alarm passed in with
        // id 0 is the id SQLite assigned.
        return Long.valueOf(this.insertAdapter.insertAndReturnId(connection, alarm));
    }

    /**
     * Returns Unit because insertAll yields no value; the ids of inserted rows are not reported.
     * An empty list inserts nothing.
     */
    private Unit insertAllAlarms(List<? extends Alarm> list, SQLiteConnection connection) {
        this.insertAbortAdapter.insert(connection, list);
        return Unit.INSTANCE;
    }

    @Override
    public Object getAll(Continuation continuation) {
        // Reads pass (true, false) to DBUtil.performSuspending and writes pass (false, true); new methods should
        // follow the same split.
        return DBUtil.performSuspending(this.database, true, false, connection -> selectAll(connection), continuation);
    }

    @Override
    public Object updateDays(int id, int days, Continuation continuation) {
        // The lambda reorders the arguments to the helper's (days, id) order.
        return DBUtil.performSuspending(this.database, false, true, connection -> setDaysQuery(days, id, connection), continuation);
    }

    @Override
    public Object delete(final Alarm alarm, Continuation continuation) {
        // Throws NullPointerException for a null alarm before any database work is scheduled.
        alarm.getClass();
        return DBUtil.performSuspending(this.database, false, true, connection -> deleteAlarm(alarm, connection), continuation);
    }

    @Override
    public Object getById(final int id, Continuation continuation) {
        // The result is null when no alarm has that id.
        return DBUtil.performSuspending(this.database, true, false, connection -> selectById(id, connection), continuation);
    }

    @Override
    public Object getEnabled(Continuation continuation) {
        // The result is an unordered list of enabled alarms, empty when none are enabled.
        return DBUtil.performSuspending(this.database, true, false, connection -> selectEnabled(connection), continuation);
    }

    @Override
    public Object insertAll(final List<Alarm> alarms, Continuation continuation) {
        // Throws NullPointerException for a null list before any database work is scheduled.
        alarms.getClass();
        return DBUtil.performSuspending(this.database, false, true, connection -> insertAllAlarms(alarms, connection), continuation);
    }

    @Override
    public Object countEnabled(Continuation continuation) {
        // The result is a boxed Integer count, 0 when no alarm is enabled.
        return DBUtil.performSuspending(this.database, true, false, connection -> selectEnabledCount(connection), continuation);
    }

    @Override
    public Object insert(final Alarm alarm, Continuation continuation) {
        // Throws NullPointerException for a null alarm before any database work is scheduled; the
        // result is the Long row id from insertAlarm.
        alarm.getClass();
        return DBUtil.performSuspending(this.database, false, true, connection -> insertAlarm(alarm, connection), continuation);
    }

    @Override
    public Object updateEnabled(int id, boolean enabled, Continuation continuation) {
        // The lambda swaps the arguments into setEnabledQuery's (enabled, id) order; the result is
        // the changed-row count, 0 for an unknown id.
        return DBUtil.performSuspending(this.database, false, true, connection -> setEnabledQuery(enabled, id, connection), continuation);
    }
}
