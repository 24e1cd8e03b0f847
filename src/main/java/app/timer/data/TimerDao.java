package app.timer.data;

import Vj.b_2;

import com.elsanor.clockios.lib.timer.models.Timer;

/**
 * Access to stored timers, which are looked up and deleted by integer id.
 */
public interface TimerDao {
    Object getAllTimers(b_2 continuation);

    Object insertTimer(Timer timer, b_2 continuation);

    Object deleteTimerById(int id, b_2 continuation);

    Object getTimerById(int id, b_2 continuation);
}
