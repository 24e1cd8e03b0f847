package app.alarm.dao;

import Y3.m_2;

import app.db.sqlite.b_2;
import app.db.sqlite.d_2;

import app.alarm.Alarm;

import androidx.room.I_2;
import androidx.room.h_2;
import androidx.room.j_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Data access for the alarm table. Each public method runs its SQL through Y3.b_2.g on the
 * database and delivers the result through the continuation.
 */
public final class AlarmDaoImpl implements AlarmDao {
    private final I_2 database;
    private final j_2<Alarm> insertAdapter;
    private final j_2<Alarm> insertAbortAdapter;
    private final h_2<Alarm> deleteAdapter;

    public AlarmDaoImpl(I_2 database) {
        this.database = database;
        // Replaces an existing row with the same id; an id of 0 lets SQLite assign a new one.
        this.insertAdapter = new j_2<Alarm>() {
            @Override
            protected void a(d_2 statement, Alarm entity) {
                bind(statement, entity);
            }

            @Override
            protected String b() {
                // Parameter positions 1 to 10 follow this column order, so bind below must change
                // along with it.
                return "INSERT OR REPLACE INTO `alarm` (`id`,`timeInMinutes`,`days`,`isEnabled`,`vibrate`,`soundTitle`,`soundUri`,`label`,`oneShot`,`snooze`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            // Booleans are stored as 1 or 0 and null strings as SQL NULL; the readers decode them
            // with != 0 and isNull.
            protected void bind(d_2 statement, Alarm entity) {
                statement.h(1, entity.getId());
                statement.h(2, entity.getTimeInMinutes());
                statement.h(3, entity.getDays());
                statement.h(4, entity.isEnabled() ? 1L : 0L);
                statement.h(5, entity.getVibrate() ? 1L : 0L);
                if (entity.getSoundTitle() == null) {
                    statement.i(6);
                } else {
                    statement.q(6, entity.getSoundTitle());
                }
                if (entity.getSoundUri() == null) {
                    statement.i(7);
                } else {
                    statement.q(7, entity.getSoundUri());
                }
                if (entity.getLabel() == null) {
                    statement.i(8);
                } else {
                    statement.q(8, entity.getLabel());
                }
                statement.h(9, entity.getOneShot() ? 1L : 0L);
                statement.h(10, entity.getSnooze() ? 1L : 0L);
            }
        };
        // Fails on a row with an existing id.
        this.insertAbortAdapter = new j_2<Alarm>() {
            @Override
            protected void a(d_2 statement, Alarm entity) {
                bind(statement, entity);
            }

            @Override
            protected String b() {
                // Same columns and the same bind as the replace adapter, so change both together.
                return "INSERT OR ABORT INTO `alarm` (`id`,`timeInMinutes`,`days`,`isEnabled`,`vibrate`,`soundTitle`,`soundUri`,`label`,`oneShot`,`snooze`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            protected void bind(d_2 statement, Alarm entity) {
                statement.h(1, entity.getId());
                statement.h(2, entity.getTimeInMinutes());
                statement.h(3, entity.getDays());
                statement.h(4, entity.isEnabled() ? 1L : 0L);
                statement.h(5, entity.getVibrate() ? 1L : 0L);
                if (entity.getSoundTitle() == null) {
                    statement.i(6);
                } else {
                    statement.q(6, entity.getSoundTitle());
                }
                if (entity.getSoundUri() == null) {
                    statement.i(7);
                } else {
                    statement.q(7, entity.getSoundUri());
                }
                if (entity.getLabel() == null) {
                    statement.i(8);
                } else {
                    statement.q(8, entity.getLabel());
                }
                statement.h(9, entity.getOneShot() ? 1L : 0L);
                statement.h(10, entity.getSnooze() ? 1L : 0L);
            }
        };
        // Only the id is bound, so every other field of the passed alarm is ignored.
        this.deleteAdapter = new h_2<Alarm>() {
            @Override
            protected void a(d_2 statement, Alarm entity) {
                bind(statement, entity);
            }

            @Override
            protected String b() {
                return "DELETE FROM `alarm` WHERE `id` = ?";
            }

            protected void bind(d_2 statement, Alarm entity) {
                statement.h(1, entity.getId());
            }
        };
    }

    /**
     * Updating an id that has no row changes nothing and does not throw.
     */
    private static Integer setEnabledQuery(boolean enabled, int id, b_2 connection) {
        d_2 statement = connection.x1("UPDATE alarm SET isEnabled = ? WHERE id = ?");
        // The finally block closes the statement even when binding or stepping throws.
        try {
            statement.h(1, enabled ? 1L : 0L);
            statement.h(2, id);
            statement.step();
            return Y3.l_2.b(connection);
        } finally {
            statement.close();
        }
    }

    private static Integer setDaysQuery(int days, int id, b_2 connection) {
        // Replaces the stored days value as a whole rather than merging it with the old one.
        d_2 statement = connection.x1("UPDATE alarm SET days = ? WHERE id = ?");
        try {
            statement.h(1, days);
            statement.h(2, id);
            statement.step();
            return Y3.l_2.b(connection);
        } finally {
            statement.close();
        }
    }

    /**
     * Returns the shared immutable empty list, so callers must not add to it.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    private Integer deleteAlarm(Alarm alarm, b_2 connection) {
        return Integer.valueOf(this.deleteAdapter.c(connection, alarm));
    }

    /**
     * Column indexes are looked up by name, so the column order of SELECT * does not matter. An
     * empty table gives an empty list.
     */
    private static List<Alarm> selectAll(b_2 connection) {
        d_2 statement = connection.x1("SELECT * FROM alarm ORDER BY timeInMinutes");
        try {
            int idColumn = m_2.d(statement, "id");
            int timeInMinutesColumn = m_2.d(statement, "timeInMinutes");
            int daysColumn = m_2.d(statement, "days");
            int isEnabledColumn = m_2.d(statement, "isEnabled");
            int vibrateColumn = m_2.d(statement, "vibrate");
            int soundTitleColumn = m_2.d(statement, "soundTitle");
            int soundUriColumn = m_2.d(statement, "soundUri");
            int labelColumn = m_2.d(statement, "label");
            int oneShotColumn = m_2.d(statement, "oneShot");
            int snoozeColumn = m_2.d(statement, "snooze");
            List<Alarm> alarms = new ArrayList<>();
            while (statement.step()) {
                // Stored integers are cast to int, so values outside the int range would be
                // truncated.
                alarms.add(new Alarm((int) statement.getLong(idColumn), (int) statement.getLong(timeInMinutesColumn), (int) statement.getLong(daysColumn), ((int) statement.getLong(isEnabledColumn)) != 0, ((int) statement.getLong(vibrateColumn)) != 0, statement.isNull(soundTitleColumn) ? null : statement.Z0(soundTitleColumn), statement.isNull(soundUriColumn) ? null : statement.Z0(soundUriColumn), statement.isNull(labelColumn) ? null : statement.Z0(labelColumn), ((int) statement.getLong(oneShotColumn)) != 0, ((int) statement.getLong(snoozeColumn)) != 0));
            }
            return alarms;
        } finally {
            statement.close();
        }
    }

    private static List<Alarm> selectEnabled(b_2 connection) {
        // Unlike selectAll there is no ORDER BY, so row order is not guaranteed.
        d_2 statement = connection.x1("SELECT * FROM alarm WHERE isEnabled = 1");
        try {
            int idColumn = m_2.d(statement, "id");
            int timeInMinutesColumn = m_2.d(statement, "timeInMinutes");
            int daysColumn = m_2.d(statement, "days");
            int isEnabledColumn = m_2.d(statement, "isEnabled");
            int vibrateColumn = m_2.d(statement, "vibrate");
            int soundTitleColumn = m_2.d(statement, "soundTitle");
            int soundUriColumn = m_2.d(statement, "soundUri");
            int labelColumn = m_2.d(statement, "label");
            int oneShotColumn = m_2.d(statement, "oneShot");
            int snoozeColumn = m_2.d(statement, "snooze");
            List<Alarm> alarms = new ArrayList<>();
            while (statement.step()) {
                alarms.add(new Alarm((int) statement.getLong(idColumn), (int) statement.getLong(timeInMinutesColumn), (int) statement.getLong(daysColumn), ((int) statement.getLong(isEnabledColumn)) != 0, ((int) statement.getLong(vibrateColumn)) != 0, statement.isNull(soundTitleColumn) ? null : statement.Z0(soundTitleColumn), statement.isNull(soundUriColumn) ? null : statement.Z0(soundUriColumn), statement.isNull(labelColumn) ? null : statement.Z0(labelColumn), ((int) statement.getLong(oneShotColumn)) != 0, ((int) statement.getLong(snoozeColumn)) != 0));
            }
            return alarms;
        } finally {
            statement.close();
        }
    }

    private static Integer selectEnabledCount(b_2 connection) {
        d_2 statement = connection.x1("SELECT COUNT(id) FROM alarm WHERE isEnabled = 1");
        try {
            // COUNT always returns exactly one non-null row, so an empty table yields 0 rather
            // than null.
            return statement.step() && !statement.isNull(0) ? Integer.valueOf((int) statement.getLong(0)) : null;
        } finally {
            statement.close();
        }
    }

    private static Alarm selectById(int id, b_2 connection) {
        d_2 statement = connection.x1("SELECT * FROM alarm WHERE id = ?");
        Alarm alarm = null;
        try {
            statement.h(1, id);
            int idColumn = m_2.d(statement, "id");
            int timeInMinutesColumn = m_2.d(statement, "timeInMinutes");
            int daysColumn = m_2.d(statement, "days");
            int isEnabledColumn = m_2.d(statement, "isEnabled");
            int vibrateColumn = m_2.d(statement, "vibrate");
            int soundTitleColumn = m_2.d(statement, "soundTitle");
            int soundUriColumn = m_2.d(statement, "soundUri");
            int labelColumn = m_2.d(statement, "label");
            int oneShotColumn = m_2.d(statement, "oneShot");
            int snoozeColumn = m_2.d(statement, "snooze");
            // Returns null when no row has this id; only the first matching row is read.
            if (statement.step()) {
                int alarmId = (int) statement.getLong(idColumn);
                int timeInMinutes = (int) statement.getLong(timeInMinutesColumn);
                int days = (int) statement.getLong(daysColumn);
                boolean isEnabled = ((int) statement.getLong(isEnabledColumn)) != 0;
                boolean vibrate = ((int) statement.getLong(vibrateColumn)) != 0;
                String soundTitle = statement.isNull(soundTitleColumn) ? null : statement.Z0(soundTitleColumn);
                String soundUri = statement.isNull(soundUriColumn) ? null : statement.Z0(soundUriColumn);
                String label = statement.isNull(labelColumn) ? null : statement.Z0(labelColumn);
                boolean oneShot = ((int) statement.getLong(oneShotColumn)) != 0;
                boolean snooze = ((int) statement.getLong(snoozeColumn)) != 0;
                alarm = new Alarm(alarmId, timeInMinutes, days, isEnabled, vibrate, soundTitle, soundUri, label, oneShot, snooze);
            }
            return alarm;
        } finally {
            statement.close();
        }
    }

    private Long insertAlarm(Alarm alarm, b_2 connection) {
        // Uses the REPLACE adapter, so an alarm with an existing id overwrites that row.
        return Long.valueOf(this.insertAdapter.e(connection, alarm));
    }

    private Unit insertAllAlarms(List<? extends Alarm> list, b_2 connection) {
        // Uses the ABORT adapter, so a duplicate id makes the insert fail instead of replacing the
        // stored row.
        this.insertAbortAdapter.c(connection, list);
        return Unit.a;
    }

    @Override
    public Object getAll(Vj.b_2 continuation) {
        // Reads pass (true, false) to Y3.b_2.g and writes pass (false, true); new methods should
        // follow the same split.
        return Y3.b_2.g(this.database, true, false, connection -> selectAll(connection), continuation);
    }

    @Override
    public Object updateDays(int id, int days, Vj.b_2 continuation) {
        return Y3.b_2.g(this.database, false, true, connection -> setDaysQuery(days, id, connection), continuation);
    }

    @Override
    public Object delete(final Alarm alarm, Vj.b_2 continuation) {
        // getClass throws NullPointerException on a null alarm here, before any database work is
        // scheduled.
        alarm.getClass();
        return Y3.b_2.g(this.database, false, true, connection -> deleteAlarm(alarm, connection), continuation);
    }

    @Override
    public Object getById(final int id, Vj.b_2 continuation) {
        return Y3.b_2.g(this.database, true, false, connection -> selectById(id, connection), continuation);
    }

    @Override
    public Object getEnabled(Vj.b_2 continuation) {
        return Y3.b_2.g(this.database, true, false, connection -> selectEnabled(connection), continuation);
    }

    @Override
    public Object insertAll(final List<Alarm> alarms, Vj.b_2 continuation) {
        // Fails fast with NullPointerException on a null list before scheduling work.
        alarms.getClass();
        return Y3.b_2.g(this.database, false, true, connection -> insertAllAlarms(alarms, connection), continuation);
    }

    @Override
    public Object countEnabled(Vj.b_2 continuation) {
        return Y3.b_2.g(this.database, true, false, connection -> selectEnabledCount(connection), continuation);
    }

    @Override
    public Object insert(final Alarm alarm, Vj.b_2 continuation) {
        // Fails fast with NullPointerException on a null alarm before scheduling work.
        alarm.getClass();
        return Y3.b_2.g(this.database, false, true, connection -> insertAlarm(alarm, connection), continuation);
    }

    @Override
    public Object updateEnabled(int id, boolean enabled, Vj.b_2 continuation) {
        return Y3.b_2.g(this.database, false, true, connection -> setEnabledQuery(enabled, id, connection), continuation);
    }
}
