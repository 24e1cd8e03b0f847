package app.timer.data;

import Y3.m_2;

import app.db.sqlite.d_2;

import androidx.room.I_2;
import androidx.room.h_2;
import androidx.room.j_2;

import com.elsanor.clockios.lib.timer.models.Timer;
import com.elsanor.clockios.lib.timer.models.TimerState;

import converters.TimerStateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Access to the timers table. Rows map to Timer through ten columns. Booleans are stored as 1 or
 * 0, and any nonzero value reads back as true.
 */
public final class TimerDaoImpl implements TimerDao {
    private final I_2 database;
    private final j_2 insertAdapter;
    private final h_2 deleteAdapter;
    private final TimerStateConverter converter = new TimerStateConverter();

    public TimerDaoImpl(I_2 initialDatabase) {
        this.database = initialDatabase;
        this.insertAdapter = new j_2() {
            @Override
            protected String b() {
                // INSERT OR REPLACE overwrites a row that clashes on a unique key instead of
                // failing. nullif turns an id of 0 into NULL, so 0 never reaches the id column as
                // a value.
                return "INSERT OR REPLACE INTO `timers` (`id`,`seconds`,`state`,`vibrate`,`soundUri`,`soundTitle`,`label`,`createdAt`,`channelId`,`oneShot`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void a(d_2 statement, Object timer) {
                bindTimer(statement, (Timer) timer);
            }

            protected void bindTimer(d_2 statementObj, Timer timerEntity) {
                // Parameter positions 1 to 10 follow the column list in the INSERT text above.
                // Adding or reordering a column means changing both together.
                statementObj.h(1, (long) timerEntity.getId());
                statementObj.h(2, (long) timerEntity.getSeconds());
                // The state goes through the same converter used when reading, so the stored text
                // and fromString must stay in step.
                String _tmp = converter.toStoredString(timerEntity.getState());
                // A null from the converter, like the null strings below, takes a separate branch
                // from a present value.
                if (_tmp == null) {
                    statementObj.i(3);
                } else {
                    statementObj.q(3, _tmp);
                }
                statementObj.h(4, timerEntity.getVibrate() ? 1L : 0L);
                if (timerEntity.getSoundUri() == null) {
                    statementObj.i(5);
                } else {
                    statementObj.q(5, timerEntity.getSoundUri());
                }
                if (timerEntity.getSoundTitle() == null) {
                    statementObj.i(6);
                } else {
                    statementObj.q(6, timerEntity.getSoundTitle());
                }
                if (timerEntity.getLabel() == null) {
                    statementObj.i(7);
                } else {
                    statementObj.q(7, timerEntity.getLabel());
                }
                statementObj.h(8, timerEntity.getCreatedAt());
                if (timerEntity.getChannelId() == null) {
                    statementObj.i(9);
                } else {
                    statementObj.q(9, timerEntity.getChannelId());
                }
                statementObj.h(10, timerEntity.getOneShot() ? 1L : 0L);
            }
        };
        this.deleteAdapter = new h_2() {
            @Override
            protected String b() {
                // Matches rows by id only. The rest of the Timer is ignored.
                return "DELETE FROM `timers` WHERE `id` = ?";
            }

            @Override
            protected void a(d_2 statement, Object timer) {
                bindId(statement, (Timer) timer);
            }

            protected void bindId(d_2 statementObj, Timer timerEntity) {
                statementObj.h(1, (long) timerEntity.getId());
            }
        };
    }

    @Override
    public Object getAllTimers(Vj.b_2 continuation) {
        return Y3.b_2.g(database, true, false, connection -> queryAllTimers(connection), continuation);
    }

    @Override
    public Object deleteTimerById(int id, Vj.b_2 continuation) {
        return Y3.b_2.g(database, false, true, connection -> deleteTimer(id, connection), continuation);
    }

    @Override
    public Object getTimerById(int id, Vj.b_2 continuation) {
        return Y3.b_2.g(database, true, false, connection -> queryTimerById(id, connection), continuation);
    }

    @Override
    public Object insertTimer(Timer timer, Vj.b_2 continuation) {
        // A null timer fails here, before any database work starts.
        if (timer == null) {
            throw new NullPointerException();
        }
        return Y3.b_2.g(database, false, true, connection -> insertTimerRow(timer, connection), continuation);
    }

    private static Unit deleteTimer(int id, a4.b_2 connection) {
        // Deleting an id that has no row changes nothing and still completes normally.
        d_2 statement = connection.x1("DELETE FROM timers WHERE id=?");
        try {
            statement.h(1, (long) id);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    private Timer queryTimerById(int id, a4.b_2 connection) {
        d_2 statement = connection.x1("SELECT * FROM timers WHERE id=?");
        try {
            statement.h(1, (long) id);
            // Column indices are looked up by name once, before stepping, so the reads below do
            // not depend on the table's column order.
            int idIndex = m_2.d(statement, "id");
            int secondsIndex = m_2.d(statement, "seconds");
            int stateIndex = m_2.d(statement, "state");
            int vibrateIndex = m_2.d(statement, "vibrate");
            int soundUriIndex = m_2.d(statement, "soundUri");
            int soundTitleIndex = m_2.d(statement, "soundTitle");
            int labelIndex = m_2.d(statement, "label");
            int createdAtIndex = m_2.d(statement, "createdAt");
            int channelIdIndex = m_2.d(statement, "channelId");
            int oneShotIndex = m_2.d(statement, "oneShot");
            Timer result;
            if (statement.step()) {
                // id and seconds are read as 64-bit values and narrowed to int. Values outside int
                // range wrap.
                int timerId = (int) statement.getLong(idIndex);
                int timerSeconds = (int) statement.getLong(secondsIndex);
                String stateString = statement.isNull(stateIndex) ? null : statement.Z0(stateIndex);
                TimerState timerState = converter.fromString(stateString);
                // The long is narrowed to int before the zero test, so only its low 32 bits decide
                // the flag.
                boolean vibrate = ((int) statement.getLong(vibrateIndex)) != 0;
                String soundUri = statement.isNull(soundUriIndex) ? null : statement.Z0(soundUriIndex);
                String soundTitle = statement.isNull(soundTitleIndex) ? null : statement.Z0(soundTitleIndex);
                String label = statement.isNull(labelIndex) ? null : statement.Z0(labelIndex);
                long createdAt = statement.getLong(createdAtIndex);
                String channelId = statement.isNull(channelIdIndex) ? null : statement.Z0(channelIdIndex);
                boolean oneShot = ((int) statement.getLong(oneShotIndex)) != 0;
                result = new Timer(timerId, timerSeconds, timerState, vibrate, soundUri, soundTitle, label, createdAt, channelId, oneShot);
            } else {
                // No matching row gives null, not an exception.
                result = null;
            }
            return result;
        } finally {
            statement.close();
        }
    }

    private List queryAllTimers(a4.b_2 connection) {
        // Newest timers first, by createdAt.
        d_2 statement = connection.x1("SELECT * FROM timers ORDER BY createdAt DESC");
        try {
            int idIndex = m_2.d(statement, "id");
            int secondsIndex = m_2.d(statement, "seconds");
            int stateIndex = m_2.d(statement, "state");
            int vibrateIndex = m_2.d(statement, "vibrate");
            int soundUriIndex = m_2.d(statement, "soundUri");
            int soundTitleIndex = m_2.d(statement, "soundTitle");
            int labelIndex = m_2.d(statement, "label");
            int createdAtIndex = m_2.d(statement, "createdAt");
            int channelIdIndex = m_2.d(statement, "channelId");
            int oneShotIndex = m_2.d(statement, "oneShot");
            // An empty table yields an empty, mutable list, never null.
            List<Timer> timerList = new ArrayList<>();
            while (statement.step()) {
                int timerId = (int) statement.getLong(idIndex);
                int timerSeconds = (int) statement.getLong(secondsIndex);
                String stateString = statement.isNull(stateIndex) ? null : statement.Z0(stateIndex);
                TimerState timerState = converter.fromString(stateString);
                boolean vibrate = ((int) statement.getLong(vibrateIndex)) != 0;
                String soundUri = statement.isNull(soundUriIndex) ? null : statement.Z0(soundUriIndex);
                String soundTitle = statement.isNull(soundTitleIndex) ? null : statement.Z0(soundTitleIndex);
                String label = statement.isNull(labelIndex) ? null : statement.Z0(labelIndex);
                long createdAt = statement.getLong(createdAtIndex);
                String channelId = statement.isNull(channelIdIndex) ? null : statement.Z0(channelIdIndex);
                boolean oneShot = ((int) statement.getLong(oneShotIndex)) != 0;
                timerList.add(new Timer(timerId, timerSeconds, timerState, vibrate, soundUri, soundTitle, label, createdAt, channelId, oneShot));
            }
            return timerList;
        } finally {
            statement.close();
        }
    }

    private Long insertTimerRow(Timer timer, a4.b_2 connection) {
        return this.insertAdapter.e(connection, timer);
    }

    /**
     * Returns the shared immutable empty list. Adding to it throws.
     */
    public static List emptyTimerList() {
        return Collections.emptyList();
    }
}
