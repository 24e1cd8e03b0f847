/*
 * Declares alarm storage operations in the Java shape of Kotlin suspend functions: each method
 * takes a Continuation and returns Object, covering reads, a count, inserts, deletion and
 * single-column updates by id.
 */
package app.alarm.dao;

import kotlin.coroutines.Continuation;

import app.alarm.Alarm;

import java.util.List;

public interface AlarmDao {
    Object getEnabled(Continuation continuation);

    Object countEnabled(Continuation continuation);

    Object getById(int id, Continuation continuation);

    Object getAll(Continuation continuation);

    Object insert(Alarm alarm, Continuation continuation);

    Object insertAll(List<Alarm> list, Continuation continuation);

    Object delete(Alarm alarm, Continuation continuation);

    Object updateEnabled(int id, boolean enabled, Continuation continuation);

    Object updateDays(int id, int days, Continuation continuation);
}
