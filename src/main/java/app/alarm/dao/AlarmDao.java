package app.alarm.dao;

import Vj.b_2;

import app.alarm.Alarm;

import java.util.List;

/**
 * Every method is suspending: it takes a continuation and returns either its result or a
 * suspension marker.
 */
public interface AlarmDao {
    Object getEnabled(b_2 continuation);

    Object countEnabled(b_2 continuation);

    Object getById(int id, b_2 continuation);

    Object getAll(b_2 continuation);

    Object insert(Alarm alarm, b_2 continuation);

    Object insertAll(List<Alarm> list, b_2 continuation);

    Object delete(Alarm alarm, b_2 continuation);

    Object updateEnabled(int id, boolean enabled, b_2 continuation);

    Object updateDays(int id, int days, b_2 continuation);
}
