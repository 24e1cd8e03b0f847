/*
 * Declares the timer storage operations in suspend style: each takes a Continuation and returns
 * Object, and the real result arrives when the coroutine resumes.
 */
package app.timer.data;

import kotlin.coroutines.Continuation;

import com.elsanor.clockios.lib.timer.models.Timer;

public interface TimerDao {
    Object getAllTimers(Continuation continuation);

    Object insertTimer(Timer timer, Continuation continuation);

    Object deleteTimerById(int id, Continuation continuation);

    Object getTimerById(int id, Continuation continuation);
}
