/*
 * Marks a Provider as a factory without adding any methods of its own.
 */
package app.di;

import javax.inject.Provider;

public interface Factory<T> extends Provider<T> {}
