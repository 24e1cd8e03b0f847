/*
 * Completes itself in two stages: run reads the input's value, applies the async function, and
 * then a listener on the direct executor completes this future from the future the function
 * returned. A one-slot queue carries the cancel flag from cancel to run. The finished latch lets
 * get wait until run has ended. The volatile nextFuture lets cancel reach the inner future.
 */
package future;

import executor.DirectExecutors;
import styleAttrIds150.Checks;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Waits for the input future, applies the asynchronous function to its value and completes
 * with the result of the future that the function returns.
 *
 * <p>Getting the result waits for the input, the function and the function's future in turn.
 */
class ChainedFuture extends FutureChain
    implements Runnable {
  private AsyncFunction function;

  // Holds the mayInterruptIfRunning flag of a cancellation
  private final BlockingQueue cancelQueue =
      new LinkedBlockingQueue<>(1);
  /**
   * Counted down once when run ends by any path.
   */
  private final CountDownLatch finished = new CountDownLatch(1);

  // Future returned by the function while it is pending
  volatile ListenableFuture nextFuture;

  private ListenableFuture input;

  ChainedFuture(
      AsyncFunction function, ListenableFuture input) {
    this.function = (AsyncFunction) Checks.checkNotNull(function);
    this.input = (ListenableFuture) Checks.checkNotNull(input);
  }

  private void cancelQuietly(Future future, boolean mayInterruptIfRunning) {
    if (future != null) {
      future.cancel(mayInterruptIfRunning);
    }
  }

  /**
   * Retries put after each interrupt, then restores the interrupt status so callers still see it.
   */
  private void putUninterruptibly(BlockingQueue queue, Object element) {
    boolean interrupted = false;
    try {
      while (true) {
        try {
          queue.put(element);
          return;
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /**
   * Blocks until cancel has queued its flag, retrying across interrupts and restoring the
   * interrupt status afterwards.
   */
  private Object takeUninterruptibly(BlockingQueue queue) {
    boolean interrupted = false;
    try {
      while (true) {
        try {
          return queue.take();
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    // Only a cancel that succeeds stores a flag, so the one-slot queue is filled at most once and
    // put never blocks.
    if (super.cancel(mayInterruptIfRunning)) {
      putUninterruptibly(cancelQueue, mayInterruptIfRunning);
      cancelQuietly(input, mayInterruptIfRunning);
      // Still null if the function has not returned yet; run then sees isCancelled and cancels the
      // applied future itself.
      cancelQuietly(nextFuture, mayInterruptIfRunning);
      return true;
    }
    return false;
  }

  @Override
  public Object get() throws InterruptedException, ExecutionException {
    // Waits on the input, then the latch, then the inner future, so the caller blocks through each
    // stage in turn.
    if (!isDone()) {
      Future localInput = input;
      if (localInput != null) {
        localInput.get();
      }
      // Once the latch opens, nextFuture is either the function's pending future or null.
      finished.await();
      Future localNextFuture = nextFuture;
      if (localNextFuture != null) {
        localNextFuture.get();
      }
    }
    return super.get();
  }

  // The timeout is converted to nanoseconds and reduced by the time spent in each wait
  @Override
  public Object get(long time, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    if (!isDone()) {
      TimeUnit nanos = TimeUnit.NANOSECONDS;
      if (unit != nanos) {
        // For example, 2 seconds become 2,000,000,000 ns.
        time = nanos.convert(time, unit);
        unit = nanos;
      }
      Future localInput = input;
      if (localInput != null) {
        long originalTimeNanos = System.nanoTime();
        localInput.get(time, unit);
        // If the input took 0.5 s, 1,500,000,000 ns remain for the latch; max keeps the deduction
        // from going negative.
        time -= Math.max(0, System.nanoTime() - originalTimeNanos);
      }
      long originalTimeNanos = System.nanoTime();
      if (!finished.await(time, unit)) {
        throw new TimeoutException();
      }
      time -= Math.max(0, System.nanoTime() - originalTimeNanos);
      Future localNextFuture = nextFuture;
      if (localNextFuture != null) {
        localNextFuture.get(time, unit);
      }
    }
    // The time left can be zero or negative, so this only returns a result that is already set.
    return super.get(time, unit);
  }

  @Override
  public void run() {
    try {
      Object transformInput;
      try {
        transformInput = FutureUtils.getDone(input);
      } catch (CancellationException e) {
        // A cancelled input cancels this future without interrupting.
        cancel(false);
        return;
      } catch (ExecutionException e) {
        // Fails this future with the input's own cause, not the wrapper.
        setException(e.getCause());
        return;
      }

      final ListenableFuture applied = function.apply(transformInput);
      // Published before the isCancelled check: a concurrent cancel either sees it and cancels it,
      // or misses it and is caught below.
      nextFuture = applied;
      if (isCancelled()) {
        // Cancelled while the function ran: pass the cancellation on to its future
        applied.cancel((Boolean) takeUninterruptibly(cancelQueue));
        nextFuture = null;
        return;
      }
      // The direct executor runs the listener on the thread that completes applied, or at once if
      // it is already done.
      applied.addListener(
          new Runnable() {
            @Override
            public void run() {
              try {
                Object transformOutput;
                try {
                  transformOutput = FutureUtils.getDone(applied);
                } catch (CancellationException e) {
                  cancel(false);
                  return;
                } catch (ExecutionException e) {
                  setException(e.getCause());
                  return;
                }

                setResult(transformOutput);
              } finally {
                // Cleared on every path so get and cancel no longer reach the finished inner
                // future.
                nextFuture = null;
              }
            }
          },
          DirectExecutors.directExecutor());
    } catch (UndeclaredThrowableException e) {
      // Unwraps so that the checked exception thrown inside the function is reported.
      setException(e.getCause());
    } catch (Exception e) {
      setException(e);
    } catch (Error e) {
      setException(e);
    } finally {
      // Runs on every path, so a get waiting on the latch is always released.
      function = null;
      input = null;
      finished.countDown();
    }
  }
}
