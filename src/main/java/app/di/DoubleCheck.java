package app.di;

import javax.inject.Provider;

/** A {@link Provider} implementation that memoizes the result of another {@link Provider}. */
public final class DoubleCheck<T> implements Provider<T> {
  private static final Object UNINITIALIZED = new Object();

  private volatile Provider<T> factory;
  /**
   * The sentinel separates "not yet computed" from a null result, so null results are cached too.
   */
  private volatile Object instance = UNINITIALIZED;

  private DoubleCheck(Provider<T> factory) {
    this.factory = factory;
  }

  /** Wraps the given provider such that the same object is returned on all calls to get. */
  public static <T> Provider<T> create(Provider<T> provider) {
    Preconditions.requireNotNull(provider);
    // An existing DoubleCheck is returned as-is rather than wrapped twice.
    if (provider instanceof DoubleCheck) {
      return provider;
    }
    return new DoubleCheck<>(provider);
  }

  /** Checks if the result of the second argument is the same as the first argument. */
  private static Object checkSameResult(Object result1, Object result2) {
    if ((result1 != UNINITIALIZED) && (result1 != result2)) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + result1
              + " & "
              + result2
              + ". This is likely due to a circular dependency.");
    }
    return result2;
  }

  @SuppressWarnings("unchecked") // cast only happens when result comes from the provider
  @Override
  public T get() {
    Object result = instance;
    // Double-checked locking. The volatile field makes the unlocked read see a fully published
    // value.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = factory.get();
          // If factory.get() re-entered get() on this thread and stored a different value, this
          // throws instead of overwriting it.
          instance = checkSameResult(instance, result);
          // We can remove the reference to the factory now
          factory = null;
        }
      }
    }
    return (T) result;
  }
}
