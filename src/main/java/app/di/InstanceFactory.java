package app.di;

/** A {@link Factory} implementation that returns a single instance for each call to {@link #get}. */
public final class InstanceFactory<T> implements Factory<T> {
  /**
   * of() rejects null, so this constant is the only instance that returns null.
   */
  private static final InstanceFactory<Object> NULL_FACTORY = new InstanceFactory<>(null);

  private final T instance;

  private InstanceFactory(T instance) {
    this.instance = instance;
  }

  /**
   * Create an instance factory for {@code instance}.
   */
  public static <T> Factory<T> of(T instance) {
    // Null input throws a NullPointerException carrying this message.
    return new InstanceFactory<>(Preconditions.requireNotNullWithMessage(instance, "instance cannot be null"));
  }

  @Override
  public T get() {
    return instance;
  }
}
