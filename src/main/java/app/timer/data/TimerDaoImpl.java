/*
 * Reads, inserts and deletes rows of the timers table, turning each row into a Timer and back.
 * Each public method hands a private helper to DBUtil.performSuspending, which supplies a
 * SQLiteConnection: reads run read-only outside a transaction, and writes run read-write inside
 * one. Every helper prepares a statement, binds parameters by 1-based index, steps it and closes
 * it in a finally block, so a failing step still releases the statement. The TimerStateConverter
 * field is shared by the insert binding and both read paths, so the state column is written and
 * read with one mapping.
 */
package app.timer.data;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import com.elsanor.clockios.lib.timer.models.Timer;
import com.elsanor.clockios.lib.timer.models.TimerState;

import converters.TimerStateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import kotlin.coroutines.Continuation;

public final class TimerDaoImpl implements TimerDao {
    private final RoomDatabase database;
    /**
     * Builds the INSERT OR REPLACE statement and binds a Timer's fields into it; insertTimerRow is
     * its only caller here.
     */
    private final EntityInsertAdapter insertAdapter;
    private final EntityDeleteOrUpdateAdapter deleteAdapter;
    /**
     * Shared by bindTimer and both query methods, so a TimerState is turned into stored text and
     * read back with the same mapping.
     */
    private final TimerStateConverter converter = new TimerStateConverter();

    public TimerDaoImpl(RoomDatabase initialDatabase) {
        this.database = initialDatabase;
        this.insertAdapter = new EntityInsertAdapter() {
            @Override
            protected String createQuery() {
                // The ten placeholders match the ten listed columns in order. nullif(?, 0) stores
                // NULL instead of an id of 0, so a timer with id 0 is never written under key 0;
                // with OR REPLACE, an insert that hits an existing row's unique key overwrites
                // that row instead of failing.
                return "INSERT OR REPLACE INTO `timers` (`id`,`seconds`,`state`,`vibrate`,`soundUri`,`soundTitle`,`label`,`createdAt`,`channelId`,`oneShot`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object timer) {
                // Room passes the entity as Object, so this cast assumes every inserted value is a
                // Timer; anything else throws ClassCastException.
                bindTimer(statement, (Timer) timer);
            }

            // Indices 1 to 10 follow the column order in createQuery, and reordering one without
            // the other writes values into the wrong columns. Booleans are stored as 1 or 0. Each
            // nullable text field is bound as NULL when absent, because bindText needs a non-null
            // value.
            protected void bindTimer(SQLiteStatement statementObj, Timer timerEntity) {
                statementObj.bindLong(1, (long) timerEntity.getId());
                statementObj.bindLong(2, (long) timerEntity.getSeconds());
                // The converter may return null for a state, and that is stored as SQL NULL rather
                // than text.
                String _tmp = converter.toStoredString(timerEntity.getState());
                if (_tmp == null) {
                    statementObj.bindNull(3);
                } else {
                    statementObj.bindText(3, _tmp);
                }
                statementObj.bindLong(4, timerEntity.getVibrate() ? 1L : 0L);
                if (timerEntity.getSoundUri() == null) {
                    statementObj.bindNull(5);
                } else {
                    statementObj.bindText(5, timerEntity.getSoundUri());
                }
                if (timerEntity.getSoundTitle() == null) {
                    statementObj.bindNull(6);
                } else {
                    statementObj.bindText(6, timerEntity.getSoundTitle());
                }
                if (timerEntity.getLabel() == null) {
                    statementObj.bindNull(7);
                } else {
                    statementObj.bindText(7, timerEntity.getLabel());
                }
                statementObj.bindLong(8, timerEntity.getCreatedAt());
                if (timerEntity.getChannelId() == null) {
                    statementObj.bindNull(9);
                } else {
                    statementObj.bindText(9, timerEntity.getChannelId());
                }
                statementObj.bindLong(10, timerEntity.getOneShot() ? 1L : 0L);
            }
        };
        this.deleteAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            protected String createQuery() {
                return "DELETE FROM `timers` WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object timer) {
                bindId(statement, (Timer) timer);
            }

            // Only the id is bound, so a Timer whose other fields are out of date still deletes
            // the row with its id.
            protected void bindId(SQLiteStatement statementObj, Timer timerEntity) {
                statementObj.bindLong(1, (long) timerEntity.getId());
            }
        };
    }

    @Override
    public Object getAllTimers(Continuation continuation) {
        // Read-only with no transaction, since the query writes nothing. The continuation receives
        // the List built by queryAllTimers.
        return DBUtil.performSuspending(database, true, false, connection -> queryAllTimers(connection), continuation);
    }

    @Override
    public Object deleteTimerById(int id, Continuation continuation) {
        // Runs as a write inside a transaction. Deleting an id that has no row changes nothing and
        // still completes normally.
        return DBUtil.performSuspending(database, false, true, connection -> deleteTimer(id, connection), continuation);
    }

    @Override
    public Object getTimerById(int id, Continuation continuation) {
        // Completes with the matching Timer, or with null when no row has that id.
        return DBUtil.performSuspending(database, true, false, connection -> queryTimerById(id, connection), continuation);
    }

    @Override
    public Object insertTimer(Timer timer, Continuation continuation) {
        // A null timer is rejected at the call site, before any database work is scheduled.
        if (timer == null) {
            throw new NullPointerException();
        }
        // Completes with the boxed row id that insertAndReturnId reports for the new or replaced
        // row.
        return DBUtil.performSuspending(database, false, true, connection -> insertTimerRow(timer, connection), continuation);
    }

    /**
     * Returns Unit.INSTANCE because the suspend contract needs a value even for a write with no
     * result. A single step runs the DELETE, and close in finally frees the statement even if
     * binding or stepping throws.
     */
    private static Unit deleteTimer(int id, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("DELETE FROM timers WHERE id=?");
        try {
            statement.bindLong(1, (long) id);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    /**
     * Column positions are looked up by name before stepping, so the code does not depend on
     * column order, and a missing column throws at once. Only the first row returned is read.
     */
    private Timer queryTimerById(int id, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM timers WHERE id=?");
        try {
            statement.bindLong(1, (long) id);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int secondsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "seconds");
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "state");
            int vibrateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrate");
            int soundUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "soundUri");
            int soundTitleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "soundTitle");
            int labelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            int channelIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channelId");
            int oneShotIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "oneShot");
            Timer result;
            if (statement.step()) {
                // Both values are read as 64-bit and cast to int, which keeps only the low 32
                // bits.
                int timerId = (int) statement.getLong(idIndex);
                int timerSeconds = (int) statement.getLong(secondsIndex);
                // isNull is checked first so that a NULL column becomes a Java null instead of
                // text. The converter then maps that string, null included, to a TimerState.
                String stateString = statement.isNull(stateIndex) ? null : statement.getText(stateIndex);
                TimerState timerState = converter.fromString(stateString);
                // Any nonzero stored value reads as true, which matches the 1 or 0 written by
                // bindTimer.
                boolean vibrate = ((int) statement.getLong(vibrateIndex)) != 0;
                String soundUri = statement.isNull(soundUriIndex) ? null : statement.getText(soundUriIndex);
                String soundTitle = statement.isNull(soundTitleIndex) ? null : statement.getText(soundTitleIndex);
                String label = statement.isNull(labelIndex) ? null : statement.getText(labelIndex);
                long createdAt = statement.getLong(createdAtIndex);
                String channelId = statement.isNull(channelIdIndex) ? null : statement.getText(channelIdIndex);
                boolean oneShot = ((int) statement.getLong(oneShotIndex)) != 0;
                result = new Timer(timerId, timerSeconds, timerState, vibrate, soundUri, soundTitle, label, createdAt, channelId, oneShot);
            } else {
                // With no matching row the caller gets null rather than an exception.
                result = null;
            }
            return result;
        } finally {
            statement.close();
        }
    }

    private List queryAllTimers(SQLiteConnection connection) {
        // Newest timers come first: rows with createdAt 100, 300 and 200 come back as 300, 200,
        // 100.
        SQLiteStatement statement = connection.prepare("SELECT * FROM timers ORDER BY createdAt DESC");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int secondsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "seconds");
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "state");
            int vibrateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrate");
            int soundUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "soundUri");
            int soundTitleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "soundTitle");
            int labelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
            int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
            int channelIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channelId");
            int oneShotIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "oneShot");
            List<Timer> timerList = new ArrayList<>();
            // Each step advances one row until it returns false. With no rows the loop never runs,
            // and an empty, non-null ArrayList is returned.
            while (statement.step()) {
                // Row decoding repeats queryTimerById field for field, so a column change must be
                // made in both methods.
                int timerId = (int) statement.getLong(idIndex);
                int timerSeconds = (int) statement.getLong(secondsIndex);
                String stateString = statement.isNull(stateIndex) ? null : statement.getText(stateIndex);
                TimerState timerState = converter.fromString(stateString);
                boolean vibrate = ((int) statement.getLong(vibrateIndex)) != 0;
                String soundUri = statement.isNull(soundUriIndex) ? null : statement.getText(soundUriIndex);
                String soundTitle = statement.isNull(soundTitleIndex) ? null : statement.getText(soundTitleIndex);
                String label = statement.isNull(labelIndex) ? null : statement.getText(labelIndex);
                long createdAt = statement.getLong(createdAtIndex);
                String channelId = statement.isNull(channelIdIndex) ? null : statement.getText(channelIdIndex);
                boolean oneShot = ((int) statement.getLong(oneShotIndex)) != 0;
                timerList.add(new Timer(timerId, timerSeconds, timerState, vibrate, soundUri, soundTitle, label, createdAt, channelId, oneShot));
            }
            return timerList;
        } finally {
            statement.close();
        }
    }

    /**
     * Runs on the connection supplied by performSuspending, inside the write transaction opened by
     * insertTimer.
     */
    private Long insertTimerRow(Timer timer, SQLiteConnection connection) {
        return this.insertAdapter.insertAndReturnId(connection, timer);
    }

    /**
     * Returns the shared immutable empty list, so adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyTimerList() {
        return Collections.emptyList();
    }
}
