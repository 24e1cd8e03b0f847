/*
 * Dagger factory for WeatherRepositoryImpl: it keeps a context provider and an executor provider,
 * and get asks both for a value on each call before building a new repository.
 */
package com.alretra.dortanix.weather.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeatherRepositoryImpl_Factory implements Factory<WeatherRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<IExecutor> executorProvider;

  public WeatherRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<IExecutor> executorProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public WeatherRepositoryImpl get() {
    return newInstance(contextProvider.get(), executorProvider.get());
  }

  /**
   * Only wraps the providers; nothing is fetched from them until get runs.
   */
  public static WeatherRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<IExecutor> executorProvider) {
    return new WeatherRepositoryImpl_Factory(contextProvider, executorProvider);
  }

  /**
   * Builds a repository from values already in hand, bypassing the providers.
   */
  public static WeatherRepositoryImpl newInstance(Context context, IExecutor executor) {
    return new WeatherRepositoryImpl(context, executor);
  }
}
