package scheduling;

import androidx.work.Clock;
import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.Scheduler;
import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

/**
 * Delays each WorkSpec until its trigger time and then hands it to processor. Holds at most one
 * pending runnable per work id.
 */
public class DelayedWorkTracker {

    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    final Scheduler processor;

    private final RunnableScheduler scheduler;
    private final Clock clock;
    private final Map runnables;

    public DelayedWorkTracker(Scheduler processor, RunnableScheduler scheduler, Clock clock) {
        this.processor = processor;
        this.scheduler = scheduler;
        this.clock = clock;
        this.runnables = new HashMap();
    }

    /**
     * Schedules work for after the specified {@code triggerAt} time.
     *
     * @param workSpec The {@link WorkSpec} that needs to be scheduled at {@code triggerAt} time.
     * @param triggerAt The timestamp in millis at which {@code workSpec} needs to be scheduled.
     */
    public void schedule(final WorkSpec workSpec, long triggerAt) {

        // Rescheduling the same id cancels the earlier runnable, so only the latest triggerAt
        // fires.
        Runnable runnable = (Runnable) runnables.remove(workSpec.id);
        if (runnable != null) {
            scheduler.cancel(runnable);
        }

        runnable = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG, "Scheduling work " + workSpec.id);
                processor.schedule(workSpec);
            }
        };

        // The runnable does not remove its own entry after running. Only a later schedule or
        // cancel for this id removes it.
        runnables.put(workSpec.id, runnable);
        // Measured against the injected clock. A triggerAt already in the past gives a negative
        // delay.
        long delay = triggerAt - clock.currentTimeMillis();
        scheduler.scheduleWithDelay(delay, runnable);
    }

    /**
     * Cancels the pending runnable for {@code workSpecId}, if there is one.
     *
     * @param workSpecId The {@link String} representing the {@link WorkSpec}
     */
    public void cancel(String workSpecId) {
        // An id with nothing pending is a no-op.
        Runnable runnable = (Runnable) runnables.remove(workSpecId);
        if (runnable != null) {
            scheduler.cancel(runnable);
        }
    }
}
