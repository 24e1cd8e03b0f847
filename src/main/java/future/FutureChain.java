package future;

import styleAttrIds150.Checks;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

import mapping.Function;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A ListenableFuture that supports chains of transformations. It either wraps an existing
 * future or is completed through its own completer.
 */
public class FutureChain implements ListenableFuture {

    private final ListenableFuture future;
    CallbackToFutureAdapter.Completer completer;

    /**
     * Constructor for use by subclasses, which complete the future through the completer.
     */
    FutureChain() {
        // getFuture calls attachCompleter during construction, so completer is set before the
        // constructor returns.
        future = CallbackToFutureAdapter.getFuture(
                new CallbackToFutureAdapter.Resolver() {
                    @Override
                    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
                        // A second attach throws, so the completer is bound only once.
                        Checks.checkState(
                                FutureChain.this.completer == null, "The result can only set once!");
                        FutureChain.this.completer = completer;
                        return "FutureChain[" + FutureChain.this + "]";
                    }
                });
    }

    /**
     * Creates a new {@code FutureChain} that wraps the given future.
     */
    FutureChain(ListenableFuture listenableFuture) {
        // No completer is attached, so setResult and setException always return false for a
        // wrapped future.
        this.future = (ListenableFuture) Checks.checkNotNull(listenableFuture);
    }

    /**
     * Returns the given future if it already is a {@code FutureChain}, else wraps it.
     */
    public static FutureChain wrap(ListenableFuture listenableFuture) {
        // The same instance comes back for a FutureChain, so wrapping never nests.
        return listenableFuture instanceof FutureChain
                ? (FutureChain) listenableFuture
                : new FutureChain(listenableFuture);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        future.addListener(listener, executor);
    }

    @Override
    public Object get()
            throws InterruptedException, ExecutionException {
        return future.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancels the underlying future; ChainedFuture extends this to cancel its input and
        // pending future.
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }

    boolean setResult(Object invokeResult) {
        // False without a completer, or when the completer refuses because the future already
        // completed.
        if (completer != null)
            return completer.set(invokeResult);
        else return false;
    }

    boolean setException(Throwable t) {
        if (completer != null)
            return completer.setException(t);
        else return false;
    }

    /**
     * Transforms the result of this future with the given function.
     *
     * @param function The function to apply to the result of this future.
     * @param executor The executor to run the function on.
     * @return A new {@code FutureChain} that holds the result of the transformation.
     */
    public final FutureChain transform(
            Function function,
            Executor executor) {
        return (FutureChain) FutureUtils.transform(this, function, executor);
    }

    /**
     * Transforms the result of this future with the given asynchronous function, whose
     * returned future supplies the result.
     *
     * @param function The function to apply to the result of this future.
     * @param executor The executor to run the function on.
     * @return A new {@code FutureChain} that holds the result of the transformation.
     */
    public final FutureChain catching(
            AsyncFunction function, Executor executor) {
        return (FutureChain) FutureUtils.transformAsync(this, function, executor);
    }
}
